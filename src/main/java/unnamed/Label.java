/*
 * Shows one line made of an optional icon followed by optional text. Its preferred size and its
 * painting both use the Style font and the fixed GAP between icon and text. The text is never
 * null: a null given to the constructor or to setText becomes "".
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** One-line text and/or icon (LWUIT Label); alignment, colours, font and padding come from its Style. */
public class Label extends CellRenderer {
    private static final int GAP = 2;
    private String text = "";
    private Icon icon;
    /**
     * When set, overlong text is cut to fit the width left after the icon.
     */
    private boolean truncated = true;

    public Label() {
    }

    public Label(String text) {
        this.text = text == null ? "" : text;
    }

    public Label(Icon icon) {
        this.icon = icon;
    }

    public String getTypeName() {
        return "Label";
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        repaint();
    }

    public String getText() {
        return text;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
        repaint();
    }

    /** End overlong text with "..." (LWUIT setEndsWith3Points). */
    public void setTruncated(boolean t) {
        truncated = t;
    }

    protected Size computeContentSize() {
        FontManager f = getStyle().getFont();
        int w = 0;
        int h = 0;
        if (icon != null) {
            w = icon.getWidth();
            h = icon.getHeight();
        }
        if (text.length() > 0) {
            // The gap only counts when both an icon and text are present. For example, a 16x16
            // icon, text 40 wide and a font 12 high give a size of 58x16.
            w += (icon != null ? GAP : 0) + f.stringWidth(text);
            h = Math.max(h, f.getHeight());
        } else if (icon == null) {
            // A label with neither icon nor text still reserves one font height, so an empty row
            // does not collapse.
            h = f.getHeight();
        }
        return new Size(w, h);
    }

    public void paintContent(GraphicsContext gc) {
        Graphics g = gc.getGraphics();
        Style s = paintStyle();
        FontManager f = s.getFont();
        int ix = innerX();
        int iy = innerY();
        int iw = innerW();
        int ih = innerH();
        int iconW = icon != null ? icon.getWidth() : 0;
        int textW = text.length() > 0 ? f.stringWidth(text) : 0;
        int total = iconW + (icon != null && textW > 0 ? GAP : 0) + textW;
        int cx = ix;
        // Alignment applies only when the content fits. If it is as wide as the inner area or
        // wider, it starts at the left edge and the text is limited instead.
        if (total < iw) {
            if (s.align == Style.CENTER) {
                // For example, with an inner width of 100 and a total of 60, centring moves the
                // content 20 to the right.
                cx += (iw - total) / 2;
            } else if (s.align == Style.RIGHT) {
                cx += iw - total;
            }
        }
        if (icon != null) {
            // The icon is centred vertically in the inner height.
            g.drawImage(icon.getImage(), cx, iy + (ih - icon.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            cx += iconW + GAP;
        }
        if (textW > 0) {
            // Disabled labels paint their text in grey instead of the style colour.
            g.setColor(enabled ? s.fgColor : 0x808080);
            // The width passed is whatever remains from cx to the inner right edge, after the icon
            // and gap have been skipped.
            drawText(g, f, text, cx, iy + (ih - f.getHeight()) / 2, ix + iw - cx, truncated);
        }
    }
}
