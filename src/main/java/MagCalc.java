/*
 * Estimates the signal-to-noise ratio a spectrum reaches across a wavelength range for a bench
 * spectrograph setup, and plots it. MagCalc builds an input form. Its document listeners copy
 * magnitude, exposure time and S/N into fields, and the moon combo box sets the moon factor.
 * Pressing Calculate opens a window holding a SpectGraph, which reads those fields from its
 * MagCalc once, at construction. It loads a sky spectrum and an object spectrum, turns each
 * wavelength bin into object and sky counts through calcMag and calcSky, and resamples the
 * resulting S/N curve to a fixed number of plot points whose axis limits can then be edited and
 * redrawn.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

//This is the main body of the applet. It estimates the signal-to-noise of a spectrum for a given bench spectrograph setup.

public class MagCalc extends JApplet {

    //here are the main variables used by MagCalc
    private double eff = 0.05; //efficiency of whole system
    private double magnitude = 16;
    private double exptime = 900;
    private double signoise = 10;
    private double seeing = 1; // arcsec
    private double resolution; // resolving power lambda/d(lambda)
    private double moon = 1.0; // (bright)1.0->0.5->0.0(dark)
    /**
     * The wavelength range defaults are replaced by the constructor's l_wave and h_wave before any
     * spectrum is built.
     */
    private double lwave = 0.0;
    private double hwave = 10000.0;
    /**
     * The magnitude setSpect treats as the SED file's own level; the flux is rescaled by the
     * difference between this and magnitude.
     */
    private double obj_mag = 0.0;

    //Here are the variables used to title the components of the GUI
    private static String  magString = "Magnitude : ";
    private static String  timeString = "Time      : ";
    private static String  snString = "S/N       : ";
    private static String  objString = "Spectra   : ";
    private static String  seeString = "Seeing    : ";
    private static String  moonString = "Moon Phase: ";
    private static String  calcString = "Calculate : ";

