/*
 * A top-level Panel that is its own scroll viewport, sized by layoutScreen to the display area
 * between a title bar and a soft-key bar. A key press goes first to the focused component; keys it
 * does not use drive navigate. navigate moves the focus between rows of side-by-side items,
 * scrolls half a viewport when the next target is out of view, and wraps at the ends. The commands
 * vector feeds the soft keys: index 0 is the left key, and with three or more commands the right
 * key opens a popup of commands 1 onward. That popup is driven by softKey and menuKey and drawn by
 * paintMenu. After each layout, validFocus keeps the focus on a shown focusable component, or sets
 * it to null.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Top-level screen (LWUIT Form): title bar, scrolling content, key focus and the soft-key commands
 * (two soft keys; with more than two commands the right one opens a menu of the rest).
 */
public class Screen extends Panel {
    private String title = "";
    final Vector commands = new Vector();
    /**
     * Within this class it changes only through changeFocus, so both the old and the new owner
     * receive notifyFocus.
     */
    CellRenderer focused;
    /**
     * Set when the focus moves by request. afterLayout consumes it after the next layout, when
     * positions are known.
     */
    private boolean scrollToFocus;
    /**
     * While true, softKey acts on the popup instead of on the commands.
     */
    boolean menuOpen;
    private int menuIndex;
    /**
     * A snapshot of the non-blank commands from index 1 onward, taken when the popup opens.
     */
    private Vector menuItems = new Vector();
    /**
     * The three styles are fetched from StyleManager on first use and then cached.
     */
    private Style softStyle;
    private Style menuStyle;
    private Style menuSelStyle;

    public Screen() {
        super(new GridLayout(GridLayout.Y_AXIS));
        scrollable = true;
    }

    public String getTypeName() {
        return "Form";
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        repaint();
    }

    public String getTitle() {
        return title;
    }

    // ---- commands ----

    public void addCommand(Button cmd) {
        addCommand(cmd, commands.size());
    }

    /** Adds a command at a position of the soft-key order (0 = left soft key). */
    public void addCommand(Button cmd, int index) {
        if (cmd == null) {
            return;
        }
        synchronized (AppManager.LOCK) {
            // Removing the command first makes re-adding it a move. The index is clamped after
            // removal: with three commands, 99 appends at 3 and -5 becomes 0.
            commands.removeElement(cmd);
            commands.insertElementAt(cmd, Math.max(0, Math.min(index, commands.size())));
        }
        repaint();
    }

    public int getCommandCount() {
        return commands.size();
    }

    // ---- showing ----

    /** Makes this the current screen; replaces a modeless dialog; under a modal dialog it waits beneath it. */
    public void show() {
        AppManager.getInstance().showScreen(this);
    }

    /** Shows the screen again and lays it out anew. */
    public void refresh() {
        show();
        // Both show and revalidate request a repaint.
        revalidate();
    }

    /** On a Screen the width is the display width, even before the first show. */
    public int getWidth() {
        return AppManager.getInstance().getDisplayWidth();
    }

    public int getHeight() {
        // height stays 0 until the first layoutScreen, so until then the display height is
        // reported.
        return height > 0 ? height : AppManager.getInstance().getDisplayHeight();
    }

    boolean isScrollViewport() {
        return true;
    }

    // ---- focus ----

    void setFocused(CellRenderer c) {
        synchronized (AppManager.LOCK) {
            // Given a non-focusable panel, the focus goes to its first focusable descendant. If it
            // has none, the focus is left unchanged.
            if (c != null && !c.isFocusable() && c instanceof Panel) {
                Vector v = new Vector();
                ((Panel) c).collectFocusables(v);
                c = v.isEmpty() ? null : (CellRenderer) v.elementAt(0);
            }
            if (c == null || !c.isFocusable()) {
                return;
            }
            changeFocus(c);
            // Scrolling to the new focus waits for afterLayout.
            scrollToFocus = true;
        }
        repaint();
    }

    Vector focusables() {
        Vector v = new Vector();
        collectFocusables(v);
        return v;
    }

