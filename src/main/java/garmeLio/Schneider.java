package garmeLio;

//------------------------------------------------------------------------------
//  Schneider: Calculations from Schneider's article.
//------------------------------------------------------------------------------
//

public class Schneider {
	private double H[];
	private double R[];
	private double Rc[];
	private double W[][];           //Height matrix
	private String tableLine;
	private double e;
	private double sd;
	private double hg;


	/****************************************************************************
	 *  Execute the steps from the original article.
	 * @param matrix      The frequency matrix
	 * @param gaps        Whether gaps count as a letter
	 * @param correction  Whether to apply the small sample correction
	 * @param e           Error used by the correction
	 ***************************************************************************/
	public void calculateSchneider( double matrix[][], boolean gaps, boolean correction, double e ) {
		// Rows are letters and columns are positions; a matrix with no rows throws here, since
		// matrix[0] does not exist.
		int numLetters = matrix.length;
		int longSeq    = matrix[0].length;
		
		this.e = e;

		// Without gaps, the gap row no longer counts as a letter, so 5 becomes 4 and 21 becomes
		// 20. Only numLetters changes; the gap row stays in the matrix.
		if( gaps == false && (numLetters == 5 || numLetters == 21) )
			numLetters--;

		H           = getHMatrix( matrix );
		R           = getRMatrix( H, numLetters, longSeq );

		// hg is log2 of the alphabet size rounded to two places, for example log2(20) = 4.3219
		// gives 4.32. Any other count leaves hg at its previous value, which is 0 on the first
		// call, and getW then divides by zero.
		if( numLetters == 4 )
			hg = 2;
		else if ( numLetters == 5 )
			hg = 2.32;
		else if( numLetters == 20 )
			hg = 4.32;
		else if( numLetters == 21)
			hg = 4.39;

		// Rc is filled only when correction is on; otherwise it keeps any value from an earlier
		// call.
		if( correction == true )
			Rc      = getRcMatrix( H, e, hg );

		if( correction == true )
			W       = getW( matrix, Rc, hg );
		else
			W       = getW( matrix, R, hg );
	}

	/****************************************************************************
	 *  Get the sum of entropies (H)
	 *@param  m             Occurrence matrix or Pij
	 *@return The hMatrix value
	 ***************************************************************************/
	private double[] getHMatrix( double m[][] ) {
		double array[]          = null;
		int letter              = m.length;
		int length              = m[0].length;
		
		array   = new double[length];
		
		double sum  = 0;

		for( int i = 0; i < length; i++ ) {
			sum = 0;

			for( int l = 0; l < letter; l++ ) {
				// Zero frequencies are skipped because 0*log(0) is NaN in floating point, while
				// the entropy term for a zero count is taken as 0.
				if( m[l][i] != 0 ) {
					sum += ( m[l][i]*( (Math.log( m[l][i] )/Math.log( 2 )) ));
				}
			}

			array[i] = -sum;
		}

		return array;
	}   // End of the getHMatrix( m ) method

	/****************************************************************************
	 *  Get the Information content (R)
	 *@param  H             Sum of the entropies
	 *@return The rMatrix value
	 ***************************************************************************/
	private double[] getRMatrix( double H[], int numLetters, int longSeq ) {
		double array[] = new double[longSeq];

		for( int i = 0; i < array.length; i++ ) {
			array[i] = ( Math.log( numLetters )/Math.log( 2 ) ) - H[i];
		}

		return array;
	}   // End of the getRMatrix( H, numLetters, longSeq ) method

	/****************************************************************************
	 * Get the corrected Information content (Rc)
	 * @param H    Entropy
	 * @param e    Error
	 * @param hg   Max possible entropy
	 * @return     The rMatrixCorr value
	 ***************************************************************************/

	private double[] getRcMatrix( double H[], double e,  double hg ) {
		double array[] = new double[H.length];

		for( int i = 0; i < array.length; i++ ) {
			array[i] = hg - ( H[i] + e );
		}

		return array;
	}   //End of the getRc
	
	/****************************************************************************
	 *  Get the effective information for each residue at
	 * each position (W)
	 * @param matrix  The frequency matrix
	 * @param R       Information content of each position
	 * @param  hg     Max possible entropy
	 * @return The wMatrix value
	 ***************************************************************************/
	private double[][] getW( double matrix[][], double R[], double hg ) {
		int letter        = matrix.length;
		int length        = matrix[0].length;
		double array[][]  = new double[letter][length];	
		
		for( int i = 0; i < length; i++ ) { // position
		
			for( int l = 0; l < letter; l++ ) { // letter
				if( matrix[l][i] != 0 ) {
					array[l][i] = roundDecimals( ( matrix[l][i]* R[i] )/hg, 2 );   
				} else
					array[l][i] = 0;
			}
		}

		return array;
	}   // End of the getW( matrix, R, hg ) method

	/*************************************************************************
	 * Print a matrix to standard output, one row per line.
	 * @param m  The matrix to print
	 */

	void showMatrix( double m[][] ) {
		int alphabet    = m.length;
		int size        = m[0].length;

		for( int i = 0; i < alphabet; i++ ) {
			System.out.print( i + ": " );

			for( int j = 0; j < size; j++ )
				System.out.print( m[i][j] + " " );

			System.out.print( "\n" );
		}
	}

	/*************************************************************************
	 * Round a number to the given number of decimals.
	 * @param num       The number to round
	 * @param decimals  Number of decimals to keep
	 * @return          The rounded number
	 */
	private double roundDecimals( double num, int decimals ) {
		double res  = num*Math.pow( 10, decimals );
		res = Math.round( res );
		res /= Math.pow( 10, decimals );

		return res;
	}

	/*************************************************************************
	 * 
	 * get the matrix
	 * 
	 * @return matrix final
	 */
	public double[][] getMatrix() {
		return ( W );
	}   // End of the getMatrix() method

	/*************************************************************************
	 * 
	 * get the max possible entropy (hg) for the alphabet used
	 * 
	 * @return the hg value
	 */
	public double getHg() {
		return hg;
	}
}
