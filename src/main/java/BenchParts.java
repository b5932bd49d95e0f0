/**
 * Holds the configuration of a fiber-fed bench spectrograph: telescope, grating, collimator,
 * camera, fiber and detector parameters, each with a default. The constructor applies a named
 * preset for each part through the init methods. Each looks the name up in its static array and
 * copies that preset's numbers into the public fields; an unmatched name leaves the fields
 * unchanged. setangles derives the grating angles alpha and beta from wavelength, line density,
 * order and camera-collimator angle, and settrig caches their sines and cosines for amorph. Other
 * derived values are recomputed from the current fields on each call, but the cached trig is
 * refreshed only by rerunning setangles.
 */
public class BenchParts {

    public double PI = Math.PI;
    /**
     * Degrees-to-radians factor, about 0.017453; setangles divides by it to turn asin's radians
     * back into degrees.
     */
    public double d2r = PI/180;

    public int debug_foot  = 0;
    public int debug_colflen = 1; /* Debug the collimator focal length */

    public double tel_diam      = 3500.0;               //Telescope Diameter
    public double tel_area      = 8.87861712E06;        //Telescope Area (mm^2)
    public double fiberfootsize = 38.1;
    public double collimgratingdist = 1838.9;
    /**
     * Recomputed from camcoll on each call: at 30 degrees sin is 0.5, giving 195/0.5 = 390; a
     * camcoll of 0 divides by zero and gives Infinity.
     */
    public double gratingcameradist() { return (195./Math.sin(Math.toRadians(camcoll))); }
    public double pupil_dist = 1023.6;

    /***************************************************************************
     * GRATINGS:
     ***************************************************************************/
    private int    numberofgratings= 7;
    /**
     * Multiplies the wavelength term inside setangles.
     */
    public  int    gratingorder= 1;                  //The order of the grating
    /**
     * No default; stays 0 unless gratinit matches a name.
     */
    public  double gratingsize;                      //length of side for square grating
    public  double gratingheight;                    //Height of grating in mm
    public  double gratingblazeangle= 7.;            //blaze angle, degrees
    public  double gratinglines= 316.0;              //grooves/mm
    public  String gratingname= "316";               //grating name
    /**
     * Position matters: gratinit's case j sets the values for entry j, and numberofgratings equals
     * the array length, 7, so every entry can be reached.
     */
    public static String[] gratinglist = {"316@7", "400@4.2", "600@13.9", "860@30.9",
				   "1200@28.7","316@63.4  Echelle","600@10 Zepf"};


    /***************************************************************************
     * COLLIMATORS
     ***************************************************************************/
    private int    numberofcol = 2;
    public  double colsize = 245.6;                  // collimator diameter
    public  double colflen = 1023.6;                 // collimator focal length
    /**
     * Focal ratio; with the WIYN preset, 1023.6/235.6 is about 4.34.
     */
    public  double colspeed()  { return (colflen/colsize); }
    public  String colname = "WIYN";
    public  static String[] collist = { "WIYN@1023", "Proposed@750" };

    /***************************************************************************
     * CAMERAS
     ***************************************************************************/
    private int    numberofcam = 2;
    public  double camsize = 268.0;                 // camera diameter
    public  double camflen = 533.5;                 // camera focal length
    /**
     * With the BSC preset, 285/206 is about 1.38.
     */
    public  double camspeed()  { return (camflen/camsize); }
    public  String camname = "BSC";                 //  Bench Spectro Camera
    public  static String[] camlist = { "BSC","Simmons" };


    /***************************************************************************
     * FIBER Specifications
     ***************************************************************************/
    private int    numberoffibers = 5;
    public  double fibersize = 0.2;      //fiber size
    public  double fiberspeed = 5;       //fiber speed
    public  double platescale = 9.384;   // platescale in microns/arcsec, differs between instruments
    public  double eff_size = 0.646;
    /**
     * For the Red preset, 0.2 × 9.384 = 1.8768.
     */
    public  double fiberangsize() { return (fibersize * platescale); }       // Size of fibers in arcseconds
    public  String fibername = "Red";                       // fiber type
    public  static String[] fiberlist = { "Red", "Blue", "SparsePak", "DensePak", "DensePak--CassIAS"};

    /***************************************************************************
     * DETECTOR SPECIFICATIONS
     ***************************************************************************/
    private int    numberofdetectors = 1;
    public  double detectpixnum = 2048.0;              // detector pixel number across
    public  double detectpixsize = 24.0;              // detector pixel size at array (microns)
    /**
     * 2048 pixels × 0.001 × 24 = 49.152 mm across the detector.
     */
    public  double detectoversize() { return((detectpixnum*0.001)*detectpixsize); }               // scale distance in mm
    public  double detectgain = 1.7;                 // gain in electrons/ADU
    public  double detectrdnoise = 4.3;                // read noise in e-
    public  double detectdqe = 0.8;                  // detector quantum efficiency (fraction)
    public  String detectname = "T2KC";              // detector name
    public  static String[] detectlist = { "T2KC" };


