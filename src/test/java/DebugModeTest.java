/*
 * Checks two command-line flags. With -b, a second window opens whose fields and buttons act on
 * the main window's bench and fields. With -v, a version line is printed to standard output.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class DebugModeTest extends GuiTest {

    @Test
    public void debugWindowControlsTheBench() {
        BenchSetupApp.main(new String[] { "-b" });
        Container w = opened(BenchSetupApp.class);
        BenchSetupApp app = first(w, BenchSetupApp.class);
        Container debug = opened(BugApp.class);

        // Typing here writes straight into the bench's collimator-grating distance.
        type(first(debug, BugApp.class).distcogField, "1500");
        assertEquals(1500, app.wiyncomp.collimgratingdist, 0);

        assertTrue(app.pupilField.isEditable());
        click(debug, "Pupil Distance");
        assertFalse(app.pupilField.isEditable());

        // Each click toggles the matching field's editability, shown by clicking twice.
        click(debug, "Collimator Focal Length");
        assertFalse(app.collimlengthField.isEditable());
        click(debug, "Collimator Focal Length");
        assertTrue(app.collimlengthField.isEditable());

        type(app.collimlengthField, "800");
        // 800 over the BSC camera's 285 gives about 2.807.
        assertEquals(800 / 285., value(w, "Spatial Demagnification:    "), 1e-3);
    }

    @Test
    public void versionFlagPrintsTheVersion() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is swapped so that what main prints is captured; finally puts it back
        // even if main throws.
        System.setOut(new PrintStream(printed));
        try {
            BenchSetupApp.main(new String[] { "-v" });
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().startsWith("BenchSetupApp Version 0.7"));
    }
}
