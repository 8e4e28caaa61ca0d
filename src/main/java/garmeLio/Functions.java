package garmeLio;

/**
 * Class Functions: Contains several utilities
 * 
 */
public class Functions {

	/**
	 * Method roundDecimals
	 * 
	 * This method takes an input number and an offset for decimals, and returns
	 * the rounded number to that number of decimals.
	 * 
	 * @param num
	 *            Number to round
	 * @param decimals
	 *            Decimals count
	 * 
	 * @return Rounded number
	 */
	public double roundDecimals(double num, int decimals) {
		// For example, 0.456 with 2 decimals becomes 45.6, rounds to 46, and returns 0.46. Large
		// num or decimals can overflow the long range of Math.round.
		double res = num * Math.pow(10, decimals);
		res = Math.round(res);
		res = res / Math.pow(10, decimals);
		return res;
	}

	/**
	 * Method showMatrix This method takes a matrix of doubles as parameter and
	 * shows it on screen
	 * 
	 * @param matrix
	 *            Input matrix to print on screen
	 */
	public void showMatrix(double[][] matrix) {
		int numLetters = matrix.length;
		// An empty matrix throws ArrayIndexOutOfBoundsException here.
		int longSeq = matrix[0].length;

		for (int i = 0; i < numLetters; i++) {
			System.out.print(i + ": ");
			for (int j = 0; j < longSeq; j++) {
				System.out.print(matrix[i][j] + " ");
			}
			System.out.print("\n");
		}
	}

	/**
	 * Method showMatrix This method takes a matrix of integers as parameter and
	 * shows it on screen
	 * 
	 * @param matrix
	 *            Input matrix to print on screen
	 */
	public void showMatrix(int[][] matrix) {
		int numLetters = matrix.length;
		int longSeq = matrix[0].length;
		System.out.print("   ");
		for (int i = 0; i < longSeq; i++) {
			// Pads single-digit indexes so the columns line up. Counts of 100 or more will
			// misalign.
			if (i < 10)
				System.out.print(" ");
			System.out.print(i + " ");
		}
		System.out.println("");
		for (int i = 0; i < numLetters; i++) {
			System.out.print(i + ": ");
			for (int j = 0; j < longSeq; j++) {
				if (matrix[i][j] < 10)
					System.out.print(" ");
				System.out.print(matrix[i][j] + " ");
			}
			System.out.print("\n");
		}
	}
}
