/*
 * Opens each plot window from the main window's buttons and checks the arrays behind the plots,
 * with data[0] holding x and data[1] holding y at each point index. It also checks a few painted
 * pixels, the Re-Draw and grid controls, and the vignetting window with its total plot. The
 * standalone programs' main methods and FormatNumber's digit rules are covered too. Plots are
 * painted into an offscreen 500x500 image, so pixels can be checked without a screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Test;

public class PlotWindowsTest extends GuiTest {

    /**
     * Blaze wave at 0 degrees for 316 lines/mm and order 1: 2e10 sin(7°) / 316000 ≈ 7713.25 A.
     */
    static final double BLAZE0 = 2e10 * Math.sin(Math.toRadians(7)) / (1000 * 1 * 316.);

    Container mainWindow() {
        BenchSetupApp.main(new String[0]);
        return opened(BenchSetupApp.class);
    }

    static BufferedImage painted(Component plot) {
        BufferedImage image = new BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB);
        // The size is set first because painting reads the component's size, as VigGraph's paint
        // does.
        plot.setSize(500, 500);
        plot.paint(image.getGraphics());
        return image;
    }

    static void axis(Container graph, String label, String value) {
        // Axis fields are found by the "name" property of their document, not by a label.
        type((JTextField) all(graph, JTextField.class).stream()
             .filter(f -> f.getDocument().getProperty("name").equals(label)).findFirst().get(), value);
    }

    @Test
    public void blazewavePlotAndRedraw() {
        click(mainWindow(), "Plot cam-coll angle v. blazewave");
        Container graph = opened(BenchSetupApp.BlazeGraph.class);
        MyGraph plot = first(graph, MyGraph.class);
        assertEquals(BLAZE0, plot.data[1][0], 1e-6);
        // 100 points from 0 in steps of 0.9, so the last is 99 × 0.9 = 89.1.
        assertEquals(89.1, plot.data[0][99], 1e-9);
        // The first point lies on the y axis, at 200 below the top of the y range, and is drawn.
        double range = BLAZE0 + 200 - plot.data[1][99];
        assertEquals(0xffffff, painted(plot).getRGB(52, (int) (10 + 200 * 440 / range)) & 0xffffff);

        axis(graph, "x1", "10");
        axis(graph, "x2", "50");
        click(graph, "Re-Draw");
        assertEquals(10, plot.data[0][0], 1e-9);
        // With x1 at 10 and x2 at 50 the step is 0.4, so the last point is 10 + 99 × 0.4 = 49.6.
        // The first y scales BLAZE0 by cos(5°), half the 10-degree angle.
        assertEquals(49.6, plot.data[0][99], 1e-9);
        assertEquals(BLAZE0 * Math.cos(Math.toRadians(5)), plot.data[1][0], 1e-6);

        click(graph, "Grid On");
        assertEquals(1, plot.gridon);
        click(graph, "Grid Off");
        assertEquals(0, plot.gridon);
    }

    @Test
    public void resolutionPlotSweepsAndKeepsTheUsersAngle() {
        Container w = mainWindow();
        click(w, "Plot cam-coll. v. Resolution");
        MyGraph plot = first(opened(BenchSetupApp.ResolGraph.class), MyGraph.class);
        // At 0 degrees alpha = beta = asin(0.079) and amorph is 1.
        assertEquals(0, plot.data[0][0], 0);
        assertEquals(1255.695, plot.data[1][0], 1e-3);
        // The sweep leaves the bench's angle at 30 and the shown alpha at its start-up 19.691.
        assertEquals(30, first(w, BenchSetupApp.class).wiyncomp.camcoll, 0);
        assertEquals(19.691, value(w, "Alpha: "), 1e-3);
    }

    @Test
    public void blazeEfficiencyPlotAndRedraw() {
        click(mainWindow(), "Plot wave v. blaze efficiency");
        Container graph = opened(BenchSetupApp.BlazeEffGraph.class);
        MyGraph plot = first(graph, MyGraph.class);
        // blaze wave at 30 degrees is 7450.43 A; 100 (sin v / v)^2 with v = pi (7450.43 - w) / w
        assertEquals(3000, plot.data[0][0], 0);
        // At 3000 A, v ≈ 4.660 and sin v / v ≈ -0.2143, whose square times 100 is about 4.592.
        assertEquals(4.5916, plot.data[1][0], 1e-4);

        axis(graph, "x1", "4000");
        axis(graph, "x2", "8000");
        click(graph, "Re-Draw");
        assertEquals(4000, plot.data[0][0], 0);
        // At 4000 A, v ≈ 2.710 and sin v / v ≈ 0.1544, giving about 2.383.
        assertEquals(2.3832, plot.data[1][0], 1e-4);
    }

    @Test
    public void totalEfficiencyPlot() {
        click(mainWindow(), "Plot cam-coll. v. total efficiency:");
        EffArrGraph.EffArrApp plot = first(opened(EffArrGraph.class), EffArrGraph.EffArrApp.class);
        assertEquals(33.794, plot.data2[1][0], 1e-3);
        for (int j = 0; j < 10; j++) {
            // Ten points 9 degrees apart; each data3 value is data times data2 at that point,
            // divided by 100.
            assertEquals(9.0 * j, plot.data[0][j], 1e-9);
            assertTrue(plot.data[1][j] > 0 && plot.data[1][j] <= 100);
            assertEquals(plot.data[1][j] * plot.data2[1][j] / 100, plot.data3[1][j], 1e-9);
        }
        // The first segments start on the y axis at 0 degrees and are drawn: red is the blaze curve.
        BufferedImage image = painted(plot);
        boolean red = false;
        // Scans column 70 over the plot's height for a pure red pixel.
        for (int y = 10; y <= 450; y++) red |= (image.getRGB(70, y) & 0xffffff) == 0xff0000;
        assertTrue(red);
    }

    @Test
    public void vignettingWindowPlotsAndTotal() {
        Container w = mainWindow();
        click(w, "Calculate the vignetting");
        Container win = opened(Vignette.class);
        List<DecimalField> f = all(win, DecimalField.class);
        // rows: collimator, other, grating, camera, total; on- and off-axis columns
        for (int i = 0; i < 8; i++) {
            // Fields come row by row, on-axis then off-axis, so the first eight are the four
            // parts' efficiencies, each in (0, 1].
            assertTrue(f.get(i).getValue() > 0 && f.get(i).getValue() <= 1);
        }
        Vignette vig = first(win, Vignette.class);
        assertEquals(vig.toteff, f.get(8).getValue(), 1e-3);
        // Even indices form the on-axis column. The 2e-3 tolerance allows for the values being
        // read back through the fields' format.
        assertEquals(f.get(0).getValue() * f.get(2).getValue() * f.get(4).getValue()
                     * f.get(6).getValue(), vig.toteff, 2e-3);
        assertTrue(vig.offtoteff < vig.toteff);

        all(win, JButton.class).get(0).doClick();
        VigGraph off = first(opened(VigGraph.class), VigGraph.class);
        // Painted at 500x500, each matrix cell is one pixel; the mask is 1 at the centre and 0 in
        // the corner.
        assertEquals(500, off.light.length);
        assertEquals(1.0, off.device[250][250], 0);
        assertEquals(0.0, off.device[0][0], 0);
        assertEquals(0.0, off.light[0][0], 0);
        // The collimator's outline: radius 235.6/2 cells about the centre.
        BufferedImage image = painted(off);
        // 250 - 235.6/2 = 132.2, so row 133 is the first inside the mask and is drawn red, while
        // row 131 is expected black.
        assertEquals(0xff0000, image.getRGB(250, 133) & 0xffffff);
        assertEquals(0, image.getRGB(250, 131) & 0xffffff);

        click(win, "Total");
        MyGraph total = first(opened(Vignette.VigTotGraph.class), MyGraph.class);
        // Eight points starting at -38.1 with the start-up fibre footprint; the fifth lies above
        // the first.
        assertEquals(8, total.ARL);
        assertEquals(-38.1, total.data[0][0], 1e-9);
        assertTrue(total.data[1][4] > total.data[1][0]);

        // Twelve steps of 10.8 from -64.8 add up to a little under 64.8: thirteen points.
        first(w, BenchSetupApp.class).wiyncomp.fiberfootsize = 64.8;
        // Total is computed again on each click, so the new footprint changes the point count.
        click(win, "Total");
        assertEquals(13, first(opened(Vignette.VigTotGraph.class), MyGraph.class).ARL);
    }

    @Test
    public void standaloneProgramsShowTheirWindows() {
        ResolGraph.main(new String[0]);
        opened(ResolGraph.ResolApp.class);
        EffArrGraph.main(new String[0]);
        opened(EffArrGraph.EffArrApp.class);
        Vignette.main(new String[0]);
        opened(Vignette.class);
        MyGraph.main(new String[0]);
        MyGraph demo = first(opened(MyGraph.class), MyGraph.class);
        // The demo plot is painted only to check that painting completes without an exception.
        demo.paint(new BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB).getGraphics());
    }

    @Test
    public void formatNumberRules() {
        FormatNumber fnum = new FormatNumber();
        // These are digit counts for value and step pairs as the code gives them. FormatNumber
        // rounds 1.2355 to "1.24" at two places and prints no decimal point at zero places.
        assertEquals(2, fnum.CalcNumberLength(5, 5));
        assertEquals(4, fnum.CalcNumberLength(1.004, 1));
        assertEquals(2, fnum.CalcNumberLength(9, 1));
        assertEquals(0, fnum.CalcNumberLength(3000, 1000));
        assertEquals(1, fnum.CalcNumberLength(90, 0));
        assertEquals("1234567", fnum.FormatNumber(1234567.0, 0));
        assertEquals("1.24", fnum.FormatNumber(1.2355, 2));
    }
}
