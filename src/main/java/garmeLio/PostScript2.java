/*
 * Builds a PostScript text of stacked letter columns from a letter-by-position value matrix, one
 * column per position, with the letters in each column ordered by value. createFile first writes a
 * header of procedures (charPrint, drawAxis, posPrint, drawSd, drawBase). It then writes a body
 * after the "% body" marker, in which each column is a run of translate, drawBase, charPrint,
 * drawSd and posPrint lines, and a new axis row starts after every 40 slots. The text is kept in
 * result and read through getFileText. getColor also picks the active alphabet from the row count,
 * and the letter lookups in createFile depend on that choice.
 */
package garmeLio;

// all methods for constructing the postscript documents
public class PostScript2 
{
	private final int marginX = 50;
	private final int marginY = 50;
	/**
	 * Slots per axis row: 40 slots of 12 units fill the 480-wide row that the -480 translate steps
	 * back over.
	 */
	private final int lettersPerLine = 40;
	private final int height = 800;
	private final int width = 500;
	private final int blockHeight = 100;
	/**
	 * Alphabets indexed by matrix row; getColor picks one by the number of rows.
	 */
	private final char[] letter4 = {'A', 'C', 'G', 'T'};
	private final char[] letter5 = {'A', 'C', 'G', 'T', '-'};
	private final char[] letter20 = {'A', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'V', 'W', 'Y'};
	private final char[] letter21 = {'A', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'V', 'W', 'Y', '-'};
	/**
	 * Set only by getColor; a row count other than 4, 5, 20 or 21 leaves it unset.
	 */
	private char[] letterActive;

	/**
	 * Text from the last createFile; empty until then.
	 */
	private String result = "";

	private Symbol[] column;

	PostScript2(){}

