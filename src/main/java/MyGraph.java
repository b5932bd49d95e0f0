import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Line2D;

import javax.swing.JApplet;
import javax.swing.JFrame;

/**
 * Applet that draws labelled axes with ten major ticks and one polyline from data, mapping axis
 * units to pixels with a 50-pixel left and bottom margin and a 10-pixel top and right margin.
 */
public class MyGraph extends JApplet {

  public int ARL = 100;// Array length.

     
  public int gridon;
  private int numberofticks = 10;
  private int gridWidth = 10, gridHeight = 10;  
  private int xAxiszero = 0, yAxiszero = 0;
  private double xAxis1 = 0., xAxis2 = 10.,yAxis1 = 0., yAxis2 = 10.;
  private double xlogic2userM = 1., xlogic2userB = 0.;
  private double ylogic2userM = 1., ylogic2userB = 0.;
  private double[] xAxisMajTicks = {0.,1.,2.,3.,4.,5.,6.,7.,1.,9.,10.};
  private double[] yAxisMajTicks = {0.,1.,2.,3.,4.,5.,6.,7.,1.,9.,10.};
  public double[][] data;
 
  private String xAxisLabel = "X-Axis";
  private String yAxisLabel = "Y-Axis";

  public void setLabels(String xAxis, String yAxis) {
    xAxisLabel = xAxis;
    yAxisLabel = yAxis;
  }

  public void setAxisValues(double xAxisPix1, double xAxisPix2,
                          double yAxisPix1, double yAxisPix2) {

    xAxis1=xAxisPix1;
    xAxis2=xAxisPix2;
    yAxis1=yAxisPix1;
    yAxis2=yAxisPix2;
  }

  private void setAxisArray() {

    // Tick values are spaced evenly, giving numberofticks+1 values from xAxis1 to xAxis2; the loop
    // writes indices 0..numberofticks, so the tick arrays must hold at least numberofticks+1
    // entries.
    double xStep = (xAxis2-xAxis1)/numberofticks;
    double yStep = (yAxis2-yAxis1)/numberofticks;

    for (int i = 0; i <= numberofticks; i++) {

       xAxisMajTicks[i] = xAxis1 + i*xStep;
       yAxisMajTicks[i] = yAxis1 + i*yStep;

    }

  }

  /**
   * Maps axis units to pixels as pix = val*M + B. xAxis1 lands at pixel 50 and xAxis2 at
   * gridWidth-10; yAxis2 lands at pixel 10 and yAxis1 at gridHeight-50. The y slope is negative
   * because screen y grows downward. Example: gridWidth 500 with x range 0..10 gives M = 44 and B
   * = 50, so x = 5 maps to pixel 270.
   */
  private void setConversion() {
// calculate conversion to (topy)line pixels to axis units

    xlogic2userM = (gridWidth-10-50)/(xAxis2-xAxis1);
    // Equal axis limits make the divisor zero, giving an infinite or NaN slope.
    ylogic2userM = (10-gridHeight+50)/(yAxis2-yAxis1);

    xlogic2userB = -xAxis1*xlogic2userM + 50;
    ylogic2userB = -yAxis2*ylogic2userM + 10;
  }

  private int xConvert(double xVal) {

    return (int) (xVal*xlogic2userM + xlogic2userB);
  }

  private int yConvert(double yVal) {

    return (int) (yVal*ylogic2userM + ylogic2userB);
  }


  /**
   * Draws segment i to i+1 only when point i lies inside the plot frame or on its edge; point i+1
   * is not checked, so a segment may run past the frame. size must not exceed the length of
   * data[0] and data[1].
   */
  private void  dline(Graphics g,double[][] data,int size) {

       Graphics2D g2 = (Graphics2D) g;
       System.out.println(size);
       for (int i=0;i<size-1;i++) {
         if ((xConvert(data[0][i])>= xAxiszero)
           && (xConvert(data[0][i])<= (gridWidth-10))
           && (yConvert(data[1][i])>=10 )
           && (yConvert(data[1][i])<= yAxiszero) ){
           g2.draw(new Line2D.Double(xConvert(data[0][i]),
                                  yConvert(data[1][i]),
                             xConvert(data[0][i+1]),
                             yConvert(data[1][i+1])));
         }
       }
     }

