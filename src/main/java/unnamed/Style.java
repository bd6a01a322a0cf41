/*
 * Holds the visual settings of one component. Each public setter calls AppManager.repaintScreen
 * after changing a value, while setPaddingQuiet changes padding without one. padH and padV add the
 * padding on two sides to twice the border thickness; layout and painting use them to find inner
 * sizes.
 */
package unnamed;

/**
 * Component style (LWUIT Style): colours, transparency, font, alignment, padding, margin and border.
 */
public class Style {
    public static final int TOP = 0;
    public static final int LEFT = 1;
    public static final int BOTTOM = 2;
    public static final int RIGHT = 3;
    public static final int CENTER = 4;

    int fgColor;
    /**
     * The defaults are a white background, foreground 0, no transparency and left alignment.
     */
    int bgColor = 0xffffff;
    int transparency;
    FontManager font;
    int align = LEFT;
    /** indexed by TOP, LEFT, BOTTOM, RIGHT. */
    final int[] padding = new int[4];
    final int[] margin = new int[4];
    Border border;

    public Style() {
    }

    /**
     * The copy gets its own padding and margin arrays but shares the font and border objects.
     */
    public Style(Style s) {
        fgColor = s.fgColor;
        bgColor = s.bgColor;
        transparency = s.transparency;
        font = s.font;
        align = s.align;
        border = s.border;
        System.arraycopy(s.padding, 0, padding, 0, 4);
        System.arraycopy(s.margin, 0, margin, 0, 4);
    }

    public void setBgColor(int rgb) {
        bgColor = rgb;
        AppManager.repaintScreen();
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setFgColor(int rgb) {
        fgColor = rgb;
        AppManager.repaintScreen();
    }

    public int getFgColor() {
        return fgColor;
    }

    /** 1 = LEFT, 3 = RIGHT, 4 = CENTER. */
    public void setAlignment(int align) {
        this.align = align;
        AppManager.repaintScreen();
    }

    /** 0 = transparent ... 255 = opaque. */
    public void setBgTransparency(int t) {
        // Keeps the low 8 bits: 256 becomes 0 and -1 becomes 255.
        transparency = t & 0xff;
        AppManager.repaintScreen();
    }

    /**
     * The arguments run top, bottom, left, right, which differs from the index order TOP, LEFT,
     * BOTTOM, RIGHT.
     */
    public void setPadding(int top, int bottom, int left, int right) {
        padding[TOP] = top;
        padding[BOTTOM] = bottom;
        padding[LEFT] = left;
        padding[RIGHT] = right;
        AppManager.repaintScreen();
    }

    /** side: 0 = TOP, 1 = LEFT, 2 = BOTTOM, 3 = RIGHT. */
    public void setPadding(int side, int px) {
        // An out-of-range side is ignored, but a repaint is still requested.
        if (side >= 0 && side < 4) {
            padding[side] = px;
        }
        AppManager.repaintScreen();
    }

    public void setPadding(int all) {
        setPadding(all, all, all, all);
    }

    void setPaddingQuiet(int all) {
        // Same effect as setPadding(int) but with no repaint.
        for (int i = 0; i < 4; i++) {
            padding[i] = all;
        }
    }

    public void setMargin(int top, int bottom, int left, int right) {
        margin[TOP] = top;
        margin[BOTTOM] = bottom;
        margin[LEFT] = left;
        margin[RIGHT] = right;
        AppManager.repaintScreen();
    }

    public void setMargin(int side, int px) {
        if (side >= 0 && side < 4) {
            margin[side] = px;
        }
        AppManager.repaintScreen();
    }

    public void setMargin(int all) {
        setMargin(all, all, all, all);
    }

    /** null = no border. */
    public void setBorder(Border border) {
        this.border = border;
        AppManager.repaintScreen();
    }

    public void setFont(FontManager font) {
        this.font = font;
        AppManager.repaintScreen();
    }

    /** The style's font, or the default font when none is set. */
    public FontManager getFont() {
        return font != null ? font : FontManager.getDefaultFont();
    }

    int padH() {
        // For example, left 2, right 3 and a border 1 thick give 2 + 3 + 2 = 7.
        return padding[LEFT] + padding[RIGHT] + borderW() * 2;
    }

    int padV() {
        return padding[TOP] + padding[BOTTOM] + borderW() * 2;
    }

    int borderW() {
        // With no border the thickness counts as 0.
        return border == null ? 0 : border.getThickness();
    }
}
