package garmeLio;

/**
 * IllegalChars: Searches if all chars on alignment are valid DNA chars
 * 
 */
public class IllegalChars {

	private String matrix;
	
	boolean hasIllegalChars = false;

	/**
	 * method setMatrix
	 * 
	 * Sets input protein/DNA alignment to analyze
	 * 
	 * @param input
	 *            Matrix to analyze
	 */
	public void setMatrix(String input) {
		// Trimming keeps leading and trailing whitespace out of both the counts and the
		// illegal-char scan.
		matrix = input.trim();
	}

	/**
	 * method searchIllegalChars
	 * 
	 * Looks for illegal chars on sequence. The proportion of protein-only chars
	 * is compared with the proportion of nucleic base chars A,C,G,T; if the
	 * protein chars are more frequent, the alignment is assumed to be protein
	 * and no further check is made. Otherwise it is assumed to be DNA, and any
	 * char other than A,C,G,T, '-' or line breaks is an illegal character
	 * 
	 * We suppose that whole alignment is nucleic or protein
	 * 
	 * @return True: Error, false: no errors
	 */
	boolean searchIllegalChars() {
		char[] protein = { 'D', 'E', 'F', 'H', 'I', 'K', 'L', 'M', 'N', 'P',
				'Q', 'R', 'S', 'V', 'W', 'Y' };
		char[] dna = { 'A', 'C', 'G', 'T' };
		char[] total = { 'A', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'K', 'L',
				'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'V', 'W', 'Y', '-' };

		boolean isProtein = false;
		boolean found = false;

		int countProtein = 0;
		int countDna = 0;

		double percentProtein = 0;
		double percentDna = 0;

		int alignLength = matrix.length();

		for (int i = 0; i < alignLength; i++)
			for (int j = 0; j < protein.length; j++) {
				if (matrix.charAt(i) == protein[j])
					countProtein++;
			}
		for (int i = 0; i < alignLength; i++)
			for (int j = 0; j < dna.length; j++) {
				if (matrix.charAt(i) == dna[j])
					countDna++;
			}

		// Both ratios use the same denominator, so this is a plain comparison of counts. An empty
		// matrix gives NaN for both, which leaves the alignment treated as DNA.
		percentProtein = (double) countProtein / (double) alignLength;
		percentDna = (double) countDna / (double) alignLength;

		if (percentProtein > percentDna)
			isProtein = true;

		if (!isProtein) {

			// hasIllegalChars is never set here, so the loop exits only through the return below
			// or at the end of the input.
			for (int i = 0; (i < alignLength) && !hasIllegalChars; i++) {
				found = false;
				for (int j = 0; (j < dna.length) && !hasIllegalChars && !found; j++) {
					// Line breaks are accepted because the filtered alignment keeps one sequence
					// per line.
					if ((matrix.charAt(i) == dna[j]) || matrix.charAt(i) == '-'
							|| matrix.charAt(i) == '\n'
							|| matrix.charAt(i) == '\r')
						found = true;
				}
				if (!found)
					return true;
			}
		}
		return false;
	}
}
