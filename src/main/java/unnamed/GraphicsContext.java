package unnamed;

import javax.microedition.lcdui.Graphics;

/** Toolkit graphics (LWUIT Graphics): wraps the lcdui Graphics a component paints on. */
public class GraphicsContext {
    private final Graphics g;

    public GraphicsContext(Graphics g) {
        this.g = g;
    }

    public Graphics getGraphics() {
        return g;
    }

    /** drawImage, top-left anchor. */
    public void a(Icon icon, int x, int y) {
        if (icon != null) {
            g.drawImage(icon.getImage(), x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    /** setColor. */
    public void a(int rgb) {
        g.setColor(rgb);
    }

    /** clipRect: narrows the clip. */
    public void a(int x, int y, int w, int h) {
        g.clipRect(x, y, w, h);
    }

    /** drawRoundRect. */
    public void a(int x, int y, int w, int h, int arcW, int arcH) {
        g.drawRoundRect(x, y, w, h, arcW, arcH);
    }

    /** fillRoundRect. */
    public void b(int x, int y, int w, int h, int arcW, int arcH) {
        g.fillRoundRect(x, y, w, h, arcW, arcH);
    }

    public void drawImage(Icon icon, int x, int y) {
        a(icon, x, y);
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
