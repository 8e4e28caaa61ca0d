package garmeLio;

/**
 * Model: Contains the alignment and data from it and generates files with
 * requested look
 * 
 */
public class Model {

	/** Matrix field object */
	private Matrix matrix = new Matrix();

	/** SearchTable field object */
	private SearchTable searchTable = new SearchTable();

	/** Schneider field object */
	private Schneider sch = new Schneider();

	/** PostScript2 field object */
	private PostScript2 ps2 = new PostScript2();

	/** IllegalChars field object */
	private IllegalChars ic = new IllegalChars();

	/** Input file contains illegal chars */
	private boolean hasIllegalChars = false;

	/** Frequency matrix field object */
	private double[][] freqMatrix;

	/** Final matrix field object */
	private double[][] finalMatrix;

	/** PS file field object */
	private String psFile = "";
	private String[] psFiles;

	// Number of logos on single PS file
	private int maxPosPerPage = 200;

	/**
	 * Method setAlignment
	 * 
	 * View communicates with model using this method
	 * 
	 * @param input
	 *            Alignment to set inside the model
	 */
	void setAlignment(String input, boolean protein) {
		matrix.createMatrix(input, protein);
		freqMatrix = matrix.getFreqMatrix();

		ic.setMatrix(matrix.getMatrix());
		hasIllegalChars = ic.searchIllegalChars();
	}

	/**
	 * Method calculate
	 * 
	 * Calculates and updates psFiles field with PostScript logos of the data
	 * 
	 */
	void calculate(int method, boolean protein, boolean gaps,
			boolean correction, boolean sd, int percent) {

		double eValue = 0;
		double sdValue = 0;

		if (method == 1) {
			// Using Schneider's method
			String tableLine = searchTable.getLine(matrix.getNumSeq(), freqMatrix.length, gaps);
			eValue = searchTable.getE(tableLine);
			sdValue = searchTable.getSd(tableLine);

			// Calculates %sd referred to Hg
			sdValue = Math
					.round(sdValue * 100 / getHg(freqMatrix.length, gaps));
			sch.calculateSchneider(freqMatrix, gaps, correction, eValue);
			finalMatrix = sch.getMatrix();
		} else if (method == 2) {
			finalMatrix = freqMatrix;
		}

		if (!sd)
			sdValue = 0;

		boolean firstWhite = false;
		boolean draw = false;
		int drawCount = 0; // Counts number of drawable positions (not
		// consecutive white columns)
		double ratio = 0;
		int numGap = 0;

		// Fixed threshold of 0.01 on absolute method
		if (method == 1) {
			ratio = 0.01;
		} else {
			ratio = (double) percent / 100;
		}

		// Row index of the gap symbol (20 or 4)
		if (protein) {
			numGap = 20;
		} else {
			numGap = 4;
		}

		// A column is drawable when any non-gap row reaches the ratio. A run of consecutive blank
		// columns counts as one position, because only the first blank after a drawn column
		// increments drawCount.
		for (int i = 0; i < finalMatrix[0].length; i++) {
			draw = false;
			for (int j = 0; j < finalMatrix.length; j++) {
				if ((finalMatrix[j][i] >= ratio) && (j != numGap)) {
					draw = true;
				}
			}
			if (draw) {
				firstWhite = false;
				drawCount++;
			} else {
				if (!firstWhite) {
					firstWhite = true;
					drawCount++;
				}
			}
		}

		// Page count comes from drawable positions, not raw columns. With 450 drawable positions,
		// parts is 2 and rest is 50, so docNum is 3. With 150, parts is 0 and everything goes on
		// one page.
		int parts = drawCount / maxPosPerPage;
		int rest = drawCount % maxPosPerPage;
		int docNum = 0;

		if (parts == 0) {
			docNum = 1;
		} else {
			docNum = parts;
			if (rest > 0)
				docNum++;
		}

		psFiles = new String[docNum];
		int indexIni = 0;
		int indexFin = 0;
		int docCounter = 0;
		drawCount = 0;
		firstWhite = false;
		if (parts == 0) { // All in one page
			ps2.createFile(finalMatrix, method, getHg(freqMatrix.length, gaps),
					sdValue, percent, indexIni, finalMatrix[0].length);
			psFiles[docCounter++] = ps2.getFileText();
		} else {
			// This repeats the counting rule of the first pass exactly, so the page breaks match
			// docNum. Changing the rule in one loop only would make psFiles too short or leave
			// null entries.
			for (int i = 0; i < finalMatrix[0].length; i++) {
				draw = false;
				for (int j = 0; j < finalMatrix.length; j++) {
					if ((finalMatrix[j][i] >= ratio) && (j != numGap)) {
						draw = true;
					}
				}
				if (draw) {
					firstWhite = false;
					drawCount++;
				} else {
					if (!firstWhite) {
						firstWhite = true;
						drawCount++;
					}
				}
				if (drawCount == maxPosPerPage) {
					drawCount = 0;

					indexFin = i;
					ps2.createFile(finalMatrix, method, getHg(freqMatrix.length,
							gaps), sdValue, percent, indexIni, indexFin + 1);
					psFiles[docCounter++] = ps2.getFileText();
					indexIni = i + 1;
				}
			}
			// Remaining logos
			if (rest > 0) {
				// The tail page starts after the last full page's end column and runs to the
				// alignment's last column, so columns trailing the final full page are never
				// dropped.
				ps2.createFile(finalMatrix, method,
						getHg(freqMatrix.length, gaps), sdValue, percent,
						indexFin + 1, finalMatrix[0].length);
				psFiles[docCounter++] = ps2.getFileText();
			}
		}
	}

	/**
	 * Returns array of created PS files (Strings)
	 * 
	 * @return PS files
	 */
	String[] getPsFiles() {
		return psFiles;
	}

	/**
	 * method getHg
	 * 
	 * @param numLetters
	 *            Number of different elements present
	 * @return Hg for those numLetters, depending also on if gaps have to be
	 *         considered
	 */
	double getHg(int numLetters, boolean gaps) {
		double hg = 0;

		// If gaps are not considered, the gap symbol is not counted
		if (!gaps)
			if (numLetters == 21) {
				numLetters--; // Protein
			} else if (numLetters == 5)
				numLetters--; // DNA

		switch (numLetters) {
		case 4:
			hg = 2.0;
			break;
		case 5:
			hg = 2.3;
			break;
		case 20:
			hg = 4.3;
			break;
		case 21:
			hg = 4.4;
			break;
		}
		return hg;
	}

	/**
	 * Method hasIllegalChars
	 * 
	 * @return Is there any illegal char?
	 */
	boolean hasIllegalChars() {
		return hasIllegalChars;
	}
}