//This is where the GUI components are identified
    private JLabel magLabel, timeLabel, snLabel, objLabel, seeLabel, moonLabel, calcLabel;
    private JComboBox Objects;

    //this is the list of spectra offered in the applet
    private String[] Obj_Names = {"Star F4V"};
    /**
     * Indexed in parallel with Obj_Names and Obj_Mag_List, one entry per offered spectrum.
     */
    private String[] Obj_files = {"Spectra/sf4v.sed"};
    private double[] Obj_Mag_List = {0.0};
    private JComboBox MoonPhase;
    private String[] Moon_Phase = {"Full","Half", "New"};
    private JButton CalcButton; //Button to get things started.
    private DecimalField magField, timeField, snField, seeField;
    
    private DecimalFormat allFormat;  // used to set the format of the textfield
    private DecimalFormat camcollFormat;


    /**
     * The instrument whose detectpixnum, detectdqe, tel_area, PI and fiberangsize() feed
     * SpectGraph's bin count and the two count formulas.
     */
    private BenchParts spec;
    
   
    /**
     * setUpFormats must run first, because the DecimalFields built below take allFormat; settrig()
     * is called on the instrument before anything reads from it.
     */
    public MagCalc(BenchParts instrument, double t_R, double l_wave, double h_wave) {
	setUpFormats();

	spec = instrument;
	spec.settrig();           
	resolution = t_R;
	lwave = l_wave;
	hwave = h_wave;

	//Set up the GUI

	magLabel = new JLabel(magString);
	timeLabel = new JLabel(timeString);
	snLabel = new JLabel(snString);
	objLabel = new JLabel(objString);
	seeLabel = new JLabel(seeString);
	moonLabel = new JLabel(moonString);
	calcLabel = new JLabel(calcString);

	//This is the function that identifies when a value inthe text box has been modified

	MyDocumentListener myListener = new MyDocumentListener();

	// One listener instance serves every field; the "name" property on each document is how
	// calculateValue tells which field fired.
	magField = new DecimalField(magnitude, 10, allFormat);
	magField.getDocument().addDocumentListener(myListener);
	magField.getDocument().putProperty("name", "mag");
	
	timeField = new DecimalField(exptime, 10, allFormat);
	timeField.getDocument().addDocumentListener(myListener);
	timeField.getDocument().putProperty("name", "time");
	
	snField = new DecimalField(signoise, 10, allFormat);
	snField.getDocument().addDocumentListener(myListener);
	snField.getDocument().putProperty("name", "sn");

	seeField = new DecimalField(seeing, 10, allFormat);
	seeField.getDocument().addDocumentListener(myListener);
	seeField.getDocument().putProperty("name", "see");
	
	magLabel.setLabelFor(magField);
	timeLabel.setLabelFor(timeField);
	snLabel.setLabelFor(snField);


	Objects = new JComboBox(Obj_Names);
	MoonPhase= new JComboBox(Moon_Phase);
    
	MoonPhase.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		JComboBox cb = (JComboBox)e.getSource();
		String phase = (String)cb.getSelectedItem();
		// Comparing by reference works here because the combo box hands back the same String
		// objects it was built from in Moon_Phase.
		if (phase == Moon_Phase[0]) 
		    moon=1;
		if (phase == Moon_Phase[1])  
		    moon=0.5;
		if (phase == Moon_Phase[2])
		    moon=0;
	    }
	});
	

	
	CalcButton = new JButton("Calculate"); // Button for calculations
	CalcButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // Each click builds a new SpectGraph, so edits made after a plot is drawn only show up
		    // after another Calculate. DISPOSE_ON_CLOSE closes just this window, unlike main's
		    // frame, which exits the program.
		    JFrame f2 = new JFrame("Spectrum");
		    f2.addWindowListener(new WindowAdapter() {
			});
		    f2.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		    SpectGraph demo = new SpectGraph(MagCalc.this);
		    f2.getContentPane().add("Center", demo);
		    f2.pack();
		    f2.setSize(new Dimension(500,500));
		    f2.show();
		}
	    });

	//here is where the GUI components are actually put together
	JPanel inputPanel = new JPanel();
	// Empty border insets are top, left, bottom, right in pixels.
	inputPanel.setBorder(BorderFactory.createEmptyBorder(20,50,200,500));
	// Zero rows means rows grow as needed; with four columns each row holds two label and
	// component pairs, filled in the order added below.
	inputPanel.setLayout(new GridLayout(0,4));
	inputPanel.add(magLabel);
	inputPanel.add(magField);
	inputPanel.add(objLabel);
	inputPanel.add(Objects);
	inputPanel.add(timeLabel);
	inputPanel.add(timeField);
	inputPanel.add(seeLabel);
	inputPanel.add(seeField);
	inputPanel.add(snLabel);
	inputPanel.add(snField);
	inputPanel.add(moonLabel);
	inputPanel.add(MoonPhase);
	inputPanel.add(calcLabel);
	inputPanel.add(CalcButton);
	
	
	JTextArea briefdesc = new JTextArea("Calculate Magnitudes/Exposure times");
	briefdesc.setLayout(new GridLayout(0,1));
	briefdesc.setFont(new Font("Serif", Font.ITALIC, 32));
	briefdesc.setForeground(Color.white);
	briefdesc.setBackground(Color.red);
	briefdesc.setEditable(false);

	JTextField Cautions = new JTextField("This area is still under construction");
	Cautions.setForeground(Color.white);
	Cautions.setBackground(Color.red);
	Cautions.setEditable(false);

	JPanel Total = new JPanel();
     	Total.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
	Total.setLayout(new BorderLayout());
	Total.add(briefdesc,"North");
	Total.add(inputPanel,"Center");
	Total.add(Cautions,"South");
	Total.setBackground(Color.red);
	setContentPane(Total);	
    }     


    

    //------------------Second Graphical interface, this one refers to SpectGraph

    static class SpectGraph extends JApplet{
	/**
	 * Read during construction for the input values, the wavelength range, the instrument and the
	 * count formulas.
	 */
	private final MagCalc magCalc;
    
	/**
	 * Number of plotted points, and the column count of graphArr.
	 */
	private int ARL = 100; //Artificial Resolution Limit
	/**
	 * Detector pixel count, used as the number of wavelength bins across the range.
	 */
	private int pix;
	
	/**
	 * Sky brightness for new, half and full moon; setsky uses only the differences from the first
	 * entry.
	 */
	private double[] SkyMag= {21.3,20.7,18.0 };
	private void setsky() {
	    //Assigning value to skymag acording to the magnitude of the moon
	    int n1;
	    double mag = 0.00;
	    // The moon field is compared exactly against 1, 0.5 and 0, the only values the combo box
	    // sets. Any other value leaves mag at 0, which is the new-moon (dark) sky.
	    if (magCalc.moon==0.5)
		mag = SkyMag[0]-SkyMag[1];
	    if (magCalc.moon==1)
		mag = SkyMag[0]-SkyMag[2];
	
	    // Scales the sky file by 10^(0.4*(SkyMag[0]-SkyMag[i])). Half moon gives 10^(0.4*0.6),
	    // about 1.74. Full moon gives 10^(0.4*3.3), about 20.9. New moon gives a factor of 1.
	    double val = Math.pow(10,0.4*mag);
	
	    // The sky file is reread on every call. Row 0 of sky holds wavelengths and row 1 holds
	    // scaled flux, and numberofsky bounds getskyvalue's scan.
	    ListOfNumbers getfile = new ListOfNumbers(SkyName);
	
	    sky = new double[2][getfile.LONsize];

	    for ( n1=0; n1<getfile.LONsize; n1++) {
		sky[0][n1] = getfile.Input_Array[n1][0];
		sky[1][n1] = val*getfile.Input_Array[n1][1];
	    }
	    numberofsky = getfile.LONsize;	
	}

    
    
	private void setSpect() {
	    //Adjust the sed to the proper magnitude
	    int i1=0;
	    int i2;
	    double val;
	    double redshift = 0;
	    // Magnitude-to-flux scale. With obj_mag 0 and magnitude 16, val is 10^(-6.4), about
	    // 4.0e-7.
	    val = Math.pow(10,0.4*(magCalc.obj_mag-magCalc.magnitude));
	
       	
	    ListOfNumbers getfile = new ListOfNumbers(SpectraName);
       
	    data = new double[2][getfile.LONsize];
	    for (i2=0; i2<getfile.LONsize; i2++) {
		// With redshift fixed at 0, the wavelengths are copied unchanged.
		data[0][i2] = (1+redshift)*getfile.Input_Array[i2][0];
		data[1][i2] = getfile.Input_Array[i2][1];
	    }

	    // For example, 4000 to 5000 Å over 2048 pixels gives bins of about 0.488 Å.
	    double binwidth = (magCalc.hwave-magCalc.lwave)/pix; 
	    
	    // Stepping a double by binwidth can run pix or pix+1 times because of rounding, so one
	    // spare slot is allocated.
	    spectArr = new double[2][pix+1];

	    i1=0;
	    System.out.println(magCalc.lwave+" "+magCalc.hwave+" "+pix);
	   	    
	    // A single check at 5500 Å, printed to the console, before the full sweep.
	    double temp = getwavevalue(5500.0,getfile.LONsize);
	    double temp2= val*temp;
	    double m1, m2, sn;
	    m1=magCalc.calcMag(temp2,5500.0,binwidth);
	    System.out.println("5500 "+binwidth+" "+val*getwavevalue(5500.0,getfile.LONsize)+" "+m1);
	   	   
	    temp = getskyvalue(5500.0);
	    m2 = magCalc.calcSky(temp,5500.0,binwidth);
	    System.out.println("5500 "+binwidth+" "+getskyvalue(5500.0)+" "+m2);
	   	   
	    // Photon-noise S/N from object counts m1 and sky counts m2. For example, m1 = 100 and m2 =
	    // 300 give 100/sqrt(400) = 5.
	    sn=m1/Math.sqrt(m1+m2);
	    System.out.println(sn);
	    
	    // One S/N value per bin; i1 counts the bins filled.
	    for (double i=magCalc.lwave;i<magCalc.hwave;i+=binwidth) {
		spectArr[0][i1]=i;
		temp = getwavevalue(i,getfile.LONsize);
		temp2= val*temp;
		m1=magCalc.calcMag(temp2,i,binwidth);
		temp = getskyvalue(i);
		m2 = magCalc.calcSky(temp,i,binwidth);
		sn=m1/Math.sqrt(m1+m2);
		spectArr[1][i1]=sn;
	       	
		i1++;
	    
	    }
	    System.out.println(val);
	    // Debug output only. It reads sample 1434, or the last slot of spectArr when pix is smaller.
	    System.out.println(i1+" "+spectArr[0][Math.min(1434,pix)]+" "+spectArr[1][Math.min(1434,pix)]);
	    // Resamples the pix-bin curve down to ARL evenly spaced points by taking the bin each
	    // point falls in, with no averaging.
	    double reslv=(magCalc.hwave-magCalc.lwave)/ARL;
	    
	    for ( i2=0; i2<ARL; i2++) {
		double value = magCalc.lwave+reslv*i2;
		graphArr[0][i2] = value;
		// num is i2 times pix/ARL, truncated. With pix 2048 and ARL 100, i2 = 50 maps to bin 1024.
		int num = (int)((value-magCalc.lwave)/binwidth);
		graphArr[1][i2] = spectArr[1][num];
	    }
	}

	/**
	 * Step lookup with no interpolation: it returns the flux at the first tabulated wavelength at
	 * or above i. In an ascending table that is the nearest sample above, and past the table's end
	 * the result is 0.
	 */
	private double getwavevalue(double i, int l) {
	    for (int k=0;k<l;k++)
		if ((data[0][k])>=i) {
		    return data[1][k];
		}
	    return 0;
	}
	/**
	 * The same lookup over the sky table, bounded by numberofsky.
	 */
	private double getskyvalue(double i) {
	    for (int k=0;k<numberofsky;k++)
		if ((sky[0][k])>=i) {
		    return sky[1][k];
		}
	    return 0;
	}
    
	/**
	 * If no value is below 3e10, num stays 0 and graphArr[1][0] is returned.
	 */
	private double lowyval() {
	    int num =0;
	    double min = 3e10;
	    for (int i2=0; i2<ARL; i2++) {
		if (graphArr[1][i2]<min) {
		    min = graphArr[1][i2];
		    num=i2;
		}
	    }
	
	    return graphArr[1][num];
	}
    
	/**
	 * If no value is above 0, num stays at the last index and that point is returned.
	 */
	private double highyval() {
	    int num = ARL-1;
	    double max = 0.0;
	    for (int i2=0; i2<ARL; i2++) {
		if (graphArr[1][i2]>max) {
		    max = graphArr[1][i2];
		    num=i2;
		}
	    }
	
	    return graphArr[1][num];
	}
    
	private int numberofsky;
	/**
	 * Row 0 holds the ARL plot wavelengths and row 1 their S/N; it is built in setSpect and handed
	 * to MyGraph.
	 */
	private double[][] graphArr;
	private double[][] spectArr;
	private double[][] data;
	private double[][] sky;
	private double xax1,xax2,yax1,yax2;
	private String 	xax1String, xax2String, yax1String, yax2String;
	private String SpectraName, SkyName;
	private JLabel xax1Label,xax2Label,yax1Label, yax2Label;
	private DecimalField xax1Field, xax2Field, yax1Field, yax2Field;
	private JButton redrawButton;
	JButton gridButton;
	MyGraph applet;
    
	/**
	 * Builds the whole plot at construction, so pix must be read before setSpect sizes its arrays.
	 */
	public SpectGraph(MagCalc mainClass) {
	    magCalc = mainClass;
	    pix = (int)magCalc.spec.detectpixnum;
	
	    graphArr = new double[2][ARL];
	    xax1String = "x1 : ";
	    xax2String = "x2 : ";
	    yax1String = "y1 : ";
	    yax2String = "y2 : ";
	    SpectraName = "Spectra/sf4v.sed";
	    SkyName = "Spectra/sky.sed";

	    // Rebuilds the MagCalc formats; the axis fields below take camcollFormat.
	    mainClass.setUpFormats();

	    JTextArea briefdesc = new JTextArea("WIYN / Bench Spectrograph setup GUI");
	    briefdesc.setLayout(new GridLayout(0,1));
	    briefdesc.setFont(new Font("Serif", Font.ITALIC, 32));
	    briefdesc.setForeground(Color.white);
	    briefdesc.setBackground(Color.red);
	    briefdesc.setEditable(false);

	
	    // setsky must come first, because setSpect's getskyvalue calls read sky and numberofsky.
	    setsky();
	    setSpect();
	    
	    xax1 = graphArr[0][0];
	    xax2 = graphArr[0][ARL-1];
	    yax1 = lowyval();
	    yax2 = highyval();
	    
	    // Pads each axis limit by about one unit plus a ratio. The xax2 and yax2 lines read the
	    // already padded xax1 and yax1. For example, x from 4000 to 4990 becomes about 3999.80 to
	    // 4991.80.
	    xax1 = xax1-1+xax1/xax2;
	    xax2 = xax2+1+xax1/xax2;
	    yax1 = yax1-1+yax1/yax2;
	    yax2 = yax2+1-yax1/yax2;

	
	    applet = new MyGraph();
	    applet.init();
	    applet.setLabels("Wavelength(A)", "S/N");
	    applet.setAxisValues(xax1,xax2,yax1,yax2);
	    applet.data = graphArr;

	    // Every axis field shares this listener; any edit re-reads all four fields, but the plot
	    // only changes on ReDraw.
	    XYListener xylisten = new XYListener();

	    xax1Label = new JLabel(xax1String);
	    xax2Label = new JLabel(xax2String);
	    yax1Label = new JLabel(yax1String);
	    yax2Label = new JLabel(yax2String);

	    xax1Field = new DecimalField(xax1,10, mainClass.camcollFormat);
	    xax1Field.getDocument().putProperty("name", "x1");
	    xax1Field.getDocument().addDocumentListener(xylisten);


	    xax2Field = new DecimalField(xax2,10, mainClass.camcollFormat);
	    xax2Field.getDocument().putProperty("name", "x2");
	    xax2Field.getDocument().addDocumentListener(xylisten);
	    
	    yax1Field = new DecimalField(yax1,10, mainClass.camcollFormat);
	    yax1Field.getDocument().putProperty("name", "y1");
	    yax1Field.getDocument().addDocumentListener(xylisten);

	    yax2Field = new DecimalField(yax2,10, mainClass.camcollFormat);
	    yax2Field.getDocument().putProperty("name", "y2");
	    yax2Field.getDocument().addDocumentListener(xylisten);

	    redrawButton = new JButton("Re-Draw");
	    redrawButton.addActionListener(new ActionListener () {
		    public void actionPerformed(ActionEvent e) {
			ReDraw();
		    }
		});
	
	    gridButton = new JButton("Grid Off");
	    // Flips MyGraph's gridon between 0 and 1, relabels the button, and redraws.
	    gridButton.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			if (applet.gridon == 0) {
			    applet.gridon = 1;
			    gridButton.setText("Grid On");
			}
			else {
			    applet.gridon = 0;
			    gridButton.setText("Grid Off");
			}
			ReDraw();
		    }

		});
	    JPanel axisfields = new JPanel();
	    axisfields.setLayout(new GridLayout(0,4));
	    axisfields.setBackground(Color.red);
	    axisfields.add(xax1Label);
	    axisfields.add(xax1Field);
	    axisfields.add(yax1Label);
	    axisfields.add(yax1Field);
	    axisfields.add(xax2Label);
	    axisfields.add(xax2Field);
	    axisfields.add(yax2Label);
	    axisfields.add(yax2Field);
	    axisfields.add(redrawButton);
	    axisfields.add(new JLabel(" "));
	    axisfields.add(gridButton);
	    axisfields.add(new JLabel(" "));

	    JPanel Total = new JPanel();
	
	    Total.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
	    Total.setLayout(new BorderLayout());
	    Total.add(briefdesc,"North");
	    Total.add(applet,"Center");
	    Total.add(axisfields,"South");
	    Total.setBackground(Color.red);

	
	    setContentPane(Total);	
	}

	/**
	 * Pushes the current axis limits and graphArr into MyGraph, then asks for a repaint.
	 */
	final void ReDraw() {
	    
	    applet.setAxisValues(xax1,xax2,yax1,yax2);
	    applet.data = graphArr;
	    applet.repaint();
	}

	class XYListener implements DocumentListener {
	    public void insertUpdate(DocumentEvent e) {
		calculateValue(e);
	    }

	    public void removeUpdate(DocumentEvent e) {
		calculateValue(e);
	    }

	    public void changedUpdate(DocumentEvent e) {
	    }
	
	    /**
	     * The event itself is ignored; all four limits are refreshed from their fields each time.
	     */
	    private void calculateValue(DocumentEvent e) {
		xax1 = xax1Field.getValue();
		xax2 = xax2Field.getValue();
		yax1 = yax1Field.getValue();
		yax2 = yax2Field.getValue();
		
	    }
	    
	}
    }

    /**
     * Counts in one bin: flux times wavelength, detector DQE, bin width, exposure time, system
     * efficiency and tel_area/100, times a fixed constant.
     */
    private double calcMag( double Aw_O, double wave, double reslv) {
	return (5.0475122e+07)*Aw_O*wave*spec.detectdqe*reslv*exptime*eff*spec.tel_area/100.0;
    }
     

    /**
     * Same scaling as calcMag, multiplied further by spec.PI·d²/4 with d = fiberangsize(), the
     * circle-area form for the fiber's sky footprint.
     */
    private double calcSky( double nphot, double wave, double reslv) {
	return (5.0475122e+07*nphot)*(spec.tel_area/100.0)*wave*spec.detectdqe*reslv*exptime*eff*spec.PI*spec.fiberangsize()*spec.fiberangsize()*0.25;
    }


    
    class MyDocumentListener implements DocumentListener {
	public void insertUpdate(DocumentEvent e) {
	    calculateValue(e);
	}

	public void removeUpdate(DocumentEvent e) {
	    calculateValue(e);
	}

	public void changedUpdate(DocumentEvent e) {
	}
	
	/**
	 * Only the "mag", "time" and "sn" documents update a field; any other name matches no branch
	 * and changes nothing.
	 */
	private void calculateValue(DocumentEvent e) {
	    Document doc = e.getDocument();
	    if ( doc.getProperty("name").equals("mag"))
		magnitude = magField.getValue();
	    else if ( doc.getProperty("name").equals("time"))
		exptime = timeField.getValue();
	    else if (doc.getProperty("name").equals("sn"))
		signoise = snField.getValue();
	}
	
    }

    /**
     * Standalone entry point using a fixed instrument, resolution 2.0 and a 4000–5000 wavelength
     * range; closing this window exits the JVM.
     */
    public static void main(String argv[])  {
	JFrame f1 = new JFrame("MagCalc");
	f1.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {System.exit(0);} 
		});
	BenchParts Inst = new BenchParts("316@7","WIYN@1023","BSC","T2KC","Red");
	MagCalc demo = new MagCalc(Inst,2.0,4000,5000);
	f1.getContentPane().add("Center", demo);
	f1.pack();
	f1.setSize(new Dimension(1000,500));
	f1.show();
    }

    /**
     * Both formats use the default locale's number format, capped at three fraction digits; the
     * cast relies on that instance being a DecimalFormat.
     */
    private void setUpFormats() {
	allFormat = (DecimalFormat)NumberFormat.getNumberInstance();
	allFormat.setMaximumFractionDigits(3);

	camcollFormat = (DecimalFormat)NumberFormat.getNumberInstance();
	camcollFormat.setMaximumFractionDigits(3);
    }

	
}
