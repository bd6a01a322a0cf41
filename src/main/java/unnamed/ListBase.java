/*
 * A list component that gets its items and selection from a ListModel and gets the look of each
 * row from a ListListener renderer. For layout, painting and focus, positions renders every row to
 * learn its size and adds the sizes up into offsets. Painting uses those offsets to scroll the
 * selected row into view and draws only the rows that are visible. Key handling moves the
 * selection through the model, and the model then calls selectionChanged on every list attached to
 * it. Reads of the model during painting are not locked, while changes to the model are made under
 * AppManager.LOCK.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * List (LWUIT List): paints the items of its ListModel through a ListListener renderer, vertically or
 * horizontally; keeps UP/DOWN (LEFT/RIGHT when horizontal) until its first/last item; FIRE fires its
 * ActionListeners; fires FocusListener2 and SelectionListener events.
 */
public class ListBase extends CellRenderer {
    /** Storage for the index a focus listener saves and restores. */
    public int savedIndex;
    public int lastIndex;
    public int selectedIndex;

    private ListModel model;
    private ListListener renderer;
    private ListListener defaultRenderer;
    private Vector actionListeners;
    private Vector selectionListeners;
    private int orientation;
    private boolean atEdge;
    private boolean focusFlag;
    private int scroll;

    public ListBase() {
        // The cast selects the array constructor, which starts the list with an empty model.
        this((Object[]) null);
    }

    public ListBase(Object[] items) {
        model = new ListModel(items);
        // Attaching registers this list for the model's selection-change calls.
        model.attach(this);
        setFocusable(true);
    }

    public String getTypeName() {
        return "List";
    }

    // ---- model ----

    public void setModel(ListModel m) {
        // The swap happens under the shared lock so that a change to the model cannot land between
        // the detach and the attach. Detaching means the old model no longer notifies this list.
        synchronized (AppManager.LOCK) {
            if (model != null) {
                model.detach(this);
            }
            model = m != null ? m : new ListModel();
            model.attach(this);
            // Scrolling restarts from the top for the new items.
            scroll = 0;
        }
        repaint();
    }

    public ListModel getModel() {
        return model;
    }

    public void addItem(Object item) {
        model.addItem(item);
    }

    public int getSelectedIndex() {
        return model.getSelectedIndex();
    }

    public void setSelectedIndex(int index) {
        model.setSelectedIndex(index);
    }

    /** The item at the selected index, or null when none is selected. */
    public Object getSelectedItem() {
        return model.get(model.getSelectedIndex());
    }

    public int getItemCount() {
        return model.getSize();
    }

    // ---- renderer and listeners ----

    public void setRenderer(ListListener r) {
        renderer = r;
        repaint();
    }

    public void addActionListener(ActionListener l) {
        actionListeners = addTo(actionListeners, l);
    }

    public void addSelectionListener(SelectionListener l) {
        selectionListeners = addTo(selectionListeners, l);
    }

