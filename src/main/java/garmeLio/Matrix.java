package garmeLio;

/**
 * Matrix takes the raw alignment, extracts all non - alignment chars (such as
 * fasta headers) and returns a char array alignment representation A matrix
 * representation of the input alignment is created, and it allows get the
 * frequency Matrix of the letters on each position
 * 
 */
public class Matrix {

	private String matrix;

	private int[][] absMatrix;
	private double[][] freqMatrix;

	private int numSeq = 0;
	private int numLetters = 0;

	private Functions functions = new Functions();

	private boolean protein = false;

	/**
	 * Method createMatrix
	 * 
	 * @param input
	 *            Alignment to process
	 * @param protein
	 *            Whether the alignment is protein
	 */
	void createMatrix(String input, boolean protein) {
		this.protein = protein;
		matrix = filterAlignment(input);
		absMatrix = createAbsMatrix(matrix);
		freqMatrix = createFreqMatrix(absMatrix);
	}

	/**
	 * Method getMatrix
	 * 
	 * @return Matrix
	 */
	String getMatrix() {
		return matrix;
	}

	/**
	 * Method filterAlignment
	 * 
	 * This method removes the FASTA headers, spaces and carriage returns and
	 * keeps only the alignment, one sequence per line
	 * 
	 * @param input
	 *            Raw alignment
	 * @return Alignment filtered (without FASTA headers or other
	 *         non-alignment chars)
	 * 
	 */
	private String filterAlignment(String input) {
		StringBuffer sb = new StringBuffer();
		boolean firstLine = true;
		// Spaces and CR are removed before splitting so each line is pure sequence text. Lines of
		// a single record are concatenated, and a "\n" is inserted only before the second and
		// later headers.
		input = input.replaceAll("\r", "");
		input = input.replaceAll(" ", "");
		String[] lines = input.split("\n");
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].startsWith(">")) {
				if (!firstLine)
					sb.append("\n");
				firstLine = false;
			} else {
				sb.append(lines[i]);
			}
		}
		return sb.toString();
	}

	/**
	 * method getLongSeq
	 * 
	 * @return int Returns the length of the first sequence on alignment
	 */
	private int getLongSeq(String input) {
		String[] lines = input.split("\n");
		// Every row is sized from the first sequence. A shorter later sequence throws
		// StringIndexOutOfBoundsException in createAbsMatrix, and longer ones are truncated.
		return lines[0].length();
	}

	/**
	 * method getNumLetters
	 * 
	 * @return Number of different elements on alignment
	 */
	private int getNumLetters(String input) {
		int letters = 0;
		boolean isProtein = false;
		boolean hasGaps = false;
		int alignLength = input.length();

		// A single '-' anywhere adds the gap row: 21 rows instead of 20 for protein, or 5 instead
		// of 4 for DNA.
		for (int i = 0; i < alignLength; i++)
			if (input.charAt(i) == '-') {
				hasGaps = true;
				break;
			}

		if (protein) {
			if (hasGaps)
				letters = 21;
			else
				letters = 20;
		} else {
			if (hasGaps)
				letters = 5;
			else
				letters = 4;
		}

		return letters;
	}

	/**
	 * method getNumSeq
	 * 
	 * @return Number of sequences in matrix
	 */
	int getNumSeq(int[][] absMatrix) {
		int counter = 0;
		int numLetters = absMatrix.length;
		for (int i = 0; i < numLetters; i++) {
			// Every counted letter adds to column 0, so the sum of column 0 is the sequence count.
			// Letters that were not counted lower the total.
			counter += absMatrix[i][0];
		}
		numSeq = counter;
		return counter;
	}

	int getNumSeq() {
		return numSeq;
	}

	/**
	 * Method createAbsMatrix This method takes an alignment as parameter
	 * 
	 * @param input
	 *            Filtered alignment, one sequence per line
	 * 
	 * @return Count of each element at each alignment position
	 */
	private int[][] createAbsMatrix(String input) {
		int numLetters = getNumLetters(input);
		int longSeq = getLongSeq(input);
		int absMatrix[][] = new int[numLetters][longSeq];
		char letter;

		String[] line = input.split("\n");

		for (int i = 0; i < line.length; i++)
			for (int j = 0; j < longSeq; j++) {
				letter = line[i].charAt(j);
				// Row order must match the letter order expected by Schneider, PostScript2 and the
				// numGap index in Model. Letters outside the set, including lowercase, are
				// silently not counted.
				if (numLetters == 21) {
					switch (letter) {
					case 'A':
						absMatrix[0][j]++;
						break;
					case 'C':
						absMatrix[1][j]++;
						break;
					case 'D':
						absMatrix[2][j]++;
						break;
					case 'E':
						absMatrix[3][j]++;
						break;
					case 'F':
						absMatrix[4][j]++;
						break;
					case 'G':
						absMatrix[5][j]++;
						break;
					case 'H':
						absMatrix[6][j]++;
						break;
					case 'I':
						absMatrix[7][j]++;
						break;
					case 'K':
						absMatrix[8][j]++;
						break;
					case 'L':
						absMatrix[9][j]++;
						break;
					case 'M':
						absMatrix[10][j]++;
						break;
					case 'N':
						absMatrix[11][j]++;
						break;
					case 'P':
						absMatrix[12][j]++;
						break;
					case 'Q':
						absMatrix[13][j]++;
						break;
					case 'R':
						absMatrix[14][j]++;
						break;
					case 'S':
						absMatrix[15][j]++;
						break;
					case 'T':
						absMatrix[16][j]++;
						break;
					case 'V':
						absMatrix[17][j]++;
						break;
					case 'W':
						absMatrix[18][j]++;
						break;
					case 'Y':
						absMatrix[19][j]++;
						break;
					case '-':
						absMatrix[20][j]++;
						break;
					}
				} else if (numLetters == 20) {
					switch (letter) {
					case 'A':
						absMatrix[0][j]++;
						break;
					case 'C':
						absMatrix[1][j]++;
						break;
					case 'D':
						absMatrix[2][j]++;
						break;
					case 'E':
						absMatrix[3][j]++;
						break;
					case 'F':
						absMatrix[4][j]++;
						break;
					case 'G':
						absMatrix[5][j]++;
						break;
					case 'H':
						absMatrix[6][j]++;
						break;
					case 'I':
						absMatrix[7][j]++;
						break;
					case 'K':
						absMatrix[8][j]++;
						break;
					case 'L':
						absMatrix[9][j]++;
						break;
					case 'M':
						absMatrix[10][j]++;
						break;
					case 'N':
						absMatrix[11][j]++;
						break;
					case 'P':
						absMatrix[12][j]++;
						break;
					case 'Q':
						absMatrix[13][j]++;
						break;
					case 'R':
						absMatrix[14][j]++;
						break;
					case 'S':
						absMatrix[15][j]++;
						break;
					case 'T':
						absMatrix[16][j]++;
						break;
					case 'V':
						absMatrix[17][j]++;
						break;
					case 'W':
						absMatrix[18][j]++;
						break;
					case 'Y':
						absMatrix[19][j]++;
						break;
					}
				} else if (numLetters == 5) {
					switch (letter) {
					case 'A':
						absMatrix[0][j]++;
						break;
					case 'C':
						absMatrix[1][j]++;
						break;
					case 'G':
						absMatrix[2][j]++;
						break;
					case 'T':
						absMatrix[3][j]++;
						break;
					case '-':
						absMatrix[4][j]++;
						break;
					}
				} else if (numLetters == 4) {
					switch (letter) {
					case 'A':
						absMatrix[0][j]++;
						break;
					case 'C':
						absMatrix[1][j]++;
						break;
					case 'G':
						absMatrix[2][j]++;
						break;
					case 'T':
						absMatrix[3][j]++;
						break;
					}
				}
			}
		return absMatrix;
	}

	/**
	 * method createFreqMatrix
	 * 
	 * @return Matrix of frequencies of each element on alignment position
	 */
	private double[][] createFreqMatrix(int[][] absMatrix) {
		int numLetters = absMatrix.length;
		int longSeq = absMatrix[0].length;
		double[][] freqMatrix = new double[numLetters][longSeq];
		int numSeq = 0;

		for (int i = 0; i < numLetters; i++)
			for (int j = 0; j < longSeq; j++)
				freqMatrix[i][j] = 0;

		numSeq = this.getNumSeq(absMatrix);

		for (int i = 0; i < numLetters; i++)
			for (int j = 0; j < longSeq; j++) {
				// Frequencies are rounded to 2 decimals. For example, 1 of 3 sequences gives 0.33.
				// A numSeq of 0 yields NaN.
				freqMatrix[i][j] = (double) absMatrix[i][j] / (double) numSeq;
				freqMatrix[i][j] = functions.roundDecimals(freqMatrix[i][j], 2);
			}
		return freqMatrix;
	}

	/**
	 * Method getFreqMatrix
	 * 
	 * @return Matrix of frequencies of each element on alignment position
	 */
	double[][] getFreqMatrix() {
		return freqMatrix;
	}
}