    /***************************************************************************
     * Main Calculated values
     ***************************************************************************/
    public  double cenwav = 5000.;                     // instrument central wavelength
    /**
     * The four trig fields stay 0 until settrig runs; the constructor does not call it.
     */
    public  double alpha =50.,beta =30., cosB, sinB, cosA, sinA;  // initial angles
    /**
     * Reads the cached cosines, so setangles must run first; until then cosB is 0 and the guard
     * returns 0 instead of dividing by zero.
     */
    public  double amorph() { return (cosB != 0 ? cosA/cosB : 0);}  // anamorphisms = cosA/cosB (alpha/beta)
    /**
     * No init method sets this; after changing it, rerun setangles.
     */
    public  double camcoll= 30;                 // angle between camera and collimator, degrees

    /**
     * Inverse of setangles' beta = alpha - camcoll.
     */
    double computeCamColl(double a, double b) {
	return a-b;
    }

    public void  setangles()      // calculates alpha, beta angles for the current setup
    {
	// Defaults traced (316 lines/mm, order 1, 5000, camcoll 30): cos 15° ≈ 0.9659, gcnt ≈ 327150,
	// asin argument 0.5 × 1e-10 × 5000 × 327150 ≈ 0.0818, about 4.69 degrees, so alpha ≈ 19.69 and
	// beta ≈ -10.31.
	double cos = Math.cos(.5*camcoll * d2r);
	double gcnt  = (1000.0 * this.gratinglines) / cos;

	// If the asin argument exceeds 1 (dense rulings or long wavelengths), Math.asin returns NaN,
	// and alpha, beta and the cached trig values all become NaN.
	alpha = this.camcoll/2 + (Math.asin((.5 * this.gratingorder *
				     1.E-10 * this.cenwav * gcnt)) )/d2r;
	beta  = alpha - this.camcoll;
	settrig();
    }

    /**
     * Converts the degree angles to radians for the four cached values.
     */
    void settrig() {
	cosB=Math.cos(beta*d2r);
	sinB=Math.sin(beta*d2r);
	cosA=Math.cos(alpha*d2r);
	sinA=Math.sin(alpha*d2r);
    }

    public  static void main(String args[]) {
    }

    /**
     * Each init writes only its own fields, so the order of the five calls doesn't change the
     * result; angles are not computed here.
     */
    public BenchParts(String grating, String collimator, String camera,
               String detector, String fiber) {  //Make a new configurable bench, Take what the user initially sets

	this.gratinit(grating);
	this.colinit(collimator);
	this.caminit(camera);
	this.fiberinit(fiber);
	this.detectinit(detector);

    }

    public void detectinit(String detect_name) {
	boolean done = false;
	int j = 0;
	while ( j < this.numberofdetectors && !done ) {
	    // == compares String identity; literals such as the array entries are interned, so a
	    // literal or an entry taken from the array matches, while equal text built at runtime does
	    // not. With no match, j ends at numberofdetectors and no case runs.
	    if ( detect_name == this.detectlist[j] )
		done = true;
	    else
		j++;
	}

	// Reapplies the T2KC values; detectdqe keeps its current value.
	switch ( j ) {
	    case 0:		/* T2KC Detector info */
		{
		    this.detectpixnum   = 2048.0;
		    this.detectpixsize  = 24.0;
		    this.detectgain     = 1.7;
		    this.detectrdnoise  = 4.3;
		    this.detectname     = this.detectlist[ 0 ];
		};
		break;

	}
    }

    public void fiberinit(String fiber_name) {
	boolean done = false;
	int j = 0;
	while ( j < this.numberoffibers && !done ) {
	    // Same lookup as detectinit; with no match j reaches 5 and the fiber fields stay as they
	    // were.
	    if ( fiber_name == this.fiberlist[j] )
		done = true;
	    else
		j++;
	}

	// Presets differ in fibersize, fiberspeed and platescale; case 4 has the slowest speed, 9.0,
	// and about half the plate scale, 4.314.
	switch ( j ) {
	    case 0:		/* Red Fiber Info*/
		{
		    this.fibersize  = 0.2;
		    this.fiberspeed = 4.75;
		    this.platescale = 9.384;
		    this.fibername  = this.fiberlist[0];

		};
		break;

	    case 1:		/* Blue Fiber Info */
		{
		    this.fibersize  = 0.3;
		    this.fiberspeed = 5.0;
		    this.platescale = 9.384;
		    this.fibername  = this.fiberlist[1];
		};
		break;

	    case 2:		/* Sparse Pak Fiber Info */
		{
		    this.fibersize   = 0.5;
		    this.fiberspeed  = 4.9;
		    this.platescale  = 9.3740;
		    this.fibername   = this.fiberlist[ 2 ];
		};
		break;

	    case 3:		/* DensePak Fiber Info */
		{
		    this.fibersize   = 0.3;
		    this.fiberspeed  = 5.0;
		    this.platescale  = 9.3740;
		    this.fibername   = this.fiberlist[ 3 ];;

		};
		break;

	    case 4:		/* DensePak Fiber Info */
		/* With Cassegrain IAS */
		{
		    this.fibersize   = 0.3;
		    this.fiberspeed  = 9.0;
		    this.platescale  = 4.3140;
		    this.fibername   = this.fiberlist[ 4 ];;

		};
		break;


	}
    }

