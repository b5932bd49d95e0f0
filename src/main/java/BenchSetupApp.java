/*
 * Interactive Swing calculator for a fiber-fed grating spectrograph bench. It keeps one BenchParts
 * model, wiyncomp, shows its component parameters in labeled fields and combo boxes, and displays
 * values derived from them: dispersion, resolution, wavelength coverage, blaze wavelength and
 * slit-image sizes. Editing a listened field or choosing a component writes into wiyncomp and then
 * calls reinit, which calls wiyncomp.setangles() and then refreshes every derived field from the
 * private formula methods. Buttons, told apart by their mnemonic, open separate windows with plots
 * from the inner graph classes or with MagCalc, Vignette and EffArrGraph, all reading the same
 * shared wiyncomp. Clicking a labeled parameter opens a help window keyed on that label's text.
 */
import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * The applet is the whole main panel. The constructor builds every widget and computes every
 * initial value; after that, listeners keep the display in step with wiyncomp.
 */
public class BenchSetupApp extends JApplet {

    /**
     * The central wavelength is the one wavelength field users can type into; its document carries
     * the name "cenwav", which MyDocumentListener uses to route edits.
     */
    private DecimalField cenwavField;
    private DecimalField lowwavField;
    private DecimalField highwavField;
    private DecimalField lineField;
    private WholeNumberField grateorderField;
    private DecimalField camcollField;
    private DecimalField alphaField;
    private DecimalField betaField;
    private DecimalField blazeField;
    private DecimalField cablessizeField;
    private DecimalField cablesspeedField;
    private DecimalField cablesangsizeField;
    private DecimalField cameralengthField;
    private DecimalField cameraspeedField;
    private DecimalField cameradiamField;
    /**
     * These public fields are the collimator and grating-geometry displays whose editability
     * debugRun can switch on.
     */
    public DecimalField gratingcameradistField;
    public DecimalField collimlengthField;
    private DecimalField collimspeedField;
    public DecimalField collimdiamField;
    public DecimalField distcogField;
    private DecimalField detectpixsizeField;
    private DecimalField detectpixnumField;
    private DecimalField detectgainField;
    private DecimalField detectrdnoiseField;
    private DecimalField detectoversizeField;
    private DecimalField lin_dispField;
    private DecimalField lin_disp_pixField;
    private DecimalField demagspatField;
    private DecimalField demagspectField;
    private DecimalField slitimage_mmField;
    private DecimalField slitimage_pixField;
    private DecimalField slitimage_angstField;
    private DecimalField resolveField;
    private DecimalField resolve2pixField;
    private DecimalField blazewaveField;
    private DecimalField spatdiammmField;
    private DecimalField spatdiampixField;
    private DecimalField spatdiamangstField;
    private DecimalField spatfwhmmmField;
    private DecimalField spatfwhmpixField;
    private DecimalField spatfwhmangstField;
    private DecimalField spectdiammmField;
    private DecimalField spectdiampixField;
    private DecimalField spectdiamangstField;
    private DecimalField spectfwhmmmField;
    private DecimalField spectfwhmpixField;
    private DecimalField spectfwhmangstField;
    
    /**
     * Pupil distance display, tagged "pupil" for MyDocumentListener; it is read-only unless
     * debugRun makes it editable.
     */
    public DecimalField pupilField;
    private DecimalField inorderField;

    private JLabel cenwavLabel;
    private JLabel lineLabel;
    private JLabel grateorderLabel;
    private JLabel camcollLabel;
	private JLabel alphaLabel;
	private JLabel betaLabel;
    private JLabel blazeLabel;
    private JLabel gratingLabel;
    private JLabel cablesLabel;
    private JLabel cablessizeLabel;
    private JLabel cablesangsizeLabel;
    private JLabel cablesspeedLabel;
    private JLabel cameraLabel;
    private JLabel cameralengthLabel;
    private JLabel cameraspeedLabel;
    private JLabel cameradiamLabel;
    private JLabel gratingcameradistLabel;
    private JLabel collimLabel;
    private JLabel collimlengthLabel;
    private JLabel collimspeedLabel;
    private JLabel collimdiamLabel;
    private JLabel distcogLabel;
    private JLabel detectLabel;
    private JLabel detectpixnumLabel;
    private JLabel detectpixsizeLabel;
    private JLabel detectgainLabel;
    private JLabel detectrdnoiseLabel;
    private JLabel detectoversizeLabel;
    private JLabel highwavLabel;
    private JLabel lowwavLabel;
    private JLabel lin_dispLabel;
    private JLabel lin_disp_pixLabel;
    private JLabel demagspatLabel;
    private JLabel demagspectLabel;
    private JLabel slitimage_mmLabel;
    private JLabel slitimage_pixLabel;
    private JLabel slitimage_angstLabel;
    private JLabel resolveLabel;
    private JLabel resolve2pixLabel;
    private JLabel blazewaveLabel;
    private JLabel ccblazewaveLabel;
    private JLabel blazeeffLabel;
    private JLabel ccresolutionLabel;
    private JLabel magcalcLabel;
    private JLabel spacerLabel;
    private JLabel mmLabel;
    private JLabel pixLabel;
    private JLabel angstLabel;
	private JLabel spatdiamLabel;
	private JLabel spatfwhmLabel;
	private JLabel spectdiamLabel;
	private JLabel spectfwhmLabel;
    private JLabel vignetteLabel;
    private JLabel vigeffLabel;
    private JLabel pupilLabel;
    private JLabel inorderLabel;


    private JComboBox grating;
    private JComboBox cables;
    private JComboBox camera;
    private JComboBox collimator;
    private JComboBox detector;
    private JButton ccblazewaveButton;
    private JButton ccresolutionButton;
    private JButton magcalcButton;
    private JButton blazeeffButton;
    private JButton vignetteButton;
    private JButton vigeffButton;

    /**
     * Each format is created in setUpFormats. They must exist before the constructor builds any
     * DecimalField, because every field takes one of them.
     */
    private NumberFormat moneyFormat;
    private NumberFormat gratingFormat;
    private DecimalFormat camcollFormat;
    private DecimalFormat allFormat;
	/**
	 * Guard used by setFocus so the initial focus request on the central wavelength field is made
	 * at most once.
	 */
	private boolean focusIsSet = false;
	private AppletContext	appletContext;
    private MyGraph camcollapplet;

    /**
     * d2r turns degrees into radians for Math.sin/cos; dividing an asin result by d2r turns it
     * back into degrees.
     */
    public	double	PI=Math.PI;
    public	double	d2r=PI/ 180.0;
    /**
     * Scale factor that turns each slit-image "diam" value into its "FWHM" value in the slit-image
     * table. It also appears in resolve, so changing it shifts both the FWHM rows and the
     * resolution.
     */
    private	double	eff_size=.646;

	// ==================== Debug =============================
    public int debug=0;
    /**
     * Read once, while the constructor builds the title. A value of 1 makes the title background
     * blue instead of red.
     */
    public int standalone=0;
    /**
     * Shared model of the current bench setup. Every formula below reads it, the listeners write
     * into it, and the pop-up windows are handed it or read it, so all views see the same state.
     */
    public BenchParts wiyncomp;

    /**
     * Distance shown as Dgc: 195 divided by the sine of the camera-collimator angle in degrees. At
     * 30 degrees, sin is 0.5, giving 390. At 0 degrees the sine is zero and the double division
     * yields Infinity.
     */
    private double grat_cam_dist(){
        return (195./Math.sin(wiyncomp.camcoll*d2r));
    }
	
    /**
     * Angular dispersion term: order times lines per mm times 1000 (lines per metre), over cosB.
     * For order 1, 316 lines/mm and cosB of 1, this gives 316000.
     */
    private double ang_disp(){
        return (wiyncomp.gratingorder*1000.0*wiyncomp.gratinglines/wiyncomp.cosB);
    }

    /**
     * Linear dispersion in Angstroms per mm of focal plane: 1e10 over (angular term times camera
     * focal length). With 316000 and a 1000 mm camera, 1e10/3.16e8 gives about 31.6 A/mm.
     */
    private double lin_disp(){
        return (1e10/(ang_disp()*wiyncomp.camflen));
    }
	
    /**
     * Converts A/mm into A per pixel using the pixel size in microns (times 0.001 for mm). With
     * 31.6 A/mm and 24 um pixels, this is 31.6 x 0.024, about 0.76 A/pix.
     */
    private double lin_disp_pix(){
        return (lin_disp()*wiyncomp.detectpixsize*.001);
    }
	
    /**
     * Spatial demagnification is the collimator-to-camera focal-length ratio. For example,
     * 2000/1000 gives 2, halving the slit image on the detector.
     */
    private double demagspatial(){
        return (wiyncomp.colflen/wiyncomp.camflen);
    }
	
    /**
     * Spectral demagnification is the spatial value divided by wiyncomp.amorph(), so the spectral
     * direction carries the extra anamorphic factor.
     */
    private double demagspectral(){
        return (demagspatial()/wiyncomp.amorph());
    }

	/**
	 * Size of the fiber image on the detector in mm: fiber diameter over the spatial
	 * demagnification. A 0.1 mm fiber with demagnification 2 images to 0.05 mm.
	 */
	private double slitimage_mm(){
		return (wiyncomp.fibersize/demagspatial());
	}
	
	/**
	 * Pixel size is held in microns, so the 0.001 factor gives mm per pixel. For example, 0.05 mm
	 * over 0.024 mm per pixel is about 2.08 pixels.
	 */
	private double slitimage_pix(){
		// convert the image size in mm to a size in pixels.
		return (slitimage_mm()/(wiyncomp.detectpixsize*.001));
	}
	
	/**
	 * Multiplying pixels by the A/pix dispersion gives the slit width in wavelength. For example,
	 * 2.08 pix x 0.76 A/pix is about 1.58 A.
	 */
	private double slitimage_angst(){
		// convert the image size in pixels to a size in Angstroms.
		return (slitimage_pix()*lin_disp_pix());
	}
	
    /**
     * Resolving power is the central wavelength over the spectral FWHM in Angstroms. That FWHM is
     * amorph x eff_size x slit image (mm) x A/mm, the same product the spectral FWHM Angstrom row
     * shows.
     */
    private double resolve(){
        return (wiyncomp.cenwav/((wiyncomp.amorph())*eff_size*slitimage_mm()*lin_disp()));
    }
	
    /**
     * Resolving power if the resolution element were exactly two pixels wide: the central
     * wavelength over (2 x pixel size in mm x A/mm). For 5000 A, 24 um pixels and 31.6 A/mm, this
     * is 5000/(0.048 x 31.6), about 3296.
     */
    private double resolve2pix(){
        return (wiyncomp.cenwav/((2.*.001*wiyncomp.detectpixsize)*lin_disp()));
    }
	
