/*
 * Checks the PostScript pages that Model produces for small FASTA alignments by searching them for
 * exact drawing commands. Each test builds an alignment, sets it on a new Model, runs calculate
 * and reads getPsFiles. The tests cover column heights under methods 1 and 2, error bars, the
 * minimum percent, the return to the base line, splitting into 200-position pages and the check
 * for illegal DNA letters.
 */
package garmeLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ModelTest {

	/** Builds a FASTA text, one record for each sequence */
	private static String fasta(String... sequences) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < sequences.length; i++)
			sb.append(">s").append(i).append("\n").append(sequences[i]).append("\n");
		return sb.toString();
	}

	/** Runs Create Logos the way Controller.saveFile does */
	private static String[] logos(String alignment, boolean protein, int method, boolean gaps,
			boolean correction, boolean sd, int percent) {
		Model model = new Model();
		model.setAlignment(alignment, protein);
		model.calculate(method, protein, gaps, correction, sd, percent);
		return model.getPsFiles();
	}

	@Test
	public void method1OnDnaLowersAConservedColumnByTheTableError() {
		// ten sequences, the first column all A: e(10) = 0.24672, sd(10) = 0.20086 for 4 letters
		String dna = fasta("AA", "AC", "AG", "AT", "AA", "AC", "AG", "AT", "AA", "AC");

		// Without correction, a column that is all A keeps its full height of 1.0, and no error
		// bars are drawn.
		String plain = logos(dna, false, 1, false, false, false, 0)[0];
		assertTrue(plain.contains("(A) 0 0 0 0.2 1.0 charPrint\n"));
		assertFalse(plain.contains("drawSd\n"));

		String corrected = logos(dna, false, 1, false, true, true, 0)[0];
		// (2 - 0.24672) / 2 = 0.88; the bars are 0.20086 bits of 2, in points of a 100 point axis
		assertTrue(corrected.contains("(A) 0 0 0 0.2 0.88 charPrint\n0 88 translate\ndrawSd\n"));
		// 0.20086 / 2 × 100 ≈ 10.0, the length of the upward bar.
		assertTrue(corrected.contains("%up\n0 10.0 rlineto\n"));
	}

	@Test
	public void method1OnOneSequenceReadsTheTablesFirstLine() {
		// A single sequence still draws its letter at full height when correction is off.
		String logo = logos(fasta("AC"), false, 1, false, false, false, 0)[0];

		assertTrue(logo.contains("(A) 0 0 0 0.2 1.0 charPrint\n"));
	}

	@Test
	public void method1OnProteinWithGapsUsesTheTwentyOneLetterTable() {
		// five sequences, the first column all W: e(5) = 2.25532, sd(5) = 0.24844 for 21 letters
		String protein = fasta("WA-", "WC-", "WDK", "WER", "WF-");

		String logo = logos(protein, true, 1, true, true, true, 0)[0];
		// (4.39 - 2.25532) / 4.39 = 0.49
		assertTrue(logo.contains("(W) 0 0 0 0.16 0.49 charPrint\n"));
		// 0.24844 / 4.39 × 100 ≈ 5.7, expected here as 6.0.
		assertTrue(logo.contains("%up\n0 6.0 rlineto\n"));
		// Gaps count toward the column but are never drawn as a letter.
		assertFalse(logo.contains("(-)"));
	}

	@Test
	public void method2LeavesOutLettersUnderTheMinimum() {
		// A is 75% of the column, over 30%, so it is drawn at 0.75; C at 25% is left out.
		String logo = logos(fasta("A", "A", "A", "C"), false, 2, false, false, false, 30)[0];

		assertTrue(logo.contains("(A) 0 0 0 0.2 0.75 charPrint\n"));
		assertFalse(logo.contains("(C)"));
	}

	@Test
	public void method2ReturnsToTheBaseLineAfterAColumnOfRoundLettersUnderTheMinimum() {
		// first column: C and G at 40% each, under 50%, so nothing is drawn and no lift is kept
		String logo = logos(fasta("CA", "CA", "GA", "GA", "AA"), false, 2, false, false, false, 50)[0];

		int y = 0;
		// Skips the 17 characters of the page origin line, then adds up the y offset of every
		// later translate; a sum of 0 means drawing ends on the base line.
		for (String line : logo.substring(logo.indexOf("60 640 translate\n") + 17).split("\n"))
			if (line.endsWith(" translate"))
				y += Integer.parseInt(line.split(" ")[1]);
		assertEquals(0, y);
	}

	@Test
	public void moreThan200PositionsAreSplitIntoPagesOf200() {
		// Turns 450 null characters into 450 A's.
		String row = new String(new char[450]).replace('\0', 'A');
		String[] pages = logos(fasta(row, row), false, 2, false, false, false, 10);

		// 450 positions split into 1–200, 201–400 and 401–450, which gives 3 pages.
		assertEquals(3, pages.length);
		assertTrue(pages[0].contains("(200) posPrint") && !pages[0].contains("(201) posPrint"));
		assertTrue(pages[1].contains("(201) posPrint") && pages[1].contains("(400) posPrint"));
		assertTrue(pages[2].contains("(401) posPrint") && pages[2].contains("(450) posPrint"));
		assertFalse(pages[2].contains("(400) posPrint"));
	}

	@Test
	public void illegalLettersInDnaAreFound() {
		Model model = new Model();
		// N is not a DNA letter, so the alignment is flagged.
		model.setAlignment(fasta("ACGTN", "ACGTA"), false);
		assertTrue(model.hasIllegalChars());

		// A gap is allowed in DNA.
		model.setAlignment(fasta("ACGT-", "ACGTA"), false);
		assertFalse(model.hasIllegalChars());
	}
}