    /** Keeps the focus on a shown focusable component (or takes a pending requestFocus). */
    void validFocus() {
        Vector fl = focusables();
        CellRenderer pf = CellRenderer.pendingFocus;
        // The pending component is taken only once it is shown and focusable; until then it stays
        // pending. Otherwise the current focus is kept while still listed, else the first
        // focusable becomes the focus, or null when there is none.
        if (pf != null && fl.contains(pf)) {
            CellRenderer.pendingFocus = null;
            changeFocus(pf);
            scrollToFocus = true;
        } else if (focused == null || !fl.contains(focused)) {
            changeFocus(fl.isEmpty() ? null : (CellRenderer) fl.elementAt(0));
        }
    }

    private void changeFocus(CellRenderer c) {
        CellRenderer old = focused;
        if (old == c) {
            return;
        }
        focused = c;
        if (old != null) {
            old.notifyFocus(false);
        }
        // Checks focused again so that c is not told it gained focus if old's notifyFocus(false)
        // moved the focus elsewhere.
        if (c != null && focused == c) {
            c.notifyFocus(true);
        }
    }

    private void focusAndShow(CellRenderer c) {
        changeFocus(c);
        scrollIntoView(c);
    }

    static void scrollIntoView(CellRenderer c) {
        if (c != null) {
            int[] r = c.focusRect();
            // Elements 1 and 3 of the focus rectangle are used as the top and the height, relative
            // to c.
            scrollRectToVisible(c, r[1], r[3]);
        }
    }

    /** Scrolls the viewports above c so that the rows ry..ry+rh of c are visible. */
    static void scrollRectToVisible(CellRenderer c, int ry, int rh) {
        // ry is shifted into the parent's content coordinates, then carried up one ancestor per
        // loop.
        ry += c.y;
        CellRenderer cur = c;
        while (cur.parent != null) {
            Panel p = cur.parent;
            if (p.isScrollViewport() && p.contentHeight > p.height) {
                // A range taller than the viewport, or above its top, aligns to the top; one below
                // the bottom aligns to the bottom. For example, with height 200, scrollY 0, ry 350
                // and rh 40: 390 > 200, so scrollY becomes 190. Only viewports whose content
                // overflows are touched.
                if (rh >= p.height || ry < p.scrollY) {
                    p.scrollY = ry;
                } else if (ry + rh > p.scrollY + p.height) {
                    p.scrollY = ry + rh - p.height;
                }
                p.clampScroll();
            }
            // Converts ry into the grandparent's coordinates, so each nested viewport is scrolled
            // in turn.
            ry = ry - p.scrollY + p.y;
            cur = p;
        }
    }

    static Panel viewportOf(CellRenderer c) {
        Panel p = c.parent;
        // Returns the nearest scrolling ancestor, or null when there is none.
        while (p != null && !p.isScrollViewport()) {
            p = p.parent;
        }
        return p;
    }

    /** Whether some of c shows in its viewport. */
    private static boolean isPartVisible(CellRenderer c, Panel vp) {
        int ry = 0;
        CellRenderer cur = c;
        while (cur != null && cur != vp) {
            // Sums offsets up to vp, subtracting the scroll of the panels in between but not vp's
            // own. This gives c's top in vp's content, which is then tested against the window
            // scrollY..scrollY+height.
            ry += cur.y - (cur.parent != null && cur.parent != vp ? cur.parent.scrollY : 0);
            cur = cur.parent;
        }
        return vp == null || (ry < vp.scrollY + vp.height && ry + c.height > vp.scrollY);
    }

    /** The outermost side-by-side group (a row) that c belongs to, or null. */
    private static Panel rowOf(CellRenderer c) {
        Panel row = null;
        CellRenderer cur = c;
        while (cur.parent != null && !(cur instanceof Screen)) {
            Panel p = cur.parent;
            // Keeps the highest qualifying panel below the first viewport, so a row nested inside
            // a larger row resolves to the larger one.
            if (p.layout.isHorizontalSlot(p, cur) && p.focusableSlots() > 1) {
                row = p;
            }
            if (p.isScrollViewport()) {
                break;
            }
            cur = p;
        }
        return row;
    }