    /**
     * Long-wavelength edge: the grating equation evaluated with beta increased by the angle
     * subtended by half the detector. The half-size over the camera focal length gives that angle
     * via asin.
     */
    private double highwav(){
		double	ccdangle=0;
		// Take the Camera-Collimator angle and increase or decrease it to
		// find the position where the center of the grating
		// is projected off the detector.
		//
        ccdangle=Math.asin (0.5*wiyncomp.detectoversize()/
							wiyncomp.camflen)/d2r;
        // 1e10/(order x 1000 x lines) is the groove spacing in Angstroms divided by the order,
        // e.g. 1e10/316000 is about 31646 for 316 lines/mm in order 1. It is multiplied by sinA
        // plus sin of the shifted beta. If half the chip exceeds the focal length, asin returns
        // NaN and so does this value.
        return (1e10/(wiyncomp.gratingorder*1000.0*wiyncomp.gratinglines)*
				(wiyncomp.sinA+Math.sin((wiyncomp.beta+ccdangle)*d2r)));
    }
    /**
     * Short-wavelength edge: the same construction as highwav, with beta reduced by the half-chip
     * angle. For a 60 mm chip on a 1000 mm camera, asin(0.03) is about 1.72 degrees either side of
     * beta.
     */
    private double lowwav(){
		double	ccdangle=0;
		// Take the Camera-Collimator angle and increase or decrease it to
		// find the position where the center of the grating
		// is projected off the detector.
		//
        ccdangle=Math.asin (0.5*wiyncomp.detectoversize()/
							wiyncomp.camflen)/d2r;
        return (1e10/(wiyncomp.gratingorder*1000.0*wiyncomp.gratinglines)*
				(wiyncomp.sinA+Math.sin((wiyncomp.beta-ccdangle)*d2r)));
    }

    /**
	   returns the wavelength of the center of the blaze in angstroms
	 */
    private double blazewave(){
        // Uses half the camera-collimator angle as the deviation term. With a 30 degree blaze, 0
        // degree camcoll, order 1 and 316 lines/mm, this is 2e10 x 0.5 x 1/(1000 x 316), about
        // 31646 A. Higher orders divide that by the order number.
        return (2.*1e10*Math.sin((wiyncomp.gratingblazeangle)*d2r)*
				Math.cos(.5*wiyncomp.camcoll*d2r)/(1000*wiyncomp.gratingorder)
				/wiyncomp.gratinglines);
    }

	

    // blaze function parameters
    private double blazeeffv (double wave) {
        // Phase argument of the blaze profile: order x PI x (blazewave - wave)/wave. It is zero at
        // the blaze peak and grows as wave moves away from it, faster in higher orders.
        return (wiyncomp.gratingorder*PI*(blazewave()-wave)/wave);
    }

    /**
     * Alternative phase argument built from the current sinA and sinB and the groove density. It
     * is scaled by 1e7 and divided by the wavelength.
     */
    private double blazeeffvprime (double wave) {
        return (1e7*(PI/wiyncomp.gratinglines/wave)*
				(wiyncomp.sinB+wiyncomp.sinA));
    }
	
    /**
     * Blaze efficiency is the squared sinc of blazeeffv, 1 at the peak and falling to zeros where
     * the phase reaches multiples of PI. BlazeEffGraph scales it by 100 to plot percent.
     */
    private double blazefunction(double wave){
        double first;
        // blazeeffv is evaluated twice, with the same wave, for the numerator and the denominator.
        // If wave equals blazewave exactly, the quotient is 0/0 and the result is NaN.
        first=(Math.sin(blazeeffv(wave))/blazeeffv(wave));
        return (first*first);
    }
	
    /**
     * Uses the blazewave expression with the central wavelength in place of the order, so the
     * result equals the order-1 blaze wavelength over cenwav. For example, 31646/5000 is about
     * 6.33, and is shown as a non-integer.
     */
    private double inorder(){
		// what order if used with the central wavelength
        return (2.*1e10*Math.sin((wiyncomp.gratingblazeangle)*d2r)*
				Math.cos(.5*wiyncomp.camcoll*d2r)/(1000*wiyncomp.cenwav)
				/wiyncomp.gratinglines); 
	}
	


	//XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX
	
	
    // ==================== Names for Displayed Words ================
    private static String gratingString = "Grating: ";
    /**
     * The label texts below also serve as help keys: launch_help passes a clicked label's exact
     * text to HelpMenu.hwrite, so editing a string here changes the lookup as well as the display.
     */
    private static String lineString = "Lines per mm: ";
  private static String grateorderString = "Grating Order: ";
   private static String blazeString = "Blaze: ";
    private static String cameraString = "Camera: ";
    private static String cameralengthString = "Focal Length: ";
    private static String cameraspeedString = "Focal Ratio: ";
    private static String cameradiamString ="mono. beam diam: ";
   private static String gratingcameradistString ="Dgc: ";

    private static String collimString = "Collimator: ";
    private static String collimlengthString = "Focal Length: ";
    private static String collimspeedString = "Focal Ratio: ";
    private static String collimdiamString = "Diameter: ";
    private static String distcogString = "Dcg";



    private static String camcollString = "Cam-Coll Angle: ";
	private static String alphaString = "Alpha: ";
	private static String betaString = "Beta : ";
    private static String cablesString = "Cables : ";
    private static String cablessizeString = "Diameter: ";
   private static String cablesspeedString = "Fiber Ratio: ";
   private static String cablesangsizeString = "Diam (arcsec): ";
    
    private static String detectString = "Detector: ";
   private static String detectpixnumString = "pixel number: ";
   private static String detectpixsizeString = "pixel size (um): ";
   private static String detectgainString = "gain: ";
   private static String detectrdnoiseString = "Rdnoise: ";
   private static String detectoversizeString = "Chip Size: ";

    private static String cenwavString = "Central wavelength(A): ";
    private static String lowwavString = "Low wavelength(A): ";
    private static String highwavString = "High wavelength(A): ";
    private static String lin_dispString = "dispersion(A/mm): ";
    private static String lin_disp_pixString = "dispersion(A/pix): ";
    private static String demagspatString= "Spatial Demagnification:    ";
    private static String demagspectString= "Spectral Demagnification:    ";
	private static String slitimage_mmString= "Slit image (mm) : ";
	private static String slitimage_pixString= "Slit image (pix): ";
	private static String slitimage_angstString= "Slit image (A)  : ";
    private static String resolveString= "Resolution      : ";
    private static String resolve2pixString= "Resolution (2 pix) : ";
    private static String blazewaveString= "Blaze Wave(A)   : " ;
    // buttons
    private static String ButtonString = "Plot";
    /**
     * Button captions. The same strings also fill the unused-in-layout companion labels built in
     * the constructor.
     */
    private static String ccblazewaveString = "Plot cam-coll angle v. blazewave";
    private static String blazeeffString = "Plot wave v. blaze efficiency";
    private static String ccresolutionString = "Plot cam-coll. v. Resolution";
    private static String magcalcString = "Calculate Exposure Times";

    private static String spacerString = " ";
    private static String mmString = "mm";
    private static String pixString = "pix";
    private static String angstString = "Angstroms";
    private static String spatdiamString = "Spatial diam";
    private static String spatfwhmString = "Spatial FWHM";
    private static String spectdiamString = "Spectral diam";
    private static String spectfwhmString = "Spectral FWHM";
    private static String vignetteString = "Calculate the vignetting";
    private static String vigeffString = "Plot cam-coll. v. total efficiency:";
    
    // Strings for the order label and the pupil label
    public static String pupilString = "Pupil Distance:";
    private static String inorderString = "Order for CW:";


    //XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX  Functions  XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX

    private double[][] resolArr=new double[2][100];

    /**
     * Sweeps the camera-collimator angle over 0..90 in 100 steps, as setblazeArr does, with the
     * resolution at each angle. The camcoll the user set, and its angles, are put back after.
     */
    private void setResolArr(){
        // Each of the 100 samples temporarily overwrites wiyncomp.camcoll and recomputes its
        // angles. resolve() then reads the model as it stands for that sample angle.
        double angleStep;
        double userAngle=wiyncomp.camcoll;
        angleStep=90.0/100;
        for(int n=0;n<100;n++){
            double ccAngle=n*angleStep;
            wiyncomp.camcoll=ccAngle;
            // setangles has to follow each camcoll change before resolve() is called, since
            // resolve goes through lin_disp and reads cosB from wiyncomp.
            wiyncomp.setangles();
            resolArr[0][n]=ccAngle;
            resolArr[1][n]=resolve();
        }
        // Restoring the user's angle and rerunning setangles leaves the shared model as it was.
        // Without this, the main panel would go on from the last swept angle, 89.1 degrees.
        wiyncomp.camcoll=userAngle;
        wiyncomp.setangles();
    }

    /**           **/
    class BlazeGraph extends JApplet {

        /**
         * Number of plotted samples. It sets the size of blazeArr and the step count in
         * setblazeArr.
         */
        private int ARL=100;
        private double xax1=0.0;
        private double xax2=10.0;
        private double yax1=0.0;
        private double yax2=10.0;
        /**
         * Row 0 holds the camera-collimator angles and row 1 the blaze wavelength at each angle.
         * MyGraph receives this same array as its data.
         */
        private double[][] blazeArr=new double[2][ARL];

        // Use labels to identify the DecimalFields.
        private JLabel xax1Label;
        private JLabel xax2Label;
        private JLabel yax1Label;
        private JLabel yax2Label;

        private String xax1String = "x1 : ";
        private String xax2String = "x2 : ";
        private String yax1String = "y1 : ";
        private String yax2String = "y2 : ";

        private DecimalField xax1Field;
        private DecimalField xax2Field;
        private DecimalField yax1Field;
        private DecimalField yax2Field;

        private DecimalFormat allFormat;

        private JButton redrawButton;
        JButton gridButton;

        MyGraph applet;

        /**
         * The step is span/ARL and ARL points are filled, so the last x is min + (ARL-1)*step and
         * stops one step short of max. Example: 0..90 gives step 0.9 and a last point of 89.1.
         */
        private void setblazeArr(double minAngle,double maxAngle){
            double angleStep;
            angleStep=(maxAngle-minAngle)/ARL;
            for(int n=0;n<ARL;n++){
                double ccAngle=minAngle+ n*angleStep;
                blazeArr[0][n]=ccAngle;
                // Same expression as blazewave(), but with the loop's angle in place of
                // wiyncomp.camcoll, so filling the plot leaves the shared model untouched.
                blazeArr[1][n]=(2.*1e10*Math.sin((wiyncomp.gratingblazeangle)*d2r)*
								Math.cos(.5*ccAngle*d2r)/(1000*wiyncomp.gratingorder)
								/wiyncomp.gratinglines);
            }
        }

        /**
         * Any insertion or removal in one of the four axis fields re-reads all four into the
         * graph's axis limits. Nothing is redrawn until Re-Draw or the grid button calls ReDraw.
         * Attribute-only changes are ignored.
         */
        class XYListener implements DocumentListener {
            public void insertUpdate(DocumentEvent event){calculateValue(event);}
            public void removeUpdate(DocumentEvent event){calculateValue(event);}
            public void changedUpdate(DocumentEvent e){}
            private void calculateValue(DocumentEvent event){
                xax1=xax1Field.getValue();
                xax2=xax2Field.getValue();
                yax1=yax1Field.getValue();
                yax2=yax2Field.getValue();
            }
        }

