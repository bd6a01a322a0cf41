/*
 * Places a panel's shown children in five regions, chosen by the constraint each child was added
 * with; a child without one counts as Center. North and South take the full width at their
 * preferred heights. West and East then take their preferred widths in the band left between them,
 * and Center gets the rest. preferredSize adds up the same pieces.
 */
package unnamed;

import java.util.Vector;

/** Border layout (LWUIT BorderLayout): constraints "North", "South", "East", "West", "Center". */
public class BorderLayout extends Layout {
    public static final String NORTH = "North";
    public static final String SOUTH = "South";
    public static final String EAST = "East";
    public static final String WEST = "West";
    public static final String CENTER = "Center";

    public BorderLayout() {
    }

    /** The child placed at a constraint (the last one added), or null. */
    private static CellRenderer at(Panel p, String where) {
        Vector v = p.shownChildren();
        CellRenderer found = null;
        // Every match overwrites found, so when several children share a region only the last in
        // shown order is placed.
        for (int i = 0; i < v.size(); i++) {
            CellRenderer c = (CellRenderer) v.elementAt(i);
            if (where.equals(constraintOf(p, c))) {
                found = c;
            }
        }
        return found;
    }

    static String constraintOf(Panel p, CellRenderer c) {
        Object o = p.getConstraint(c);
        // Constraints are compared through toString, so an unknown string matches no region and
        // its child is never placed.
        return o == null ? CENTER : o.toString();
    }

    void layoutContainer(Panel p, int ix, int iy, int iw, int ih) {
        Vector v = p.shownChildren();
        // Each child is first set to zero size at the inner origin, so children not chosen by at
        // stay invisible.
        for (int i = 0; i < v.size(); i++) {
            ((CellRenderer) v.elementAt(i)).setOuterBounds(ix, iy, 0, 0);
        }
        CellRenderer n = at(p, NORTH);
        CellRenderer s = at(p, SOUTH);
        CellRenderer w = at(p, WEST);
        CellRenderer e = at(p, EAST);
        CellRenderer c = at(p, CENTER);
        int top = iy;
        int bottom = iy + ih;
        if (n != null) {
            int h = Math.min(ih, n.prefSize(iw - n.marginH()).height + n.marginV());
            n.setOuterBounds(ix, top, iw, h);
            top += h;
        }
        if (s != null) {
            // South is capped by the height North left. Example: ih 100, North taking 30 and South
            // wanting 90 gives South 70 and leaves a middle band of 0.
            int h = Math.min(Math.max(0, bottom - top), s.prefSize(iw - s.marginH()).height + s.marginV());
            s.setOuterBounds(ix, bottom - h, iw, h);
            bottom -= h;
        }
        int left = ix;
        int right = ix + iw;
        int mh = Math.max(0, bottom - top);
        if (w != null) {
            // The side columns are measured without a width hint (-1) and capped by the width
            // still free, so East can end up 0 wide.
            int ww = Math.min(iw, w.prefSize(-1).width + w.marginH());
            w.setOuterBounds(left, top, ww, mh);
            left += ww;
        }
        if (e != null) {
            int ew = Math.min(Math.max(0, right - left), e.prefSize(-1).width + e.marginH());
            e.setOuterBounds(right - ew, top, ew, mh);
            right -= ew;
        }
        if (c != null) {
            c.setOuterBounds(left, top, Math.max(0, right - left), mh);
        }
    }

    Size preferredSize(Panel p, int widthHint) {
        CellRenderer n = at(p, NORTH);
        CellRenderer s = at(p, SOUTH);
        CellRenderer w = at(p, WEST);
        CellRenderer e = at(p, EAST);
        CellRenderer c = at(p, CENTER);
        int ww = 0;
        int wh = 0;
        int ew = 0;
        int eh = 0;
        if (w != null) {
            Size z = w.prefSize(-1);
            ww = z.width + w.marginH();
            wh = z.height + w.marginV();
        }
        if (e != null) {
            Size z = e.prefSize(-1);
            ew = z.width + e.marginH();
            eh = z.height + e.marginV();
        }
        int cw = 0;
        int ch = 0;
        if (c != null) {
            // With a hint, Center is measured at the width left after both side columns and its
            // own margins, floored at 0.
            Size z = c.prefSize(widthHint < 0 ? -1 : Math.max(0, widthHint - ww - ew - c.marginH()));
            cw = z.width + c.marginH();
            ch = z.height + c.marginV();
        }
        int width = ww + cw + ew;
        // The middle row is as tall as the tallest of Center, West and East; North and South
        // heights are then added on top.
        int height = Math.max(ch, Math.max(wh, eh));
        if (n != null) {
            Size z = n.prefSize(widthHint < 0 ? -1 : widthHint - n.marginH());
            width = Math.max(width, z.width + n.marginH());
            height += z.height + n.marginV();
        }
        if (s != null) {
            Size z = s.prefSize(widthHint < 0 ? -1 : widthHint - s.marginH());
            width = Math.max(width, z.width + s.marginH());
            height += z.height + s.marginV();
        }
        return new Size(width, height);
    }

    boolean isHorizontalSlot(Panel p, CellRenderer child) {
        String where = constraintOf(p, child);
        // True for West, East, Center and any unknown constraint; false only for North and South.
        return !NORTH.equals(where) && !SOUTH.equals(where);
    }

    boolean isStretchy(Panel p) {
        CellRenderer c = at(p, CENTER);
        return c != null && c.isStretchy();
    }

    boolean fillsViewport(Panel p) {
        return true;
    }
}