    /** Key navigation: UP/DOWN between rows (scrolling tall content, then wrapping), LEFT/RIGHT inside a row. */
    private void navigate(int ga) {
        Vector fl = focusables();
        CellRenderer cur = focused;
        // idx is -1 when nothing has focus, so DOWN then starts its search at index 0.
        int idx = cur == null ? -1 : fl.indexOf(cur);
        Panel row = cur == null ? null : rowOf(cur);
        if (ga == Canvas.UP || ga == Canvas.DOWN) {
            int dir = ga == Canvas.DOWN ? 1 : -1;
            CellRenderer next = null;
            if (dir > 0) {
                // DOWN takes the first later item outside the current row, skipping the rest of
                // that row.
                for (int i = idx + 1; i < fl.size(); i++) {
                    CellRenderer c = (CellRenderer) fl.elementAt(i);
                    if (row == null || rowOf(c) != row) {
                        next = c;
                        break;
                    }
                }
            } else if (idx > 0) {
                for (int i = idx - 1; i >= 0; i--) {
                    CellRenderer c = (CellRenderer) fl.elementAt(i);
                    Panel r = rowOf(c);
                    if (row == null || r != row) {
                        next = c;
                        // UP then backs up to the first item of the target's row. For example,
                        // with A and B in row R followed by C, UP from C stops at B and then backs
                        // up to A.
                        for (int j = i - 1; r != null && j >= 0 && rowOf((CellRenderer) fl.elementAt(j)) == r; j--) {
                            next = (CellRenderer) fl.elementAt(j);
                        }
                        break;
                    }
                }
            }
            Panel vp = cur != null ? viewportOf(cur) : this;
            if (vp == null) {
                vp = this;
            }
            // Wraps only when the viewport cannot scroll further in that direction.
            if (next == null && fl.size() > 0 && !vp.canScroll(dir)) { // focus wraps around at the ends
                next = (CellRenderer) fl.elementAt(dir > 0 ? 0 : fl.size() - 1);
            }
            // Focus moves at once if the target is in another viewport, already partly visible, or
            // nothing is left to scroll. Otherwise the viewport scrolls by half its height, at
            // least 1 pixel, and the focus stays: height 300 scrolls 150 per press.
            if (next != null && (viewportOf(next) != vp || isPartVisible(next, vp) || !vp.canScroll(dir))) {
                focusAndShow(next);
            } else if (vp.canScroll(dir)) {
                vp.scrollY += dir * Math.max(vp.height / 2, 1);
                vp.clampScroll();
            } else if (next != null) {
                focusAndShow(next);
            }
        } else if ((ga == Canvas.LEFT || ga == Canvas.RIGHT) && row != null) {
            int dir = ga == Canvas.RIGHT ? 1 : -1;
            // Takes the nearest item in that direction that belongs to the same row. If there is
            // none, the focus stays. LEFT and RIGHT do nothing outside a row.
            for (int i = idx + dir; i >= 0 && i < fl.size(); i += dir) {
                CellRenderer c = (CellRenderer) fl.elementAt(i);
                if (rowOf(c) == row) {
                    focusAndShow(c);
                    break;
                }
            }
        }
    }

    /** Key hook: the focused component gets the key; keys it does not use move the focus. */
    public void keyPressed(int keyCode) {
        synchronized (AppManager.LOCK) {
            int ga = gameAction(keyCode);
            // The focus is checked first, so the key goes to a shown focusable component.
            validFocus();
            CellRenderer f = focused;
            // handlesKey is asked before keyPressed runs, because that handler may move the focus.
            boolean used = f != null && f.handlesKey(ga, keyCode);
            if (f != null) {
                f.keyPressed(keyCode);
            }
            if (!used) {
                navigate(ga);
            } else if (f == focused && f.getParentForm() == this) {
                scrollIntoView(f);
            }
        }
        repaint();
    }

    // ---- soft keys and menu ----

    void softKey(boolean left) {
        if (menuOpen) {
            // While the popup is open, the left key selects and the right key closes it without
            // invoking anything.
            if (left) {
                chooseMenu();
            } else {
                menuOpen = false;
            }
            return;
        }
        int n = commands.size();
        // The right key invokes the second command when there are exactly two, opens the popup
        // when there are more, and does nothing when there is one.
        if (left && n > 0) {
            invoke((Button) commands.elementAt(0));
        } else if (!left && n == 2) {
            invoke((Button) commands.elementAt(1));
        } else if (!left && n > 2) {
            openMenu();
        }
    }