        /**
         * Builds the blaze-wavelength-versus-angle plot over 0 to 90 degrees, sets its axes from
         * the computed data, then adds four axis fields, a redraw button and a grid toggle beneath
         * it.
         */
        public BlazeGraph(){
            JTextArea title=new JTextArea("WIYN / Bench Spectrograph setup GUI");
            title.setLayout(new GridLayout(0,1));
            title.setFont(new Font("Serif", Font.ITALIC, 32));
            title.setForeground(Color.white);
            title.setBackground(Color.red);
            title.setEditable(false);

            setblazeArr(0.0,90.0);

            // The x range runs from the first to the last sampled angle, 0 to 89.1. For a positive
            // blaze angle, cos(angle/2) falls across the sweep, so the last point is the lowest
            // wavelength. The first point plus 200 A gives headroom above the highest.
            xax1=blazeArr[0][0];
            xax2=blazeArr[0][ARL-1];
            yax1=blazeArr[1][ARL-1];
            yax2=blazeArr[1][0]+200.;

            // create the applet
            applet=new MyGraph();
            applet.init();
            applet.setLabels("Cam-Coll Angle","Bwave");
            applet.setAxisValues(xax1, xax2, yax1, yax2);
            // The graph keeps a reference to blazeArr, and setblazeArr refills that same array in
            // place.
            applet.data=blazeArr;
            // DecimalFields
            XYListener xyListener=new XYListener();
            xax1Label=new JLabel(xax1String);
            xax2Label=new JLabel(xax2String);
            yax1Label=new JLabel(yax1String);
            yax2Label=new JLabel(yax2String);
            // The axis fields use the outer class's camcollFormat, at most three decimals, which
            // setUpFormats created before any graph can be opened.
            xax1Field=new DecimalField(xax1,10,camcollFormat);
            xax1Field.getDocument().putProperty("name","x1");
            xax1Field.getDocument().addDocumentListener(xyListener);
            xax2Field=new DecimalField(xax2,10,camcollFormat);
            xax2Field.getDocument().putProperty("name","x2");
            xax2Field.getDocument().addDocumentListener(xyListener);
            yax1Field=new DecimalField(yax1,10,camcollFormat);
            yax1Field.getDocument().putProperty("name","y1");
            yax1Field.getDocument().addDocumentListener(xyListener);
            yax2Field=new DecimalField(yax2,10,camcollFormat);
            yax2Field.getDocument().putProperty("name","y2");
            yax2Field.getDocument().addDocumentListener(xyListener);
            redrawButton=new JButton("Re-Draw");
            redrawButton.addActionListener(
										   new ActionListener() {
                                               public void actionPerformed(ActionEvent e){
                                                   ReDraw();
                                               }
                                           });
            gridButton=new JButton("Grid On");
            gridButton.addActionListener(
										   new ActionListener() {
                                               public void actionPerformed(ActionEvent e){
                                                   // gridon acts as a 0/1 switch. The button caption
                                                   // always names the action the next click will take,
                                                   // and each click redraws.
                                                   if (applet.gridon == 0) {
                                                       applet.gridon = 1;
                                                       gridButton.setText("Grid Off");
                                                   }
                                                   else {
                                                       applet.gridon = 0;
                                                       gridButton.setText("Grid On");
                                                   }
                                                   ReDraw();
                                               }
				});


            JPanel controlPanel=new JPanel();
            controlPanel.setLayout(new GridLayout(0,4));
            controlPanel.setBackground(Color.red);
            controlPanel.add(xax1Label);
            controlPanel.add(xax1Field);
            controlPanel.add(yax1Label);
            controlPanel.add(yax1Field);
            controlPanel.add(xax2Label);
            controlPanel.add(xax2Field);
            controlPanel.add(yax2Label);
            controlPanel.add(yax2Field);
            controlPanel.add(redrawButton);
            controlPanel.add(new JLabel(" "));
            controlPanel.add(gridButton);
            controlPanel.add(new JLabel(" "));
            // Add all panels to center
            JPanel p=new JPanel();
            p.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
            p.setLayout(new BorderLayout());
            p.add(title,BorderLayout.NORTH);
            p.add(applet,BorderLayout.CENTER);
            p.add(controlPanel,BorderLayout.SOUTH);
            p.setBackground(Color.red);
            setContentPane(p);
        }

        /**
         * Applies the typed limits, then re-samples the blaze wavelength across the new x range,
         * so the 100 points always span exactly what is shown.
         */
        final void ReDraw(){
            applet.setAxisValues(xax1, xax2, yax1, yax2);
            setblazeArr(xax1,xax2);
            applet.data=blazeArr;
            applet.repaint();
        }
    }

    /**           **/
    class ResolGraph extends JApplet {

        private double xax1=0.0;
        private double xax2=10.0;
        private double yax1=0.0;
        private double yax2=10.0;

        // Use labels to identify the DecimalFields.
        private JLabel xax1Label;
        private JLabel xax2Label;
        private JLabel yax1Label;
        private JLabel yax2Label;

        private String xax1String = "x1 : ";
        private String xax2String = "x2 : ";
        private String yax1String = "y1 : ";
        private String yax2String = "y2 : ";

        private DecimalField xax1Field;
        private DecimalField xax2Field;
        private DecimalField yax1Field;
        private DecimalField yax2Field;

        private DecimalFormat allFormat;

        private JButton redrawButton;
        private JButton gridButton;

        private MyGraph applet;

        class XYListener implements DocumentListener {
            public void insertUpdate(DocumentEvent event){calculateValue(event);}
            public void removeUpdate(DocumentEvent event){calculateValue(event);}
            public void changedUpdate(DocumentEvent e){}
            private void calculateValue(DocumentEvent event){
                xax1=xax1Field.getValue();
                xax2=xax2Field.getValue();
                yax1=yax1Field.getValue();
                yax2=yax2Field.getValue();
            }

        }
        /**
         * Unlike BlazeGraph, this only moves the axis limits. resolArr still holds the 0 to 89.1
         * degree sweep taken when the window opened.
         */
        private void ReDraw(){
            applet.setAxisValues(xax1, xax2, yax1, yax2);
            applet.repaint();
        }

        /**
         * Builds a plot of resolving power against camera-collimator angle, from a fresh
         * setResolArr sweep of the shared model.
         */
        public ResolGraph(){
            int miny=1000000;
            int maxy=0;
            JTextArea title=new JTextArea("WIYN / Bench Spectrograph setup GUI");
            title.setLayout(new GridLayout(0,1));
            title.setFont(new Font("Serif", Font.ITALIC, 32));
            title.setForeground(Color.white);
            title.setBackground(Color.red);
            title.setEditable(false);
            setResolArr();
            // Bounds are taken from the values truncated to int, starting from 1000000 and 0, so
            // the y range starts out snug around the data.
            for (int n=0;n<100;n++) {
                if ((int)resolArr[1][n] < miny) miny=(int)resolArr[1][n];
                if ((int)resolArr[1][n] > maxy) maxy=(int)resolArr[1][n];
            }
            // The floor at 0 and the cap at 50000 keep negative or very large resolutions from
            // stretching the initial y axis. The user can still type any limits.
            if (miny<0) miny=0;
            if (maxy>50000)maxy=50000;
            xax1=resolArr[0][0];
            xax2=resolArr[0][99];
            yax1=miny;
            yax2=maxy;
            // create the applet
            applet=new MyGraph();
            applet.init();
            applet.setLabels("Cam-Coll Angle","R");
            applet.setAxisValues(xax1, xax2, yax1, yax2);
            applet.data=resolArr;
            // DecimalFields
            XYListener xyListener=new XYListener();
            xax1Label=new JLabel(xax1String);
            xax2Label=new JLabel(xax2String);
            yax1Label=new JLabel(yax1String);
            yax2Label=new JLabel(yax2String);
            xax1Field=new DecimalField(xax1,10,camcollFormat);
            xax1Field.getDocument().putProperty("name","x1");
            xax1Field.getDocument().addDocumentListener(xyListener);
            xax2Field=new DecimalField(xax2,10,camcollFormat);
            xax2Field.getDocument().putProperty("name","x2");
            xax2Field.getDocument().addDocumentListener(xyListener);
            yax1Field=new DecimalField(yax1,10,camcollFormat);
            yax1Field.getDocument().putProperty("name","y1");
            yax1Field.getDocument().addDocumentListener(xyListener);
            yax2Field=new DecimalField(yax2,10,camcollFormat);
            yax2Field.getDocument().putProperty("name","y2");
            yax2Field.getDocument().addDocumentListener(xyListener);
            redrawButton=new JButton("Re-Draw");
            redrawButton.addActionListener(
										   new ActionListener() {
                                               public void actionPerformed(ActionEvent e){
                                                   ReDraw();
                                               }
                                           });
            // This button only sets gridon to 0 and repaints; it never turns the grid back on.
            gridButton=new JButton("Grid Off");
            gridButton.addActionListener(
										   new ActionListener() {
                                               public void actionPerformed(ActionEvent e){
                                                   applet.gridon=0;
												   applet.repaint();
                                               }
                                           });
            JPanel controlPanel=new JPanel();
            controlPanel.setLayout(new GridLayout(0,4));
            controlPanel.setBackground(Color.red);
            controlPanel.add(xax1Label);
            controlPanel.add(xax1Field);
            controlPanel.add(yax1Label);
            controlPanel.add(yax1Field);
            controlPanel.add(xax2Label);
            controlPanel.add(xax2Field);
            controlPanel.add(yax2Label);
            controlPanel.add(yax2Field);
            controlPanel.add(redrawButton);
            controlPanel.add(new JLabel(" "));
            controlPanel.add(gridButton);
            // Add all panels to center
            JPanel p=new JPanel();
            p.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
            p.setLayout(new BorderLayout());
            p.add(title,BorderLayout.NORTH);
            p.add(applet,BorderLayout.CENTER);
            p.add(controlPanel,BorderLayout.SOUTH);
            p.setBackground(Color.red);
            setContentPane(p);
        }
    }

    /**           **/
    class ResolGraph2 extends JFrame {

        private double xax1=0.0;
        private double xax2=10.0;
        private double yax1=0.0;
        private double yax2=10.0;

        // Use labels to identify the DecimalFields.
        private JLabel xax1Label;
        private JLabel xax2Label;
        private JLabel yax1Label;
        private JLabel yax2Label;

        private String xax1String = "x1 : ";
        private String xax2String = "x2 : ";
        private String yax1String = "y1 : ";
        private String yax2String = "y2 : ";

        private DecimalField xax1Field;
        private DecimalField xax2Field;
        private DecimalField yax1Field;
        private DecimalField yax2Field;

        private DecimalFormat allFormat;

        private JButton redrawButton;
        private JButton gridButton;

        private MyGraph applet;

        class XYListener implements DocumentListener {
            public void insertUpdate(DocumentEvent event){calculateValue(event);}
            public void removeUpdate(DocumentEvent event){calculateValue(event);}
            public void changedUpdate(DocumentEvent e){}
            private void calculateValue(DocumentEvent event){
                xax1=xax1Field.getValue();
                xax2=xax2Field.getValue();
                yax1=yax1Field.getValue();
                yax2=yax2Field.getValue();
            }

        }
        private void ReDraw(){
            applet.setAxisValues(xax1, xax2, yax1, yax2);
            applet.repaint();
        }

