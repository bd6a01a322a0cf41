/*
 * Lays out a Panel's shown children along one axis. On the x axis, each child gets its preferred
 * width plus horizontal margin, clipped to what is left of the row, and the full inner height. On
 * the y axis, each gets the full inner width and its preferred height for that width, and the last
 * stretchy child absorbs the spare or missing height. preferredSize sums along the axis and takes
 * the maximum across it, and a vertical box is stretchy when any shown child is.
 */
package unnamed;

import java.util.Vector;

/** Box layout (LWUIT BoxLayout), named GridLayout in this project: axis 1 = a horizontal row, 2 = a vertical stack. */
public class GridLayout extends Layout {
    public static final int X_AXIS = 1;
    public static final int Y_AXIS = 2;
    private final int axis;

    public GridLayout(int axis) {
        this.axis = axis;
    }

    void layoutContainer(Panel p, int ix, int iy, int iw, int ih) {
        Vector v = p.shownChildren();
        int n = v.size();
        if (axis == X_AXIS) {
            int cx = ix;
            for (int i = 0; i < n; i++) {
                CellRenderer c = (CellRenderer) v.elementAt(i);
                // Children past the right edge get zero width rather than a negative one.
                int remaining = Math.max(0, ix + iw - cx);
                int w = Math.min(c.prefSize(-1).width + c.marginH(), remaining);
                c.setOuterBounds(cx, iy, w, ih);
                cx += w;
            }
            return;
        }
        int[] h = new int[n];
        int total = 0;
        int lastStretchy = -1;
        for (int i = 0; i < n; i++) {
            CellRenderer c = (CellRenderer) v.elementAt(i);
            // Height is asked for the width the child will actually get, which is the inner width
            // less its horizontal margins.
            h[i] = c.prefSize(Math.max(0, iw - c.marginH())).height + c.marginV();
            total += h[i];
            if (c.isStretchy()) {
                lastStretchy = i;
            }
        }
        // Only the last stretchy child grows or shrinks. With ih 200 and a total of 150 it gains
        // 50; with a total of 260 it loses 60, and it is clamped at 0.
        if (lastStretchy >= 0) {
            h[lastStretchy] = Math.max(0, h[lastStretchy] + ih - total);
        }
        int cy = iy;
        for (int i = 0; i < n; i++) {
            ((CellRenderer) v.elementAt(i)).setOuterBounds(ix, cy, iw, h[i]);
            cy += h[i];
        }
    }

    Size preferredSize(Panel p, int widthHint) {
        Vector v = p.shownChildren();
        int w = 0;
        int h = 0;
        for (int i = 0; i < v.size(); i++) {
            CellRenderer c = (CellRenderer) v.elementAt(i);
            if (axis == X_AXIS) {
                Size s = c.prefSize(-1);
                w += s.width + c.marginH();
                h = Math.max(h, s.height + c.marginV());
            } else {
                // An unknown width hint (-1) is passed on as -1, not reduced by the margins.
                Size s = c.prefSize(widthHint < 0 ? -1 : Math.max(0, widthHint - c.marginH()));
                w = Math.max(w, s.width + c.marginH());
                h += s.height + c.marginV();
            }
        }
        return new Size(w, h);
    }

    boolean isHorizontalSlot(Panel p, CellRenderer child) {
        return axis == X_AXIS;
    }

    boolean isStretchy(Panel p) {
        if (axis == X_AXIS) {
            return false;
        }
        Vector v = p.shownChildren();
        for (int i = 0; i < v.size(); i++) {
            if (((CellRenderer) v.elementAt(i)).isStretchy()) {
                return true;
            }
        }
        return false;
    }
}
