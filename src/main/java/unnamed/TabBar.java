/*
 * Lays out a header row of tabs above a scrolling holder that shows only the selected tab's
 * component. addTab appends to three parallel vectors under the shared lock and selects index 0
 * when the first tab arrives. setSelectedIndex changes the selection and resets the holder's
 * scroll under that lock, then notifies listeners outside it. The header reads the bar's vectors
 * and selection to size and paint equal cells, and turns LEFT/RIGHT into wrapping index changes.
 * The card layout sizes and places only the shown child.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Tabbed pane (LWUIT TabbedPane): a focusable header row of text or icon tabs (LEFT/RIGHT switch tabs
 * while it has focus) above a scrolling area that shows the selected tab's component. Selection
 * listeners hear every tab change.
 */
public class TabBar extends Panel {
    /**
     * These are parallel vectors indexed by tab. A null title is stored as an empty string, and a
     * null icon as an empty String too, so readers test instanceof Icon rather than null.
     */
    private final Vector titles = new Vector();
    private final Vector icons = new Vector();
    private final Vector contents = new Vector();
    /**
     * This is -1 while there are no tabs; the first addTab sets it to 0.
     */
    private int selected = -1;
    private Vector listeners;
    private final Header header;
    private final Holder holder;

    public TabBar() {
        super(new GridLayout(GridLayout.Y_AXIS));
        header = new Header(this);
        holder = new Holder(this);
        super.addComponent(header);
        super.addComponent(holder);
    }

    public String getTypeName() {
        return "TabbedPane";
    }

    public void addTab(String title, CellRenderer content) {
        addTab(title, null, content);
    }

    public void addTab(String title, Icon icon, CellRenderer content) {
        synchronized (AppManager.LOCK) {
            titles.addElement(title == null ? "" : title);
            icons.addElement(icon == null ? "" : icon);
            contents.addElement(content);
            holder.addComponent(content);
            if (selected < 0) {
                selected = 0;
            }
        }
        repaint();
    }

    public int getSelectedIndex() {
        return selected;
    }

