/*
 * Computes, for camera-collimator angles from 0 toward 90 degrees, three curves (vignetting
 * efficiency, grating blaze efficiency at the central wavelength, and their product) and shows
 * them in a plot panel with editable axis limits. The constructor fills three 2×ARL arrays once
 * through calcArr, which temporarily changes spec.camcoll and then restores it, and hands those
 * same arrays to the nested EffArrApp panel. Axis-field edits only update the four xax/yax fields;
 * ReDraw pushes them into the panel and repaints, and the panel's paint rebuilds ticks and the
 * value-to-pixel mapping from its current size each time.
 */
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Line2D;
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

public class EffArrGraph extends JApplet {
	private double PI=Math.PI;
        private double d2r=PI/180.0;

    /**
     * Number of sample angles; all three data arrays and the panel's arrays are sized from it, and
     * the sample step is 90/ARL degrees.
     */
    public int ARL =10;//Array length

    private double xax1 = 0.0;
    private double xax2 = 10.0;
    private double yax1 = 0.0;
    private double yax2 = 10.0;

    /**
     * Row 0 holds the angle in degrees, row 1 the value in percent.
     */
    private double [][] vigArr =new double[2][ARL];
    private double [][] effArr =new double[2][ARL];
    private double [][] vigeffArr =new double[2][ARL];


    private JLabel xax1Label;
    private JLabel xax2Label;
    private JLabel yax1Label;
    private JLabel yax2Label;

   private String xax1String=    "x1 : ";
   private String xax2String=    "x2 : ";
    private String yax1String=    "y1 : ";
   private String yax2String=    "y2 : ";

    private DecimalField xax1Field;
    private DecimalField xax2Field;
    private DecimalField yax1Field;
    private DecimalField yax2Field;

    private DecimalFormat camcollFormat;

    private JButton redrawButton;
    private JButton gridButton;

    private EffArrApp applet;

    private BenchParts spec;



    private void setUpFormats() {

          camcollFormat =(DecimalFormat)NumberFormat.getNumberInstance();
	  camcollFormat.setMaximumFractionDigits(3);

    }

        /**
         * Blaze wavelength from the blaze angle, half the camera-collimator angle, the order and
         * the line density, scaled by 1e10/1000; it depends on spec.camcoll, so it changes on each
         * calcArr step.
         */
        private double blazewave() {
	return 2.*1e10*Math.sin(d2r*spec.gratingblazeangle)*Math.cos(0.5*spec.camcoll*d2r)/(1000.0*spec.gratingorder)/spec.gratinglines;
	}

        /**
         * Phase term order·π·(λb − λ)/λ, which is 0 when lam equals the blaze wavelength and grows
         * in size as lam moves away from it.
         */
        private double blazeeffv(double lam) {
	return spec.gratingorder*PI*(blazewave()-lam)/(lam);
	}

        private double blazeeffvprime(double lam) {
	return 1e7*(PI/spec.gratinglines/(lam))*(spec.sinB+spec.sinA);
	}

        /**
         * Squared sin(v)/v of the phase term, close to 1 near the blaze wavelength and falling to
         * 0 where v reaches a nonzero multiple of π.
         */
        private double blazefunction(double lam) {
        double v=Math.sin(blazeeffv(lam))/blazeeffv(lam);
        return v*v;
	}

