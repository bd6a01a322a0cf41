package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Base UI component (LWUIT Component): bounds, styles by style id, focus, preferred size and painting.
 * Bounds are relative to the parent's top-left corner; paintContent draws at (getX(), getY()).
 */
public class CellRenderer {
    /** A component that asked for focus before it was in a Screen. */
    static CellRenderer pendingFocus;

    Panel parent;
    int x;
    int y;
    int width;
    int height;
    private String uiid;
    private String name;
    private Style style;
    private Style selStyle;
    private Style pressStyle;
    private Style titleStyle;
    boolean focusable;
    boolean paintFocused;
    boolean enabled = true;
    boolean pressed;
    int prefW = -1;
    int prefH = -1;
    Vector focusListeners;

    public CellRenderer() {
    }

    // ---- style ----

    /** Default style id (LWUIT getUIID). */
    public String getTypeName() {
        return "Component";
    }

    String styleId() {
        return uiid != null ? uiid : getTypeName();
    }

    public void setUIID(String id) {
        uiid = id;
        // Clearing the cached styles makes the getters load them again under the new id.
        // titleStyle stays cached because its id does not depend on uiid.
        style = null;
        selStyle = null;
        pressStyle = null;
        repaint();
    }

    public Style getStyle() {
        if (style == null) {
            style = StyleManager.getInstance().getStyle(styleId());
        }
        return style;
    }

    public Style getSelectedStyle() {
        if (selStyle == null) {
            selStyle = StyleManager.getInstance().getSelectedStyle(styleId());
        }
        return selStyle;
    }

    public Style getPressedStyle() {
        if (pressStyle == null) {
            pressStyle = StyleManager.getInstance().getPressedStyle(styleId());
        }
        return pressStyle;
    }

    String titleStyleId() {
        return "Title";
    }

    public Style getTitleStyle() {
        if (titleStyle == null) {
            titleStyle = StyleManager.getInstance().getStyle(titleStyleId());
        }
        return titleStyle;
    }

    /** Style that gives padding and border widths (the layout geometry). */
    Style geomStyle() {
        return getStyle();
    }

    /** Style the component is painted with in its present state. */
    Style paintStyle() {
        // Pressed wins over focused, and a disabled component always paints with its normal style.
        if (pressed && enabled) {
            return getPressedStyle();
        }
        if (enabled && (paintFocused || hasFocus())) {
            return getSelectedStyle();
        }
        return getStyle();
    }

    // ---- name, state ----

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setFocusable(boolean f) {
        focusable = f;
    }

    public boolean isFocusable() {
        // A disabled component is never focusable, whatever focusable holds.
        return focusable && enabled;
    }

    /** Paint with the selected style (LWUIT setFocus(boolean)). */
    public void setFocused(boolean f) {
        paintFocused = f;
        repaint();
    }

