package unnamed;

import javax.microedition.lcdui.Font;

/** The reader's text size: a MIDP Font size constant (SIZE_SMALL, SIZE_MEDIUM or SIZE_LARGE). */
public final class FontSizes {

    public static int textSize = Font.SIZE_MEDIUM;

    private FontSizes() {
    }
}
