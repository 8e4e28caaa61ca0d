package garmeLio;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

//------------------------------------------------------------------------------
//         Search the corresponding error table based on the 
//		number of sequences in the alignment.
//------------------------------------------------------------------------------
//	

public class SearchTable {
  /**
   * Returns the error-table line for numSeq sequences. If the stream ends first, the result is
   * null.
   */
  public String getLine(int numSeq, int numLetters, boolean includeGaps) {
    String RESOURCE_BUNDLE_BASENAME = "resources.config";
    String input = "";
    String line = ""; //I read the errors table files
    int counter = 0;
    ResourceBundle resources = null;
    try {
      resources =
      ResourceBundle.getBundle(RESOURCE_BUNDLE_BASENAME, Locale.getDefault());
    } catch (MissingResourceException mre) {
      System.out.println("Un fallo de recursos");
    }
    // Mirrors Schneider's gap handling: the gap letter is dropped when gaps are excluded.
    if (numLetters == 5 && !includeGaps) {
      numLetters = 4;
    }
    if (numLetters == 21 && !includeGaps) {
      numLetters = 20;
    }
    if (numLetters == 4) {
      // Stops with a NullPointerException if the bundle failed to load, because resources is still
      // null.
      input = resources.getString("calhnb4");
    } else if (numLetters == 5) {
      input = resources.getString("calhnb5");
    } else if (numLetters == 20) {
      input = resources.getString("calhna4");
    } else if (numLetters == 21) {
      input = resources.getString("calhna5");
    } else {
      System.out.println("Table not valid");
      // Any alphabet size other than 4, 5, 20 or 21 ends the whole program.
      System.exit(0);
    }
          
    //skips the comment lines starting with "#" and stops at the line
    //for numSeq sequences (at most 200).
    InputStream is = this.getClass().getResourceAsStream(input);
    // Tables have lines for at most 200 sequences; larger alignments use the 200 line.
    if (numSeq > 200) {
      numSeq = 200;
    }
    // lineStart counts the leading "#" lines minus one. The loop stops once counter equals numSeq
    // plus that count, so line then holds the numSeq-th data line.
    int lineStart = -1;
    boolean startRead = false;
    try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
      while (((line = br.readLine()) != null) &&
      ((!startRead && line.charAt(0) == '#') || (counter != (numSeq + lineStart)))) {
        ++counter;
        // An empty line throws StringIndexOutOfBoundsException, which the catch below swallows.
        if (line.charAt(0) == '#') {
          ++lineStart;
          continue;
        } else {
          startRead = true;
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return line;
  }
	

	/*************************************************************************
	 * 
	 * get the error value
	 * one example line: 50     0.4871     0.9843     1.2671     1.4764     1.6442     1.7843     1.8952     0.0315
	 * 
	 * @param tableLine  A line of the error table
	 * 
	 */
	double getE ( String tableLine ) {
		int counter     = 0;  
		StringTokenizer tokenizer = new StringTokenizer(tableLine);
		String value = "";
		
		while (tokenizer.hasMoreTokens()) {
			value = tokenizer.nextToken();

			if (counter == 7)
				break;
			
			counter++;

		} // End of the while iterator  

		return Double.parseDouble(value);
	}      // End of the getE(String tableLine) method
	  
	  
	/*************************************************************************
	 * 
	 * get the standard deviation
	 * one example line: 50     0.4871     0.9843     1.2671     1.4764     1.6442     1.7843     1.8952     0.0315
	 * 
	 * @param tableLine  A line of the error table
	 * 
	 */
	 double getSd( String tableLine ) {
			
		  int counter     = 0;  
		  StringTokenizer tokenizer = new StringTokenizer(tableLine);
		  String value = "";

		  while (tokenizer.hasMoreTokens()) {
			  value = tokenizer.nextToken();
		    
			  if (counter == 8) 
				  break;

			  counter++;

		  } // End of the while iterator  

		  return Double.parseDouble(value);

	  }         // End of the getSd(String tableLine) method
}
