import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

/**
 * Runs each test on the event thread, as a user's clicks are, finds the program's windows and
 * components the way a user sees them, and closes every window after each test with dispose(),
 * since closing one ends the program.
 */
public abstract class GuiTest {

    @Rule
    public TestRule onEventThread = (base, description) -> new Statement() {
        public void evaluate() throws Throwable {
            // The lambda can only capture effectively final locals, so the throwable travels in a
            // one-element array.
            Throwable[] thrown = new Throwable[1];
            SwingUtilities.invokeAndWait(() -> {
                try {
                    base.evaluate();
                } catch (Throwable t) {
                    thrown[0] = t;
                }
            });
            // Rethrown as caught, so JUnit sees the AssertionError itself rather than
            // invokeAndWait's wrapper.
            if (thrown[0] != null) throw thrown[0];
        }
    };

    /**
     * Taken when the test object is built, before the test runs, so opened skips these frames.
     */
    List<Frame> before = new ArrayList<Frame>(Arrays.asList(Frame.getFrames()));

    @After
    public void closeWindows() {
        for (Frame f : Frame.getFrames()) f.dispose();
    }

    static <T> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            // Depth-first in component order; a match that is itself a Container is searched too.
            if (child instanceof Container) found.addAll(all((Container) child, type));
        }
        return found;
    }

    static <T> T first(Container c, Class<T> type) {
        // Throws IndexOutOfBoundsException when nothing matches.
        return all(c, type).get(0);
    }

    /** The newest window opened since the test began that holds a component of the given type. */
    Frame opened(Class<?> type) {
        Frame[] frames = Frame.getFrames();
        for (int i = frames.length - 1; i >= 0; i--) {
            // isShowing drops frames already disposed or hidden.
            if (!before.contains(frames[i]) && frames[i].isShowing()
                && !all(frames[i], type).isEmpty()) return frames[i];
        }
        throw new AssertionError("no window holds a " + type.getName());
    }

    static Component labelled(Container c, String text) {
        for (JLabel l : all(c, JLabel.class)) {
            // Exact text, trailing spaces included; the first match wins, and a label with no
            // labelFor gives null.
            if (l.getText().equals(text)) return l.getLabelFor();
        }
        throw new AssertionError("no label " + text);
    }

    static double value(Container c, String label) {
        // The labelled component must be a DecimalField.
        return ((DecimalField) labelled(c, label)).getValue();
    }

    static void click(Container c, String text) {
        for (AbstractButton b : all(c, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                // doClick runs the action listeners before returning, so their effects can be
                // checked at once.
                b.doClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Selects the whole text of a field and types over it, as a user does. */
    static void type(JTextField field, String text) {
        // Goes through the document, so its listeners fire as they do for typing.
        field.selectAll();
        field.replaceSelection(text);
    }
}