        /**
         * Same plot and controls as ResolGraph, hosted in a JFrame rather than an applet.
         */
        public ResolGraph2(){
            int miny=1000000;
            int maxy=0;
            JTextArea title=new JTextArea("WIYN / Bench Spectrograph setup GUI");
            title.setLayout(new GridLayout(0,1));
            title.setFont(new Font("Serif", Font.ITALIC, 32));
            title.setForeground(Color.white);
            title.setBackground(Color.red);
            title.setEditable(false);
            setResolArr();
            for (int n=0;n<100;n++) {
                if ((int)resolArr[1][n] < miny) miny=(int)resolArr[1][n];
                if ((int)resolArr[1][n] > maxy) maxy=(int)resolArr[1][n];
            }
            if (miny<0) miny=0;
            if (maxy>50000)maxy=50000;
            xax1=resolArr[0][0];
            xax2=resolArr[0][99];
            yax1=miny;
            yax2=maxy;
            // create the applet
            applet=new MyGraph();
            applet.init();
            applet.setLabels("Cam-Coll Angle","R");
            applet.setAxisValues(xax1, xax2, yax1, yax2);
            applet.data=resolArr;
            // DecimalFields
            XYListener xyListener=new XYListener();
            xax1Label=new JLabel(xax1String);
            xax2Label=new JLabel(xax2String);
            yax1Label=new JLabel(yax1String);
            yax2Label=new JLabel(yax2String);
            xax1Field=new DecimalField(xax1,10,camcollFormat);
            xax1Field.getDocument().putProperty("name","x1");
            xax1Field.getDocument().addDocumentListener(xyListener);
            xax2Field=new DecimalField(xax2,10,camcollFormat);
            xax2Field.getDocument().putProperty("name","x2");
            xax2Field.getDocument().addDocumentListener(xyListener);
            yax1Field=new DecimalField(yax1,10,camcollFormat);
            yax1Field.getDocument().putProperty("name","y1");
            yax1Field.getDocument().addDocumentListener(xyListener);
            yax2Field=new DecimalField(yax2,10,camcollFormat);
            yax2Field.getDocument().putProperty("name","y2");
            yax2Field.getDocument().addDocumentListener(xyListener);
            redrawButton=new JButton("Re-Draw");
            redrawButton.addActionListener(
										   new ActionListener() {
                                               public void actionPerformed(ActionEvent e){
                                                   ReDraw();
                                               }
                                           });
            gridButton=new JButton("Grid Off");
            gridButton.addActionListener(
										   new ActionListener() {
                                               public void actionPerformed(ActionEvent e){
                                                   applet.gridon=0;
												   applet.repaint();
                                               }
                                           });
            JPanel controlPanel=new JPanel();
            controlPanel.setLayout(new GridLayout(0,4));
            controlPanel.setBackground(Color.red);
            controlPanel.add(xax1Label);
            controlPanel.add(xax1Field);
            controlPanel.add(yax1Label);
            controlPanel.add(yax1Field);
            controlPanel.add(xax2Label);
            controlPanel.add(xax2Field);
            controlPanel.add(yax2Label);
            controlPanel.add(yax2Field);
            controlPanel.add(redrawButton);
            controlPanel.add(new JLabel(" "));
            controlPanel.add(gridButton);
            // Add all panels to center
            JPanel p=new JPanel();
            p.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
            p.setLayout(new BorderLayout());
            p.add(title,BorderLayout.NORTH);
            p.add(applet,BorderLayout.CENTER);
            p.add(controlPanel,BorderLayout.SOUTH);
            p.setBackground(Color.red);
            setContentPane(p);
        }

    }

    /**           **/
    class BlazeEffGraph extends JApplet {

        /**
         * Blaze-efficiency plot: percent efficiency against wavelength for the current grating,
         * order and angles.
         */
        private int ARL=100;
        private double xax1=0.0;
        private double xax2=10.0;
        private double yax1=0.0;
        private double yax2=10.0;
        private double[][] BlazeEffArr=new double[2][ARL];

        // Use labels to identify the DecimalFields.
        private JLabel xax1Label;
        private JLabel xax2Label;
        private JLabel yax1Label;
        private JLabel yax2Label;

        private String xax1String = "x1 : ";
        private String xax2String = "x2 : ";
        private String yax1String = "y1 : ";
        private String yax2String = "y2 : ";

        private DecimalField xax1Field;
        private DecimalField xax2Field;
        private DecimalField yax1Field;
        private DecimalField yax2Field;

        private DecimalFormat allFormat;

        private JButton redrawButton;
        JButton gridButton;

        MyGraph applet;

        /**
         * Fills row 0 with ARL wavelengths starting at minWav in steps of (max-min)/ARL, then
         * fills row 1 with 100 x blazefunction. For 3000 to 9000 the step is 60 A, and the last
         * point is 8940.
         */
        private void setBlazeEffArr(double minWav, double maxWav){
            double wStep;
            wStep=(maxWav-minWav)/ARL;
            double blazep;
            for(int n=0;n<ARL;n++){
                blazep=minWav+n*wStep;
                BlazeEffArr[0][n]=blazep;
            }
            for(int n=0;n<ARL;n++){
                // blazefunction reads wiyncomp through blazewave each time, so the curve reflects
                // the setup at the moment it is computed.
                BlazeEffArr[1][n]=100*blazefunction(BlazeEffArr[0][n]);
            }


        }

        class XYListener implements DocumentListener {
            public void insertUpdate(DocumentEvent event){calculateValue(event);}
            public void removeUpdate(DocumentEvent event){calculateValue(event);}
            public void changedUpdate(DocumentEvent e){}
            private void calculateValue(DocumentEvent event){
                xax1=xax1Field.getValue();
                xax2=xax2Field.getValue();
                yax1=yax1Field.getValue();
                yax2=yax2Field.getValue();
            }
        }

        public BlazeEffGraph(){
            int miny=1000000;
            int maxy=0;
            JTextArea title=new JTextArea("WIYN / Bench Spectrograph setup GUI");
            title.setLayout(new GridLayout(0,1));
            title.setFont(new Font("Serif", Font.ITALIC, 32));
            title.setForeground(Color.white);
            title.setBackground(Color.red);
            title.setEditable(false);

            // The initial range is fixed at 3000 to 9000 A regardless of the central wavelength.
            setBlazeEffArr(3000,9000);

            // find the range of the efficiency values
            for (int n=0;n<ARL;n++) {
                if ((int)BlazeEffArr[1][n] < miny) miny=(int)BlazeEffArr[1][n];
                if ((int)BlazeEffArr[1][n] > maxy) maxy=(int)BlazeEffArr[1][n];
            }
            // Any truncated minimum below 1 percent drops to 0, so the y axis starts at zero for
            // most curves.
            if (miny<1) miny=0;

            xax1=BlazeEffArr[0][0];
            xax2=BlazeEffArr[0][ARL-1];
            yax1=miny;
            // The fixed top at 105 leaves room above the 100 percent peak.
            yax2=105;

            // create the applet
            applet=new MyGraph();
            applet.init();
            applet.setLabels("WaveLength","i");
            applet.setAxisValues(xax1, xax2, yax1, yax2);
            applet.data=BlazeEffArr;

            XYListener xyListener=new XYListener();
            xax1Label=new JLabel(xax1String);
            xax2Label=new JLabel(xax2String);
            yax1Label=new JLabel(yax1String);
            yax2Label=new JLabel(yax2String);
            xax1Field=new DecimalField(xax1,10,camcollFormat);
            xax1Field.getDocument().putProperty("name","x1");
            xax1Field.getDocument().addDocumentListener(xyListener);
            xax2Field=new DecimalField(xax2,10,camcollFormat);
            xax2Field.getDocument().putProperty("name","x2");
            xax2Field.getDocument().addDocumentListener(xyListener);
            yax1Field=new DecimalField(yax1,10,camcollFormat);
            yax1Field.getDocument().putProperty("name","y1");
            yax1Field.getDocument().addDocumentListener(xyListener);
            yax2Field=new DecimalField(yax2,10,camcollFormat);
            yax2Field.getDocument().putProperty("name","y2");
            yax2Field.getDocument().addDocumentListener(xyListener);
            redrawButton=new JButton("Re-Draw");
            redrawButton.addActionListener(
										   new ActionListener() {
                                               public void actionPerformed(ActionEvent e){

                                                   ReDraw();
                                               }
                                           });
                 gridButton=new JButton("Grid On");
            gridButton.addActionListener(
										   new ActionListener() {
                                               public void actionPerformed(ActionEvent e){
                                                   if (applet.gridon == 0) {
                                                       applet.gridon = 1;
                                                       gridButton.setText("Grid Off");
                                                   }
                                                   else {
                                                       applet.gridon = 0;
                                                       gridButton.setText("Grid On");
                                                   }
                                                   ReDraw();
                                               }
                                           });


            JPanel controlPanel=new JPanel();
            controlPanel.setLayout(new GridLayout(0,4));
            controlPanel.setBackground(Color.red);
            controlPanel.add(xax1Label);
            controlPanel.add(xax1Field);
            controlPanel.add(yax1Label);
            controlPanel.add(yax1Field);
            controlPanel.add(xax2Label);
            controlPanel.add(xax2Field);
            controlPanel.add(yax2Label);
            controlPanel.add(yax2Field);
            controlPanel.add(redrawButton);
            controlPanel.add(new JLabel(" "));
            controlPanel.add(gridButton);
            controlPanel.add(new JLabel(" "));
            // Add all panels to center
            JPanel p=new JPanel();
            p.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
            p.setLayout(new BorderLayout());
            p.add(title,BorderLayout.NORTH);
            p.add(applet,BorderLayout.CENTER);
            p.add(controlPanel,BorderLayout.SOUTH);
            p.setBackground(Color.red);
            setContentPane(p);
        }

        /**
         * Re-samples efficiency over the typed wavelength range after setting the axes, so editing
         * x1/x2 and redrawing zooms the curve with full resolution.
         */
        final void ReDraw(){
            applet.setAxisValues(xax1, xax2, yax1, yax2);
            setBlazeEffArr(xax1,xax2);
            applet.data=BlazeEffArr;
            applet.repaint();
        }
    }



	//================== Button Listener and Action Perfomed ==================
    class ButtonListener implements ActionListener{
        /**
         * Dispatches on the clicked button's mnemonic: B blaze-versus-angle, R
         * resolution-versus-angle, M exposure calculator, E blaze efficiency, V vignetting, T
         * efficiency array. Each branch opens a new frame.
         */
        public void actionPerformed(ActionEvent event){
            JButton button=(JButton)event.getSource();
            if(debug == 1) {
                System.out.println(button.getMnemonic());
            }

            String setupString;
            // Frame title made of the central wavelength, the grating name and "o" plus the order,
            // joined with commas. It identifies which setup a plot came from.
            setupString= wiyncomp.cenwav+","+wiyncomp.gratingname+",o"+wiyncomp.gratingorder;

            if(button.getMnemonic() == KeyEvent.VK_B){
				JFrame frame=new JFrame(setupString);
                frame.addWindowListener(
									new WindowAdapter() {
                                        public void windowClosing(WindowEvent e){
                                            // Each pop-up frame's close handler calls System.exit,
                                            // so closing any of these windows ends the whole
                                            // program, main window included.
                                            System.exit(0);
                                        }
                                        public void windowActivated(WindowEvent e){}
                                    });
                BlazeGraph graphapp=new BlazeGraph();
                frame.getContentPane().add("Center",graphapp);
                frame.pack();
                frame.setSize(new Dimension(500,500));
                frame.show();
            }

            if(button.getMnemonic() == KeyEvent.VK_R) {
				JFrame frame=new JFrame(setupString);
                frame.addWindowListener(
									new WindowAdapter() {
                                        public void windowClosing(WindowEvent e){
                                            System.exit(0);
                                        }
                                        public void windowActivated(WindowEvent e){}
                                    });
                ResolGraph graphapp=new ResolGraph();
                frame.getContentPane().add("Center",graphapp);
                frame.pack();
                frame.setSize(new Dimension(500,500));
                frame.show();
            }

            if(button.getMnemonic() == KeyEvent.VK_M) {
                JFrame frame=new JFrame("MagCalc");
				frame.addWindowListener(new WindowAdapter() {
										public void windowClosing(WindowEvent e){
											System.exit(0);
										}
									});
				// MagCalc gets the shared model plus the current A/mm dispersion and the
				// wavelength edges, computed at the moment of the click.
				MagCalc magcalcapp=new MagCalc(wiyncomp,
										   lin_disp(),lowwav(),highwav());
                frame.getContentPane().add("Center",magcalcapp);
                frame.pack();
                frame.setSize(new Dimension(1000,500));
                frame.show();
            }

            // Blaze Efficiency button launches a graph
            if(button.getMnemonic() == KeyEvent.VK_E) {
				JFrame frame=new JFrame(setupString);
                frame.addWindowListener(
									new WindowAdapter() {
                                        public void windowClosing(WindowEvent e){
                                            System.exit(0);
                                        }
                                    });
                BlazeEffGraph graphapp=new BlazeEffGraph();
                frame.getContentPane().add("Center", graphapp );
                frame.pack();
                frame.setSize(new Dimension(500,500));
                frame.show();
            }

            // Vignetting button launches a pop up window
            if(button.getMnemonic() == KeyEvent.VK_V) {
				// The vignetting window's title also carries the current camera-collimator angle.
				JFrame frame=new JFrame(setupString+","+wiyncomp.camcoll);
                frame.addWindowListener(
                                        new WindowAdapter(){
                                            public void windowClosing(WindowEvent e){
                                                System.exit(0);
                                            }
										});
				// Create the vignetting icon.
                // (draws the outline of the camera)
                Vignette myvignette=new Vignette(wiyncomp,
                                                 setupString+","+wiyncomp.camcoll);
                frame.getContentPane().add("Center",myvignette);
                frame.pack();
                frame.setSize(new Dimension(500,500));
                frame.show();
            }

            if(button.getMnemonic() == KeyEvent.VK_T) {
                JFrame frame=new JFrame(setupString);
				frame.addWindowListener(
										new WindowAdapter() {
											public void windowClosing(WindowEvent e){
												System.exit(0);
											}
											public void windowActivated(WindowEvent e){}
									});
                EffArrGraph arrgraph=new EffArrGraph(wiyncomp);
                frame.getContentPane().add("Center",arrgraph);
                frame.pack();
                frame.setSize(new Dimension(500,500));
                frame.show();
            }
        }
    }

