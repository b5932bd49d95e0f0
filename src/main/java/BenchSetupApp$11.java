import java.awt.event.WindowAdapter;

/**
 * Window adapter tied to the application; it overrides no events.
 */
class BenchSetupApp$11 extends WindowAdapter {

    private final BenchSetupApp this$0;


    BenchSetupApp$11(BenchSetupApp app) {
        super();
        this$0 = app;

    }


}
