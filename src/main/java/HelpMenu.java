/*
 * Shows a help page inside an applet for a label string. hwrite compares the given label with the
 * static label strings, picks a page node, and joins it to a base URL taken from the help.url
 * system property or a default. When a node was found, it adds an Atrax built from that URL and
 * the size fields to the center of the content pane. The constructor must have set up the content
 * pane before hwrite adds to it.
 */
import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class HelpMenu extends JApplet{

    /**
     * Sizes passed to the viewer are these minus 40, so the defaults give 960 by 960.
     */
    public int xSize    = 1000;
    public int ySize    = 1000;

    /**
     * Keeps the last URL built by hwrite, including one ending in null.html when the label matched
     * nothing.
     */
    private String  utext;
    /**
     * Keys must equal these texts exactly, trailing colon and spaces included; "Beta : " has a
     * space before its colon.
     */
    private static String gratingString  = "Grating: ";

    private static String lineString  = "Lines per mm: ";
    private static String grateorderString = "Grating Order: ";
    private static String blazeString     = "Blaze: ";

    private static  String cameraString        = "Camera: ";
    private static String cameralengthString  = "Focal Length: ";
    private static String cameraspeedString   = "Focal Ratio: ";
    private static String cameradiamString    = "mono. beam diam: ";
    private static String gratingcameradistString = "Dgc: ";

    private static  String collimString        = "Collimator: ";
    private static String collimlengthString  = "Focal Length: ";
    private static String collimspeedString   = "Focal Ratio: ";
    private static String collimdiamString    = "Diameter: ";
    private static String camcollString       = "Cam-Coll Angle: ";
    private static String alphaString         = "Alpha: ";
    private static String betaString          = "Beta : ";

    private static String cablesString        = "Cables : ";
    private static String cablessizeString    = "Diameter: ";
    private static String cablesspeedString   = "Fiber Ratio: ";
    private static String cablesangsizeString  = "Diam (arcsec): ";

    private static String detectString          = "Detector: ";
    private static String detectpixnumString    = "pixel number: ";
    private static String detectpixsizeString   = "pixel size (um): ";
    private static String detectgainString      = "gain: ";
    private static String detectrdnoiseString   = "Rdnoise: ";
    private static String detectoversizeString  = "Chip Size: ";

    private static String cenwavString         = "Central wavelength(A): ";
    private static String lowwavString         = "Low wavelength(A): ";
    private static String highwavString        = "High wavelength(A): ";
    private static String lin_dispString       = "dispersion(A/mm): ";
    private static String lin_disp_pixString   = "dispersion(A/pix): ";
    private static String demagspatString      = "Spatial Demagnification:    ";
    private static String demagspectString     = "Spectral Demagnification:    ";
    private static String slitimage_mmString      = "Slit image (mm) : ";
    private static String slitimage_pixString     = "Slit image (pix): ";
    private static String slitimage_angstString   = "Slit image (A)  : ";
    private static String resolveString           = "Resolution      : ";
    private static String resolve2pixString       = "Resolution (2 pix) : ";
    private static String blazewaveString         = "Blaze Wave(A)   : ";
    private static String pupilString             = "Pupil Distance:";
    private static String inorderString           = "Order for CW:";

    /**
     * Created with the applet and filled by hwrite; its red background shows wherever no viewer
     * covers it.
     */
    private JPanel contentPane = new JPanel();

    public HelpMenu() {

	contentPane.setLayout(new BorderLayout());
	contentPane.setBackground(Color.red);
	setContentPane(contentPane);

    }

    /**
       Show the help web page matching the given label
    */
    public void hwrite ( String key ) {

	// Stays null unless one of the comparisons below matches.
	String node 	= null;
	// The help.url setting points the pages at another copy of the documentation.
	String baseUrl 	= System.getProperty("help.url", "http://docs.example/Spectrograph/docs/");

	// The tests are not chained with else, so each one runs and the last match would win. Labels
	// with the same text map to the same node, so the order does not change the result. A null key
	// throws NullPointerException here.
	if ( key.compareTo(detectString) == 0 ) {
	    node = "node5";
	}

	if ( key.compareTo(detectpixnumString) == 0 ) {
	    node = "node6";
	}
	if ( key.compareTo(detectpixsizeString) == 0 ) {
	    node = "node7";
	}
	if ( key.compareTo(detectgainString) == 0 ) {
	    node = "node8";
	}
	if ( key.compareTo(detectrdnoiseString) == 0 ) {
	    node = "node9";
	}
	if ( key.compareTo(detectoversizeString) == 0 ) {
	    node = "node10";
	}
	if ( key.compareTo(collimString) == 0 ) {
	    node = "node11";
	}
	if ( key.compareTo(cameraString) == 0 ) {
	    node = "node12";
	}
	// The camera and collimator focal length labels share the text "Focal Length: ", so either one
	// lands on node13.
	if ( key.compareTo(cameralengthString) == 0 ) {
	    node = "node13";
	}
	if ( key.compareTo(collimlengthString) == 0 ) {
	    node = "node13";
	}
	if ( key.compareTo(cameraspeedString) == 0 ) {
	    node = "node14";
	}
	if ( key.compareTo(collimspeedString) == 0 ) {
	    node = "node14";
	}
	if ( key.compareTo(cameradiamString) == 0 ) {
	    node = "node15";
	}
	// "Diameter: " is also the text of the cable diameter label, so that label opens node15 as
	// well.
	if ( key.compareTo(collimdiamString) == 0 ) {
	    node = "node15";
	}
	if ( key.compareTo(gratingString) == 0 ) {
	    node = "node19";
	}
	if ( key.compareTo(lineString) == 0 ) {
	    node = "node19";
	}

	if ( key.compareTo(gratingcameradistString) == 0 ) {
	    node = "node20";
	}
	if ( key.compareTo(blazeString) == 0 ) {
	    node = "node22";
	}
	if ( key.compareTo(camcollString) == 0 ) {
	    node = "node24";
	}
	if ( key.compareTo(alphaString) == 0 ) {
	    node = "node24";
	}
	if ( key.compareTo(betaString) == 0 ) {
	    node = "node24";
	}
	if ( key.compareTo(blazewaveString) == 0 ) {
	    node = "node23";
	}
	if ( key.compareTo(cenwavString) == 0 ) {
	    node = "node26";
	}
	if ( key.compareTo(highwavString) == 0 ) {
	    node = "node26";
	}
	if ( key.compareTo(lowwavString) == 0 ) {
	    node = "node26";
	}
	if ( key.compareTo(lin_dispString) == 0 ) {
	    node = "node27";
	}
	if ( key.compareTo(lin_disp_pixString) == 0 ) {
	    node = "node27";
	}
	if ( key.compareTo(resolveString) == 0 ) {
	    node = "node28";
	}
	if ( key.compareTo(resolve2pixString) == 0 ) {
	    node = "node28";
	}
	if ( key.compareTo(demagspatString) == 0 ) {
	    node = "node29";
	}
	if ( key.compareTo(demagspectString) == 0 ) {
	    node = "node29";
	}


	// Built before the null check, so an unmatched key still replaces utext.
	utext = baseUrl + node + ".html";

	if ( node != null ) {
	    // Each matched call creates a new viewer and adds it at CENTER of the same content pane.
	    Atrax viewer = new Atrax (utext, xSize-40, ySize-40);
	    contentPane.add (viewer, BorderLayout.CENTER);


	}

    }

}