    // =================== Menu Code =======================================//
	
    class MenuListener implements ActionListener{
        /**
         * Which component the combo box chooses is found by comparing its first item with the
         * first entry of each wiyncomp list using ==, that is by reference. This works because
         * each box was built from those same arrays. Branches are tried in order and the first
         * match wins.
         */
        public void actionPerformed (ActionEvent event){
            JComboBox box=(JComboBox)event.getSource();
            String selected = (String)box.getSelectedItem();
            String name = (String)box.getItemAt(0);
  
            if(name == wiyncomp.fiberlist[0]) setcable(selected);
            else if (name == wiyncomp.camlist[0]) setcamera(selected);
            else if (name == wiyncomp.gratinglist[0]) setgrating(selected);
            else if (name == wiyncomp.detectlist[0]){
                // this does nothing at the moment
            }
            else if (name == wiyncomp.collist[0]) setcollim(selected);
            // reinit runs after every selection, including the detector box, which changes nothing
            // in the model, so all derived fields are refreshed.
            reinit();
        }
    }
	
    /**
     * Loads the named fiber into wiyncomp and updates its three display fields. The derived values
     * are refreshed by the caller's reinit.
     */
    public void setcable(String name){
        wiyncomp.fiberinit(name);
        cablessizeField.setValue(wiyncomp.fibersize);
        cablesangsizeField.setValue(wiyncomp.fiberangsize());
        cablesspeedField.setValue(wiyncomp.fiberspeed);
    }

    /**
     * Loads the named camera and shows its focal length, focal ratio and beam diameter. reinit
     * does not touch these fields, so this is where they are refreshed.
     */
    public void setcamera(String name){
        wiyncomp.caminit(name);
        cameralengthField.setValue(wiyncomp.camflen);
        cameraspeedField.setValue(wiyncomp.camspeed());
        cameradiamField.setValue(wiyncomp.camsize);
    }
	
    /**
     * Loads the named collimator and shows its focal length, ratio, diameter and
     * collimator-grating distance. Writing these fields fires MyDocumentListener on the editable
     * ones, which writes the same values back and calls reinit.
     */
    public void setcollim(String name){
        wiyncomp.colinit(name);
        collimlengthField.setValue(wiyncomp.colflen);
        collimspeedField.setValue(wiyncomp.colspeed());
        collimdiamField.setValue(wiyncomp.colsize);
        distcogField.setValue(wiyncomp.collimgratingdist);
    }

    /**
     * The grating sets the lines and blaze angle. setangles is rerun before alpha and beta are
     * shown, because those depend on the new grating.
     */
    public void setgrating(String name){
        wiyncomp.gratinit(name);
        lineField.setValue(wiyncomp.gratinglines);
        blazeField.setValue(wiyncomp.gratingblazeangle);
        wiyncomp.setangles();
        alphaField.setValue(wiyncomp.alpha);
        betaField.setValue(wiyncomp.beta);
    }

    // ================= Mouse Listener =======================================//
	
    class MyMouseListener implements MouseListener{
        public void mousePressed(MouseEvent event){}
        public void mouseReleased(MouseEvent event){}
        /**
         * The pointer becomes a hand over any label with this listener, to show that clicking it
         * opens help.
         */
        public void mouseEntered(MouseEvent event){
            JLabel source=(JLabel)event.getSource(); //get pointer to mouseevent's
			//  component
            source.setCursor( new Cursor(Cursor.HAND_CURSOR) );
        }
		
        public void mouseExited(MouseEvent event){}
        public void mouseClicked(MouseEvent event){event(event);}
		
        void event(MouseEvent event){
            JLabel source=(JLabel)event.getSource();
            launch_help(source);
        }
	
    }

    /**
     * Opens an 800 by 400 help panel inside a 900 by 500 frame, filled by HelpMenu.hwrite with the
     * clicked label's text. Closing it exits the program like the other pop-ups.
     */
    public void launch_help(JLabel source){
        HelpMenu myHelp=new HelpMenu();
        myHelp.xSize=800;
        myHelp.ySize=400;
        myHelp.hwrite( source.getText() );
        JFrame frame=new JFrame("Help");
        frame.addWindowListener(
								new WindowAdapter(){
                                    public void windowClosing(WindowEvent e){
                                        System.exit(0);
                                    }
                                });
        frame.getContentPane().add("Center",myHelp);
        frame.pack();
        frame.setSize(new Dimension(900,500));
        frame.show();
    }

	
    // =================== The Text Entry Boxes (JTextField) =================
    class MyDocumentListener implements DocumentListener{
        /**
         * Fires on every single insertion or removal, so typing 5000 calls calculateValue with 5,
         * 50, 500 and 5000 in turn, and reinit recomputes the panel each time.
         */
        public void insertUpdate(DocumentEvent event){calculateValue(event);}
        public void removeUpdate(DocumentEvent event){calculateValue(event);}
        public void changedUpdate(DocumentEvent e){}

        /**
         * Edits are routed by the document's "name" property, set in the constructor. Only
         * documents with a matching name change wiyncomp; any other named document just triggers
         * reinit.
         */
        private void calculateValue(DocumentEvent event) {
            Document doc = event.getDocument();
            if (doc.getProperty("name").equals("cenwav")){
                wiyncomp.cenwav=cenwavField.getValue();
            }
            else if(doc.getProperty("name").equals("grateorder")){
                wiyncomp.gratingorder=grateorderField.getValue();
            }
            else if(doc.getProperty("name").equals("camcol")){
                wiyncomp.camcoll=camcollField.getValue();
            }
            else if(doc.getProperty("name").equals("pupil")){
                wiyncomp.pupil_dist=pupilField.getValue();
            }
            else if(doc.getProperty("name").equals("colflen")){
                wiyncomp.colflen=collimlengthField.getValue();
            }
            else if(doc.getProperty("name").equals("coldiam")){
                wiyncomp.colsize=collimdiamField.getValue();
            }
            else if(doc.getProperty("name").equals("distcog")){
                wiyncomp.collimgratingdist=distcogField.getValue();
            }
            // Every routed edit ends in a full recompute, so derived values always reflect the
            // latest typed number.
            reinit();
        }
        
    }
	/**
		use this to reinitialize the values. After changing either a parameter of setting the initial conditions of the program
		call this initializer.
	*/
	
	public void reinit(){
		// setangles runs first because alpha, beta and the angle-dependent formulas below read
		// wiyncomp's angles. All other refreshes follow it.
		wiyncomp.setangles();
		alphaField.setValue(wiyncomp.alpha);
		betaField.setValue(wiyncomp.beta);
		lin_dispField.setValue(lin_disp());
		lin_disp_pixField.setValue(lin_disp_pix());
		resolveField.setValue(resolve());
		resolve2pixField.setValue(resolve2pix());
		demagspatField.setValue(demagspatial());
		demagspectField.setValue(demagspectral());
                
                slitimage_mmField.setValue(slitimage_mm());
                slitimage_pixField.setValue(slitimage_pix());
                slitimage_angstField.setValue(slitimage_angst());

		gratingcameradistField.setValue(grat_cam_dist());
		lowwavField.setValue(lowwav());
		highwavField.setValue(highwav());
		blazewaveField.setValue(blazewave());
		inorderField.setValue(inorder());
                
                // The spatial diameter row repeats the slit-image values in mm, pixels and
                // Angstroms.
                spatdiammmField.setValue(slitimage_mm());
                spatdiampixField.setValue(slitimage_pix());
                spatdiamangstField.setValue(slitimage_angst());

                // FWHM rows are the diameters scaled by eff_size. For example, a 0.05 mm image
                // gives 0.0323 mm.
                spatfwhmmmField.setValue(eff_size*slitimage_mm());
                spatfwhmpixField.setValue(eff_size*slitimage_pix());
                spatfwhmangstField.setValue(eff_size*slitimage_angst());

                // Spectral rows multiply by amorph(), and the last row by eff_size as well. The
                // spectral FWHM in Angstroms is the width that resolve() divides into the central
                // wavelength.
                spectdiammmField.setValue((wiyncomp.amorph())*slitimage_mm());
                spectdiampixField.setValue((wiyncomp.amorph())*slitimage_pix());
                spectdiamangstField.setValue((wiyncomp.amorph())*slitimage_angst());

                spectfwhmmmField.setValue((wiyncomp.amorph())*eff_size*slitimage_mm());
                spectfwhmpixField.setValue((wiyncomp.amorph())*eff_size*slitimage_pix());
                spectfwhmangstField.setValue((wiyncomp.amorph())*eff_size*slitimage_angst());

        // Collimator focal ratio comes last because colflen and colsize can change through the
        // debug-editable fields.
        collimspeedField.setValue(wiyncomp.colspeed());
	}

    /**
     * Makes the pupil and collimator fields editable and clears wiyncomp.debug_colflen, then
     * recomputes. main calls this after construction, so it overrides the read-only state the
     * constructor set.
     */
    public void debugRun(){
        pupilField.setEditable(true);
        wiyncomp.debug_colflen=0;
        collimlengthField.setEditable(true);
        collimdiamField.setEditable(true);
        distcogField.setEditable(true);
        reinit();
    }

 	/**
 	 * Only sets applet colors. main places the applet in a frame itself and does not call init.
 	 */
 	public void init(){
		setBackground(Color.red);
		setForeground(Color.black);
	}

