package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Drawing helpers of the reader's menu (MenuPanel), on the reader canvas's screen Graphics. */
public final class TextUtil {

    private TextUtil() {
    }

    /** Draws text with the given font and colour; the clip is reset to the full screen first. */
    public static void drawString(int color, Font font, String text, int x, int y, int anchor) {
        Graphics g = BookCanvas.screenGraphics; // the Graphics GraphicsUtil draws on
        // The clip is reset because the shared Graphics may keep a smaller clip from earlier
        // drawing. The colour and font set here also stay in effect for later callers.
        g.setClip(0, 0, BookCanvas.screenWidth, BookCanvas.screenHeight);
        g.setColor(color);
        g.setFont(font);
        g.drawString(text, x, y, anchor);
    }
}
