import java.awt.event.WindowAdapter;

/**
 * Window adapter tied to a ButtonListener; it overrides no events.
 */
class BenchSetupApp$7 extends WindowAdapter {

    private final BenchSetupApp.ButtonListener this$1;


    BenchSetupApp$7(BenchSetupApp.ButtonListener listener) {
        super();
        this$1 = listener;

    }


}