    private void invoke(Button b) {
        AppManager.getInstance().invokeCommand(this, b);
    }

    private void openMenu() {
        Vector items = new Vector();
        // Starts at 1 because index 0 stays on the left key. Blank buttons are skipped; if none
        // remain, the popup stays closed.
        for (int i = 1; i < commands.size(); i++) {
            Button b = (Button) commands.elementAt(i);
            if (!b.isBlank()) {
                items.addElement(b);
            }
        }
        if (!items.isEmpty()) {
            menuItems = items;
            menuIndex = 0;
            menuOpen = true;
        }
    }

    void menuKey(int keyCode) {
        int ga = gameAction(keyCode);
        int n = menuItems.size();
        if (n == 0) {
            menuOpen = false;
        } else if (ga == Canvas.UP) {
            // The selection wraps: UP from 0 with three items goes to 2.
            menuIndex = (menuIndex + n - 1) % n;
        } else if (ga == Canvas.DOWN) {
            menuIndex = (menuIndex + 1) % n;
        } else if (ga == Canvas.FIRE) {
            chooseMenu();
        }
    }

    private void chooseMenu() {
        if (menuIndex < menuItems.size()) {
            Button b = (Button) menuItems.elementAt(menuIndex);
            // A disabled item leaves the popup open and invokes nothing.
            if (b.isEnabled()) {
                menuOpen = false;
                invoke(b);
            }
        }
    }

    // ---- layout and painting ----

    Style softStyle() {
        if (softStyle == null) {
            softStyle = StyleManager.getInstance().getStyle("SoftButton");
        }
        return softStyle;
    }

    int softBarHeight() {
        Style s = softStyle();
        return s.getFont().getHeight() + s.padV();
    }

    int titleHeight() {
        // An empty title gives the title bar zero height, and paintBar then draws nothing.
        if (title.length() == 0) {
            return 0;
        }
        Style t = getTitleStyle();
        return t.getFont().getHeight() + t.padV();
    }

    void layoutScreen(int w, int h) {
        int th = titleHeight();
        x = 0;
        y = th;
        width = w;
        // The content sits below the title. Its height is the display height minus both bars,
        // never below 0: 320 - 24 - 24 gives 272.
        height = Math.max(0, h - th - softBarHeight());
        doLayout();
        // Focus is checked after layout because the focusables depend on the children shown.
        afterLayout();
    }

    void afterLayout() {
        validFocus();
        if (scrollToFocus) {
            scrollToFocus = false;
            scrollIntoView(focused);
        }
    }

    void paintScreen(Graphics g, int w, int h) {
        Style fs = getStyle();
        // Clears the whole screen with the form background, then draws the title and the content.
        // paintSoftBar and paintMenu draw the soft bar and the popup.
        g.setColor(fs.bgColor);
        g.fillRect(0, 0, w, h);
        paintBar(g, getTitleStyle(), title, 0, 0, w, titleHeight());
        paintComponent(g);
    }

    /** Paints a one-line bar (title) with its style. */
    static void paintBar(Graphics g, Style s, String text, int bx, int by, int bw, int bh) {
        if (bh <= 0) {
            return;
        }
        // The background is filled only when transparency is nonzero, and any nonzero value fills
        // it solid here.
        if (s.transparency > 0) {
            g.setColor(s.bgColor);
            g.fillRect(bx, by, bw, bh);
        }
        if (s.border != null) {
            s.border.paint(g, bx, by, bw, bh);
        }
        FontManager f = s.getFont();
        int avail = bw - s.padH();
        int tw = f.stringWidth(text);
        int tx = bx + s.padding[Style.LEFT] + s.borderW();
        // Centre and right alignment apply only when the text fits. Wider text starts at the left
        // edge and is limited to avail.
        if (s.align == Style.CENTER && tw < avail) {
            tx += (avail - tw) / 2;
        } else if (s.align == Style.RIGHT && tw < avail) {
            tx += avail - tw;
        }
        g.setColor(s.fgColor);
        drawText(g, f, text, tx, by + (bh - f.getHeight()) / 2, avail, true);
    }

