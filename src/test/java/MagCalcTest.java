import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

public class MagCalcTest extends GuiTest {

    /** S/N by hand from calcMag and calcSky: flux per A, sky per arcsec^2, wavelength, bin width. */
    static double sn(double flux, double sky, double wave, double bin) {
        double counts = 5.0475122e7 * wave * 0.8 * bin * 900 * 0.05 * 8.87861712e6 / 100;
        // Area of a circle of diameter 0.2 × 9.384: the 0.25 turns the diameter squared into the
        // radius squared.
        double fiber = Math.PI * Math.pow(0.2 * 9.384, 2) * 0.25;
        double m1 = counts * flux;
        // Signal over the square root of signal plus the sky falling in the fiber.
        return m1 / Math.sqrt(m1 + counts * sky * fiber);
    }

    double firstSn(Container calc) {
        click(calc, "Calculate");
        // data[1][0] is the y value of the first point.
        return first(opened(MagCalc.SpectGraph.class), MyGraph.class).data[1][0];
    }

    @Test
    public void exposureCalculatorPlotsSignalToNoise() {
        BenchSetupApp.main(new String[0]);
        Container w = opened(BenchSetupApp.class);
        double low = value(w, "Low wavelength(A): ");
        // Bin width: the wavelength span over the 2048 pixels of the default detector.
        double bin = (value(w, "High wavelength(A): ") - low) / 2048;
        click(w, "Calculate Exposure Times");
        Container calc = opened(MagCalc.class);

        // The first point lies at the low wavelength: the 2340 A rows of both tables.
        // Full moon, the first phase: the sky table is scaled by 10^(0.4 (SkyMag[0] - SkyMag[2]))
        double star = 1.1999e-9;
        // A sky 3.3 magnitudes brighter: about 20.9 times the dark value.
        double full = 1.1e-17 * Math.pow(10, 0.4 * 3.3);
        assertEquals(sn(star * Math.pow(10, -6.4), full, low, bin), firstSn(calc), 1e-3);

        type((JTextField) labelled(calc, "Magnitude : "), "14");
        // From -6.4 to -5.6 is two magnitudes brighter: 10^0.8, about 6.31 times the flux.
        assertEquals(sn(star * Math.pow(10, -5.6), full, low, bin), firstSn(calc), 1e-3);

        // New moon: the dark sky table as it is
        all(calc, JComboBox.class).get(1).setSelectedItem("New");
        assertEquals(sn(star * Math.pow(10, -5.6), 1.1e-17, low, bin), firstSn(calc), 1e-3);

        // A detector of 1024 pixels: twice the bin width
        first(w, BenchSetupApp.class).wiyncomp.detectpixnum = 1024;
        assertEquals(sn(star * Math.pow(10, -5.6), 1.1e-17, low, 2 * bin), firstSn(calc), 1e-3);
    }

    static File table(String text) throws IOException {
        File f = File.createTempFile("table", ".txt");
        f.deleteOnExit();
        FileWriter out = new FileWriter(f);
        out.write(text);
        out.close();
        return f;
    }

    @Test
    public void listOfNumbersReadsByColumnsAndRows() throws IOException {
        ListOfNumbers list = new ListOfNumbers(table("1 2 3\n4 5\n6 7 8\n9").getPath());
        // The column count comes from the first line's three values.
        assertEquals(3, list.LONColumn);
        // the last line has no newline and still counts
        assertEquals(4, list.LONsize);
        // the short line takes its third value from the next line; the undelimited 9 is kept
        assertEquals(6, list.Input_Array[1][2], 0);
        // Values run across line breaks in reading order, three per row: 4 5 6, then 7 8 9.
        assertEquals(7, list.Input_Array[2][0], 0);
        assertEquals(9, list.Input_Array[2][2], 0);

        // A missing file gives an empty list rather than an exception.
        assertEquals(0, new ListOfNumbers("no/such/file").LONsize);
    }

    @Test
    public void listOfNumbersCommandWritesTheTable() throws IOException {
        // The command writes outfile.txt in the working directory; the test deletes it afterwards.
        File out = new File("outfile.txt");
        ListOfNumbers.main(new String[] { table("2000 1.5\n2010 2.5\n").getPath() });
        // Each value printed as a double followed by two spaces, one line per row.
        assertEquals("2000.0  1.5  \n2010.0  2.5  \n", new String(Files.readAllBytes(out.toPath())));
        assertTrue(out.delete());
    }
}
