import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Applet that places text labels and images in reading order at absolute rectangles, wrapping to a
 * new line when the cursor would pass xdim.
 */
public class SView extends JApplet{

  public int cxt  = 0;

  public int cyt  = 0;

  public int wcount  = 0;

  public int wtot  = 80;

  public int fx  = 40;

  public int fy  = 20;

  public int fontsize  = 12;

  public int xdim  = 80;

  public int ydim  = 80;

  public int xSize = 840;

  public int ySize = 840;

  public Font lfont = new Font("Serif", Font.PLAIN, 12);

  public JPanel ContentPane;

  public GridBagLayout gridbag = new GridBagLayout();

  public GridBagConstraints gbc = new GridBagConstraints();

  public Color col;

  public SView() { this(840, 840);}

  public SView(int xSize, int ySize){

    this.xSize   = xSize;

    this.ySize   = ySize;

    xdim  = xSize;

    ydim  = ySize;

    col = new Color(255,255,255);

    ContentPane = new JPanel();
    ContentPane.setBorder(BorderFactory.createEmptyBorder(0,20,20,20));

    ContentPane.setLayout(new FlexLayout(new Dimension(
                                                      xSize, ySize)));
    setContentPane(ContentPane);

  }

  /**
   * Label width is estimated as character count times font size, which is wider than the real
   * text. A label wider than xdim still gets placed, after a line break.
   */
  public void appendtext(String text) {

    fx = text.length() * lfont.getSize();

    JLabel label = new JLabel(text);

    fy = lfont.getSize();
    label.setPreferredSize(new Dimension(fx,fy));

    label.setFont(lfont);

    if((cxt + fx) >= (xdim)) {
      nl(1);
    }
    ContentPane.add(label,new Rectangle(cxt, cyt, fx, fy));
    cxt += fx;

  }

  /**
   * The image's top, ytop, is the cursor row minus one font height, clamped at zero; its size is
   * fx by fy. Nothing is added when the width fx is zero or negative.
   */
  public void appendimage(Image image) {

    int ytop = cyt - lfont.getSize();

    if(ytop < 0) { ytop = 0;}

    Dimension d = new Dimension(fx, fy);
    ImagePanel im = new ImagePanel(image);
    im.setPreferredSize(d);

    gridbag.setConstraints(im,gbc);

    if(fx <= 0) return;

    ContentPane.add(im,new Rectangle(cxt, ytop, fx, fy));

    // Unlike appendtext, the wrap check runs after the image is added, so the image stays on the
    // current line and the next item starts the new one.
    if((cxt + fx) >= (xdim))nl(1);
    else cxt += fx;

  }

  /**
   * Each line step is 2.25 font heights, truncated when added to the int cursor; for example, a
   * 12-point font with spc 1 moves down 27 pixels.
   */
  public void nl(int spc) {

    cxt = 0;
    cyt +=  (2.25 * spc * lfont.getSize());
  }

}
