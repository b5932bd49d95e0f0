/*
 * Sweeps the camcoll angle of a BenchParts object across 0 to 90 degrees and computes two
 * resolution values at each angle from its fields, storing angle/value pairs in two 2×ARL arrays.
 * The nested ResolApp panel draws both curves (black and red) with axes, numbered ticks and an
 * optional dashed grid, mapping data units to pixels anew at each paint. The arrays are shared by
 * reference between the outer object and the panel. Four text fields feed axis limits into fields
 * of the outer object through a document listener, and the Re-Draw and grid buttons push those
 * limits to the panel and repaint it.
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

public class ResolGraph extends JApplet {

  private double PI = Math.PI;

  private double d2r = PI/180;

  /**
   * Number of samples per curve. Field initializers run in textual order, so ARL must stay
   * declared above resArr and res2pArr, or those arrays would be sized with its default of zero.
   */
  public int ARL = 50; // Array length.

  private double xax1 =  0.;

  private double xax2 = 10.;

  private double yax1 =  0.;

  private double yax2 = 10.;

  /**
   * Row 0 holds the sampled camcoll angles and row 1 the value from resolve(); calcArr writes -1
   * in row 1 where a sample is dropped.
   */
  private double[][] resArr    = new double[2][ARL];

  /**
   * Same layout as resArr, with row 1 from resolve2pix().
   */
  private double[][] res2pArr  = new double[2][ARL];

  private JLabel xax1Label;

  private JLabel xax2Label;

  private JLabel yax1Label;

  private JLabel yax2Label;

  private String xax1String  = "x1 : ";

  private String xax2String  = "x2 : ";

  private String yax1String  = "y1 : ";

  private String yax2String  = "y2 : ";

  private DecimalField xax1Field;

  private DecimalField xax2Field;

  private DecimalField yax1Field;

  private DecimalField yax2Field;

  /**
   * setUpFormats must run before the fields are built, since the constructor hands this format to
   * each DecimalField.
   */
  private DecimalFormat camcollFormat;

  private JButton redrawButton;

  private JButton gridButton;

  private ResolApp applet;

  /**
   * Bench description passed in by the caller; calcArr changes its camcoll during the sweep and
   * restores it afterwards.
   */
  private BenchParts spec;

  private void setUpFormats(){

    camcollFormat = (DecimalFormat)
                   NumberFormat.getNumberInstance();
    camcollFormat.setMaximumFractionDigits(3);

  }

  private double demagspatial(){
    return spec.colflen/spec.camflen; //collimator/camera magnification
  }

  private double ang_disp(){
    return spec.gratingorder*1000.*spec.gratinglines/spec.cosB;
  }

  private double slitimage_mm(){//slit size
    return spec.fibersize/demagspatial();//in mm
  }

  /**
   * Takes the reciprocal of the angular dispersion times the camera focal length, scaled by 1e10,
   * so a larger grating order or line count gives a smaller value.
   */
  private double lin_disp(){//camera focal plane linear dispersion
    return 1.e10/(ang_disp()*spec.camflen);
  }

  /**
   * Divides cenwav by the slit-image width, scaled by amorph() and eff_size, times lin_disp(); a
   * wider image or a larger lin_disp gives a lower result.
   */
  private double resolve(){
      // all numbers in consistent units;
    return spec.cenwav/(spec.amorph()*spec.eff_size*(slitimage_mm())*lin_disp());
  }

  /**
   * Same quotient as resolve(), but the width is 0.002 times detectpixsize, so the result does not
   * depend on fibersize or colflen.
   */
  private double resolve2pix(){
      // all numbers in consistent units;
    return spec.cenwav/((0.002*spec.detectpixsize)*lin_disp());
  }

 private void calcArr(double a1,double a2){

   double ph;

      // For 0..90 with ARL 50 the step is 1.8, so angles run 0, 1.8, ... 88.2 and a2 itself is
      // never sampled.
      double deltaAngle =(a2-a1)/ARL;

      // Saved so the sweep leaves spec at the angle it had on entry.
      double camcoll = spec.camcoll;

      for (int i=0;i<ARL;i++) {

        ph = i*deltaAngle;

        // setangles must follow each camcoll change, before resolve() and resolve2pix() read spec.
        spec.camcoll = ph;

        spec.setangles();

        System.out.print((i)+" "+ph+" ");

        resArr[0][i]= ph;
        resArr[1][i]= resolve();

        res2pArr[0][i]= ph;
        res2pArr[1][i]= resolve2pix();

        // -1 marks a sample where spec.alpha exceeds 89.9; ResolApp.paint skips any segment with a
        // negative end, so both curves break there.
        if (spec.alpha > 89.9) {
           resArr[1][i]=-1.;
           res2pArr[1][i]=-1.;
        }

        System.out.print((resArr[1][i])+" "+(res2pArr[1][i])+"\n");
      }
      // Restores camcoll and reruns setangles so values set during the sweep do not remain in
      // spec.
      spec.camcoll = camcoll;
      spec.setangles();
      System.out.print("\n");
    }

 /**
  * Precomputes both curves over 0..90 degrees, then sets the y range to at least 1000, grows it to
  * the largest resolution value of either curve, and caps it at 50000.
  */
 public ResolGraph(BenchParts bench_spec) {

    spec = bench_spec;
    spec.settrig();

    setUpFormats();
    calcArr(0., 90.);

// initialize plotting parameters
   xax1 =  0.;
   xax2 =  90.;
   yax1 =  0.;
   yax2 =  1000;

   // If the largest sample of either curve is 8200, the y range becomes 0..8200; if all samples
   // stay below 1000 it stays 0..1000. The -1 markers never raise it.
   for (int i=0;i<ARL;i++) {
     if (resArr[1][i] > yax2) yax2 = resArr[1][i];
     if (res2pArr[1][i] > yax2) yax2 = res2pArr[1][i];
   }

   if (yax2 > 50000.) yax2 = 50000.;

// setup plotting display
    applet = new ResolApp(this);
    applet.init();
    applet.setLabels("Cam-Coll Angle", "Resolution");
    applet.setAxisValues(xax1, xax2, yax1, yax2);
    // Assigns array references, so the panel draws the same arrays calcArr filled and the arrays
    // ResolApp allocated in its constructor are dropped.
    applet.data = resArr;
    applet.data2 = res2pArr;

// setup controls
    XYListener listener = new XYListener();

    xax1Label  = new JLabel(xax1String);
    xax2Label  = new JLabel(xax2String);

    yax1Label  = new JLabel(yax1String);
    yax2Label  = new JLabel(yax2String);

    // Each field starts at the current limit and reports edits through the shared listener; the
    // plot changes only when ReDraw passes the limits to the panel.
    xax1Field   = new DecimalField(xax1, 10, camcollFormat);
    xax1Field.getDocument().putProperty("name", "x1");
    xax1Field.getDocument().addDocumentListener(listener);

    xax2Field   = new DecimalField(xax2, 10, camcollFormat);
    xax2Field.getDocument().putProperty("name", "x2");
    xax2Field.getDocument().addDocumentListener(listener);

    yax1Field   = new DecimalField(yax1, 10, camcollFormat);
    yax1Field.getDocument().putProperty("name", "y1");
    yax1Field.getDocument().addDocumentListener(listener);

    yax2Field   = new DecimalField(yax2, 10, camcollFormat);
    yax2Field.getDocument().putProperty("name", "y2");
    yax2Field.getDocument().addDocumentListener(listener);


    redrawButton = new JButton("Re-Draw");
    redrawButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        ReDraw();
      }
    });

    gridButton = new JButton("Grid On");
    // Toggles gridon between 0 and 1, relabels the button with the action it will take next, and
    // repaints.
    gridButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        if(applet.gridon == 0){
          applet.gridon = 1;
          gridButton.setText("Grid Off");
        } else {
          applet.gridon = 0;
          gridButton.setText("Grid On");
        }
        ReDraw();
      }
    });


    JPanel plotcontrols = new JPanel();
    // Four columns: each of the first two rows pairs an x limit and a y limit with their labels,
    // and the last row holds the two buttons with a blank label between them.
    plotcontrols.setLayout(new GridLayout(0, 4));
    plotcontrols.setBackground(Color.red);
    plotcontrols.add(xax1Label);
    plotcontrols.add(xax1Field);
    plotcontrols.add(yax1Label);
    plotcontrols.add(yax1Field);
    plotcontrols.add(xax2Label);
    plotcontrols.add(xax2Field);
    plotcontrols.add(yax2Label);
    plotcontrols.add(yax2Field);
    plotcontrols.add(redrawButton);
    plotcontrols.add(new JLabel(" "));
    plotcontrols.add(gridButton);

    JTextArea intro = new JTextArea("Resolution");
    intro.setLayout(new GridLayout(0, 1));
    intro.setFont(new Font("Serif", Font.ITALIC, 32));
    intro.setForeground(Color.white);
    intro.setBackground(Color.red);
    intro.setEditable(false);