    /**
     * Every argument is checked in turn, so -v and -b can both be given. -b sets debug only after
     * the constructor has run, which is why debugRun has to re-enable the fields afterwards.
     */
    public static void main(String[] args){
        JFrame frame=new JFrame();
		int numFlags=args.length;


		BenchSetupApp benchsetupapp=new BenchSetupApp();
		// check for flags
		for(int i=0;i<numFlags;i++){
			if(args[i].compareTo("-v")==0){
				System.out.println("BenchSetupApp Version 0.7");
            }
    		if(args[i].compareTo("-b")==0){
                System.out.println("Initiating Debugging Mode");
                benchsetupapp.debug=1;
                // Runs before the frame is shown, so the first visible state already has the debug
                // fields editable.
                benchsetupapp.debugRun();
            }
        }

        // Add the applet to the content pane of the window inside a JScrollPane
		frame.addWindowListener(
                                new WindowAdapter(){
                                    public void windowClosing(WindowEvent e){
                                        System.exit(0);
                                    }
                                    public void windowActivated(WindowEvent e){}
                                });


        // The whole applet sits in a scroll pane, so the 900 by 800 window can scroll over panels
        // larger than it.
        JScrollPane jscroll=new JScrollPane(benchsetupapp);
        jscroll.setPreferredSize(new Dimension(200,200));
        frame.getContentPane().add(jscroll);
        frame.pack();
        frame.setSize(new Dimension(900,800));
        // make window visable
        frame.setVisible(true);

        // Create the bugmode window
        JFrame bugframe=new JFrame("Debug");
        // The debug frame is always created but is filled and shown only in debug mode, with
        // BugApp given this applet.
        if (benchsetupapp.debug==1){
            BugApp bugapp=new BugApp(benchsetupapp);
            bugframe.getContentPane().add(bugapp);
            bugframe.pack();
            bugframe.setSize(new Dimension(500,400));
            bugframe.setVisible(true);
        }

    }
	
    /**
     * Requests focus on the central wavelength field the first time it is called; later calls do
     * nothing.
     */
    private void setFocus(){
		if(!focusIsSet){
			cenwavField.requestFocus();
			focusIsSet=true;
		}
    }


