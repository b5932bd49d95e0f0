/*
 * Tests the help viewer. A click on a main-window label opens a window whose SView shows that
 * label's page. SView lays a small HTML page out as one JLabel per word, with images as
 * ImagePanels at predictable places. HelpMenu adds nothing for a label text it does not know.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Test;

public class HelpTest extends GuiTest {

    static List<String> words(SView view) {
        List<String> shown = new ArrayList<String>();
        // Words come back in the order their labels were added to the content pane.
        for (JLabel l : all(view.ContentPane, JLabel.class)) shown.add(l.getText());
        return shown;
    }

    @Test
    public void clickingALabelShowsItsPage() throws IOException {
        // Points page lookups at the stub pages on disk; it is cleared in finally so later tests
        // get the default.
        System.setProperty("help.url", "file:stubs/help/");
        try {
            BenchSetupApp.main(new String[0]);
            JLabel label = all(opened(BenchSetupApp.class), JLabel.class).stream()
                .filter(l -> l.getText().equals("Central wavelength(A): ")).findFirst().get();
            // One synthetic click, count 1, at (5, 5) inside the label.
            label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED,
                                               System.currentTimeMillis(), 0, 5, 5, 1, false));
        } finally {
            System.clearProperty("help.url");
        }
        SView view = first(opened(HelpMenu.class), SView.class);
        // The expected words are the page with each tag replaced by a space, split on whitespace:
        // "<B>Lines</B> per" gives Lines, per.
        String page = new String(Files.readAllBytes(Paths.get("stubs/help/node26.html")));
        assertEquals(Arrays.asList(page.replaceAll("<[^>]*>", " ").trim().split("\\s+")), words(view));
    }

    @Test
    public void pageViewerRules() throws IOException {
        File page = File.createTempFile("page", ".html");
        page.deleteOnExit();
        Files.write(page.toPath(), ("one<BR>two</P>three <!-- hidden\n"
                                    + "words --> four <IMG WIDTH=\"30\" HEIGHT=\"20\" SRC=\"blank.png\">\n"
                                    + "five <IMG HEIGHT=\"50\" SRC=\"" + new File("stubs/help/blank.png").toURI()
                                    + "\"> six\n").getBytes());
        SView view = new Atrax(page.toURI().toString(), 400, 400).svArea;
        // The comment spanning the newline shows no words, and the IMG tags add none.
        assertEquals(Arrays.asList("one", "two", "three", "four", "five", "six"), words(view));

        // Laid out by hand so the labels have positions before they are read.
        view.ContentPane.doLayout();
        List<JLabel> labels = all(view.ContentPane, JLabel.class);
        // a line is 2.25 font heights: BR moves down one, /P two
        assertEquals(0, labels.get(0).getY());
        assertEquals(27, labels.get(1).getY());
        assertEquals(81, labels.get(2).getY());
        assertEquals(81, labels.get(3).getY());
        Rectangle image = first(view.ContentPane, ImagePanel.class).getBounds();
        assertEquals(30, image.width);
        assertEquals(20, image.height);
        // The first image starts 48 pixels right of the label "four" that precedes it.
        assertEquals(labels.get(3).getX() + 4 * 12, image.x);
        // without WIDTH the picture's own 200 once loaded, with the given HEIGHT; it ends the
        // line, and the next word starts the new one
        image = all(view.ContentPane, ImagePanel.class).get(1).getBounds();
        assertEquals(200, image.width);
        assertEquals(50, image.height);
        assertEquals(labels.get(4).getX() + 4 * 12, image.x);
        assertEquals(labels.get(0).getX(), labels.get(5).getX());
        // 108 is 81 plus one 27-pixel step, so "six" sits one line below "three" and "four".
        assertEquals(108, labels.get(5).getY());
    }

    @Test
    public void anUnknownLabelAddsNoPage() {
        // Built directly, with no window opened through main.
        HelpMenu help = new HelpMenu();
        help.hwrite("Nonsense: ");
        assertEquals(0, help.getContentPane().getComponentCount());
    }
}
