import javax.swing.JTextField;

/**
 * Text field holding a whole number, such as the grating order.
 */
public class WholeNumberField extends JTextField {

    public WholeNumberField(int value, int columns) {
        super(Integer.toString(value), columns);
    }

    /**
     * An empty field or text that is not a whole number gives 0, as in DecimalField.
     */
    public int getValue() {
        try {
            // trim lets spaces around the number through; a decimal point or a value past int
            // range gives 0.
            return Integer.parseInt(getText().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
