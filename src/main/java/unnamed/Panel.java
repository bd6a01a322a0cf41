/*
 * Keeps an ordered list of child components and a matching list of layout constraints, and leaves
 * sizing and placement to its Layout, which falls back to a vertical GridLayout. Adding a child
 * first detaches it from any earlier parent. Under a BorderLayout, adding a child also drops any
 * child that already holds the same constraint. These changes run under AppManager.LOCK. doLayout
 * places the shown children through the layout and then lays out each of them in turn.
 * paintContent shifts by the scroll offset and paints only the children that cross the clip. The
 * focus helpers walk the shown children depth-first, so a screen can build its focus order and
 * find rows of side-by-side focusable items.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** Container (LWUIT Container): holds child components placed by a Layout; a viewport Panel scrolls vertically. */
public class Panel extends CellRenderer {
    final Vector children = new Vector();
    /**
     * Kept index-aligned with children: every insert and remove touches both vectors at the same
     * index. "" stands for no constraint, and getConstraint turns it back into null.
     */
    private final Vector constraints = new Vector();
    Layout layout;
    boolean scrollable;
    /**
     * Vertical scroll offset in pixels, bounded to 0..contentHeight-height by clampScroll.
     * doLayout resets it to 0 on any panel that is not a viewport.
     */
    int scrollY;
    /**
     * Full laid-out height, including vertical padding and border. On a panel that is not a
     * viewport it equals height.
     */
    int contentHeight;

    public Panel() {
        this(null);
    }

    public Panel(Layout layout) {
        // A null layout falls back to a vertical grid, so layout is never null and the methods
        // that call into it need no null check.
        this.layout = layout != null ? layout : new GridLayout(GridLayout.Y_AXIS);
    }

    public String getTypeName() {
        return "Container";
    }

    public void setLayout(Layout layout) {
        this.layout = layout != null ? layout : new GridLayout(GridLayout.Y_AXIS);
        repaint();
    }

    // ---- children ----

    public void addComponent(CellRenderer c) {
        insert(-1, null, c);
    }

    public void addComponent(Object constraint, CellRenderer c) {
        insert(-1, constraint, c);
    }

    public void insertAt(int index, CellRenderer c) {
        insert(index, null, c);
    }

    private void insert(int index, Object constraint, CellRenderer c) {
        if (c == null) {
            return;
        }
        synchronized (AppManager.LOCK) {
            // A component has only one parent. A child re-added to this same panel is therefore
            // moved, not listed twice.
            if (c.parent != null) {
                c.parent.removeComponent(c);
            }
            if (constraint != null && layout instanceof BorderLayout) {
                // Counts down because removeComponent shifts later elements. For example, adding a
                // second child with the same region constraint removes the first one.
                for (int i = children.size() - 1; i >= 0; i--) {
                    if (constraint.equals(constraints.elementAt(i))) {
                        removeComponent((CellRenderer) children.elementAt(i));
                    }
                }
            }
            // -1, or any index past the end, appends the child.
            if (index < 0 || index > children.size()) {
                index = children.size();
            }
            children.insertElementAt(c, index);
            constraints.insertElementAt(constraint == null ? "" : constraint, index);
            c.parent = this;
        }
        repaint();
    }

    public void removeComponent(CellRenderer c) {
        synchronized (AppManager.LOCK) {
            int i = children.indexOf(c);
            // Removing a component that is not a child changes nothing, but a repaint is still
            // requested.
            if (i >= 0) {
                children.removeElementAt(i);
                constraints.removeElementAt(i);
                c.parent = null;
            }
        }
        repaint();
    }

    public void removeAll() {
        synchronized (AppManager.LOCK) {
            for (int i = 0; i < children.size(); i++) {
                ((CellRenderer) children.elementAt(i)).parent = null;
            }
            children.removeAllElements();
            constraints.removeAllElements();
            // Resets the scroll so that a refilled panel starts at the top.
            scrollY = 0;
        }
        repaint();
    }

    public int getComponentCount() {
        return children.size();
    }

    public CellRenderer getComponentAt(int index) {
        return (CellRenderer) children.elementAt(index);
    }

    public boolean contains(CellRenderer c) {
        // Tests the parent link, so it is true only for direct children.
        return c != null && c.parent == this;
    }

    Object getConstraint(CellRenderer c) {
        int i = children.indexOf(c);
        Object o = i < 0 ? null : constraints.elementAt(i);
        return "".equals(o) ? null : o;
    }

    /** Whether a child is laid out, painted and focusable (a TabBar shows only its selected tab). */
    boolean isChildShown(CellRenderer c) {
        return true;
    }

