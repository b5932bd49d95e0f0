/*
 * Drives the main window as a user would, typing into labelled fields and picking combo-box
 * entries. It then checks the derived values shown in other fields and the BenchParts object the
 * app holds. Each GUI test opens a fresh window through main, and the last test calls BenchParts
 * directly without any window.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

public class BenchSetupAppTest extends GuiTest {

    /**
     * opened skips windows that existed before the test began, so each test works on its own new
     * window.
     */
    Container mainWindow() {
        BenchSetupApp.main(new String[0]);
        return opened(BenchSetupApp.class);
    }

    @Test
    public void editingWavelengthAndAngleRecomputesTheSetup() {
        Container w = mainWindow();
        // 19.691 is alpha with the start-up parts. The later checks rely on the window recomputing
        // as the text changes, with no button pressed.
        assertEquals(19.691, value(w, "Alpha: "), 1e-3);
        type((JTextField) labelled(w, "Central wavelength(A): "), "6000");
        type((JTextField) labelled(w, "Cam-Coll Angle: "), "40");

        // 316 lines/mm, order 1, BSC camera 285 mm, WIYN collimator, Red fiber, T2KC chip.
        assertEquals(25.790, value(w, "Alpha: "), 1e-3);
        // Alpha minus beta is 25.790 + 14.210 = 40, the angle just typed.
        assertEquals(-14.210, value(w, "Beta : "), 1e-3);
        assertEquals(107.640, value(w, "dispersion(A/mm): "), 1e-3);
        assertEquals(1668.297, value(w, "Resolution      : "), 1e-3);
        assertEquals(3383.583, value(w, "Low wavelength(A): "), 1e-3);
        assertEquals(8674.288, value(w, "High wavelength(A): "), 1e-3);
        assertEquals(195 / Math.sin(Math.toRadians(40)), value(w, "Dgc: "), 1e-3);
    }

    @Test
    public void gratingOrderEditFeedsTheBench() {
        Container w = mainWindow();
        type((JTextField) labelled(w, "Grating Order: "), "2");
        assertEquals(2, first(w, BenchSetupApp.class).wiyncomp.gratingorder);
        // The order-1 blaze wave at this angle is 7713.250 cos(15°) ≈ 7450.4, and order 2 halves
        // it to about 3725.2.
        assertEquals(7713.250 * Math.cos(Math.toRadians(15)) / 2, value(w, "Blaze Wave(A)   : "), 1e-3);
    }

    @Test
    public void componentMenusLoadTheirParts() {
        Container w = mainWindow();
        ((JComboBox) labelled(w, "Grating: ")).setSelectedItem(BenchParts.gratinglist[4]);
        assertEquals(1200, value(w, "Lines per mm: "), 1e-3);
        assertEquals(28.7, value(w, "Blaze: "), 1e-3);
        // Alpha minus beta is 33.094 - 3.094 = 30, the unchanged start-up angle.
        assertEquals(33.094, value(w, "Alpha: "), 1e-3);
        assertEquals(3.094, value(w, "Beta : "), 1e-3);

        ((JComboBox) labelled(w, "Camera: ")).setSelectedItem(BenchParts.camlist[1]);
        assertEquals(268, value(w, "mono. beam diam: "), 1e-3);
        // The ratio follows the collimator's focal length: after the collimator change below, 750
        // replaces 1023.6 over the same 381.
        assertEquals(1023.6 / 381, value(w, "Spatial Demagnification:    "), 1e-3);

        ((JComboBox) labelled(w, "Cables : ")).setSelectedItem(BenchParts.fiberlist[2]);
        assertEquals(4.687, value(w, "Diam (arcsec): "), 1e-3);
        assertEquals(4.9, value(w, "Fiber Ratio: "), 1e-3);

        ((JComboBox) labelled(w, "Collimator: ")).setSelectedItem(BenchParts.collist[1]);
        BenchParts bench = first(w, BenchSetupApp.class).wiyncomp;
        // A delta of 0 works because these are loaded values, not computed ones.
        assertEquals(750, bench.colflen, 0);
        assertEquals(1565.3, bench.collimgratingdist, 0);
        assertEquals(750 / 381., value(w, "Spatial Demagnification:    "), 1e-3);
    }

    @Test
    public void benchPartsKeepTheirFieldsForAnUnknownName() {
        BenchParts bench = new BenchParts("316@7", "WIYN@1023", "BSC", "T2KC", "Red");
        bench.gratinit(BenchParts.gratinglist[2]);
        // A new String equal in text to the constructor's grating name, but a different object,
        // leaves the 600 loaded from gratinglist[2] in place.
        bench.gratinit(new String("316@7"));
        assertEquals(600, bench.gratinglines, 0);
        bench.caminit("Nikon");
        assertEquals(285, bench.camflen, 0);

        // With cosB forced to 0, amorph is expected to give 0.
        bench.cosB = 0;
        assertEquals(0, bench.amorph(), 0);
    }
}
