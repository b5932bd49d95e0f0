import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class BenchSetupApp$13 extends WindowAdapter {


    /**
     * Closing the window ends the whole program.
     */
    public void windowClosing(WindowEvent e) {
        System.exit(0);
    }


    public void windowActivated(WindowEvent e) {
    }
}
