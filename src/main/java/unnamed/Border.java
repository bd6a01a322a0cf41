/*
 * Draws a solid rectangular outline of one colour; paint nests one-pixel rectangles inward, one
 * for each unit of thickness.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** Component border (LWUIT Border): a line of a thickness and colour around the component. */
public class Border {
    private final int thickness;
    private final int color;

    public Border(int thickness, int color) {
        this.thickness = thickness;
        this.color = color;
    }

    public static Border createLineBorder(int thickness, int rgb) {
        return new Border(thickness, rgb);
    }

    public int getThickness() {
        return thickness;
    }

    public int getColor() {
        return color;
    }

    void paint(Graphics g, int x, int y, int w, int h) {
        g.setColor(color);
        // Stops once a rectangle would vanish. Example: thickness 5 on a 6-pixel-high box draws
        // only i = 0, 1, 2.
        for (int i = 0; i < thickness && i * 2 < w && i * 2 < h; i++) {
            g.drawRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i);
        }
    }
}
