package garmeLio;

//------------------------------------------------------------------------------
//         Represent a pair, formed by the frequency of one letter/position
//         in the aligment and his representative letter.
//------------------------------------------------------------------------------
//	

public class Symbol {

  private int letter;
  private double value;

  /**
   * letter is an index into the frequency matrix rows, and value is that letter's frequency at one
   * position.
   */
  public Symbol(int letter, double value) {
    this.letter = letter;
    this.value = value;
  }
  public int getLetter() {
    return letter;
  }
  public double getValue() {
    return value;
  }
}