    private void calcArr() {
	//Vignetting vs Cam Coll Angle
	double step;
	double angs=0.0;
	// With ARL 10 the step is 9, giving angles 0, 9, …, 81; the loop stops before 90.
	step=90.0/ARL;
	// The caller's camera-collimator angle is saved here and restored after the loop, because each
	// step overwrites spec.camcoll.
	double cc=spec.camcoll;
	Vignette vign = new Vignette(spec);
	for (int j=0;j<ARL;j++){
	  angs=j*step;
	  spec.camcoll=angs;
	  // Called after each camcoll change and before spec.alpha and the blaze terms are read for
	  // this angle.
	  spec.setangles();
	  System.out.print(j+" "+angs+ " ");
	  vigArr[0][j]=angs;
	  // At alpha 85 or above the vignetting percentage is set to 0 instead of calling
	  // calc_tot_eff.
	  if (spec.alpha<85) {
	  vigArr[1][j]=100.0*vign.calc_tot_eff(angs);}
	  else { vigArr[1][j]=0.0;}
	  effArr[0][j]=angs;
	  effArr[1][j]=100*blazefunction(spec.cenwav);
	  vigeffArr[0][j]=angs;
	  // Both inputs are percentages, so dividing by 100 keeps the product in percent: 80 and 50
	  // give 40.
	  vigeffArr[1][j]=vigArr[1][j]*effArr[1][j]/100.0;
	  System.out.print(vigArr[1][j]+" "+effArr[1][j]+" ");
	  System.out.print(" "+vigeffArr[1][j]+"\n");
         }
	 spec.camcoll=cc;
	 // Re-derives the angles from the restored camcoll so spec is left as it was found.
	 spec.setangles();
	 System.out.print("\n");
    }