    /** Switches tabs; the selection listeners get (old, new). */
    public void setSelectedIndex(int index) {
        int old;
        synchronized (AppManager.LOCK) {
            // Out-of-range indices and reselecting the current tab return without notifying, so
            // listeners only ever hear a real change.
            if (index < 0 || index >= contents.size() || index == selected) {
                return;
            }
            old = selected;
            selected = index;
            holder.scrollY = 0;
        }
        // Listeners run after the lock is released; a RuntimeException from one is printed and the
        // rest still run.
        repaint();
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                try {
                    ((SelectionListener) listeners.elementAt(i)).selectionChanged(old, index);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public CellRenderer getSelectedComponent() {
        return selected < 0 ? null : (CellRenderer) contents.elementAt(selected);
    }

    public void addSelectionListener(SelectionListener l) {
        listeners = addTo(listeners, l);
    }

    public void setAnimated(boolean b) {
    }

    boolean isStretchy() {
        return true;
    }

    /** The header row of tabs. */
    private static final class Header extends CellRenderer {
        private final TabBar bar;

        Header(TabBar bar) {
            this.bar = bar;
            setFocusable(true);
        }

        public String getTypeName() {
            return "TabHeader";
        }

        /**
         * Height is the larger of the plain and selected tab font heights plus vertical padding,
         * raised for any taller icon. Width sums each title in the plain Tab font plus horizontal
         * padding and icon width; two 30-pixel titles with padding 8 and no icons give 76.
         */
        protected Size computeContentSize() {
            StyleManager sm = StyleManager.getInstance();
            Style t = sm.getStyle("Tab");
            Style st = sm.getStyle("SelectedTab");
            int h = Math.max(t.getFont().getHeight() + t.padV(), st.getFont().getHeight() + st.padV());
            int w = 0;
            for (int i = 0; i < bar.titles.size(); i++) {
                Object ic = bar.icons.elementAt(i);
                if (ic instanceof Icon) {
                    h = Math.max(h, ((Icon) ic).getHeight() + t.padV());
                }
                w += t.getFont().stringWidth((String) bar.titles.elementAt(i)) + t.padH()
                        + (ic instanceof Icon ? ((Icon) ic).getWidth() : 0);
            }
            return new Size(w, h);
        }

        boolean handlesKey(int ga, int keyCode) {
            // LEFT and RIGHT are claimed only with at least two tabs, so with zero or one tab the
            // header leaves them unhandled.
            return (ga == Canvas.LEFT || ga == Canvas.RIGHT) && bar.contents.size() > 1;
        }

        public void keyPressed(int keyCode) {
            int ga = gameAction(keyCode);
            int n = bar.contents.size();
            // Adding n-1 before the modulo keeps the index non-negative: with 3 tabs, LEFT from 0
            // gives (0+2)%3 = 2, and RIGHT from 2 gives 0.
            if (n > 1 && ga == Canvas.LEFT) {
                bar.setSelectedIndex((bar.selected + n - 1) % n);
            } else if (n > 1 && ga == Canvas.RIGHT) {
                bar.setSelectedIndex((bar.selected + 1) % n);
            }
        }

        public void paintContent(GraphicsContext gc) {
            Graphics g = gc.getGraphics();
            int n = bar.titles.size();
            if (n == 0) {
                return;
            }
            StyleManager sm = StyleManager.getInstance();
            int ix = innerX();
            int iy = innerY();
            int iw = innerW();
            int ih = innerH();
            for (int i = 0; i < n; i++) {
                // Cell edges come from integer division of cumulative widths, so the cells cover
                // iw exactly; with iw 100 and 3 tabs the edges are 0, 33, 66, 100 and the widths
                // 33, 33, 34.
                int tx = ix + iw * i / n;
                int tw = ix + iw * (i + 1) / n - tx;
                Style s;
                // Only the selected tab uses SelectedTab, and its focused variant only while the
                // header has focus.
                if (i != bar.selected) {
                    s = sm.getStyle("Tab");
                } else if (hasFocus()) {
                    s = sm.getSelectedStyle("SelectedTab");
                } else {
                    s = sm.getStyle("SelectedTab");
                }
                if (s.transparency > 0) {
                    g.setColor(s.bgColor);
                    g.fillRect(tx, iy, tw, ih);
                }
                if (s.border != null) {
                    s.border.paint(g, tx, iy, tw, ih);
                }
                Object ic = bar.icons.elementAt(i);
                String title = (String) bar.titles.elementAt(i);
                FontManager f = s.getFont();
                // The 2-pixel gap counts only when both icon and title are present. The content is
                // centred in the cell, and starts at the cell's left edge when wider than it.
                int cw = (ic instanceof Icon ? ((Icon) ic).getWidth() : 0) + f.stringWidth(title)
                        + (ic instanceof Icon && title.length() > 0 ? 2 : 0);
                int cx = tx + Math.max(0, (tw - cw) / 2);
                if (ic instanceof Icon) {
                    Icon icon = (Icon) ic;
                    g.drawImage(icon.getImage(), cx, iy + (ih - icon.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
                    cx += icon.getWidth() + 2;
                }
                if (title.length() > 0) {
                    g.setColor(s.fgColor);
                    drawText(g, f, title, cx, iy + (ih - f.getHeight()) / 2, tx + tw - cx, true);
                }
            }
        }
    }

    /** The scrolling area that shows only the selected tab. */
    private static final class Holder extends Panel {
        private final TabBar bar;

        Holder(TabBar bar) {
            super(new CardLayout());
            this.bar = bar;
            // The holder scrolls its content, which is why setSelectedIndex resets scrollY on
            // every switch.
            scrollable = true;
        }

        public String getTypeName() {
            return "TabContent";
        }

        boolean isChildShown(CellRenderer c) {
            return c == bar.getSelectedComponent();
        }

        boolean isScrollViewport() {
            return true;
        }

        boolean isStretchy() {
            return true;
        }
    }

    /** Gives the one shown child the whole area. */
    private static final class CardLayout extends Layout {
        void layoutContainer(Panel p, int ix, int iy, int iw, int ih) {
            Vector v = p.shownChildren();
            for (int i = 0; i < v.size(); i++) {
                ((CellRenderer) v.elementAt(i)).setOuterBounds(ix, iy, iw, ih);
            }
        }

        Size preferredSize(Panel p, int widthHint) {
            Vector v = p.shownChildren();
            int w = 0;
            int h = 0;
            for (int i = 0; i < v.size(); i++) {
                CellRenderer c = (CellRenderer) v.elementAt(i);
                // A negative width hint passes to the child as -1, and any other hint loses the
                // child's horizontal margin, floored at 0. The result is the largest child size
                // plus margins.
                Size s = c.prefSize(widthHint < 0 ? -1 : Math.max(0, widthHint - c.marginH()));
                w = Math.max(w, s.width + c.marginH());
                h = Math.max(h, s.height + c.marginV());
            }
            return new Size(w, h);
        }

        boolean isStretchy(Panel p) {
            Vector v = p.shownChildren();
            for (int i = 0; i < v.size(); i++) {
                if (((CellRenderer) v.elementAt(i)).isStretchy()) {
                    return true;
                }
            }
            return false;
        }

        boolean fillsViewport(Panel p) {
            Vector v = p.shownChildren();
            for (int i = 0; i < v.size(); i++) {
                CellRenderer c = (CellRenderer) v.elementAt(i);
                // A panel child fills the viewport when its own layout does; any other child does
                // when it is stretchy.
                if (c instanceof Panel ? ((Panel) c).layout.fillsViewport((Panel) c) : c.isStretchy()) {
                    return true;
                }
            }
            return false;
        }
    }
}
