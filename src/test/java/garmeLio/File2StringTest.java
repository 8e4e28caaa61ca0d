/*
 * Writes a FASTA text to a temporary file and checks that File2String hands it back unchanged.
 */
package garmeLio;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class File2StringTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void loadReadsTheWholeAlignmentWithItsLineBreaks() throws Exception {
		// The second record ends with \r\n, so the test fails if line ends are rewritten.
		String alignment = ">s1\nACGT\n>s2\r\nACGA\n";
		File file = folder.newFile("align.fasta");
		Files.write(file.toPath(), alignment.getBytes());

		assertEquals(alignment, new File2String(file).getString());
	}
}
