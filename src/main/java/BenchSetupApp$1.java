import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Redraws the blaze graph when its button is pressed.
 */
class BenchSetupApp$1 implements ActionListener {

    private final BenchSetupApp.BlazeGraph this$1;


    /**
     * Keeps the graph that owns this listener.
     */
    BenchSetupApp$1(BenchSetupApp.BlazeGraph graph) {
        super();
        this$1 = graph;

    }


    public void actionPerformed(ActionEvent e) {
        this$1.ReDraw();
    }
}
