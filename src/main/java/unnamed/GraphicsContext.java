/*
 * Wraps the lcdui Graphics that a component paints on and passes each drawing call straight
 * through to it. Images and strings are placed by their top-left corner, so callers pass that
 * corner and never an anchor.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** Toolkit graphics (LWUIT Graphics): wraps the lcdui Graphics a component paints on. */
public class GraphicsContext {
    /**
     * The lcdui target of every call. It is held for the life of this wrapper, and getGraphics
     * hands it out for direct drawing.
     */
    private final Graphics g;

    public GraphicsContext(Graphics g) {
        this.g = g;
    }

    public Graphics getGraphics() {
        return g;
    }

    /** Top-left anchor. */
    public void drawImage(Icon icon, int x, int y) {
        // A null icon draws nothing, so callers can pass a missing image without checking it
        // first.
        if (icon != null) {
            g.drawImage(icon.getImage(), x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    /** Narrows the clip. */
    public void clipRect(int x, int y, int w, int h) {
        // lcdui intersects this rectangle with the current clip, so the visible area can only
        // shrink until the clip is set again.
        g.clipRect(x, y, w, h);
    }

    public void drawRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
        g.drawRoundRect(x, y, w, h, arcW, arcH);
    }

    public void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
        g.fillRoundRect(x, y, w, h, arcW, arcH);
    }

    public void setColor(int rgb) {
        g.setColor(rgb);
    }

    public void fillRect(int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    public void drawRect(int x, int y, int w, int h) {
        g.drawRect(x, y, w, h);
    }

    public void drawString(String s, int x, int y) {
        g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
