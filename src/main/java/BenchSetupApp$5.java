import java.awt.event.WindowAdapter;

/**
 * Window adapter tied to a ButtonListener; it overrides no events.
 */
class BenchSetupApp$5 extends WindowAdapter {

    private final BenchSetupApp.ButtonListener this$1;


    BenchSetupApp$5(BenchSetupApp.ButtonListener listener) {
        super();
        this$1 = listener;

    }


}
