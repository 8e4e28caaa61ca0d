package garmeLio;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * File2String: Reads a whole text file, line breaks kept
 * 
 */
public class File2String {

	private String text = "";

	/**
	 * File2String Constructor
	 * 
	 * @param file
	 *            File to read
	 */
	public File2String(File file) {
		try {
			text = new String(Files.readAllBytes(file.toPath()));
		} catch (IOException ex) {
			// If reading fails, the trace is printed and the text stays empty.
			ex.printStackTrace();
		}
	}

	/**
	 * Method getString
	 * 
	 * @return Text of the file
	 */
	public String getString() {
		return text;
	}
}
