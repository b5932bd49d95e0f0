import java.awt.event.WindowAdapter;

/**
 * Window adapter tied to a ButtonListener; it overrides no events.
 */
class BenchSetupApp$10 extends WindowAdapter {

    private final BenchSetupApp.ButtonListener this$1;


    BenchSetupApp$10(BenchSetupApp.ButtonListener listener) {
        super();
        this$1 = listener;

    }


}
