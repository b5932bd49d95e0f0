/*
 * Estimates how much light survives each optical stage of a spectrograph by pushing a 2D light
 * distribution on a square grid through a collimator aperture, an optional rectangular blocker, a
 * grating aperture and a camera aperture. The surviving fraction at each stage is the sum of the
 * grid after the stage divided by the sum before it. Efficiencies are computed once on-axis and
 * once with the light displaced by the fiber foot size, and are shown in a Swing panel whose
 * buttons open plots or sweep the offset across the slit. The aperture masks, the offset field and
 * the scratch totals are shared by all methods. Callers set offset before running the stage
 * methods, and those methods run in the order collimator, foot, grating, camera, passing two grids
 * back and forth.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class Vignette extends JApplet {

	/**
	 * On-axis stage efficiencies. calc_vignette replaces these 0.5 defaults in the constructor
	 * before the fields that display them are built, and MyDocumentListener later overwrites them
	 * with typed values.
	 */
	private double coleff = 0.5;
	private double graeff = 0.5;
	private double otheff = 0.5;
	private double cameff = 0.5;
	/**
	 * Product of the four on-axis efficiencies, assigned once in the constructor; for example 0.9,
	 * 0.8, 0.7 and 1.0 give 0.504.
	 */
	public  double toteff = 1.0;
	private double offcoleff = 0.5;
	private double offotheff = 0.5;
	private double offgraeff = 0.5;
	private double offcameff = 0.5;
	public  double offtoteff = 1.0;
	/**
	 * When this is 1, vignette_foot returns 1.0 and leaves its grid untouched. The constructor
	 * replaces this value with spec.debug_foot.
	 */
	public int debug_foot = 1;

	private BenchParts spec;
	/**
	 * Radius handed to create_light_profile, set to colflen*0.5/fiberspeed; for example colflen
	 * 1000 and fiberspeed 5 give 100 grid cells.
	 */
	private double rad;
	private double xcen;
	private double ycen;
	/**
	 * Shared offset read by tan_theta and vignette_foot. Every caller assigns it before running
	 * the stage methods and leaves it at its last value afterwards. The constructor sets it to 0.0
	 * before any use.
	 */
	private double offset = 38.1;
	/**
	 * Slope used to shift light in proportion to distance; for example offset 38.1 and colflen 762
	 * give 0.05.
	 */
	private double tan_theta() {
		return offset/spec.colflen;
    }
    /**
     * Returns how many cells the light profile centre moves along the second grid index; for
     * example pupil_dist 500, pos 10 and colflen 1000 give 5.
     */
    private double field_offset(double pos) {
		//field angle per offset in mm along slit * offset
		return spec.pupil_dist*pos/spec.colflen;
    }

	/**
	 * Side length of every square grid. All loops run to this bound, so each matrix passed in must
	 * be at least this size in both dimensions.
	 */
	private int ARRAYSIZE = 500;
    /**
     * Scratch totals overwritten by every stage method; they hold the before and after sums of
     * whichever stage ran last.
     */
    private double light_totala;
	private double light_totalb;
	private double orig_light_total;
	private double final_light_total;
    /**
     * Aperture masks of 1.0 and 0.0 that the stage methods multiply cell by cell with the light.
     * calc_vignette fills them, and calc_tot_eff rebuilds the grating mask.
     */
    private double[][] grating;
    private double[][] collim;
    private double[][] camera;
    /**
     * Extra factors applied to the returned collimator, grating and camera ratios; at 1.0 the
     * ratios are pure geometric throughput.
     */
    private double collim_reflect = 1.0;
    private double grating_reflect = 1.0;
    private double camera_reflect = 1.0;

    private static String colString = "Collimator: ";		
    private static String graString = "Grating   : ";	
    private static String camString = "Camera    : ";	
    private static String othString = "Other(foot)  : ";	
    private static String totString = "Total     : ";	

	/**
	 * Appended to the title of every plot window this class opens.
	 */
	public String FrameString;

    private JLabel colLabel;
	private JLabel graLabel;
	private JLabel camLabel;
	private JLabel othLabel;
	private JLabel totLabel;

	private JButton colButton;
	private JButton graButton;
	private JButton camButton;
	private JButton othButton;
	private JButton totButton;

	private DecimalField colField;
	private DecimalField graField;
	private DecimalField camField;
	private DecimalField othField;
	private DecimalField totField;

	private DecimalField offcolField;
	private DecimalField offgraField;
	private DecimalField offcamField;
	private DecimalField offothField;
	private DecimalField offtotField;

	private DecimalFormat allFormat;

	/**
	 * Uses a single space as the window title suffix.
	 */
	public Vignette(BenchParts in_spec) {
		this(in_spec," ");
	}

	/**
	 * Computes all efficiencies through calc_vignette before building any field, so the fields
	 * show computed values instead of the 0.5 defaults.
	 */
	public Vignette(BenchParts in_spec,String frName) {

		super();
		FrameString = frName;

		spec = in_spec;
		// Runs before any stage method reads spec's angle values.
		spec.settrig();
		setUpFormats();

		debug_foot = spec.debug_foot;

		// The masks must exist before calc_vignette, which writes into them.
		collim=new double[ARRAYSIZE][ARRAYSIZE];
		camera=new double[ARRAYSIZE][ARRAYSIZE];
		grating=new double[ARRAYSIZE][ARRAYSIZE];

		rad=spec.colflen*0.5/spec.fiberspeed;
		xcen=ARRAYSIZE/2.0;
		ycen=ARRAYSIZE/2.0;
		// Both values are overwritten by calc_vignette before anything reads them.
		light_totala=42.0;
		orig_light_total=1.0;

		offset=0.0;
		calc_vignette();

        colLabel = new JLabel(colString);
        graLabel = new JLabel(graString);
        camLabel = new JLabel(camString);
        othLabel = new JLabel(othString);
        totLabel = new JLabel(totString);

		// One listener serves all five buttons and chooses its action by mnemonic, so changing a
		// mnemonic changes what its button does.
		ButtonListener buttonListener = new ButtonListener();
		colButton = new JButton("Plot Me");
		colButton.addActionListener(buttonListener);
		colButton.setMnemonic(KeyEvent.VK_B);
		graButton = new JButton("Plot Me");
		graButton.addActionListener(buttonListener);
		graButton.setMnemonic(KeyEvent.VK_G);
		camButton = new JButton("Plot Me");
		camButton.addActionListener(buttonListener);
		camButton.setMnemonic(KeyEvent.VK_C);
		othButton = new JButton("Plot Me");
		othButton.addActionListener(buttonListener);
		othButton.setMnemonic(KeyEvent.VK_O);
		totButton = new JButton("Total");
		totButton.addActionListener(buttonListener);
		totButton.setMnemonic(KeyEvent.VK_T);

		// Each document is tagged with a "name" property so the shared listener can tell which
		// field changed. The tag is added after the listener, which does no harm because the
		// listener fires only on later edits.
		MyDocumentListener myListener = new MyDocumentListener();
		colField = new DecimalField(coleff, 10, allFormat);
		colField.getDocument().addDocumentListener(myListener);
		colField.getDocument().putProperty("name", "col");
		graField = new DecimalField(graeff, 10, allFormat);
		graField.getDocument().addDocumentListener(myListener);
		graField.getDocument().putProperty("name", "gra");
		camField = new DecimalField(cameff, 10, allFormat);
		camField.getDocument().addDocumentListener(myListener);
		camField.getDocument().putProperty("name", "cam");
		othField = new DecimalField(otheff, 10, allFormat);
		othField.getDocument().addDocumentListener(myListener);
		othField.getDocument().putProperty("name", "oth");
		toteff = cameff*coleff*graeff*otheff;
		totField = new DecimalField(toteff, 10, allFormat);
		// The totals are products and are not editable.
		totField.setEditable(false);

		offcolField = new DecimalField(offcoleff, 10, allFormat);
		offcolField.getDocument().addDocumentListener(myListener);
		offcolField.getDocument().putProperty("name", "offcol");
		offgraField = new DecimalField(offgraeff, 10, allFormat);
		offgraField.getDocument().addDocumentListener(myListener);
		offgraField.getDocument().putProperty("name", "offgra");
		offcamField = new DecimalField(offcameff, 10, allFormat);
		offcamField.getDocument().addDocumentListener(myListener);
		offcamField.getDocument().putProperty("name", "offcam");
		offothField = new DecimalField(offotheff, 10, allFormat);
		offothField.getDocument().addDocumentListener(myListener);
		offothField.getDocument().putProperty("name", "offoth");
		offtoteff = offcameff*offcoleff*offgraeff*offotheff;
		offtotField = new DecimalField(offtoteff, 10, allFormat);
		offtotField.setEditable(false);

		colLabel.setLabelFor(colField);
		graLabel.setLabelFor(graField);
		camLabel.setLabelFor(camField);
		othLabel.setLabelFor(othField);
		totLabel.setLabelFor(totField);

		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(20,50,20,50));
		// Each row holds four cells: stage label, on-axis value, off-axis value and button. Blank
		// labels fill the gaps so the columns line up.
		panel.setLayout(new GridLayout(0,4));
		panel.add(new JLabel("Efficiency"));
		panel.add(new JLabel("On-Axis"));
		panel.add(new JLabel("Off-Axis"));
		panel.add(new JLabel(" "));
		panel.add(colLabel);
		panel.add(colField);
		panel.add(offcolField);
		panel.add(colButton);
		panel.add(othLabel);
		panel.add(othField);
		panel.add(offothField);
		panel.add(new JLabel(" "));
		panel.add(graLabel);
		panel.add(graField);
		panel.add(offgraField);
		panel.add(graButton);
		panel.add(camLabel);
		panel.add(camField);
		panel.add(offcamField);
		panel.add(camButton);
		panel.add(totLabel);
		panel.add(totField);
		panel.add(offtotField);
		panel.add(totButton);

		String GUI_NAME="Vignette";
	    JTextArea GUI_NAME_LABEL = new JTextArea(GUI_NAME);
        GUI_NAME_LABEL.setLayout(new GridLayout(0,1));
        GUI_NAME_LABEL.setFont(new Font("Serif", Font.ITALIC, 32));
        GUI_NAME_LABEL.setForeground(Color.white);
        GUI_NAME_LABEL.setBackground(Color.red);
        GUI_NAME_LABEL.setEditable(false);

        JPanel i_panel = new JPanel();
        i_panel.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
        i_panel.setLayout(new BorderLayout());
        i_panel.add(GUI_NAME_LABEL,BorderLayout.NORTH);
        i_panel.add(panel,BorderLayout.CENTER);
        i_panel.setBackground(Color.red);
        setContentPane(i_panel);
		
	}

	/**
	 * Runs two passes. The first uses a centred profile with offset 0. The second moves the
	 * profile centre by field_offset(fiberfootsize) and reuses the same masks. Width1 equals
	 * width2 in both ellipse calls, so the collimator and camera masks are circles. The stage
	 * calls alternate two buffers: the collimator writes create_matrix, the foot edits it in
	 * place, the grating writes back into in_matrix and the camera writes create_matrix. Each
	 * ratio is therefore relative to the output of the stage before it.
	 */
	private void calc_vignette() {

        double[][] in_matrix = new double[ARRAYSIZE][ARRAYSIZE];
        double[][] create_matrix= new double[ARRAYSIZE][ARRAYSIZE];

		offset=0.0;
		orig_light_total=create_light_profile(in_matrix, rad,xcen,ycen);
		// The value stored here is the count of cells inside the collimator circle;
		// vignette_collim overwrites it.
		light_totala=create_light_ellipse(collim, 0.0, spec.colsize/2.0,spec.colsize/2.0,xcen,ycen);
		create_light_grating(grating,spec.gratingsize,spec.gratingheight,spec.alpha,xcen,ycen);
		light_totalb=create_light_ellipse(camera, 0.0, spec.camsize/2.0,spec.camsize/2.0,xcen,ycen);
    	coleff=vignette_collim(in_matrix,create_matrix);
	 	otheff=vignette_foot(create_matrix);
     	graeff=vignette_grating(create_matrix,in_matrix);
        cameff=vignette_camera(in_matrix,create_matrix);

		offset=spec.fiberfootsize;
		orig_light_total=create_light_profile(in_matrix, rad,xcen,ycen+field_offset(offset));
    	offcoleff=vignette_collim(in_matrix,create_matrix);
	 	offotheff=vignette_foot(create_matrix);
     	offgraeff=vignette_grating(create_matrix,in_matrix);
        offcameff=vignette_camera(in_matrix,create_matrix);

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
	     * Only the matching efficiency variable changes; toteff and the total fields keep the
	     * values set at construction.
	     */
	    private void calculateValue(DocumentEvent e) {
			// Every document this listener is attached to carries a "name" property; a document
			// without one would make equals run on null and throw.
			Document doc = e.getDocument();
			// Field documents are told apart by the "name" property. Every off-axis name matches
			// none of these branches.
			if (doc.getProperty("name").equals("col")) {
				coleff = colField.getValue();
			} else if (doc.getProperty("name").equals("gra")) {
				graeff = graField.getValue();
			} else if (doc.getProperty("name").equals("cam")) {
				cameff = camField.getValue();
			} else if (doc.getProperty("name").equals("oth")) {
				otheff = othField.getValue();
			}
	    }
	}

    class ButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
            // Fresh grids are built on every click, so plots never see state from an earlier
            // click.
            double[][] in_matrix       = new double[ARRAYSIZE][ARRAYSIZE];
            double[][] create_matrix   = new double[ARRAYSIZE][ARRAYSIZE];
            double[][] offin_matrix     = new double[ARRAYSIZE][ARRAYSIZE];
            double[][] offcreate_matrix = new double[ARRAYSIZE][ARRAYSIZE];
            JButton theButton = (JButton)e.getSource();
			create_light_profile(in_matrix,rad,xcen,ycen);
			// offset remains at fiberfootsize after every click, whichever branch ran.
			offset=spec.fiberfootsize;
			create_light_profile(offin_matrix,rad,xcen,ycen+field_offset(offset));
			// Plots the light left after the collimator, together with the collimator mask, for
			// both profiles.
			if (theButton.getMnemonic() == KeyEvent.VK_B) {
				vignette_collim(in_matrix,create_matrix);
				myviggraph(create_matrix,collim,"On-axis Collimator");
				vignette_collim(offin_matrix,offcreate_matrix);
				myviggraph(offcreate_matrix,collim,"Off-axis Collimator");
			} 
			// vignette_grating writes its second argument, so the grating result ends up in
			// in_matrix, and that grid is the one plotted.
			if (theButton.getMnemonic() == KeyEvent.VK_G) {
                // vignette_foot for offset = 0.0 and then post multiplied with grating.
			    offset=0.0;
				vignette_collim(in_matrix,create_matrix);
				vignette_foot(create_matrix);
				vignette_grating(create_matrix,in_matrix);
				myviggraph(in_matrix,grating,"On-axis Grating");
			    offset=spec.fiberfootsize;
				vignette_collim(offin_matrix,offcreate_matrix);
				vignette_foot(offcreate_matrix);
				vignette_grating(offcreate_matrix,offin_matrix);
				myviggraph(offin_matrix,grating,"Off-axis Grating");
			} 
			// When cosB is not positive, vignette_camera returns 0 without writing create_matrix,
			// so this button then does nothing.
			if (theButton.getMnemonic() == KeyEvent.VK_C && spec.cosB > 0.0) {
                // vignette_foot for offset = 0.0 and then post multiplied with camera.
			    offset=0.0;
				vignette_collim(in_matrix,create_matrix);
				vignette_foot(create_matrix);
				vignette_grating(create_matrix,in_matrix);
				vignette_camera(in_matrix,create_matrix);
				myviggraph(create_matrix,camera,"On-axis Camera");
			    offset=spec.fiberfootsize;
				vignette_collim(offin_matrix,offcreate_matrix);
				vignette_foot(offcreate_matrix);
				vignette_grating(offcreate_matrix,offin_matrix);
				vignette_camera(offin_matrix,offcreate_matrix);
				myviggraph(offcreate_matrix,camera,"Off-axis Camera");
			} 
			if (theButton.getMnemonic() == KeyEvent.VK_T) {
			    flatfieldslit();
			} 
		}
	}


	/**
	 * Runs the panel in its own window with a fixed BenchParts setup. Closing this window ends the
	 * process.
	 */
	public static void main(String[] args) {	
		JFrame frame = new JFrame("vignette");
		//Finish setting up the frame, and show it.
		frame.addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent e) {
			    System.exit(0);
		     }
		});

		BenchParts spec = new BenchParts("316@7","WIYN@1023","BSC","T2KC","Red");
	    Vignette VGapplet = new Vignette(spec);
		frame.getContentPane().add("Center", VGapplet);

		frame.pack();
	    frame.setSize(new Dimension(500,500));
		frame.show();

	}

	/**
	 * Sweeps offset from -fiberfootsize to +fiberfootsize in steps of 10.8 and records the overall
	 * efficiency in percent at each step. For example, fiberfootsize 27 gives offsets -27, -16.2,
	 * -5.4, 5.4, 16.2 and, rounding permitting, 27, with array_length 7.
	 */
	public void flatfieldslit() {

        double offset_step=10.8;
		// This sizes the array for the loop below, with one spare slot, since floating-point
		// accumulation in offset1 can give one more iteration than the quotient shows.
		int array_length=(int)(2.0*spec.fiberfootsize/offset_step+2.0);
        double[][] li_matrix = new double[ARRAYSIZE][ARRAYSIZE];
        double[][] cr_matrix = new double[ARRAYSIZE][ARRAYSIZE];
        double[][] pl_matrix = new double[2][array_length];

		double out_tot_eff=0.0;
		int count=0;
		// Each pass also stores offset1 in the shared offset, so vignette_foot and tan_theta
		// follow the sweep. offset keeps the last value afterwards.
		for (double offset1=-spec.fiberfootsize;offset1<=spec.fiberfootsize;offset1+=offset_step) {
			offset=offset1;
			create_light_profile(li_matrix,rad,xcen,ycen+field_offset(offset));
			// Java evaluates these factors from left to right, so the stages run in buffer order.
			// Reordering the factors would make a stage read the wrong grid.
			out_tot_eff=(vignette_collim(li_matrix,cr_matrix)*vignette_foot(cr_matrix)*vignette_grating(cr_matrix,li_matrix)*vignette_camera(li_matrix,cr_matrix));
			// Debug
			System.out.println(offset1+" "+out_tot_eff);
			// Row 0 holds the offsets and row 1 the efficiencies in percent; count tells how many
			// columns are filled.
			pl_matrix[0][count]=offset1;
			pl_matrix[1][count]=100.0*out_tot_eff;
			count++;
		}

		JFrame frame = new JFrame(FrameString);
		//Finish setting up the frame, and show it.
		frame.addWindowListener(new WindowAdapter() { });
		// Disposing only this frame keeps the main window and the process running.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		VigTotGraph VTG = new VigTotGraph(this,pl_matrix,count);
		frame.getContentPane().add("Center", VTG);
		frame.pack();
	    frame.setSize(new Dimension(500,500));
		frame.show();
		
	} 

    /**
     * Plots the sweep from flatfieldslit. Four fields edit the axis limits, and the Re-Draw and
     * grid buttons push those limits and the data to the MyGraph component.
     */
    static class VigTotGraph extends JApplet {

		private int ARL;
		private double xax1,xax2,yax1,yax2;
		private double[][] data;
		private JLabel xax1Label,xax2Label,yax1Label,yax2Label;
		private String xax1String,xax2String,yax1String,yax2String;
		private DecimalField xax1Field,xax2Field,yax1Field,yax2Field;
		private DecimalFormat allFormat;
		private JButton redrawButton;
		JButton gridButton;
		private DecimalFormat camcollFormat;

		MyGraph applet;

		private final Vignette owner;

		public VigTotGraph(Vignette parent,double[][] in_m,int count) {

			super();

			xax1=0.0;xax2=10.0;yax1=0.0;yax2=10.0;
			xax1String="x1 : ";
			xax2String="x2 : ";
			yax1String="y1 : ";
			yax2String="y2 : ";

			owner=parent;

			// Must run before the axis fields are built, because they use camcollFormat.
			setUpFormats();
			data=in_m;

			// GUI NAME Label
		    JTextArea GUI_NAME_LABEL = new JTextArea("WIYN / Bench Spectrograph setup GUI");
			GUI_NAME_LABEL.setLayout(new GridLayout(0,1));
			GUI_NAME_LABEL.setFont(new Font("Serif", Font.ITALIC, 32));
			GUI_NAME_LABEL.setForeground(Color.white);
			GUI_NAME_LABEL.setBackground(Color.red);
			GUI_NAME_LABEL.setEditable(false);

			// The x range reaches 0.1 past each end of the sweep, and the y range covers 0 to 100
			// percent.
			xax1=-parent.spec.fiberfootsize-0.1;xax2=parent.spec.fiberfootsize+0.1;yax1=0.0;yax2=100.0;

        	// Create Graph
        	applet = new MyGraph();
        	applet.init();
        	applet.setLabels("Offset","Efficiency");
        	applet.setAxisValues(xax1,xax2,yax1,yax2);
        	// Passes the number of filled columns together with the data array.
        	applet.ARL=count;
        	applet.data=data;

			XYListener myListener = new XYListener();

			// Define Labels
			xax1Label = new JLabel(xax1String);
			xax2Label = new JLabel(xax2String);
			yax1Label = new JLabel(yax1String);
			yax2Label = new JLabel(yax2String);

			// Set Labels
			xax1Field = new DecimalField(xax1,10,camcollFormat);
			xax1Field.getDocument().putProperty("name", "x1");
			xax1Field.getDocument().addDocumentListener(myListener);
			xax2Field = new DecimalField(xax2,10,camcollFormat);
			xax2Field.getDocument().putProperty("name", "x2");
			xax2Field.getDocument().addDocumentListener(myListener);
			yax1Field = new DecimalField(yax1,10,camcollFormat);
			yax1Field.getDocument().putProperty("name", "y1");
			yax1Field.getDocument().addDocumentListener(myListener);
			yax2Field = new DecimalField(yax2,10,camcollFormat);
			yax2Field.getDocument().putProperty("name", "y2");
			yax2Field.getDocument().addDocumentListener(myListener);

			// Button

			redrawButton = new JButton("Re-Draw");
			redrawButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ReDraw();
				}
			});
			gridButton = new JButton("Grid On");
			gridButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// gridon switches between 0 and 1, and the button label names the next action.
					if ( applet.gridon == 0 ) {
						applet.gridon=1;
						gridButton.setText("Grid Off");
					} else {
						applet.gridon=0;
						gridButton.setText("Grid On");
					}
					ReDraw();
				}
			});

			JPanel panel = new JPanel();
			panel.setLayout(new GridLayout(0,4));
			panel.setBackground(Color.red);
			panel.add(xax1Label);
			panel.add(xax1Field);
			panel.add(yax1Label);
			panel.add(yax1Field);
			panel.add(xax2Label);
			panel.add(xax2Field);
			panel.add(yax2Label);
			panel.add(yax2Field);
			panel.add(redrawButton);
			panel.add(new JLabel(" "));
			panel.add(gridButton);
			panel.add(new JLabel(" "));

        	JPanel i_panel = new JPanel();
        	i_panel.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
        	i_panel.setLayout(new BorderLayout());
        	i_panel.add(GUI_NAME_LABEL,BorderLayout.NORTH);
        	i_panel.add(applet,BorderLayout.CENTER);
        	i_panel.add(panel,BorderLayout.SOUTH);
			i_panel.setBackground(Color.red);
        	setContentPane(i_panel);
		}

		/**
		 * Axis edits take effect only here, since XYListener only stores the typed values.
		 */
		final void ReDraw() {

			applet.setAxisValues(xax1,xax2,yax1,yax2);
			applet.data=data;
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
			 * Reads all four fields on every edit, so it does not need the document names.
			 */
			private void calculateValue(DocumentEvent e) {
				xax1 = xax1Field.getValue();
				xax2 = xax2Field.getValue();
				yax1 = yax1Field.getValue();
				yax2 = yax2Field.getValue();
			}
		}

        private void setUpFormats() {
        	camcollFormat = (DecimalFormat)NumberFormat.getNumberInstance();
        	camcollFormat.setMaximumFractionDigits(3);
        }

	}

	/**
	 * Temporarily changes spec.camcoll, recomputes the angles and the grating mask, and returns
	 * the on-axis product of the four stage efficiencies. It then restores camcoll, the angles and
	 * the grating mask so that later calls see the original setup. The collimator and camera masks
	 * depend only on colsize and camsize, so they are not rebuilt. offset is left at 0.
	 */
	public double calc_tot_eff(double in_camcoll) {
		
			double in_control_camcoll=spec.camcoll;
			double out_tot_eff;
            double[][] in_matrix     = new double[ARRAYSIZE][ARRAYSIZE];
            double[][] create_matrix = new double[ARRAYSIZE][ARRAYSIZE];
			spec.camcoll=in_camcoll; spec.setangles();
			offset=0.0;
			create_light_profile(in_matrix,rad,xcen,ycen);
			create_light_grating(grating,spec.gratingsize,spec.gratingheight,spec.alpha,xcen,ycen);
			out_tot_eff=(vignette_collim(in_matrix,create_matrix)*vignette_foot(create_matrix)*vignette_grating(create_matrix,in_matrix)*vignette_camera(in_matrix,create_matrix));
			spec.camcoll=in_control_camcoll; spec.setangles();
			create_light_grating(grating,spec.gratingsize,spec.gratingheight,spec.alpha,xcen,ycen);
			return out_tot_eff;

	}

	/**
	 * Opens a plot window that receives the given light and mask grids as references.
	 */
	public void myviggraph(double[][] light,double[][] device,String Title) {

		JFrame frame = new JFrame(Title+" "+FrameString);
		//Finish setting up the frame, and show it.

		frame.addWindowListener(new WindowAdapter() { });
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        VigGraph applet = new VigGraph();
		applet.init();
        applet.light=light;
        applet.device=device;
		frame.getContentPane().add("Center", applet);
		frame.pack();
		frame.setSize(new Dimension(500,500));
		frame.show();

	}

	/**
	 * Multiplies the light by the collimator mask and returns the fraction kept times
	 * collim_reflect; for example a total of 1000 before and 800 after gives 0.8.
	 */
	public double vignette_collim(double[][] in_matrix,double[][] create_matrix) {
                light_totala=matrix_total(in_matrix);
		matrix_multiply(in_matrix,collim,create_matrix);
                light_totalb=matrix_total(create_matrix);
		return collim_reflect*light_totalb/light_totala;
	}

	/**
	 * Zeroes a rectangular block of in_matrix in place and returns the fraction of light left. The
	 * y test uses xcen, which gives the right result only while xcen equals ycen. For example,
	 * with offset 0 and centre 250, x runs from 244 to 256 and y from 60 to 304, so a block of 13
	 * by 245 cells is zeroed. A larger offset moves the block toward higher y.
	 */
	public double vignette_foot(double[][] in_matrix) {

        double MARGINSX;
        double MARGINDX;
        double MARGINSY;
        double MARGINDY;

		if (debug_foot == 1 ) {
			return 1.0;
		} else {

			MARGINSX=-6.4;
			MARGINDX=-MARGINSX;

			MARGINSY=55.0+offset;
			MARGINDY=-190.7+offset;

			light_totala=matrix_total(in_matrix);
			for (int x=0;x<ARRAYSIZE;x++) {
				for (int y=0;y<ARRAYSIZE;y++) {
					if (((x-xcen)>MARGINSX)&&((x-xcen)<MARGINDX)&&((y-xcen)<MARGINSY)&&((y-xcen)>MARGINDY)) {
						in_matrix[x][y]=0.0;
					}
				}
			}
       		light_totalb=matrix_total(in_matrix);
			return light_totalb/light_totala;
		}
	}
	/**
	 * Shifts the light along the second index by xshift truncated to an int. The denominator is
	 * the unshifted total, so light pushed off the grid counts as lost. For example,
	 * collimgratingdist 500 and slope 0.05 give -25, so out[x][y]=in[x][y+25]. With offset 0 there
	 * is no shift.
	 */
	public double vignette_grating(double[][] in_matrix, double[][] create_matrix) {
		double xshift=-spec.collimgratingdist*tan_theta();
                matrix_shift(in_matrix,(int)(xshift),create_matrix);
                light_totala=matrix_total(in_matrix);
                // create_matrix is both read and written. This works because each cell is read and
                // then written at the same index.
                matrix_multiply(create_matrix,grating,create_matrix);
                light_totalb=matrix_total(create_matrix);
		return grating_reflect*light_totalb/light_totala;
	}

	public double vignette_camera(double[][] in_matrix,double[][] create_matrix) {
		double xshift=-spec.gratingcameradist()*tan_theta();
		if (spec.cosB > 0.0) {
			light_totala=matrix_total(in_matrix);
			matrix_shift(in_matrix,(int)(xshift),create_matrix);
			// Stretching in place works because matrix_stretch copies each column of the second
			// index into its own buffer before writing it.
			matrix_stretch(create_matrix,1.0/spec.amorph(),create_matrix);
			light_totalb=matrix_total(create_matrix);
			// Rescaling to light_totala undoes sum changes from the shift and the sampling of the
			// stretch, so only the camera mask reduces the returned ratio.
			coeff_multiply(create_matrix,light_totala/light_totalb,create_matrix);
                	matrix_multiply(create_matrix,camera,create_matrix);
			light_totalb=matrix_total(create_matrix);
			return camera_reflect*light_totalb/light_totala;
		} else {
			return 0.0;
		}
	}

	/**
	 * Prints each nonzero cell as its two indices and value on one line.
	 */
	private void printmatrix(double[][] in_matrix) {

		for (int x=0;x<ARRAYSIZE;x++) {
			for (int y=0;y<ARRAYSIZE;y++) {
				if (in_matrix[x][y]!=0.0) {
					System.out.print(x+" "+y+" "+in_matrix[x][y]+"\n");
				}
			}
		}
	}

	private double distance(double x1,double y1,double x2,double y2) {

		return sqrt((sq(x1-x2))+(sq(y1-y2)));

	}

	/**
	 * Both helpers take angles in degrees.
	 */
	private double cosd(double x) { return Math.cos(x*Math.PI/180.0); }
	private double  sind(double x) { return Math.sin(x*Math.PI/180.0); }
	private double sq(double x) { return x*x; }
	private double sqrt(double x) { return Math.sqrt(x); }

    /**
     * Stretches along the first index, one second-index column at a time. Each cell is split into
     * 10 subsamples of value/10, and each output cell sums 2*width subsamples starting width
     * before old_x, clamped to the grid. For example, with stretch 1 and x=250, old_x is 2500 and
     * the sum covers subsamples 2490 to 2509, giving in[249][y]+in[250][y]. That roughly doubles
     * the total, which is why vignette_camera rescales afterwards.
     */
    public void matrix_stretch(double[][] in_matrix, double stretch_factor, double[][] out_matrix)
    {
		double multiplier=1.0/stretch_factor;
		int imend,istart;
		int samples_per_element=10;
 		int old_x;
		int width=(int)(samples_per_element*multiplier);
        double[] before=new double[samples_per_element*ARRAYSIZE];

		for (int y=0;y<ARRAYSIZE;y++)
		{
			for (int x=0;x<ARRAYSIZE;x++) {
				for (int i=0;i<samples_per_element;i++) {
					before[i+samples_per_element*x] = in_matrix[x][y]/samples_per_element;
				}
			}
			for (int x=0;x<ARRAYSIZE;x++)
			{
				out_matrix[x][y]=0.0;
				old_x=(int)(samples_per_element*(xcen+(x-xcen)/stretch_factor));
				istart=old_x-width;
				imend=istart+2*width;
				if (istart < 0) istart=0;
				if (imend > (ARRAYSIZE*samples_per_element)) imend=ARRAYSIZE*samples_per_element;
				for (int sum=istart;sum<imend;sum++)
				{
					out_matrix[x][y]+=before[sum];
				}
			}
		}
      	return;
    }

    /**
     * Sets out[x][y]=in[x][y-xshift], with zero where the source lies outside the grid. The code
     * reads other indices, so in_matrix and out_matrix must be separate arrays.
     */
    public void matrix_shift(double[][] in_matrix, int xshift, double[][] out_matrix) {

        int new_y;
		for (int x=0;x<ARRAYSIZE;x++) {
			for (int y=0;y<ARRAYSIZE;y++) {
				new_y=y-xshift;
				out_matrix[x][y]=0.0;
				if (new_y >= 0 && new_y < ARRAYSIZE ) out_matrix[x][y]=in_matrix[x][new_y];
			}
		}
		return;
    }

    /**
     * Multiplies cell by cell, so out_matrix may be the same array as either input.
     */
    public void matrix_multiply(double[][] in_matrix1,double[][] in_matrix2,double[][] out_matrix) {
		for (int x=0;x<ARRAYSIZE;x++) {
			for (int y=0;y<ARRAYSIZE;y++) {
				out_matrix[x][y]=in_matrix1[x][y]*in_matrix2[x][y];
			}
		}
    }
    /**
     * Scales every cell by coeff, so output and input may be the same array.
     */
    public void coeff_multiply(double[][] in_matrix1,double coeff,double[][] out_matrix) {
		for (int x=0;x<ARRAYSIZE;x++) {
			for (int y=0;y<ARRAYSIZE;y++) {
				out_matrix[x][y]=in_matrix1[x][y]*coeff;
			}
		}
    }

    public double matrix_total(double[][] in_matrix)
    {
		double sum=0.0;
		for (int x=0;x<ARRAYSIZE;x++)
		{
			for (int y=0;y<ARRAYSIZE;y++)
			{
				sum+=in_matrix[x][y];
			}
		}
      	return sum;
    }

    /**
     * Sets cells to 1.0 where the distances to two foci sum to less than 2*width1, and returns the
     * count of such cells. The foci lie along rotation_angle in degrees. Equal widths give a
     * circle; for example, width 100 yields about 31400 cells. If width1 is less than width2,
     * foc_length is NaN, every cell is set to 0 and the method returns 0.
     */
    double create_light_ellipse(double in_matrix[][], double rotation_angle, double width1,double width2, double xcen,double ycen)
    {
    	double sum=0.0;
    	double foc_length=sqrt(sq(width1)-sq(width2));
		double up_radius_distance,down_radius_distance;
		double focup_x=foc_length*cosd(rotation_angle);
		double focup_y=foc_length*sind(rotation_angle);
		double focdown_x=-focup_x;
		double focdown_y=-focup_y;

       	for (int x=0;x<ARRAYSIZE;x++)
       	{
     		for (int y=0;y<ARRAYSIZE;y++)
        	{
    		up_radius_distance=distance(focup_x,focup_y,x-xcen,y-ycen);
    		down_radius_distance=distance(focdown_x,focdown_y,x-xcen,y-ycen);
    		if ( ( (up_radius_distance+down_radius_distance) < (2*width1) ) ) {
				in_matrix[x][y]=1.0;
				sum+=in_matrix[x][y];
			} else  {
				in_matrix[x][y]=0.0;
			}
         	}
      	} 
		return sum;
    }

    /**
     * Fills a radially symmetric profile that simplifies to exp(-0.14*(r/(0.65*rad))^5). It is 1
     * at the centre, about 0.87 at r=0.65*rad and about 0.011 at twice that distance. No cell is
     * ever zero, and the method returns the sum.
     */
    double create_light_profile(double[][] in_matrix, double rad,double xcen,double ycen)
    {
    	double x_dist_fib_lens;
		double sum=0.0;
        double test_zero_value=0.10;
        double log_test_zero_value=Math.log(test_zero_value);
		double ord=5.0;
		double percnt=0.14;
		double new_rad=0.65*rad;

		for (int x=0;x<ARRAYSIZE;x++)
		{
			for (int y=0;y<ARRAYSIZE;y++)
			{
				x_dist_fib_lens=distance(xcen,ycen,x,y);
				in_matrix[x][y] = Math.exp( -percnt*( Math.pow(x_dist_fib_lens/new_rad,ord) - 1.0) )/Math.exp(percnt);
				sum+=in_matrix[x][y];
			}
		}
		return sum;
    }

	double abs(double in_num) { double out_num;
		if (in_num < 0.0) {
			out_num=-in_num;
		} else {
			out_num=in_num;
		}
		return out_num;
	}

	/**
	 * Fills a centred rectangle with half-width gratingsize*cos(alpha)/2 along the first index and
	 * half-height gratingheight/2 along the second. For example, gratingsize 200 and alpha 60 give
	 * x from 201 to 299 around centre 250.
	 */
	void create_light_grating(double[][] in_matrix,double gratingsize, double gratingheight, double alpha,double xcen,double ycen)
	{
		// WARNING NOT CORRECT FOR OBSTRUCTION OF CAMERA MIRROR BY COLLIMATOR
		double xcendis=0.5*gratingsize*cosd(alpha);
		double ycendis=0.5*gratingheight;
		double x_dist, y_dist;

		for (int x=0;x<ARRAYSIZE;x++)
		{
			for (int y=0;y<ARRAYSIZE;y++)
			{
				x_dist=x-xcen;
				y_dist=y-ycen;
				if ( ( abs(x_dist) < xcendis) && ( abs(y_dist) < ycendis)) {
					in_matrix[x][y]=1.0;
				} else {
					in_matrix[x][y]=0.0;
				}
			}
		}
	}

	/**
	 * Limits displayed values to three decimal places. It must run before the fields that use
	 * allFormat are created.
	 */
	private void setUpFormats() {
        allFormat = (DecimalFormat)NumberFormat.getNumberInstance();
        allFormat.setMaximumFractionDigits(3);
	}

}