  /**
   * Reads the current size on every paint, so the layout follows the container; the conversion is
   * rebuilt after the axis values are set, so setAxisValues takes effect on the next repaint.
   */
  public void paint(Graphics g) {

    Graphics2D g2 = (Graphics2D) g;


    // resize image to container
    Dimension dim = getSize();
      gridWidth = dim.width;
      gridHeight = dim.height;
      yAxiszero = dim.height-50;
      xAxiszero = 50;

    double xTitleMid = 0.5 * gridWidth;
    double yTitleMid = 0.5 * gridHeight;

    int m = 2; // length of xaxis number formats
    int n = 2; // length of yaxis number formats

    FormatNumber fnum = new FormatNumber();

    // clear image
    g2.clearRect(0,0,gridWidth,gridHeight);
    g2.setStroke(new BasicStroke(1.f));

   // main axis lines

    g2.draw(new Line2D.Double(xAxiszero,yAxiszero,
                            gridWidth-10,yAxiszero));
    g2.draw(new Line2D.Double(xAxiszero,yAxiszero,
                            xAxiszero,10));

    //main labels
    g2.drawString(xAxisLabel,(int) xTitleMid, gridHeight-10);

    // Rotating by -90 degrees draws the y label vertically; x is negated because the rotated frame
    // maps screen y to -x. The second rotate restores the transform for the drawing that follows.
    g2.rotate(Math.toRadians(-90));
    g2.drawString(yAxisLabel, -(int) yTitleMid, 10);
    g2.rotate(Math.toRadians(90));

    // calculate tick mark spacing
    double tickSpaceX = (gridWidth-xAxiszero-10)/ numberofticks;
    // Integer division truncates the spacing, so the last tick can fall a few pixels short of the
    // axis end.
    double tickSpaceY = (yAxiszero-10)/ numberofticks;

    setAxisArray();
    setConversion();

    float[] dash = {3f};

    m = fnum.CalcNumberLength(xAxis2,xAxis1);
    n = fnum.CalcNumberLength(yAxis2,yAxis1);

    // x-axis
    for (int i = 1; i <= numberofticks; i++) {

      // int: given 0 (top left) x and y increase
      // remember that y axis value 10 is plotted at y pixel value 10
      int xTick = xAxiszero+ i * (int) tickSpaceX;
      int yTick = yAxiszero- i * (int) tickSpaceY;

      //Labels
      g2.drawString(fnum.FormatNumber(xAxisMajTicks[i],m), xTick,
                                                        gridHeight-30);

      g2.drawString(fnum.FormatNumber(yAxisMajTicks[i],n), xAxiszero-35,yTick );

      // ticks
      g2.draw(new Line2D.Double(xTick, yAxiszero, xTick, yAxiszero-10));
      g2.draw(new Line2D.Double(xAxiszero, yTick, xAxiszero+10, yTick));

      if(gridon == 1){
        g2.setStroke(new BasicStroke(1f,
    		BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f));
        g2.draw(new Line2D.Double(xTick, yAxiszero, xTick, 10));
        g2.draw(new Line2D.Double(xAxiszero, yTick, gridWidth-10, yTick));
        g2.setStroke(new BasicStroke(1f));
      }
    }// end for(..)
    // data must be set before the first paint and hold at least ARL columns in each row.
    dline(g2,data,ARL);
  }

  public static void main(String s[]) {

    JFrame f = new JFrame("Graphics");
    f.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });

    MyGraph applet = new MyGraph();
    applet.init();
    // The demo has no curve: an empty array of ARL points leaves only the axes.
    applet.data = new double[2][applet.ARL];

    f.getContentPane().add("Center", applet);
    f.pack();
    f.setSize(new Dimension(500,500));
    f.show();
  }

}
