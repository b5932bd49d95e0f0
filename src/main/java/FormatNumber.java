import java.text.NumberFormat;

/**
 *	Class = FormatNumber
 */

public class FormatNumber {

  public boolean 	Group 	= false;
  public NumberFormat  nf 	= NumberFormat.getNumberInstance();

  /**
     Constructor
  */
  public FormatNumber () {

    // Group is false here, so grouping separators are off for every format call.
    nf.setGroupingUsed(Group);

  }

  /**
     return (int) value
  */
  public int FormatNumber  (double value) { 


    return (int) value;
  }

  /**
     return value formatted with at most digits fraction digits
  */
  public String FormatNumber  (double value, int digits) { 

    // This limit stays on the shared nf, so every later format call on this object keeps the last
    // digits. No integer-digit cap is set, so 1234567.0 prints as 1234567.
    nf.setMaximumFractionDigits(digits);

    return nf.format(value);
  }

  /**
     from the information given
     return the number of fraction digits to display
  */
  public int CalcNumberLength (double value, double min) {

    double range 	= value - min;
    String ValueInt 	= Integer.toString((int)min);
    int	intdigits 	= ValueInt.length();
    int 	rval 		= 0;

    // A difference of 0 gives 2 digits. Any negative difference also counts as at most 10.
    if ( range <= 10 ) {
      if ( range < 1 & range != 0 ) {
	// Example: a difference of 0.004 gives (int)250 = "250", three characters, so 4 fraction
	// digits.
	String	power 	= Integer.toString((int) (1/range));
	int 	powerint 	= power.length();
	rval = powerint + 1;
      }
      else {
	rval = 2;
      } 
    }
    else if ( intdigits >3 ) {
      rval = 0;
    }
    else {
      rval = 1;
    }
    
    return rval;
  }


  /**
     main output code
  */
  public void Myout (double value) {

    System.out.println(value);    
    System.out.println(FormatNumber(value));
    System.out.println(FormatNumber(value,2));
    // Passing the same value twice makes the difference 0, so this line always prints with 2
    // fraction digits.
    System.out.println(FormatNumber(value,CalcNumberLength(value, value)));
    System.out.println(nf.isGroupingUsed());
  }

  public static void main(String args[])  {

    FormatNumber obj = new FormatNumber();
    System.out.println(args[0]);

    obj.Myout(Double.parseDouble(args[0]));

  }
}
