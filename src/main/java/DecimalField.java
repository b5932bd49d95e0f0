import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JTextField;

/**
 * Text field holding a double, shown and read back through the NumberFormat it was given.
 */
public class DecimalField extends JTextField {

    /**
     * Both shows and reads the text, so the text typed must match this format's pattern to read
     * back.
     */
    private NumberFormat format;

    public DecimalField(double value, int columns, NumberFormat f) {
        super(columns);
        // Set before setValue, which formats through it.
        format = f;
        setValue(value);
    }

    /**
     * Document listeners call this on every keystroke, so an empty field or text the format
     * can't read gives 0 rather than an exception. The format's suffix is added to the text, so a
     * number typed without it still reads; text that already ends with it reads up to the first.
     */
    public double getValue() {
        String text = getText();
        // Only a DecimalFormat has a suffix to add; any other NumberFormat reads the text as
        // typed.
        if (format instanceof DecimalFormat) text += ((DecimalFormat) format).getPositiveSuffix();
        try {
            // parse stops at the first character it can't use, so trailing text is ignored; only
            // an unreadable start fails.
            return format.parse(text).doubleValue();
        } catch (ParseException e) {
            return 0;
        }
    }

    public void setValue(double value) {
        setText(format.format(value));
    }
}