    /**
     * ListModel calls this while it holds AppManager.LOCK.
     */
    void selectionChanged(int oldIndex, int newIndex) {
        if (selectionListeners == null) {
            return;
        }
        for (int i = 0; i < selectionListeners.size(); i++) {
            // Each listener runs inside its own try, so a listener that throws only gets its stack
            // trace printed. The remaining listeners are still notified.
            try {
                ((SelectionListener) selectionListeners.elementAt(i)).selectionChanged(oldIndex, newIndex);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    // ---- flags ----

    public boolean isCyclic() {
        return atEdge;
    }

    public boolean isLoading() {
        return atEdge;
    }

    public void setAtEdge(boolean b) {
        atEdge = b;
    }

    public void setLoading(boolean b) {
        atEdge = b;
    }

    /** Recompute the size after the model changed (sizes are computed at each layout). */
    public void setLoaded(boolean b) {
        repaint();
    }

    public void setFocus(boolean b) {
        focusFlag = b;
    }

    public void setRecyclable(boolean b) {
    }

    /** 0 = vertical, 1 = horizontal. */
    public void setOrientation(int o) {
        orientation = o;
        repaint();
    }

    public void setSmoothScrolling(boolean b) {
    }

    // ---- sizes ----

    private ListListener currentRenderer() {
        // An explicit renderer wins. Otherwise one DefaultRenderer is created the first time it is
        // needed and then reused.
        if (renderer != null) {
            return renderer;
        }
        if (defaultRenderer == null) {
            defaultRenderer = new DefaultRenderer();
        }
        return defaultRenderer;
    }

    private CellRenderer renderRow(int i, boolean sel) {
        return currentRenderer().renderItem(this, model.get(i), i, sel);
    }

    private boolean showsSelection() {
        int sel = model.getSelectedIndex();
        // The highlight is shown only when the index lies inside the model and the list has focus.
        // An unfocused list renders every row as not selected.
        return sel >= 0 && sel < model.getSize() && hasFocus();
    }

    /** Row start positions along the list axis (n + 1 entries); cross[0] gets the largest cross size. */
    private int[] positions(int crossHint, int[] cross) {
        int n = model.getSize();
        int sel = showsSelection() ? model.getSelectedIndex() : -1;
        // Entry i is where row i starts along the list axis, and entry n is the total length. For
        // example, two rows of heights 20 and 30, each with a vertical margin of 2, give pos = [0,
        // 22, 54].
        int[] pos = new int[n + 1];
        for (int i = 0; i < n; i++) {
            CellRenderer c = renderRow(i, i == sel);
            int along;
            if (c == null) {
                along = 0;
            } else if (orientation == 0) {
                // In a vertical list, each row is measured at the cross width less its own
                // horizontal margins. An unknown width (-1) is passed on as -1.
                Size p = c.prefSize(crossHint < 0 ? -1 : Math.max(0, crossHint - c.marginH()));
                along = p.height + c.marginV();
                cross[0] = Math.max(cross[0], p.width + c.marginH());
            } else {
                Size p = c.prefSize(-1);
                along = p.width + c.marginH();
                cross[0] = Math.max(cross[0], p.height + c.marginV());
            }
            pos[i + 1] = pos[i] + along;
        }
        return pos;
    }

    Size calcContentSize(int widthHint) {
        int[] cross = new int[1];
        int[] pos = positions(widthHint, cross);
        int total = pos[pos.length - 1];
        if (orientation == 0) {
            // A vertical list takes the width it was given. Only when no width is known does it
            // use its widest row.
            return new Size(widthHint >= 0 ? widthHint : cross[0], total);
        }
        return new Size(total, cross[0]);
    }

    int[] focusRect() {
        int sel = model.getSelectedIndex();
        if (orientation == 0 && sel >= 0 && sel < model.getSize()) {
            int[] pos = positions(innerW(), new int[1]);
            // A rectangle for the selected row alone is given only when the whole list fits in its
            // inner height. In any other case the rectangle for the whole component is used.
            if (innerH() >= pos[pos.length - 1]) {
                // The offset is relative to the component's own top: the inner top, minus y, plus
                // the row's start.
                int top = innerY() - y + pos[sel];
                return new int[] {0, top, width, pos[sel + 1] - pos[sel]};
            }
        }
        return super.focusRect();
    }

    // ---- keys ----

    boolean handlesKey(int ga, int keyCode) {
        // This reports whether the list consumes the key. UP at the first item and DOWN at the
        // last return false, so the key is left for other handling.
        int n = model.getSize();
        int sel = model.getSelectedIndex();
        if (ga == Canvas.FIRE) {
            return n > 0;
        }
        if (ga == (orientation == 0 ? Canvas.UP : Canvas.LEFT)) {
            return sel > 0;
        }
        if (ga == (orientation == 0 ? Canvas.DOWN : Canvas.RIGHT)) {
            return sel < n - 1;
        }
        return false;
    }

    public void keyPressed(int keyCode) {
        int ga = gameAction(keyCode);
        int n = model.getSize();
        int sel = model.getSelectedIndex();
        if (ga == (orientation == 0 ? Canvas.UP : Canvas.LEFT) && sel > 0) {
            // An index past the end is pulled back first. For example, with n 3 and sel 5, UP
            // selects item 2, the last item.
            setSelectedIndex(Math.min(sel, n) - 1);
        } else if (ga == (orientation == 0 ? Canvas.DOWN : Canvas.RIGHT) && sel < n - 1) {
            // With nothing selected (a negative index), DOWN selects the first item.
            setSelectedIndex(sel < 0 ? 0 : sel + 1);
        } else if (ga == Canvas.FIRE && sel >= 0 && sel < n && enabled) {
            fireAction(actionListeners, this);
        }
        repaint();
    }

    // ---- painting ----

    public void paintContent(GraphicsContext gc) {
        Graphics g = gc.getGraphics();
        int ix = innerX();
        int iy = innerY();
        int iw = innerW();
        int ih = innerH();
        // The clip keeps rows that are partly scrolled out from drawing outside the inner area.
        g.clipRect(ix, iy, iw, ih);
        int n = model.getSize();
        boolean showSel = showsSelection();
        int sel = model.getSelectedIndex();
        // Rows are measured with the same selection state that they are painted with, so a
        // selected row rendered at a different size still gets correct offsets.
        int[] pos = positions(orientation == 0 ? iw : -1, new int[1]);
        int total = pos[n];
        int view = orientation == 0 ? ih : iw;
        if (total <= view) {
            scroll = 0;
        } else {
            if (sel >= 0 && sel < n) {
                // The scroll is adjusted only as much as needed to keep the selected row in view.
                // For example, with a view of 100 and rows 40 long, selecting row 3 (ending at
                // 160) sets the scroll to 60.
                if (pos[sel] < scroll) {
                    scroll = pos[sel];
                } else if (pos[sel + 1] > scroll + view) {
                    scroll = pos[sel + 1] - view;
                }
            }
            // The scroll is clamped to the range from 0 to total minus view, so the list never
            // scrolls past its last row.
            scroll = Math.max(0, Math.min(scroll, total - view));
        }
        ListListener r = currentRenderer();
        for (int i = 0; i < n; i++) {
            int start = pos[i] - scroll;
            int size = pos[i + 1] - pos[i];
            // Rows that lie completely outside the view are skipped and never rendered.
            if (start + size <= 0 || start >= view) {
                continue;
            }
            boolean s = showSel && i == sel;
            int rx = orientation == 0 ? ix : ix + start;
            int ry = orientation == 0 ? iy + start : iy;
            int rw = orientation == 0 ? iw : size;
            int rh = orientation == 0 ? size : ih;
            if (s) {
                // The renderer's focus component is painted first, under the selected row, as its
                // highlight.
                CellRenderer fc = r.getFocusComponent();
                if (fc != null) {
                    paintCell(g, fc, rx, ry, rw, rh);
                }
            }
            CellRenderer c = renderRow(i, s);
            if (c != null) {
                paintCell(g, c, rx, ry, rw, rh);
            }
        }
    }

    private static void paintCell(Graphics g, CellRenderer c, int rx, int ry, int rw, int rh) {
        // One renderer component is reused for many rows, so its bounds and layout are set again
        // before each paint.
        c.setOuterBounds(rx, ry, rw, rh);
        c.doLayout();
        c.paintComponent(g);
    }

    /** Renderer of lists without one: the item's text in a "ListRenderer" label. */
    private static final class DefaultRenderer implements ListListener {
        private final Label row = new Label();
        private final Label focus = new Label();

        DefaultRenderer() {
            row.setUIID("ListRenderer");
            focus.setUIID("ListRendererFocus");
            focus.setFocused(true);
        }

        /**
         * The same Label is returned for every item, with its text and focus state reset each
         * time. A caller must paint it before it asks for the next row.
         */
        public CellRenderer renderItem(ListBase list, Object value, int index, boolean selected) {
            row.setText(value == null ? "" : value.toString());
            row.setFocused(selected);
            return row;
        }

        public CellRenderer getFocusComponent() {
            return focus;
        }
    }
}