    public void caminit(String cam_name)
    {
	boolean done = false;
	int j = 0;
	while ( j < this.numberofcam && !done ) {
	    // Same lookup; either preset overwrites the camsize and camflen defaults.
	    if ( cam_name == this.camlist[j] )
		done = true;
	    else
		j++;
	}
	switch ( j ) {
	    case 0:		/* Bench Spectro Camera [0th cam] */
		{
		    this.camsize     = 206.0;
		    this.camflen     = 285.0;
		    this.camname     = this.camlist[0];
		}; break;
	    case 1:		/* #2nd cam] */
		{
		    this.camsize     = 268.0;
		    this.camflen     = 381.0;
		    this.camname     = this.camlist[1];
		}; break;
	}
    }

    public void colinit(String col_name)
    {
	boolean done=false;
	int j=0;
       	while ( j < this.numberofcol && !done )	{
	    // Same lookup as the other init methods.
	    if ( col_name == this.collist[j])
		done = true;
	    else
		j++;
	}
       	switch(j)
	{
	case 0:		/* WIYN collimator */
		{
		    this.colsize     = 235.6;
		    this.colflen     = 1023.6;
		    this.colname     = this.collist[0];
		    // Each collimator preset also sets its collimator-to-grating distance; pupil_dist is
		    // not updated.
		    this.collimgratingdist = 1838.9;
		}; break;

	    case 1:		/* Proposed collimator */
		{
		    this.colsize      = 245.6;
		    this.colflen      = 750;
		    this.colname = this.collist[1];
		    this.collimgratingdist = 1565.3;
		}; break;
	}

    }

    public void gratinit(String grating_name)
    {
	boolean done = false;
	int j = 0;
	while ( j < this.numberofgratings && !done ){
	    // Same lookup; with no match j reaches 7, no case runs and gratingsize and gratingheight
	    // stay 0.
	    if (grating_name == this.gratinglist[j] ) {
		done = true;
	    } else {j++;}
	}
       	switch(j)
	{
	    case 0:		/* 316@7 grating */
		{
		    // Values mirror the name: lines per mm before the @, blaze angle in degrees after it.
		    this.gratingsize  = 230.0;
		    this.gratingheight  = 203.0;
		    this.gratingblazeangle = 7.0;
		    this.gratinglines = 316.0;
		    this.gratingname = this.gratinglist[0];

		};
		break;

	    case 1:		/* 400@4.2 grating */
		{
		    this.gratingsize  = 230.0;
		    this.gratingheight  = 203.0;
		    this.gratingblazeangle = 4.2;
		    this.gratinglines = 400.0;
		    this.gratingname = this.gratinglist[1];
		};
		break;

	    case 2:		/* 600@13.9 grating */
		{
		    this.gratingsize  = 230.0;
		    this.gratingheight  = 203.0;
		    this.gratingblazeangle = 13.9;
		    this.gratinglines = 600.0;
		    this.gratingname = this.gratinglist[2];
		};
		break;

	    case 3:		/* 860@30.9 grating */
		{
		    this.gratingsize  = 230.0;
		    this.gratingheight  = 203.0;
		    this.gratingblazeangle = 30.9;
		    this.gratinglines = 860.0;
		    this.gratingname = this.gratinglist[3];
		};
		break;

	    case 4:		/* 1200@28.7 grating */
		{
		    this.gratingsize  = 230.0;
		    this.gratingheight  = 203.0;
		    this.gratingblazeangle = 28.7;
		    this.gratinglines = 1200.0;
		    this.gratingname = this.gratinglist[4];
		};
		break;

	    case 5:		/* 316@63.4 Echelle grating */
		{
		    // The echelle is the only grating with a larger size, 406 mm.
		    this.gratingsize  = 406.0;
		    this.gratingheight  = 203.0;
		    this.gratingblazeangle = 63.4;
		    this.gratinglines = 316.0;
		    this.gratingname = this.gratinglist[5];
		};
		break;

	    case 6:		/* 600@10 Zepf grating */
		{
		    this.gratingsize  = 230.0;
		    this.gratingheight  = 203.0;
		    this.gratingblazeangle = 10.0;
		    this.gratinglines = 600.0;
		    this.gratingname = this.gratinglist[6];
		};
		break;

	}

    }
}
