import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Panel that draws its image scaled to the panel's own size.
 */
public class ImagePanel extends JPanel {

    private Image image;

    public ImagePanel(Image image) {
        this.image = image;
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Passing this as observer repaints the panel once a still-loading image arrives.
        g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
    }
}