    Vector shownChildren() {
        // Builds a new vector on each call. Subclasses that override isChildShown change what
        // layout, painting and focus all see.
        Vector v = new Vector(children.size());
        for (int i = 0; i < children.size(); i++) {
            CellRenderer c = (CellRenderer) children.elementAt(i);
            if (isChildShown(c)) {
                v.addElement(c);
            }
        }
        return v;
    }

    public void revalidate() {
        repaint();
    }

    public void setScrollable(boolean s) {
        scrollable = s;
    }

    // ---- layout ----

    /** A viewport lays out non-stretchy content at its preferred height and scrolls it. */
    boolean isScrollViewport() {
        return false;
    }

    boolean isStretchy() {
        return layout.isStretchy(this);
    }

    /** Whether a viewport fits its content to its height instead of scrolling it. */
    boolean fitsViewport() {
        return layout.fillsViewport(this);
    }

    Size calcContentSize(int widthHint) {
        return layout.preferredSize(this, widthHint);
    }

    protected Size computeContentSize() {
        return calcContentSize(-1);
    }

    void doLayout() {
        Style s = geomStyle();
        int bw = s.borderW();
        // The inner rectangle starts after the left and top padding plus the border thickness.
        int ix = s.padding[Style.LEFT] + bw;
        int iy = s.padding[Style.TOP] + bw;
        int iw = innerW();
        int ih = innerH();
        if (isScrollViewport()) {
            // A viewport is laid out at its content's preferred height when that exceeds the inner
            // height. For example, inner height 200 with content that prefers 500 lays out at 500,
            // and contentHeight becomes 500 + padV. A fitting viewport keeps its own height.
            if (!fitsViewport()) {
                ih = Math.max(ih, layout.preferredSize(this, iw).height);
            }
            contentHeight = ih + s.padV();
            clampScroll();
        } else {
            scrollY = 0;
            contentHeight = height;
        }
        layout.layoutContainer(this, ix, iy, iw, ih);
        Vector v = shownChildren();
        // Children recurse only after this layout has placed them, so each child's own x, y, width
        // and height are already set.
        for (int i = 0; i < v.size(); i++) {
            ((CellRenderer) v.elementAt(i)).doLayout();
        }
    }

    void clampScroll() {
        // When content is shorter than the panel, contentHeight - height is negative and the
        // result is 0. For example, contentHeight 500, height 200 and scrollY 350 clamp to 300.
        scrollY = Math.max(0, Math.min(scrollY, contentHeight - height));
    }

    boolean canScroll(int dir) {
        return dir < 0 ? scrollY > 0 : scrollY < contentHeight - height;
    }

    // ---- painting ----

    public void paintContent(GraphicsContext gc) {
        Graphics g = gc.getGraphics();
        int tx = x;
        int ty = y - scrollY;
        // Child coordinates are relative to this panel. With a scroll of 250, a child at y 300
        // paints 50 pixels below the panel's top.
        g.translate(tx, ty);
        try {
            Vector v = shownChildren();
            int cy = g.getClipY();
            int ch = g.getClipHeight();
            for (int i = 0; i < v.size(); i++) {
                CellRenderer c = (CellRenderer) v.elementAt(i);
                // The clip is read after the translate, so it shares the children's coordinates. A
                // child that lies wholly above or below it is skipped.
                if (c.y < cy + ch && c.y + c.height > cy) {
                    c.paintComponent(g);
                }
            }
        } finally {
            // Runs in finally so the translation is undone even when a child's paint throws.
            g.translate(-tx, -ty);
        }
    }

    // ---- focus helpers ----

    /** Adds the focusable shown components of this subtree, in order. */
    void collectFocusables(Vector out) {
        Vector v = shownChildren();
        for (int i = 0; i < v.size(); i++) {
            CellRenderer c = (CellRenderer) v.elementAt(i);
            // Pre-order: a focusable panel comes before its own focusable descendants.
            if (c.isFocusable()) {
                out.addElement(c);
            }
            if (c instanceof Panel) {
                ((Panel) c).collectFocusables(out);
            }
        }
    }

    /** Number of side-by-side children that hold something focusable. */
    int focusableSlots() {
        Vector v = shownChildren();
        int n = 0;
        for (int i = 0; i < v.size(); i++) {
            CellRenderer c = (CellRenderer) v.elementAt(i);
            // Counts only children that the layout treats as horizontal slots. Screen.rowOf treats
            // a count above 1 as a row.
            if (layout.isHorizontalSlot(this, c) && holdsFocusable(c)) {
                n++;
            }
        }
        return n;
    }

    static boolean holdsFocusable(CellRenderer c) {
        if (c.isFocusable()) {
            return true;
        }
        if (c instanceof Panel) {
            // Builds a full list of the subtree's focusables only to test whether it is empty.
            Vector out = new Vector();
            ((Panel) c).collectFocusables(out);
            return out.size() > 0;
        }
        return false;
    }
}
