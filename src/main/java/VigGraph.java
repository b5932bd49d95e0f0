import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JApplet;

/**
 * Applet that shows a beam matrix as grey levels, scaled to its largest value, with the outline
 * of a device mask drawn over it in red. Both matrices are square and must be set before the
 * first paint.
 */
public class VigGraph extends JApplet {

    public double[][] light;
    public double[][] device;

    public void paint(Graphics g) {

        Dimension dim = getSize();
        int n = light.length;

        // The brightest cell maps to white, 255.
        double max = 0.0;
        for (int x = 0; x < n; x++) {
            for (int y = 0; y < n; y++) {
                if (light[x][y] > max) max = light[x][y];
            }
        }

        // One pixel per cell; the matrices are indexed [x][y], x across and y down.
        BufferedImage image = new BufferedImage(n, n, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < n; x++) {
            for (int y = 0; y < n; y++) {
                // A cell at half the maximum gives grey 127.
                int grey = (int) (255 * light[x][y] / max);
                image.setRGB(x, y, new Color(grey, grey, grey).getRGB());
                // The outline is every cell where the mask changes between its neighbours.
                if ((x > 0 && device[x][y] != device[x-1][y])
                    || (y > 0 && device[x][y] != device[x][y-1])) {
                    // Set after the grey level, so red overwrites it on outline cells.
                    image.setRGB(x, y, Color.red.getRGB());
                }
            }
        }

        // Stretched to the applet's size, so cells need not be square on screen.
        g.drawImage(image, 0, 0, dim.width, dim.height, this);
    }
}