    /**
     * Order matters here: the model and formats come first, then labels, buttons and combo boxes,
     * then the fields, whose initial values call the formula methods. Layout comes last.
     */
    public BenchSetupApp(){
        // Starts from a fixed default configuration; the five strings pick its initial components.
        wiyncomp=new BenchParts("316@7","WIYN@1023","BSC","T2KC","Red");

        // create your DecimalFields and initialize them to Formats.
        setUpFormats();

        // Angles are computed before any field is built, because the initial alpha, beta,
        // dispersion and resolution values read them.
        wiyncomp.setangles();

        //=========================== Text Entry Boxes =====================

        // Using JLabels allows teh edition of the text.
        // I don't know how to do this with JTextFields.

		MyMouseListener mymouselistener=new MyMouseListener();
        // Labels that get this mouse listener open help on click.
        cenwavLabel=new JLabel(cenwavString);
        cenwavLabel.addMouseListener(mymouselistener);
        lowwavLabel=new JLabel(lowwavString);
        lowwavLabel.addMouseListener(mymouselistener);
        highwavLabel=new JLabel(highwavString);
        highwavLabel.addMouseListener(mymouselistener);
        blazewaveLabel=new JLabel(blazewaveString);
        blazewaveLabel.addMouseListener(mymouselistener);
        inorderLabel=new JLabel(inorderString);
        inorderLabel.addMouseListener(mymouselistener);
      
        lineLabel=new JLabel(lineString);
        camcollLabel=new JLabel(camcollString);
        camcollLabel.addMouseListener(mymouselistener);
        alphaLabel=new JLabel(alphaString);
        alphaLabel.addMouseListener(mymouselistener);
		betaLabel=new JLabel(betaString);
        betaLabel.addMouseListener(mymouselistener);
        pupilLabel=new JLabel(pupilString);
        pupilLabel.addMouseListener(mymouselistener);

        gratingLabel=new JLabel(gratingString);
        gratingLabel.addMouseListener(mymouselistener);
        gratingcameradistLabel=new JLabel(gratingcameradistString);
        gratingcameradistLabel.addMouseListener(mymouselistener);
        // lineLabel gets its help listener here, apart from where it is created.
        lineLabel.addMouseListener(mymouselistener);
        grateorderLabel=new JLabel(grateorderString);
        blazeLabel=new JLabel(blazeString);
        blazeLabel.addMouseListener(mymouselistener);

        // from the cables :
        cablesLabel=new JLabel(cablesString);
        cablesLabel.addMouseListener(mymouselistener);
        cablessizeLabel = new JLabel(cablessizeString);
        cablessizeLabel.addMouseListener(mymouselistener);
        cablesspeedLabel = new JLabel(cablesspeedString);
       cablesspeedLabel.addMouseListener(mymouselistener);
       cablesangsizeLabel = new JLabel(cablesangsizeString);
       cablesangsizeLabel.addMouseListener(mymouselistener);

        // From the camera
        cameraLabel=new JLabel(cameraString);
        cameraLabel.addMouseListener(mymouselistener);
        cameralengthLabel = new JLabel(cameralengthString);
        cameralengthLabel.addMouseListener(mymouselistener);
        cameraspeedLabel = new JLabel(cameraspeedString);
        cameraspeedLabel.addMouseListener(mymouselistener);
        cameradiamLabel = new JLabel(cameradiamString);
        cameradiamLabel.addMouseListener(mymouselistener);

        //From the Collimator 
        collimLabel=new JLabel(collimString);
        distcogLabel=new JLabel(distcogString);
        collimLabel.addMouseListener(mymouselistener);
        collimlengthLabel = new JLabel(collimlengthString);
        collimlengthLabel.addMouseListener(mymouselistener);
        collimspeedLabel = new JLabel(collimspeedString);
        collimspeedLabel.addMouseListener(mymouselistener);
        collimdiamLabel = new JLabel(collimdiamString);
        collimdiamLabel.addMouseListener(mymouselistener);

        //  Detector:
        detectLabel=new JLabel(detectString);
        detectLabel.addMouseListener(mymouselistener);
        detectpixnumLabel = new JLabel(detectpixnumString);
        detectpixnumLabel.addMouseListener(mymouselistener);
        detectpixsizeLabel = new JLabel(detectpixsizeString);
        detectpixsizeLabel.addMouseListener(mymouselistener);
        detectgainLabel = new JLabel(detectgainString);
        detectgainLabel.addMouseListener(mymouselistener);
        detectrdnoiseLabel = new JLabel(detectrdnoiseString);
        detectrdnoiseLabel.addMouseListener(mymouselistener);
        detectoversizeLabel = new JLabel(detectoversizeString);
        detectoversizeLabel.addMouseListener(mymouselistener);

        lin_dispLabel=new JLabel(lin_dispString);
        lin_dispLabel.addMouseListener(mymouselistener);
        lin_disp_pixLabel=new JLabel(lin_disp_pixString);
        lin_disp_pixLabel.addMouseListener(mymouselistener);
		demagspatLabel=new JLabel(demagspatString);
        demagspatLabel.addMouseListener(mymouselistener);
        demagspectLabel=new JLabel(demagspectString);
        demagspectLabel.addMouseListener(mymouselistener);
      
		resolveLabel=new JLabel(resolveString);
        resolveLabel.addMouseListener(mymouselistener);
        resolve2pixLabel=new JLabel(resolve2pixString);
        resolve2pixLabel.addMouseListener(mymouselistener);
        //params for slit image
		slitimage_mmLabel=new JLabel(slitimage_mmString);
        slitimage_pixLabel=new JLabel(slitimage_pixString);
        slitimage_angstLabel=new JLabel(slitimage_angstString);

        magcalcLabel=new JLabel(magcalcString);
        spacerLabel=new JLabel(spacerString);
		mmLabel=new JLabel(mmString);
        pixLabel=new JLabel(pixString);
        angstLabel=new JLabel(angstString);
        spatdiamLabel=new JLabel(spatdiamString);
		spatfwhmLabel=new JLabel(spatfwhmString);
		spectdiamLabel=new JLabel(spectdiamString);
		spectfwhmLabel=new JLabel(spectfwhmString);
        

        ccblazewaveLabel=new JLabel(ccblazewaveString);
        blazeeffLabel=new JLabel(blazeeffString);
        ccresolutionLabel=new JLabel(ccresolutionString);
        vignetteLabel=new JLabel(vignetteString);
        vigeffLabel=new JLabel(vigeffString);
        
        // ================== Create the Buttons ===================================
		
        ButtonListener mybuttonlistener=new ButtonListener();
        // Each button's mnemonic is also its dispatch key in ButtonListener, so changing one
        // requires changing the matching test there.
        ccblazewaveButton=new JButton(ccblazewaveString);
		ccblazewaveButton.addActionListener(mybuttonlistener);
        ccblazewaveButton.setMnemonic(KeyEvent.VK_B);
		ccresolutionButton=new JButton(ccresolutionString);
		ccresolutionButton.addActionListener(mybuttonlistener);
        ccresolutionButton.setMnemonic(KeyEvent.VK_R);
		magcalcButton=new JButton(magcalcString);
        magcalcButton.addActionListener(mybuttonlistener);
        magcalcButton.setMnemonic(KeyEvent.VK_M);
		blazeeffButton=new JButton(blazeeffString);
		blazeeffButton.addActionListener(mybuttonlistener);
        blazeeffButton.setMnemonic(KeyEvent.VK_E);
        vignetteButton=new JButton(vignetteString);
        vignetteButton.addActionListener(mybuttonlistener);
        vignetteButton.setMnemonic(KeyEvent.VK_V);
       vigeffButton=new JButton(vigeffString);
       vigeffButton.addActionListener(mybuttonlistener);
       vigeffButton.setMnemonic(KeyEvent.VK_T);
		

		//   ================== Create the Menus ===================================
		
		MenuListener mymenu=new MenuListener();
        // Each combo box takes its items from a wiyncomp list. MenuListener tells the boxes apart
        // by comparing item 0 with those same lists.
        grating  = new JComboBox( wiyncomp.gratinglist );
        grating.setBackground(Color.white);
        grating.addActionListener(mymenu);
        cables = new JComboBox( wiyncomp.fiberlist );
        cables.setBackground(Color.white);
        cables.addActionListener(mymenu);
        camera = new JComboBox( wiyncomp.camlist );
        camera.setBackground(Color.white);
        camera.addActionListener(mymenu);
        collimator = new JComboBox( wiyncomp.collist );
        collimator.setBackground(Color.white);
        collimator.addActionListener(mymenu);
        detector = new JComboBox( wiyncomp.detectlist );
        detector.setBackground(Color.white);
        detector.addActionListener(mymenu);
		
		//==========================text entry boxes another one ======================================
        MyDocumentListener mydocumentlistener=new MyDocumentListener();
        // Derived wavelength fields are built from the formulas at construction time and set
        // read-only; reinit rewrites them.
        cenwavField=new DecimalField(wiyncomp.cenwav,10,camcollFormat);
        lowwavField=new DecimalField(lowwav(),10,allFormat);
        highwavField=new DecimalField(highwav(),10,allFormat);
        blazewaveField=new DecimalField(blazewave(),10,allFormat);
        inorderField=new DecimalField(inorder(),10,allFormat);
        cenwavField.getDocument().addDocumentListener(mydocumentlistener);
        // The name is set after the listener is attached. The listener only reads it when text
        // changes, so the order is harmless here.
        cenwavField.getDocument().putProperty("name","cenwav");
        lowwavField.setEditable(false);
        highwavField.setEditable(false);
        blazewaveField.setEditable(false);
        inorderField.setEditable(false);


        lineField=new DecimalField(wiyncomp.gratinglines,10,gratingFormat);
        blazeField=new DecimalField(wiyncomp.gratingblazeangle,10,gratingFormat);
        // The order is entered as a whole number, and WholeNumberField supplies the integer
        // written to gratingorder.
        grateorderField=new WholeNumberField(wiyncomp.gratingorder,10);
        lineField.setEditable(false);
        blazeField.setEditable(false);
        grateorderField.getDocument().addDocumentListener(mydocumentlistener);
        grateorderField.getDocument().putProperty("name","grateorder");
	
		alphaField=new DecimalField(wiyncomp.alpha,10,allFormat);
        betaField=new DecimalField(wiyncomp.beta,10,allFormat);
        camcollField=new DecimalField(wiyncomp.camcoll,10,camcollFormat);
        // Pupil distance of the spectrograph; the user can only modify it
        // in debug mode.
        pupilField=new DecimalField(wiyncomp.pupil_dist,10,camcollFormat);

        camcollField.getDocument().addDocumentListener(mydocumentlistener);
        camcollField.getDocument().putProperty("name","camcol");
        pupilField.getDocument().addDocumentListener(mydocumentlistener);
        pupilField.getDocument().putProperty("name","pupil");
        // When launched through main, debug is still 0 at this point, so the pupil field starts
        // read-only until debugRun.
        if (debug==0) pupilField.setEditable(false);
		alphaField.setEditable(false);
        betaField.setEditable(false);
		
        cablessizeField=new DecimalField(wiyncomp.fibersize,10,allFormat);
        cablesspeedField=new DecimalField(wiyncomp.fiberspeed,10,allFormat);
        cablesangsizeField=new DecimalField(wiyncomp.fiberangsize(),10,allFormat);
       cablessizeField.setEditable(false);
       cablesangsizeField.setEditable(false);
        cablesspeedField.setEditable(false);

        cameralengthField = new DecimalField(wiyncomp.camflen,10,allFormat);
       cameraspeedField = new DecimalField(wiyncomp.camspeed(),10,allFormat);
        cameradiamField = new DecimalField(wiyncomp.camsize,10,allFormat);
        gratingcameradistField=new
            DecimalField(grat_cam_dist(),10,allFormat);
		cameralengthField.setEditable(false);
        cameraspeedField.setEditable(false);
        cameradiamField.setEditable(false);
        gratingcameradistField.setEditable(false);
  
        collimlengthField = new DecimalField(wiyncomp.colflen,10,allFormat);
        collimspeedField = new DecimalField(wiyncomp.colspeed(),10,allFormat);
        collimdiamField = new DecimalField(wiyncomp.colsize,10,allFormat);
        distcogField = new DecimalField(wiyncomp.collimgratingdist,10,allFormat);
        collimlengthField.setEditable(false);
        collimspeedField.setEditable(false);
        collimdiamField.setEditable(false);
        distcogField.setEditable(false);
        collimlengthField.getDocument().addDocumentListener(mydocumentlistener);
        collimlengthField.getDocument().putProperty("name","colflen");
        collimdiamField.getDocument().addDocumentListener(mydocumentlistener);
        collimdiamField.getDocument().putProperty("name","coldiam");
        distcogField.getDocument().addDocumentListener(mydocumentlistener);
        distcogField.getDocument().putProperty("name","distcog");
        // Collimator fields become editable at startup only if the model's debug_colflen is 0.
        // Otherwise they wait for debugRun.
        if(wiyncomp.debug_colflen == 0){
            collimlengthField.setEditable(true);
            collimdiamField.setEditable(true);
            distcogField.setEditable(true);
        }

        detectpixnumField = new DecimalField(wiyncomp.detectpixnum,10,allFormat);
        detectpixsizeField = new DecimalField(wiyncomp.detectpixsize,10,allFormat);
        detectgainField = new DecimalField(wiyncomp.detectgain,10,allFormat);
        detectrdnoiseField = new DecimalField(wiyncomp.detectrdnoise,10,allFormat);
        detectoversizeField = new DecimalField(wiyncomp.detectoversize(),10,allFormat);
        detectpixnumField.setEditable(false);
        detectpixsizeField.setEditable(false);
        detectgainField.setEditable(false);
        detectrdnoiseField.setEditable(false);
        detectoversizeField.setEditable(false);

        // Dispersion and resolution fields hold values computed from the model as the constructor
        // leaves it; reinit updates them after each change.
        lin_dispField=new DecimalField(lin_disp(),10,allFormat);
        lin_disp_pixField=new DecimalField(lin_disp_pix(),10,allFormat);
        resolveField=new DecimalField(resolve(),10,allFormat);
        resolve2pixField=new DecimalField(resolve2pix(),10,allFormat);
        lin_dispField.setEditable(false);
        lin_disp_pixField.setEditable(false);
        resolveField.setEditable(false);
        resolve2pixField.setEditable(false);
		
        demagspatField=new DecimalField(demagspatial(),10,allFormat);
        demagspectField=new DecimalField(demagspectral(),10,allFormat);
        demagspatField.setEditable(false);
        demagspectField.setEditable(false);


		slitimage_mmField=new DecimalField(slitimage_mm(),10,allFormat);
		slitimage_pixField=new DecimalField(slitimage_pix(),10,allFormat);
		slitimage_angstField=new DecimalField(slitimage_angst(),10,allFormat);
        slitimage_mmField.setEditable(false);
        slitimage_pixField.setEditable(false);
        slitimage_angstField.setEditable(false);

        // The slit-image table's rows are built with the same expressions reinit uses, so both
        // paths show identical numbers.
        spatdiammmField=new DecimalField(slitimage_mm(),10,allFormat);
        spatdiampixField=new DecimalField(slitimage_pix(),10,allFormat);
        spatdiamangstField=new DecimalField(slitimage_angst(),10,allFormat);

        spatfwhmmmField=new DecimalField(eff_size*slitimage_mm(),10,allFormat);
        spatfwhmpixField=new DecimalField(eff_size*slitimage_pix(),10,allFormat);
        spatfwhmangstField=new DecimalField(eff_size*slitimage_angst(),10,allFormat);

        spectdiammmField=new DecimalField((wiyncomp.amorph())*slitimage_mm(),
										  10,allFormat);
        spectdiampixField=new DecimalField((wiyncomp.amorph())*slitimage_pix(),
										   10,allFormat);
        spectdiamangstField=new DecimalField((wiyncomp.amorph())*slitimage_angst(),
											 10,allFormat);

        spectfwhmmmField=new DecimalField((wiyncomp.amorph())*eff_size*
										  slitimage_mm(),10,allFormat);
        spectfwhmpixField=new DecimalField((wiyncomp.amorph())*eff_size*
										   slitimage_pix(),10,allFormat);
        spectfwhmangstField=new DecimalField((wiyncomp.amorph())*eff_size*
											 slitimage_angst(),10,allFormat);

        spatdiammmField.setEditable(false);
        spatdiampixField.setEditable(false);
        spatdiamangstField.setEditable(false);

        spatfwhmmmField.setEditable(false);
        spatfwhmpixField.setEditable(false);
        spatfwhmangstField.setEditable(false);

        spectdiammmField.setEditable(false);
        spectdiampixField.setEditable(false);
        spectdiamangstField.setEditable(false);

        spectfwhmmmField.setEditable(false);
        spectfwhmpixField.setEditable(false);
        spectfwhmangstField.setEditable(false);




        // Associate each Component with the appropriate label.
        cenwavLabel.setLabelFor(cenwavField);
        lowwavLabel.setLabelFor(lowwavField);
        highwavLabel.setLabelFor(highwavField);
        blazewaveLabel.setLabelFor(blazewaveField); 
        inorderLabel.setLabelFor(inorderField);
		lineLabel.setLabelFor(lineField);
        grateorderLabel.setLabelFor(grateorderField);
		alphaLabel.setLabelFor(alphaField);
		betaLabel.setLabelFor(betaField);
        camcollLabel.setLabelFor(camcollField);
        pupilLabel.setLabelFor(pupilField);
        
		gratingLabel.setLabelFor(grating);
        blazeLabel.setLabelFor(blazeField);

        cablesLabel.setLabelFor(cables);
        cablessizeLabel.setLabelFor(cablessizeField);
        cablesspeedLabel.setLabelFor(cablesspeedField);
       cablesangsizeLabel.setLabelFor(cablesangsizeField);

        cameraLabel.setLabelFor(camera);
        cameralengthLabel.setLabelFor(cameralengthField);
        cameraspeedLabel.setLabelFor(cameraspeedField);
        cameradiamLabel.setLabelFor(cameradiamField);
        gratingcameradistLabel.setLabelFor(gratingcameradistField);

        collimLabel.setLabelFor(collimator);
        collimlengthLabel.setLabelFor(collimlengthField);
        collimspeedLabel.setLabelFor(collimspeedField);
        collimdiamLabel.setLabelFor(collimdiamField);

        detectLabel.setLabelFor(detector);
        detectpixnumLabel.setLabelFor(detectpixnumField);
        detectpixsizeLabel.setLabelFor(detectpixsizeField);
        detectgainLabel.setLabelFor(detectgainField);
        detectrdnoiseLabel.setLabelFor(detectrdnoiseField);
        detectoversizeLabel.setLabelFor(detectoversizeField);

        lin_dispLabel.setLabelFor(lin_dispField);
        lin_disp_pixLabel.setLabelFor(lin_disp_pixField);
        resolveLabel.setLabelFor(resolveField);
        resolve2pixLabel.setLabelFor(resolve2pixField);
        demagspatLabel.setLabelFor(demagspatField);
        demagspectLabel.setLabelFor(demagspectField);
        slitimage_mmLabel.setLabelFor(slitimage_mmField);
        slitimage_pixLabel.setLabelFor(slitimage_pixField);
        slitimage_angstLabel.setLabelFor(slitimage_angstField);

        ccblazewaveLabel.setLabelFor(ccblazewaveButton);
        blazeeffLabel.setLabelFor(blazeeffButton);
        ccresolutionLabel.setLabelFor(ccresolutionButton);
        magcalcLabel.setLabelFor(magcalcButton);
        vignetteLabel.setLabelFor(vignetteButton);
        vigeffLabel.setLabelFor(vigeffButton);

        
        //====================== Panels ====================================

		//  Angle Panel.
        
        JPanel		anglePanel = new JPanel();
        // GridLayout(0,2) gives any number of rows with two columns, so components added in
        // label-then-field pairs line up as rows.
        anglePanel.setLayout(new GridLayout(0,2));
		anglePanel.add(alphaLabel);
		anglePanel.add(alphaField);
		anglePanel.add(betaLabel);
		anglePanel.add(betaField);
        anglePanel.add(camcollLabel);
        anglePanel.add(camcollField);
        anglePanel.add(pupilLabel);
        anglePanel.add(pupilField);

        //  Grating Panel.
        
        JPanel		gratingPanel = new JPanel();
        gratingPanel.setLayout(new GridLayout(0,2));
        gratingPanel.add(gratingLabel);
        gratingPanel.add(grating);
        gratingPanel.add(lineLabel);
        gratingPanel.add(lineField);
        gratingPanel.add(grateorderLabel);
        gratingPanel.add(grateorderField);
        gratingPanel.add(blazeLabel);
        gratingPanel.add(blazeField);
        gratingPanel.add(gratingcameradistLabel);
        gratingPanel.add(gratingcameradistField);      

        //  Camera Panel.
        
        JPanel		cameraPanel = new JPanel();
        cameraPanel.setLayout(new GridLayout(0,2));
        cameraPanel.add(cameraLabel);
        cameraPanel.add(camera);
        cameraPanel.add(cameralengthLabel);
        cameraPanel.add(cameralengthField);
        cameraPanel.add(cameraspeedLabel);
        cameraPanel.add(cameraspeedField);
        cameraPanel.add(cameradiamLabel);
        cameraPanel.add(cameradiamField);

        //  Collimator Panel.
        
        JPanel		collimPanel = new JPanel();
        collimPanel.setLayout(new GridLayout(0,2));
        collimPanel.add(collimLabel);
        collimPanel.add(collimator);
        collimPanel.add(collimlengthLabel);
       collimPanel.add(collimlengthField);
        collimPanel.add(collimspeedLabel);
       collimPanel.add(collimspeedField);
        collimPanel.add(collimdiamLabel);
        collimPanel.add(collimdiamField);
       collimPanel.add(distcogLabel);
       collimPanel.add(distcogField);
        
        //  Detector Panel
        JPanel		detectorPanel = new JPanel();
        detectorPanel.setLayout(new GridLayout(0,2));
        detectorPanel.add(detectLabel);
        detectorPanel.add(detector);
        detectorPanel.add(detectpixnumLabel);
        detectorPanel.add(detectpixnumField);
        detectorPanel.add(detectpixsizeLabel);
        detectorPanel.add(detectpixsizeField);
        detectorPanel.add(detectgainLabel);
        detectorPanel.add(detectgainField);
        detectorPanel.add(detectrdnoiseLabel);
        detectorPanel.add(detectrdnoiseField);
        detectorPanel.add(detectoversizeLabel);
        detectorPanel.add(detectoversizeField);


        // Cables Panel.
       JPanel cablesPanel = new JPanel();
         cablesPanel.setLayout(new GridLayout(0,2));
        cablesPanel.add(cablesLabel);
        cablesPanel.add(cables);
        cablesPanel.add(cablessizeLabel);
       cablesPanel.add(cablessizeField);
        cablesPanel.add(cablesangsizeLabel);
      cablesPanel.add(cablesangsizeField);
        cablesPanel.add(cablesspeedLabel);
      cablesPanel.add(cablesspeedField);
        
        // Wavelength Panel.
        JPanel	wavelengthPanel = new JPanel();
        wavelengthPanel.setLayout(new GridLayout(0,2));
        wavelengthPanel.add(cenwavLabel);
        wavelengthPanel.add(cenwavField);
        wavelengthPanel.add(lowwavLabel);
        wavelengthPanel.add(lowwavField);
        wavelengthPanel.add(highwavLabel);
        wavelengthPanel.add(highwavField);
        wavelengthPanel.add(blazewaveLabel);
        wavelengthPanel.add(blazewaveField);
        wavelengthPanel.add(inorderLabel);
        wavelengthPanel.add(inorderField);
                      
        // Dispersion Panel
        JPanel	dispersionPanel = new JPanel();
        dispersionPanel.setLayout(new GridLayout(0,2));
        dispersionPanel.add(lin_dispLabel);
        dispersionPanel.add(lin_dispField);
        dispersionPanel.add(lin_disp_pixLabel);
        dispersionPanel.add(lin_disp_pixField);
        dispersionPanel.add(resolveLabel);
        dispersionPanel.add(resolveField);
        dispersionPanel.add(resolve2pixLabel);
        dispersionPanel.add(resolve2pixField);
        dispersionPanel.add(demagspatLabel);
        dispersionPanel.add(demagspatField);
        dispersionPanel.add(demagspectLabel);
        dispersionPanel.add(demagspectField);                

        // Slit Image Panel
        JPanel	diamPanel = new JPanel();
        // Four columns: the first row is a blank cell followed by the unit headings, and each
        // later row is a label plus its mm, pixel and Angstrom fields.
        diamPanel.setLayout(new GridLayout(0,4));
        diamPanel.add(new JLabel(" "));
        diamPanel.add(mmLabel);
        diamPanel.add(pixLabel);
        diamPanel.add(angstLabel);

        diamPanel.add(spatdiamLabel);
        diamPanel.add(spatdiammmField);
        diamPanel.add(spatdiampixField);
        diamPanel.add(spatdiamangstField);

        diamPanel.add(spatfwhmLabel);
        diamPanel.add(spatfwhmmmField);
        diamPanel.add(spatfwhmpixField);
        diamPanel.add(spatfwhmangstField);
        diamPanel.add(spectdiamLabel);
        diamPanel.add(spectdiammmField);
        diamPanel.add(spectdiampixField);
        diamPanel.add(spectdiamangstField);
        diamPanel.add(spectfwhmLabel);
        diamPanel.add(spectfwhmmmField);
        diamPanel.add(spectfwhmpixField);
        diamPanel.add(spectfwhmangstField);

        
        JPanel	buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridLayout(0,1));
        buttonPanel.add(magcalcButton);
        buttonPanel.add(vignetteButton);
        buttonPanel.add(blazeeffButton);
       buttonPanel.add(vigeffButton);         
       buttonPanel.add(ccresolutionButton);
        buttonPanel.add(ccblazewaveButton);