    void paintSoftBar(Graphics g, int w, int h) {
        Style s = softStyle();
        int sh = softBarHeight();
        int sy = h - sh;
        // Restricts drawing to the bar strip at the bottom.
        g.setClip(0, sy, w, sh);
        g.setColor(s.bgColor);
        g.fillRect(0, sy, w, sh);
        if (s.border != null) {
            s.border.paint(g, 0, sy, w, sh);
        }
        StyleManager sm = StyleManager.getInstance();
        String left;
        String right = "";
        boolean leftOn = true;
        boolean rightOn = true;
        int n = commands.size();
        if (menuOpen) {
            left = sm.localize("select", "\u9009\u62e9");
            right = sm.localize("cancel", "\u53d6\u6d88");
        } else {
            Button l = n > 0 ? (Button) commands.elementAt(0) : null;
            left = l == null ? "" : l.getLabel();
            // A disabled command is drawn grey; an absent left command counts as enabled.
            leftOn = l == null || l.isEnabled();
            if (n == 2) {
                Button r = (Button) commands.elementAt(1);
                right = r.getLabel();
                rightOn = r.isEnabled();
            } else if (n > 2) {
                right = sm.localize("menu", "\u83dc\u5355");
            }
        }
        FontManager f = s.getFont();
        int ty = sy + (sh - f.getHeight()) / 2;
        int pad = s.padding[Style.LEFT] + s.borderW();
        g.setColor(leftOn ? s.fgColor : 0x808080);
        drawText(g, f, left, pad, ty, w / 2 - pad, true);
        g.setColor(rightOn ? s.fgColor : 0x808080);
        // The right label is right-aligned, its width capped at half the screen minus padding.
        int rw = Math.min(f.stringWidth(right), w / 2 - pad);
        drawText(g, f, right, w - pad - rw, ty, w / 2 - pad, true);
    }

    void paintMenu(Graphics g, int w, int h) {
        if (!menuOpen || menuItems.isEmpty()) {
            return;
        }
        if (menuStyle == null) {
            menuStyle = StyleManager.getInstance().getStyle("Menu");
            menuSelStyle = StyleManager.getInstance().getSelectedStyle("Menu");
        }
        Style s = menuStyle;
        FontManager f = s.getFont();
        int itemH = f.getHeight() + s.padV();
        // The box is at least half the screen wide, widened for the longest label plus padding and
        // 4 pixels, and capped at the screen width. It sits at the right edge just above the soft
        // bar, clamped to y 0. Three items of height 20 give boxH 64.
        int boxW = w / 2;
        for (int i = 0; i < menuItems.size(); i++) {
            boxW = Math.max(boxW, f.stringWidth(((Button) menuItems.elementAt(i)).getLabel()) + s.padH() + 4);
        }
        boxW = Math.min(boxW, w);
        int boxH = itemH * menuItems.size() + 4;
        int bx = w - boxW;
        int by = Math.max(0, h - softBarHeight() - boxH);
        g.setClip(bx, by, boxW, boxH);
        g.setColor(s.bgColor);
        g.fillRect(bx, by, boxW, boxH);
        for (int i = 0; i < menuItems.size(); i++) {
            Button b = (Button) menuItems.elementAt(i);
            // The selected row uses the selected style's background bar; disabled items are drawn
            // grey.
            Style is = i == menuIndex ? menuSelStyle : s;
            int iy = by + 2 + i * itemH;
            if (i == menuIndex) {
                g.setColor(is.bgColor);
                g.fillRect(bx + 2, iy, boxW - 4, itemH);
            }
            g.setColor(b.isEnabled() ? is.fgColor : 0x808080);
            drawText(g, f, b.getLabel(), bx + 2 + s.padding[Style.LEFT], iy + s.padding[Style.TOP], boxW - 4 - s.padH(), true);
        }
        // The outline uses the border's colour, or the foreground colour when there is no border.
        g.setColor(s.border != null ? s.border.getColor() : s.fgColor);
        g.drawRect(bx, by, boxW - 1, boxH - 1);
    }
}
