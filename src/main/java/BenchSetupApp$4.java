import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Toggles the grid for the efficiency graph; gridon belongs to the applet, so both graphs share
 * the same setting.
 */
class BenchSetupApp$4 implements ActionListener {

    private final BenchSetupApp.BlazeEffGraph this$1;


    BenchSetupApp$4(BenchSetupApp.BlazeEffGraph graph) {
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