    public void setEnabled(boolean e) {
        enabled = e;
        repaint();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void requestFocus() {
        synchronized (AppManager.LOCK) {
            Screen s = getParentForm();
            // Outside a Screen the request is kept in the static pendingFocus, so only the last
            // such request is held.
            if (s == null) {
                pendingFocus = this;
            } else {
                s.setFocused(this);
            }
        }
        repaint();
    }

    public boolean hasFocus() {
        Screen s = getParentForm();
        return s != null && s.focused == this;
    }

    public Screen getParentForm() {
        CellRenderer c = this;
        // Walks the parent chain: a Screen returns itself, and a component not yet under a Screen
        // gives null.
        while (c != null && !(c instanceof Screen)) {
            c = c.parent;
        }
        return (Screen) c;
    }

    public Panel getParent() {
        return parent;
    }

    public void repaint() {
        AppManager.repaintScreen();
    }

    // ---- geometry ----

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getPrefWidth() {
        return prefSize(-1).width;
    }

    public void setWidth(int w) {
        // Fixes the preferred width, not the present bounds. A negative value lets prefSize
        // compute it again.
        prefW = w;
        repaint();
    }

    public void setHeight(int h) {
        prefH = h;
        repaint();
    }

    /** Preferred size of the content, without padding (LWUIT calcPreferredSize). */
    protected Size computeContentSize() {
        return new Size(0, 0);
    }

    /** Content size for a content width (-1 = unknown); overridden by components whose height depends on width. */
    Size calcContentSize(int widthHint) {
        return computeContentSize();
    }

    /** Preferred size with padding and border, without margins; widthHint is the width it will get (-1 = unknown). */
    Size prefSize(int widthHint) {
        Style s = geomStyle();
        // Example: with no fixed width, widthHint 100 and padH 10 give a content hint of 90.
        // Content of 80x20 with padV 6 then gives 90x26.
        int w = prefW >= 0 ? prefW : widthHint;
        Size c = calcContentSize(w < 0 ? -1 : Math.max(0, w - s.padH()));
        return new Size(prefW >= 0 ? prefW : c.width + s.padH(), prefH >= 0 ? prefH : c.height + s.padV());
    }

    /** Sets the bounds from an outer box that includes the margins. */
    void setOuterBounds(int ox, int oy, int ow, int oh) {
        int[] m = getStyle().margin;
        // Example: ox 0, ow 100, left margin 4 and right margin 6 give x 4 and width 90. Width and
        // height never go below 0.
        x = ox + m[Style.LEFT];
        y = oy + m[Style.TOP];
        width = Math.max(0, ow - m[Style.LEFT] - m[Style.RIGHT]);
        height = Math.max(0, oh - m[Style.TOP] - m[Style.BOTTOM]);
    }

    int marginH() {
        int[] m = getStyle().margin;
        return m[Style.LEFT] + m[Style.RIGHT];
    }

    int marginV() {
        int[] m = getStyle().margin;
        return m[Style.TOP] + m[Style.BOTTOM];
    }

    int innerX() {
        Style s = geomStyle();
        return x + s.padding[Style.LEFT] + s.borderW();
    }

    int innerY() {
        Style s = geomStyle();
        return y + s.padding[Style.TOP] + s.borderW();
    }

    int innerW() {
        return Math.max(0, width - geomStyle().padH());
    }

    int innerH() {
        return Math.max(0, height - geomStyle().padV());
    }

    /** Fills the remaining space of a vertical box or a viewport. */
    boolean isStretchy() {
        return false;
    }

    void doLayout() {
    }

    // ---- painting ----

    /** Paints background, content and border; g has its origin at the parent's top-left. */
    void paintComponent(Graphics g) {
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        // The old clip is saved first so it can be restored. Nothing is painted when the bounds
        // fall outside it.
        g.clipRect(x, y, width, height);
        if (g.getClipWidth() > 0 && g.getClipHeight() > 0) {
            Style s = paintStyle();
            // Only a style with transparency above 0 fills its background.
            if (s.transparency > 0) {
                g.setColor(s.bgColor);
                g.fillRect(x, y, width, height);
            }
            paintContent(new GraphicsContext(g));
            // The clip is restored and narrowed again because paintContent may have changed it.
            // This keeps the border inside the bounds.
            g.setClip(cx, cy, cw, ch);
            g.clipRect(x, y, width, height);
            if (s.border != null) {
                s.border.paint(g, x, y, width, height);
            }
        }
        g.setClip(cx, cy, cw, ch);
    }

    /** Paints the component at (getX(), getY()); the toolkit restores the clip afterwards. */
    public void paintContent(GraphicsContext g) {
    }

    // ---- keys and focus ----

    /** Key hook: a key press delivered to the focused component. */
    public void keyPressed(int keyCode) {
    }

    /** Whether the component uses this key itself (otherwise the Screen moves focus). */
    boolean handlesKey(int gameAction, int keyCode) {
        return false;
    }

    /** Rectangle {x, y, w, h} relative to the component to bring into view when it has focus. */
    int[] focusRect() {
        return new int[] {0, 0, width, height};
    }

    void notifyFocus(boolean gained) {
        if (focusListeners == null) {
            return;
        }
        // A listener that throws is printed and skipped, so the others are still told.
        for (int i = 0; i < focusListeners.size(); i++) {
            FocusListener2 l = (FocusListener2) focusListeners.elementAt(i);
            try {
                if (gained) {
                    l.focusGained(this);
                } else {
                    l.focusLost(this);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public void addFocusListener(FocusListener2 l) {
        if (focusListeners == null) {
            focusListeners = new Vector();
        }
        // Null and duplicate listeners are ignored, but the Vector is created even then.
        if (l != null && !focusListeners.contains(l)) {
            focusListeners.addElement(l);
        }
    }

    static int gameAction(int keyCode) {
        return AppManager.getInstance().getGameAction(keyCode);
    }

    static boolean isFire(int keyCode) {
        return gameAction(keyCode) == Canvas.FIRE;
    }

    static void fireAction(Vector listeners, Object source) {
        if (listeners == null) {
            return;
        }
        ActionEvent ev = new ActionEvent(source);
        // All listeners get the same event, and one that throws does not stop the rest.
        for (int i = 0; i < listeners.size(); i++) {
            try {
                ((ActionListener) listeners.elementAt(i)).actionPerformed(ev);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    static Vector addTo(Vector v, Object o) {
        if (v == null) {
            v = new Vector();
        }
        // Callers must keep the returned Vector, since a null v is replaced by a new one.
        if (o != null && !v.contains(o)) {
            v.addElement(o);
        }
        return v;
    }

    /** Draws a string clipped to a width, ending with "..." when it does not fit and dots is true. */
    static void drawText(Graphics g, FontManager f, String text, int tx, int ty, int maxW, boolean dots) {
        // Truncation runs only with dots and a positive maxW. Characters are dropped from the end
        // until the prefix plus "..." fits. Example: with maxW 50 and "..." 12 wide, the longest
        // prefix up to 38 wide is kept. If no prefix fits, only "..." is drawn.
        if (dots && f.stringWidth(text) > maxW && maxW > 0) {
            int dw = f.stringWidth("...");
            int n = text.length();
            while (n > 0 && f.substringWidth(text, 0, n) + dw > maxW) {
                n--;
            }
            text = text.substring(0, n) + "...";
        }
        g.setFont(f.getFont());
        // With the TOP|LEFT anchor, ty is the top of the text, not its baseline.
        g.drawString(text, tx, ty, Graphics.TOP | Graphics.LEFT);
    }
}
