import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Redraws the blaze efficiency graph when its button is pressed.
 */
class BenchSetupApp$3 implements ActionListener {

    private final BenchSetupApp.BlazeEffGraph this$1;


    BenchSetupApp$3(BenchSetupApp.BlazeEffGraph graph) {
        super();
        this$1 = graph;

    }


    public void actionPerformed(ActionEvent e) {
        this$1.ReDraw();
    }
}
