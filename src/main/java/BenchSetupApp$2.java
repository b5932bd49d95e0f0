import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Toggles the grid on the blaze graph: gridon switches between 0 and 1, the button shows the
 * action its next press will take, and the graph is redrawn.
 */
class BenchSetupApp$2 implements ActionListener {

    private final BenchSetupApp.BlazeGraph this$1;


    BenchSetupApp$2(BenchSetupApp.BlazeGraph graph) {
        super();
        this$1 = graph;

    }


    public void actionPerformed(ActionEvent e) {
        if (this$1.applet.gridon == 0) {
            this$1.applet.gridon = 1;
            this$1.gridButton.setText("Grid Off");
        }
        else {
            this$1.applet.gridon = 0;
            this$1.gridButton.setText("Grid On");
        }
        this$1.ReDraw();
    }
}