// setup whole display

    JPanel scaleapp = new JPanel();
    scaleapp.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
    scaleapp.setLayout(new BorderLayout());
    scaleapp.add(intro, BorderLayout.NORTH);
    scaleapp.add(applet,   BorderLayout.CENTER);
    scaleapp.add(plotcontrols, BorderLayout.SOUTH);
    scaleapp.setBackground(Color.red);
    setContentPane(scaleapp);
  }

  /**
   * Copies the limits last read from the fields into the panel; paint then recomputes ticks and
   * the pixel mapping from them.
   */
  private void ReDraw(){

    applet.setAxisValues(xax1, xax2, yax1, yax2);
    applet.repaint();

  }

  /**
   * Keeps xax1..yax2 in step with the text fields after every insert or removal; attribute-only
   * changes are ignored.
   */
  class XYListener implements DocumentListener {

    public void insertUpdate(DocumentEvent e) {
      calculateValue(e);
    }

    public void removeUpdate(DocumentEvent e) {
      calculateValue(e);
    }

    public void changedUpdate(DocumentEvent e) {}

    /**
     * Does not look at the event; it rereads all four fields whichever one changed.
     */
    private void calculateValue(DocumentEvent e) {

// get values from text fields

      xax1 = xax1Field.getValue();
      xax2 = xax2Field.getValue();

      yax1 = yax1Field.getValue();
      yax2 = yax2Field.getValue();

    }
  }
  static class ResolApp extends JApplet {
    private final ResolGraph owner;
    public int gridon;

    /**
     * setAxisArray writes indices 0..numberofticks into the eleven-entry tick arrays, so this must
     * not exceed 10.
     */
    private int numberofticks = 10;
    private int gridWidth = 10, gridHeight = 10;

    /**
     * Axis limits in data units; setAxisValues only stores them, and they take effect at the next
     * paint.
     */
    private double xAxis1 = 0., xAxis2 = 10.,
                                yAxis1 = 0., yAxis2 = 10.;
    private double xlogic2userM = 1., xlogic2userB = 0.;
    private double ylogic2userM = 1., ylogic2userB = 0.;
    private double[] xAxisMajTicks = {0.,1.,2.,3.,4.,5.,6.,7.,1.,9.,10.};
    private double[] yAxisMajTicks = {0.,1.,2.,3.,4.,5.,6.,7.,1.,9.,10.};

    public double[][] data;
    public double[][] data2;

    private String xAxisLabel = "X-Axis";
    private String yAxisLabel = "Y-Axis";

    ResolApp(ResolGraph owner) {
      this.owner = owner;
      // Placeholders sized to owner.ARL; paint reads indices up to owner.ARL-1, so arrays assigned
      // later need at least that length.
      data = new double[2][owner.ARL];
      data2 = new double[2][owner.ARL];
    }
    public void setLabels(String xAxis, String yAxis) {
      xAxisLabel = xAxis;
      yAxisLabel = yAxis;
    }

    public void setAxisValues(double xAxisPix1, double xAxisPix2,
                            double yAxisPix1, double yAxisPix2) {

      xAxis1 = xAxisPix1;
      xAxis2 = xAxisPix2;
      yAxis1 = yAxisPix1;
      yAxis2 = yAxisPix2;

    }

    private void setAxisArray() {

      double xStep = (xAxis2 - xAxis1)/numberofticks;
      double yStep = (yAxis2 - yAxis1)/numberofticks;

      for (int i = 0; i <= numberofticks; i++) {

         xAxisMajTicks[i] = xAxis1 + i*xStep;
         yAxisMajTicks[i] = yAxis1 + i*yStep;

      }

    }

    private void setConversion() {
      // calculate conversion to (topy)line pixels to axis units

      xlogic2userM = (gridWidth - 10 - 50)/(xAxis2 - xAxis1);
      // Maps yAxis2 to pixel 10 and yAxis1 to gridHeight-50, the x axis line, so the slope is
      // negative: height 500 with limits 0..1000 gives -0.44 and offset 450, and a value of 500
      // lands at pixel 230.
      ylogic2userM = (10 - gridHeight + 50)/(yAxis2 - yAxis1);

      // x runs from pixel 50 at xAxis1 to gridWidth-10 at xAxis2; width 500 with limits 0..90
      // gives slope 440/90, about 4.89, so 45 maps to 270.
      xlogic2userB = -xAxis1*xlogic2userM + 50.;
      ylogic2userB = -yAxis2*ylogic2userM + 10.;
    }

    private int xConvert(double xVal) {

      return (int) (xVal*xlogic2userM + xlogic2userB);
    }

    private int yConvert(double yVal) {

      return (int) (yVal*ylogic2userM + ylogic2userB);
    }

    public void paint(Graphics g) {

      Graphics2D g2 = (Graphics2D) g;
      // resize image to container
      Dimension dim = getSize();
      gridWidth = dim.width;
      gridHeight = dim.height;
      // Axes are inset 50 pixels on the left and bottom and 10 on the right and top; setConversion
      // assumes the same insets.
      int yAxiszero = dim.height - 50;
      int xAxiszero = 50;

      double xTitleMid = 0.5 * gridWidth;
      double yTitleMid = 0.5 * gridHeight;

      // clear image
      g2.clearRect(0,0,gridWidth,gridHeight);
      g2.setStroke(new BasicStroke(1.f));
      g2.draw(new Line2D.Double(xAxiszero,yAxiszero,
                              gridWidth-10,yAxiszero));
      g2.draw(new Line2D.Double(xAxiszero,yAxiszero,
                              xAxiszero,10));

      //main labels
      g2.drawString(xAxisLabel,(int) xTitleMid, gridHeight-10);

      // After rotating -90 degrees the point (-yTitleMid, 10) lands at x 10, half the panel
      // height, with the text running upward; rotating back restores normal coordinates for
      // everything drawn later.
      g2.rotate(Math.toRadians(-90));
      g2.drawString(yAxisLabel, -(int) yTitleMid, 10);
      g2.rotate(Math.toRadians(90));

      // calculate tick mark spacing
      double tickSpaceX = (gridWidth-xAxiszero-10)/ numberofticks;
      // Integer division truncates the spacing to whole pixels: height 500 gives (450-10)/10 = 44.
      double tickSpaceY = (yAxiszero-10)/ numberofticks;

      // Must run before the loop, since the labels read the tick arrays and the curves use the
      // conversion factors computed here.
      setAxisArray();
      setConversion();

      float[] dash = {3f};

      // x-axis
      for (int i = 1; i <= numberofticks ; i++) {

        // int: given 0 (top left) x and y increase
        // remember that y axis value 10 is plotted at y pixel value 10
        int xTick = xAxiszero+ i * (int) tickSpaceX;
        int yTick = yAxiszero- i * (int) tickSpaceY;

        //Labels
        g2.drawString(Integer.toString((int) (xAxisMajTicks[i])), xTick,
                                                          gridHeight-30);
        // Labels cast tick values to int, so limits 0..1 label ticks 1 to 9 as 0 and only the last
        // as 1.
        g2.drawString(Integer.toString((int) (yAxisMajTicks[i])), xAxiszero-35,yTick );
        // ticks
        g2.draw(new Line2D.Double(xTick, yAxiszero, xTick, yAxiszero-10));
        g2.draw(new Line2D.Double(xAxiszero, yTick, xAxiszero+10, yTick));

        if(gridon == 1){
        // Grid lines use a dashed stroke; the solid stroke is restored afterwards so the next
        // ticks stay solid.
        g2.setStroke(new BasicStroke(1f,
    BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f));
        g2.draw(new Line2D.Double(xTick, yAxiszero, xTick, 10));
        g2.draw(new Line2D.Double(xAxiszero, yTick, gridWidth-10, yTick));
        g2.setStroke(new BasicStroke(1f));
        }

      }// end for(..)

      // remember that (0,0) is plotted top left of grid in (java) applet
      for (int i=0;i<owner.ARL-1;i++) {
        // A segment is drawn only when its first point lies inside the frame and both ends are
        // non-negative; the second point's position is not checked, and the sign test skips the -1
        // markers from calcArr.
        if ((xConvert(data[0][i])>= xAxiszero)
         && (xConvert(data[0][i])<= (gridWidth-10))
         && (yConvert(data[1][i])>= 10 )
         && (yConvert(data[1][i])<= yAxiszero)
         && (data[1][i]>= 0.) && (data[1][i+1]>= 0.)) {
          g2.setPaint(Color.black);
          g2.draw(new Line2D.Double(xConvert(data[0][i]),
                                    yConvert(data[1][i]),
                                    xConvert(data[0][i+1]),
                                    yConvert(data[1][i+1])));
        }

        if ((xConvert(data2[0][i])>= xAxiszero)
         && (xConvert(data2[0][i])<= (gridWidth-10))
         && (yConvert(data2[1][i])>= 10 )
         && (yConvert(data2[1][i])<= yAxiszero)
         && (data2[1][i]>= 0.) && (data2[1][i+1]>= 0.)) {
          g2.setPaint(Color.red);
          g2.draw(new Line2D.Double(xConvert(data2[0][i]),
                                    yConvert(data2[1][i]),
                                    xConvert(data2[0][i+1]),
                                    yConvert(data2[1][i+1])));
        }

      }

      g2.setPaint(Color.black);

    }// end paint()

  } // class ResolApp

  public static void main(String s[]) {

    JFrame f = new JFrame("Graphics");
    f.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });

    BenchParts spec  =  new BenchParts("316@7",
                                             "WIYN@1023","BSC","T2KC","Red");


    // The constructor has already run the sweep and built the panel before init is called.
    JApplet applet = new ResolGraph(spec);
    applet.init();

    f.getContentPane().add("Center", applet);
    f.pack();
    f.setSize(new Dimension(500,500));
    f.show();
  }

}
