package unnamed;

import javax.microedition.lcdui.Font;

/** Toolkit font (LWUIT Font): wraps an lcdui system font; holds the default font of all components. */
public class FontManager {
    private static FontManager defaultFont;
    private final Font font;

    public FontManager(Font font) {
        this.font = font;
    }

    /** face, style and size are lcdui constants (size 8 = SMALL, 0 = MEDIUM, 16 = LARGE). */
    public static FontManager createSystemFont(int face, int style, int size) {
        return new FontManager(Font.getFont(face, style, size));
    }

    public static synchronized FontManager getDefaultFont() {
        if (defaultFont == null) {
            defaultFont = new FontManager(Font.getDefaultFont());
        }
        return defaultFont;
    }

    public static synchronized void setDefaultFont(FontManager f) {
        defaultFont = f;
        AppManager.repaintScreen();
    }

    public Font getFont() {
        return font;
    }

    public int getHeight() {
        return font.getHeight();
    }

    public int stringWidth(String s) {
        return font.stringWidth(s);
    }

    public int charWidth(char c) {
        return font.charWidth(c);
    }

    public int substringWidth(String s, int offset, int len) {
        return font.substringWidth(s, offset, len);
    }
}