	// generates the postscript text for printing
	void createFile (double[][] matrix, int method, double hg, double sd, int percent, int initialIndex, int finalIndex)
	{
		// matrix is [letter][position], and each row is one letter of the active alphabet, in that
		// alphabet's order.
		int numLetters = matrix.length;
		int longSeq = matrix[0].length;
		int drawnColumnCounter = 0;
		// firstWhite lets only the first position in a run of empty positions take a blank slot.
		boolean firstWhite = true;

		// frequencies for a column
		// used for sorting
		String colorActual = "0 0 0";
		// Reused for every position; sortColumn reorders it in place.
		Symbol[] columna = new Symbol[numLetters];
		
		StringBuffer sb = new StringBuffer();

		if (matrix == null)
		{
			System.out.println ("No matrix passed");
			System.exit(0);
		}

		// ************ header ***********
		// headers and procedure definition
		sb.append ("%!PS-Adobe-3.1\n");
		// Each procedure pops its operands in the order the body writes them. For "(A) 0 0 0 0.2
		// 0.45 charPrint", scale takes the width 0.2 and height 0.45, setrgbcolor takes the colour
		// and show takes the letter. drawAxis draws the 100-high axis with ticks every 25, and
		// prints hg near its top and a rotated "bits" label.
		sb.append ("\n% ***********   procedures    ***********\n")
				.append("/charPrint{\n")
				.append("gsave\n")
				.append("scale\n")
				.append("0 0 moveto\n")
				.append("setrgbcolor\n")
				.append("show\n")
				.append("grestore\n")
				.append("}def\n\n")
				.append("/drawAxis{\n")
				.append("newpath\n")
				.append("0 0 moveto\n")
				.append("0 0 0 setrgbcolor\n")
				.append("0 100 rlineto\n")
				.append("-4 0 rlineto\n")
				.append("4 0 rmoveto\n")
				.append("0 -100 rmoveto\n")
				.append("%480 0 rlineto\n")
				.append("stroke\n")
				.append("closepath\n")
				.append("0 0 moveto\n")
				.append("0 25 rmoveto\n")
				.append("-4 0 rlineto\n")
				.append("4 0 rmoveto\n")
				.append("0 25 rmoveto\n")
				.append("-4 0 rlineto\n")
				.append("4 0 rmoveto\n")
				.append("0 25 rmoveto\n")
				.append("-4 0 rlineto\n")
				.append("4 0 rmoveto\n")
				.append("stroke\n")
				.append("0 0 moveto\n")
				.append("gsave\n")
				.append("/Arial findfont  [9 0 0 9 0 0] makefont\n")
				.append("setfont\n")
				.append("-20 92 moveto\n")
				.append("(").append(hg).append(") show\n")
				.append("90 rotate\n")
				.append("40 10 moveto\n")
				.append("(bits) show\n");
		sb.append("grestore\n}def\n\n");


		// position
		sb.append ("/posPrint{\n")
			.append("gsave\n")
			.append("/Arial findfont  [9 0 0 9 0 0] makefont\n")
			.append("setfont\n")
			.append("0 0 moveto\n")
			.append("90 rotate\n")
			.append("-6 -10 rmoveto\n")
			.append("show\n")
			.append("grestore\n")
			.append("}def\n\n");

		// standard deviation
		sb.append ("/drawSd{\n")
			.append("gsave\n")
			.append("3 0 moveto\n")
			.append("4 0 rmoveto\n")
			.append("%up\n")
			.append("0 ").append(sd).append(" rlineto\n")
			.append("-2 0 rmoveto\n")
			.append("4 0 rlineto\n")
			.append("-2 -").append(sd).append(" rmoveto\n")
			.append("%down\n")
			.append("0 -").append(sd).append(" rlineto\n")
			.append("-2 0 rmoveto\n")
			.append("4 0 rlineto\n")
			.append("stroke\n")
			.append("grestore\n")
			.append("}def\n\n");

		// set the base line
		sb.append ("/drawBase{\n");
		// drawBase strokes a 12-unit line under each column, the width of one column step.
		sb.append ("0 0 moveto\n");
		sb.append ("12 0 rlineto\n");
		sb.append ("stroke\n}def\n\n");
		
		// ************ body *********
		sb.append ("% body\n");
		// The first axis starts at x 60, y 640 of the page; each later row is 130 lower.
		sb.append ("60 640 translate\n");
		sb.append ("/Arial-BoldMT findfont [100 0 0 137 0 0] makefont\n");
		sb.append ("setfont\n");
		sb.append ("drawAxis\n");


		//*********** read matrix for postscript *************
		// [letter][position]
		for (int pos = initialIndex; pos < finalIndex; pos++)
		{
			// Wraps before the 41st slot: back 480 units to the row start, down 130, and a new
			// axis. Blank slots count toward the 40.
			if ((drawnColumnCounter % lettersPerLine) == 0 && drawnColumnCounter != 0)
			{
				sb.append("-480 -130 translate\n");
				sb.append("drawAxis\n");
				drawnColumnCounter = 0;
			}

			// read all letter values for position
			for (int letter = 0; letter < numLetters; letter++)
				columna[letter] = new Symbol(letter, matrix[letter][pos]);
			
			// sort letters
			columna = this.sortColumn(columna);

			// print letters for position
			String widthLetter = " 0.2 ";
			double heightValue = 0.0;
			// heightValue is a letter height in hundreds of units, so 0.45 stacks 45 units;
			// paddingRight and paddingTop shift a single letter right and up.
			int paddingRight = 0, paddingTop = 0;
			int sumHeight = 0, counter = 0;

			
			// Letters are drawn bottom to top in ascending value, so the largest ends up on top.
			for (int i = 0; i < columna.length; i++)
			{
				if (i == 0)
					sb.append("drawBase\n");
					
				// getColor must run before the switch on letterActive, because getColor is what
				// sets letterActive from numLetters.
				colorActual = this.getColor (numLetters, columna[i].getLetter());
				heightValue = columna[i].getValue();
				paddingRight = 0;
				widthLetter = " 0.2 ";
				paddingTop = 0;

				// The round letters C, G, Q and S are scaled to 96% and raised by getPaddingTop:
				// 0.8 becomes 0.77 and is raised 3 units.
				switch (letterActive[columna[i].getLetter()])
				{
					case 'C':
						widthLetter = " 0.18 ";
						heightValue = roundDecimals (heightValue * 0.96, 2);
						paddingTop = this.getPaddingTop (heightValue);
						break;
					case 'D':
						widthLetter = " 0.18 ";
						break;
					case 'G':
						widthLetter = " 0.18 ";
						heightValue = roundDecimals (heightValue * 0.96, 2);
						paddingTop = this.getPaddingTop (heightValue);
						break;
					case 'I':
						widthLetter = " 0.4 ";
						paddingRight = 1;
						break;
					case 'M':
						widthLetter = " 0.18 ";
						break;
					case 'Q':
						widthLetter = " 0.18 ";
						heightValue = roundDecimals (heightValue * 0.96, 2);
						paddingTop = this.getPaddingTop (heightValue);
						break;
					case 'S':
						widthLetter = " 0.18 ";
						paddingRight = 1;
						heightValue = roundDecimals (heightValue * 0.96, 2);
						paddingTop = this.getPaddingTop (heightValue);
						break;
					case 'T':
						widthLetter = " 0.18 ";
						paddingRight = 2;
						break;
					case 'V':
						widthLetter = " 0.18 ";
						paddingRight = 2;
						break;
					case 'W':
						widthLetter = " 0.16 ";
						break;
					default:
						widthLetter = " 0.2 ";
						paddingRight = 0;
						break;

				}

				// Heights below 0.01, gap symbols and, in method 2, letters under the minimum are
				// never drawn: they get no padding and add nothing to sumHeight.
				if (heightValue >= 0.01 && letterActive[columna[i].getLetter()] != '-'
						&& (method != 2 || columna[i].getValue() >= (percent/100.0)))
				{
					/*
					 * shift the letter right and up by its padding
					 */
					if (paddingRight != 0)
						sb.append(paddingRight).append(" 0 translate\n");
					
					// paddingTop is not undone here. It is added to sumHeight instead, so the
					// column's final downward move still returns to the baseline.
					if (paddingTop != 0)
						sb.append("0 ").append(paddingTop).append(" translate\n");

					/*
					 * print all letters
					 */
					if (method == 1)
					{
						sb.append("(")
							.append(letterActive[columna[i].getLetter()]).append(") ")
							.append(colorActual)
							.append(widthLetter)
							.append(heightValue)
							.append(" charPrint\n");

						/*
						 * change position to continue drawing
						 */
						sb.append("0 ").append(Math.round(heightValue * 100)).append(" translate\n");
						// Example: 0.45 adds 45; a C raised 3 and drawn at 0.77 grows sumHeight by
						// 80 in all.
						sumHeight = (int)(sumHeight + Math.round(heightValue * 100));
						counter++;                            
						
					}
					else if (method == 2)
					{
						// Method 2 draws only letters whose raw value, before the 0.96 scaling,
						// reaches percent; 25 means 0.25.
						if (columna[i].getValue() >= (percent/100.0))
						{
							sb.append("(")
								.append(letterActive[columna[i].getLetter()]).append(") ")
								.append(colorActual)
								.append(widthLetter)
								.append(heightValue)
								.append(" charPrint\n");

							/*
							 * change position to continue drawing
							 */
							sb.append("0 ").append(Math.round(heightValue * 100)).append(" translate\n");
							sumHeight = (int)(sumHeight + Math.round(heightValue * 100));
							counter++;                            
						}
					}

					/*
					 * recover move for later letters
					 */
					if (paddingRight != 0)
						sb.append("-").append(paddingRight).append(" 0 translate\n");
					
					if (paddingTop != 0)
						sumHeight += paddingTop;

				}



			} // loop for one position - end for

			// position info
			if (counter > 0)
			{
				// The error bar is drawn from the top of the stack, before the move back down.
				if (sd != 0)
					sb.append("drawSd\n");
				
				// Labels are 1-based: position 0 is printed as 1.
				int posValue = pos+1;
				String posText = String.valueOf(posValue);

				int padPos = 0;
				// padPos grows by 5 per digit, so longer labels start lower: 42 has two digits and
				// gets 9.
				if (posValue < 10)
					padPos = 4;
				else if (posValue < 100)
					padPos = 9;
				else if (posValue < 1000)
					padPos = 14;
				else
					padPos = 19;

				// Moves down sumHeight to the baseline and padPos more for the label, then right
				// 12 and back up padPos. Each drawn column therefore ends on the baseline, one
				// step to the right.
				sb.append("0 -").append(sumHeight).append(" translate\n");
				sb.append("0 -").append(padPos).append(" translate\n");
				sb.append("(").append(posText).append(") posPrint\n");
				sb.append("12 ").append(padPos).append(" translate\n");
				drawnColumnCounter++;
				firstWhite = true;
			}
			else if (firstWhite == true)
			{
				// A single blank slot marks a run of empty positions: "*" is printed 12 below the
				// baseline and the origin moves right 12. Later empty positions in the same run
				// print and move nothing.
				sb.append("0 -12 translate\n");
				sb.append("( *) posPrint\n");
				sb.append("12 12 translate\n");
				drawnColumnCounter++;
				firstWhite = false;
			}
		}

		sb.append ("\nshowpage");
		result = sb.toString();
	}

