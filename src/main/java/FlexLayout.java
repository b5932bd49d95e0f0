/*
 * Sizes and places components at fixed rectangles. addLayoutComponent stores a copy of each
 * child's Rectangle constraint in a map, and removeLayoutComponent drops it. preferredLayoutSize
 * and layoutContainer both read that map, so every child must be added with a Rectangle before the
 * container is laid out.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

/**
 * Layout that places each component at the Rectangle given as its constraint, inside the
 * container's insets. The preferred size is the Dimension given at construction, grown to hold
 * every placed Rectangle, so a long page scrolls.
 */
public class FlexLayout implements LayoutManager2 {

    private Dimension size;
    /**
     * Keyed by component and holding copies, so changing the caller's Rectangle afterwards does
     * not move anything.
     */
    private Map<Component, Rectangle> places = new HashMap<Component, Rectangle>();

    public FlexLayout(Dimension size) {
        this.size = size;
    }

    public void addLayoutComponent(Component comp, Object constraints) {
        // A constraint that is not a Rectangle fails this cast.
        places.put(comp, new Rectangle((Rectangle) constraints));
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
        places.remove(comp);
    }

    public Dimension preferredLayoutSize(Container parent) {
        int width = size.width;
        int height = size.height;
        for (Rectangle r : places.values()) {
            // Example: a starting size of 400x200 and a place of 100x40 at (20, 300) give 400 wide
            // and 340 high.
            width = Math.max(width, r.x + r.width);
            height = Math.max(height, r.y + r.height);
        }
        Insets in = parent.getInsets();
        // Insets are added on both sides, matching the offset that layoutContainer applies to each
        // child.
        return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container parent) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        for (Component c : parent.getComponents()) {
            Rectangle r = places.get(c);
            c.setBounds(r.x + in.left, r.y + in.top, r.width, r.height);
        }
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
    }
}