	public EffArrGraph(BenchParts spec) {
        this.spec=spec;
	this.spec.settrig();
        setUpFormats();

	// Axes cover the sampled range: 0–90 degrees across and 0–100 percent up.
	xax1=0.0;
	xax2=90.0;
	yax1=0.0;
	yax2=100.0;


        calcArr();

        applet = new EffArrApp(this);
        applet.init();

        applet.setLabels("Cam-Coll Angle","E");

	applet.setAxisValues(xax1,xax2,yax1,yax2);
        // The panel was built with its own zeroed arrays; these assignments make it share this
        // object's arrays, so it draws the values calcArr filled in.
        applet.data = vigArr;
        applet.data2 = effArr;
        applet.data3 = vigeffArr;


                // One listener serves all four fields and rereads every field on each edit, so the
                // name property set on each document is not consulted by it.
                XYListener xylisten=new XYListener();
                //The labels
                xax1Label = new JLabel(xax1String);
                xax2Label = new JLabel(xax2String);
                yax1Label = new JLabel(yax1String);
                yax2Label = new JLabel(yax2String);


                //The field for the xax1 value.
                xax1Field = new DecimalField(xax1, 10, camcollFormat);
                xax1Field.getDocument().putProperty("name","x1");
                xax1Field.getDocument().addDocumentListener(xylisten);

                //The field for the xax2 value.
                xax2Field = new DecimalField(xax2, 10, camcollFormat);
                xax2Field.getDocument().putProperty("name","x2");
                xax2Field.getDocument().addDocumentListener(xylisten);

		//The field for the yax1 value.
                yax1Field = new DecimalField(yax1, 10, camcollFormat);
                yax1Field.getDocument().putProperty("name","y1");
                yax1Field.getDocument().addDocumentListener(xylisten);

                //The field for the yax2 value.
                yax2Field = new DecimalField(yax2, 10, camcollFormat);
                yax2Field.getDocument().putProperty("name","y2");
                yax2Field.getDocument().addDocumentListener(xylisten);

		//ReDraw Button!
		redrawButton =new JButton("Re-Draw");
		redrawButton.addActionListener(
		new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
			ReDraw();
			}
		}
		);

		//'Grid On' Button!
		gridButton =new JButton("Grid On");
		gridButton.addActionListener(
		new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
			// Flips the panel's grid flag and the button text together, then repaints so the
			// change shows at once; this also applies any pending axis edits.
			if (applet.gridon==0) { applet.gridon=1;
				gridButton.setText("Grid Off");}
			else { applet.gridon=0;
				gridButton.setText("Grid On");}
			ReDraw();
			}
		}
		);

		//The JPanel to put the labels and fields into
		JPanel controlPanel = new JPanel();
		// Four columns give rows x1/y1, x2/y2, then Re-Draw, a blank cell and the grid button.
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

                // Create Label:"Vignette Graph"
                JTextArea titleLabel = new JTextArea("Vignette Graph");
		titleLabel.setLayout(new GridLayout(0,1));  // single column
                titleLabel.setFont( new Font( "Serif", Font.ITALIC, 32 ) );
                titleLabel.setForeground(Color.white); 
		titleLabel.setBackground(Color.red);
                titleLabel.setEditable(false);


		JPanel contentPane = new JPanel();
		contentPane.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
		contentPane.setLayout(new BorderLayout());
		contentPane.add(titleLabel,BorderLayout.NORTH);
          contentPane.add(applet,BorderLayout.CENTER);
          contentPane.add(controlPanel, BorderLayout.SOUTH);
		contentPane.setBackground(Color.red);
		setContentPane(contentPane);

		
	}

	/**
	 * Axis edits take effect only here; typing in a field changes xax1..yax2 but does not repaint.
	 */
	private void ReDraw() {
        applet.setAxisValues(xax1,xax2,yax1,yax2);
	applet.repaint();
	}

        class XYListener implements DocumentListener {
        //Required by DocumentListener.
        public void insertUpdate(DocumentEvent e) {
          calculateValue(e);
        }

        //Required by DocumentListener.
        public void removeUpdate(DocumentEvent e) {
          calculateValue(e);
        }

        //Required by DocumentListener.
        public void changedUpdate(DocumentEvent e) {
          //Plain text components don't fire these events.
        }		

	/**
	 * All four limits are reread whichever field fired the event.
	 */
	private void calculateValue(DocumentEvent e) {
	  	  xax1=xax1Field.getValue();
		  xax2=xax2Field.getValue();
		  yax1=yax1Field.getValue();
		  yax2=yax2Field.getValue();


		}
	}

   /**
    * Draws up to three polylines from data, data2 and data3 in black, red and blue on axes with
    * ten major ticks, mapping values to pixels with a linear transform rebuilt on each paint from
    * the current size and axis limits.
    */
   static class EffArrApp extends JApplet{

        /**
         * 1 draws dashed grid lines at every major tick; any other value draws ticks only.
         */
        public int gridon;
        private int numberofticks;
        private int gridWidth;
        private int gridHeight;

        private double xAxis1;
        private double xAxis2;
        private double yAxis1;
        private double yAxis2;

        private double xlogic2userM;
        private double xlogic2userB;
        private double ylogic2userM;
        private double ylogic2userB;

        /**
         * Eleven entries, one per tick from 0 to numberofticks inclusive; setAxisArray overwrites
         * them all before they are read in paint.
         */
        private double[] xAxisMajTicks ;
        private double[] yAxisMajTicks ;
        public double[][] data ;
        public double[][] data2 ;
        public double[][] data3 ;

        private String xAxisLabel;
        private String yAxisLabel;

       private final EffArrGraph owner;
       EffArrApp(EffArrGraph parent) {

          owner=parent;
          numberofticks=10;
          gridWidth =10;
          gridHeight=10;

          xAxis1=0.0;
          xAxis2=10.0;
          yAxis1=0.0;
          yAxis2=10.0;

          xlogic2userM=1.0;
          xlogic2userB=0.0;
          ylogic2userM=1.0;
          ylogic2userB=0.0;


        xAxisMajTicks = new double[] {0.0,1.0,2.0,3.0,4.0,5.0,6.0,7.0,1.0,9.0,10.0};
        yAxisMajTicks = new double[] {0.0,1.0,2.0,3.0,4.0,5.0,6.0,7.0,1.0,9.0,10.0};
        // Sized from the owner's ARL; the owner replaces these references right after
        // construction.
        data = new double[2][owner.ARL];
        data2 = new double[2][owner.ARL];
        data3 = new double[2][owner.ARL];
	xAxisLabel = "X-Axis";
        yAxisLabel = "Efficiency";


        }


        public void setLabels(String xString, String yString) {
                xAxisLabel = xString;
                yAxisLabel = yString;
        }

        public void setAxisValues(double x1, double x2, double y1, double y2) {
         xAxis1=x1;
         xAxis2=x2;
         yAxis1=y1;
         yAxis2=y2;
      }


        private void setAxisArray() {
         // Tick spacing is the axis span over ten ticks; for 0–90 that is 9, giving ticks 0, 9, …,
         // 90.
         double xAxisDif=(xAxis2-xAxis1)/numberofticks;
         double yAxisDif=(yAxis2-yAxis1)/numberofticks;

        for (int ii=0; ii<=numberofticks; ii++) {
         xAxisMajTicks[ii]=xAxis1+ii*xAxisDif;
         yAxisMajTicks[ii]=yAxis1+ii*yAxisDif;
        }
        }

        /**
         * Maps axis values to pixels inside a 50-pixel left and bottom margin and a 10-pixel right
         * and top margin; it reads gridWidth and gridHeight, so paint must set them first. With
         * height 500 and y from 0 to 100 the slope is (10 − 450)/100 = −4.4 and the offset 450, so
         * y 0 lands at pixel 450 and y 100 at pixel 10; the slope is negative because screen y
         * grows downward.
         */
        private void setConversion() {
        int left=50;
        int bottom=50;
         // With width 500 and x from 0 to 90 the slope is 440/90 ≈ 4.89 and the offset 50, so x 45
         // maps to pixel 270.
         xlogic2userM=(gridWidth-10-left)/(xAxis2-xAxis1);
         ylogic2userM=(10-(gridHeight-bottom))/(yAxis2-yAxis1);
         xlogic2userB=-xAxis1*xlogic2userM+(left);
         ylogic2userB=-yAxis2*ylogic2userM+10;
        }
  

      /**
       * The cast truncates toward zero to a whole pixel.
       */
      private int xConvert(double xt) {
        return (int)(xlogic2userM*xt+xlogic2userB);
      }

      private int yConvert(double yt) {
        return (int)(ylogic2userM*yt+ylogic2userB);
      }

         public void paint(Graphics g) {
         Graphics2D g2d = (Graphics2D)g;

         Dimension d=getSize();
	 gridWidth=d.width;
         gridHeight=d.height;

	 int bottom=50;
	 int top=10;
	 int left=50;
	 int right=10;
	 double xaxis=0.5*gridWidth;
	 double yaxis=0.5*gridHeight;

	 // The whole panel is cleared because each paint redraws axes, ticks and curves from scratch.
	 g2d.clearRect(0, 0, gridWidth, gridHeight);


         g2d.setStroke(new BasicStroke(1)); 
         g2d.draw(new Line2D.Double(left,gridHeight-bottom, gridWidth-right,gridHeight-bottom));
         g2d.draw(new Line2D.Double(left,gridHeight-bottom, left, top));

	g2d.drawString(xAxisLabel, (int)xaxis, gridHeight-10);
        // The y label is drawn in the rotated frame, so (−yaxis, 10) lands 10 pixels from the left
        // at height yaxis; rotating back restores normal drawing for the ticks.
        g2d.rotate(Math.toRadians(-90));
	g2d.drawString(yAxisLabel,-(int)yaxis,10);
        g2d.rotate(Math.toRadians(90));
       
	// Integer division: with width 500 the gap is (500 − 60)/10 = 44 pixels.
	double xGap=(gridWidth-left-right)/numberofticks;
	double yGap=(gridHeight-bottom-top)/numberofticks;
       
	double xLoc=left;
	double yLoc=gridHeight-bottom;
	int majticklength=10;
       
	String axisStr;

	// Ticks and the conversion are rebuilt after the size is read, so a resize or new axis limits
	// show on every paint.
	setAxisArray();

	setConversion();
	

         float[] dash1 = { 3.0f };
               
            // Starts at 1, so no label or tick is drawn at the origin; labels are cast to int, so
            // 4.5 shows as 4.
            for (int j=1;j<=numberofticks; j++) {
		axisStr=Integer.toString((int)xAxisMajTicks[j]);
		   g2d.drawString(axisStr, left+j*(int)xGap, gridHeight-30);
		axisStr=Integer.toString((int)yAxisMajTicks[j]);
                   g2d.drawString(axisStr, left-35, gridHeight-bottom-j*(int)yGap);
		   g2d.draw(new Line2D.Double(xLoc+j*xGap, yLoc, xLoc+j*xGap, yLoc-majticklength));
		   g2d.draw(new Line2D.Double(xLoc, yLoc-j*yGap, xLoc+majticklength, yLoc-j*yGap));
        	   if (gridon==1) {
         	          // Dashed stroke for grid lines only; the solid stroke is put back so the
         	          // next tick marks stay solid.
         	          g2d.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, dash1, 0));
                        g2d.draw(new Line2D.Double(xLoc+j*xGap, yLoc, xLoc+j*xGap, top));
                        g2d.draw(new Line2D.Double(xLoc, yLoc-j*yGap, gridWidth-right, yLoc-j*yGap));
         	         g2d.setStroke(new BasicStroke(1)); 
       		    }
                }
 
             // Each segment joins point j to j+1, giving ARL − 1 segments per curve; a segment is
             // drawn only when its starting point lies inside the plot area, whatever its end
             // point.
             for (int j=0; j<owner.ARL-1; j++) {
                 if (xConvert(data[0][j])>=left && xConvert(data[0][j])<=gridWidth-right && yConvert(data[1][j])>=top && yConvert(data[1][j])<=gridHeight-bottom) {		
		    g2d.setPaint(Color.black);
                    g2d.draw(new Line2D.Double(xConvert(data[0][j]),yConvert(data[1][j]), xConvert(data[0][j+1]),yConvert(data[1][j+1])));
                 }
                 if (xConvert(data2[0][j])>=left && xConvert(data2[0][j])<=gridWidth-right && yConvert(data2[1][j])>=top && yConvert(data2[1][j])<=gridHeight-bottom) {		
		    g2d.setPaint(Color.red);
                    g2d.draw(new Line2D.Double(xConvert(data2[0][j]),yConvert(data2[1][j]), xConvert(data2[0][j+1]),yConvert(data2[1][j+1])));
                 }
                 if (xConvert(data3[0][j])>=left && xConvert(data3[0][j])<=gridWidth-right && yConvert(data3[1][j])>=top && yConvert(data3[1][j])<=gridHeight-bottom) {		
		    g2d.setPaint(Color.blue);
                    g2d.draw(new Line2D.Double(xConvert(data3[0][j]),yConvert(data3[1][j]), xConvert(data3[0][j+1]),yConvert(data3[1][j+1])));
                 }
             }
	g2d.setPaint(Color.black);
      }
   }
    
    /**
     * Stand-alone entry point: builds a bench from fixed component names, places the graph in a
     * 500×500 window and exits the JVM when the window closes.
     */
    public static void main(String[] args) {

	 String grating="316@7";
	 String collimator="WIYN@1023";
	 String camera="BSC";
	 String detector="T2KC";
	 String fiber="Red";

	 BenchParts spec = new BenchParts(grating,collimator,camera,detector,fiber);
	 EffArrGraph vgapp= new EffArrGraph(spec);
        vgapp.init();
        JFrame frame = new JFrame("Graphics");
        frame.addWindowListener(new WindowAdapter() {
               public void windowClosing(WindowEvent e) {
                  System.exit(0);
               }
        });
	frame.getContentPane().add("Center", vgapp );
        frame.pack();
	frame.setSize(new Dimension(500,500));
        frame.show();
    }
}