	String getFileText()
	{
		return result;
	}

	/**
	 * @param freqMatrix contains the letters values by position
	 */
	void showMatrix (double[][] freqMatrix)
	{
		// Prints one line per letter row: the row index, then every value with no separator.
		int numLetters = freqMatrix.length;
		int longSeq = freqMatrix[0].length;

		for (int i = 0; i < numLetters; i++)
		{
			System.out.print (i + ": ");
			for (int j = 0; j < longSeq; j++)
				System.out.print (freqMatrix[i][j]);
			System.out.print ("\n");
		}
	}

	/**
	 * @param numLetters just the number of letters in the alignment (4, 5, 20, 21 supported)
	 * @param num the letter number to be colored
	 */
	private String getColor (int numLetters, int num)
	{
		// Colours are RGB triples from 0 to 1, written for setrgbcolor.
		String colorOrange = "1 0.5 0";
		String colorBlack = "0 0 0";
		String colorRed = "1 0 0";
		String colorYellow = "0.8 0.8 0";
		String colorPink = "1 0 1";
		String colorGray = "0.3 0.3 0.3";
		String colorBlue = "0 0 1";
		String colorActual = colorBlack;

		// just setting which letters will be computed
		if (numLetters == 4)
			letterActive = letter4;
		else if (numLetters == 5)
			letterActive = letter5;
		else if (numLetters == 20)
			letterActive = letter20;
		else if (numLetters == 21)
			letterActive = letter21;

		// colors for DNA letters
		if (numLetters == 4 || numLetters == 5)
		{
			// In the 4- and 5-letter alphabets C and T are red, and the rest, including the gap at
			// index 4, are black.
			switch (num)
			{
				case 0: // A
					colorActual = colorBlack;
					break;
				case 1: // C
					colorActual = colorRed;
					break;
				case 2: // G
					colorActual = colorBlack;
					break;
				case 3: // T
					colorActual = colorRed;
					break;
				default:
					colorActual = colorBlack;
					break;
			}
		}
		else
		{
			// Protein colours follow the row index in letter20 order.
			switch (num)
			{
				case 0:
					colorActual = colorBlack; // A
					break;
				case 1:
					colorActual = colorBlue; // C
					break;
				case 2:
					colorActual = colorOrange; // D
					break;
				case 3:
					colorActual = colorOrange; // E
					break;
				case 4:
					colorActual = colorBlack; // F
					break;
				case 5:
					colorActual = colorGray; // G
					break;
				case 6:
					colorActual = colorRed; // H
					break;
				case 7:
					colorActual = colorBlack; // I
					break;
				case 8:
					colorActual = colorRed; // K
					break;
				case 9:
					colorActual = colorBlack; // L
					break;
				case 10:
					colorActual = colorBlack; // M
					break;
				case 11:
					colorActual = colorYellow; // N
					break;
				case 12:
					colorActual = colorGray; // P
					break;
				case 13:
					colorActual = colorYellow; // Q
					break;
				case 14:
					colorActual = colorRed; // R
					break;
				case 15:
					colorActual = colorPink; // S
					break;
				case 16:
					colorActual = colorPink; // T
					break;
				case 17:
					colorActual = colorBlack; // V
					break;
				case 18:
					colorActual = colorBlack; // W
					break;
				case 19:
					colorActual = colorBlack; // Y
					break;
				default:
					colorActual = colorBlack;
					break;
			}
		}
		return colorActual;
	} // end getColor

	// sort letters by height
	private Symbol[] sortColumn (Symbol[] column)
	{
		// Bubble sort in place, ascending by value. Swaps need a strict greater-than, so equal
		// values keep their order; the same array is returned.
		int n = column.length;
		for (int i = 1; i < n; i++)
			for (int j = 0; j < n-i; j++)
				if (column[j].getValue() > column[j+1].getValue())
				{
					// swap
					Symbol temp = column[j];
					column[j] = column[j+1];
					column[j+1] = temp;
				}

		return column;
	}

	
	// ****************** misc ***********************************
	private double roundDecimals(double num, int decimals) 
	{
	    // Example: 0.768 with 2 decimals becomes 76.8, which rounds to 77, giving 0.77.
	    double res = num*Math.pow(10,decimals);
	    res = Math.round(res);
	    res = res /Math.pow(10,decimals);
	    return res;
	}

	/**
	 * @param height letter height, rounded to 2 decimals
	 */
	private int getPaddingTop (double height)
	{
		// The boundaries are exclusive: 0.75 gives 2, 0.5 gives 1 and 0.3 gives 0.
		if (height > 0.75)
			return 3;
		else if (height > 0.50)
			return 2;
		else if (height > 0.30)
			return 1;
		else
			return 0;
	}
}
