import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JTextField;

/**
 * Text field holding a double, shown and read back through the NumberFormat it was given.
 */
public class DecimalField extends JTextField {

    private NumberFormat format;

    public DecimalField(double value, int columns, NumberFormat f) {
        super(columns);
        format = f;
        setValue(value);
    }

    /**
     * Document listeners call this on every keystroke, so an empty field or text the format
     * can't read gives 0 rather than an exception.
     */
    public double getValue() {
        try {
            return format.parse(getText()).doubleValue();
        } catch (ParseException e) {
            return 0;
        }
    }

    public void setValue(double value) {
        setText(format.format(value));
    }
}