                //
                // ========= add panels to board quandrants ==================
                //
                // topPanes contains wavelength,dispersion,slit image,buttons
                // middlePanes contains detector,collimator,camera,cables,gratings,angles
                //

        GridBagLayout gblayouttop=new GridBagLayout();
        // One GridBagConstraints object is reused for every panel. setConstraints copies it, so
        // each change applies only to the next component, but settings such as anchor carry over
        // until reset.
        GridBagConstraints cont=new GridBagConstraints();
        
        // All four top panels share one preferred size, so the 2 by 2 grid lines up.
        Dimension maxPan1=new Dimension(375,150);

        JPanel topPanes=new JPanel();

        topPanes.setBorder(BorderFactory.createEmptyBorder(0,20,20,20));
        topPanes.setLayout(gblayouttop);


        wavelengthPanel.setPreferredSize(maxPan1);
        dispersionPanel.setPreferredSize(maxPan1);
        dispersionPanel.setBorder(BorderFactory.createEmptyBorder(0,10,0,0));
        diamPanel.setPreferredSize(maxPan1);
        buttonPanel.setPreferredSize(maxPan1);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(25,10,0,0));

        // Top grid: wavelength and dispersion on row 0, slit-image table and buttons on row 1.
        cont.gridx=0;
        cont.gridy=0;
        cont.anchor=GridBagConstraints.EAST;
        gblayouttop.setConstraints(wavelengthPanel,cont);
        topPanes.add(wavelengthPanel);

        cont.gridx=1;
        cont.gridy=0;
        cont.anchor=GridBagConstraints.WEST;
        gblayouttop.setConstraints(dispersionPanel,cont);
        topPanes.add(dispersionPanel);

        cont.gridx=0;
        cont.gridy=1;
        gblayouttop.setConstraints(diamPanel,cont);
        topPanes.add(diamPanel);

        cont.gridx=1;
        cont.gridy=1;
        gblayouttop.setConstraints(buttonPanel,cont);
        topPanes.add(buttonPanel);

        // create the second row grid bag
        GridBagLayout gblayoutmiddle=new GridBagLayout();
        // Middle grid: detector, collimator and camera on row 0; cables, grating and angles on row
        // 1, each 250 by 150.
        Dimension maxPan=new Dimension(250,150);
        JPanel middlePanes=new JPanel();

        middlePanes.setBorder(BorderFactory.createEmptyBorder(20,40,0,40));
        middlePanes.setLayout(gblayoutmiddle);

        // add detector to quadrant one
        detectorPanel.setPreferredSize(maxPan);
        detectorPanel.setBorder(BorderFactory.createEmptyBorder(0,5,10,0));
        cont.gridx=0;
        cont.gridy=0;
        gblayoutmiddle.setConstraints(detectorPanel,cont);
        middlePanes.add(detectorPanel);

        // add collimator to quadrant two
        collimPanel.setPreferredSize(maxPan);
        collimPanel.setBorder(BorderFactory.createEmptyBorder(0,5,10,0));
        cont.gridx=1;
        cont.gridy=0;
        gblayoutmiddle.setConstraints(collimPanel,cont);
        middlePanes.add(collimPanel);


        // add camera to quadrant three
        cameraPanel.setPreferredSize(maxPan);
        cameraPanel.setBorder(BorderFactory.createEmptyBorder(0,5,10,0));
        cont.gridx=2;
        cont.gridy=0;
        gblayoutmiddle.setConstraints(cameraPanel,cont);
        middlePanes.add(cameraPanel);



        cablesPanel.setPreferredSize(maxPan);
        cont.gridx=0;
        cont.gridy=1;
        gblayoutmiddle.setConstraints(cablesPanel,cont);
        middlePanes.add(cablesPanel);


        // add grating to quadrant four
        gratingPanel.setPreferredSize(maxPan);
        gratingPanel.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));
        cont.gridx=1;
        cont.gridy=1;
        gblayoutmiddle.setConstraints(gratingPanel,cont);
        middlePanes.add(gratingPanel);


        // add angle to quadrant five
        anglePanel.setPreferredSize(maxPan);
        anglePanel.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));
        cont.gridx=2;
        cont.gridy=1;
        gblayoutmiddle.setConstraints(anglePanel,cont);
        middlePanes.add(anglePanel);


        JPanel bottomPanes=new JPanel();
        bottomPanes.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
        BorderLayout bl=new BorderLayout();
        bottomPanes.setLayout(bl);
        bottomPanes.add(topPanes,BorderLayout.CENTER);

        JTextArea title=new JTextArea("WIYN Bench Spectrograph Setup GUI");
        title.setFont(new Font("Serif", Font.ITALIC, 32));
        title.setForeground(Color.white);
        title.setBackground(Color.red);
        // standalone is read here, during construction.
        if(standalone==1){
            title.setBackground(Color.blue);
        }
        title.setEditable(false);

        GridBagLayout gblayout=new GridBagLayout();

        JPanel p=new JPanel();
        p.setLayout(gblayout);
        p.setBackground(Color.red);

        // The outer panel stacks the title, the middle component grid and the top results grid
        // vertically in rows 0 to 2.
        cont.gridx=0;
        cont.gridy=0;
        gblayout.setConstraints(title,cont);
        p.add(title);

        cont.gridx=0;
        cont.gridy=1;
        gblayout.setConstraints(middlePanes,cont);
        p.add(middlePanes);

        cont.gridx=0;
        cont.gridy=2;
        gblayout.setConstraints(bottomPanes,cont);
        p.add(bottomPanes);

        // The assembled panel replaces the applet's content pane, so init only affects the
        // applet's own background and foreground.
        setContentPane(p);
	}

    /**
     * Must run before any DecimalField is created. allFormat and gratingFormat append a space to
     * positive numbers; gratingFormat also forces at least three decimals.
     */
    private void setUpFormats(){
        //Set up formats.
        moneyFormat=NumberFormat.getNumberInstance();
        ((DecimalFormat)moneyFormat).setPositiveSuffix(" ");

        allFormat=(DecimalFormat)NumberFormat.getNumberInstance();
        allFormat.setPositiveSuffix(" ");

        // For example, 316 lines per mm is shown as 316.000 plus the trailing space, in the
        // default locale's number style.
        gratingFormat=NumberFormat.getNumberInstance();
        // gratingFormat shows at least 3 decimals, for the lines and blaze fields.
        gratingFormat.setMinimumFractionDigits(3);
        ((DecimalFormat)gratingFormat).setPositiveSuffix(" ");

        // camcollFormat keeps at most three decimals, so 45.12345 is shown as 45.123. It is used
        // for the editable fields and every graph's axis fields.
        camcollFormat=(DecimalFormat)NumberFormat.getNumberInstance();
        camcollFormat.setMaximumFractionDigits(3);
    }
}
