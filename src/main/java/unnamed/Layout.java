package unnamed;

/** Base of the layouts (LWUIT Layout): places the children of a Panel inside its inner area. */
public abstract class Layout {
    /** Sets the bounds of the shown children inside the inner area (ix, iy, iw, ih) of p. */
    abstract void layoutContainer(Panel p, int ix, int iy, int iw, int ih);

    /** Preferred inner size of p, for an inner width (-1 = unknown). */
    abstract Size preferredSize(Panel p, int widthHint);

    /** Whether the child sits side by side with its siblings. */
    boolean isHorizontalSlot(Panel p, CellRenderer child) {
        return false;
    }

    /** Whether p, as a child in a vertical box, takes the height left over (it holds a TabBar). */
    boolean isStretchy(Panel p) {
        return false;
    }

    /** Whether p, as the content of a viewport, is fitted to the viewport instead of scrolling. */
    boolean fillsViewport(Panel p) {
        return isStretchy(p);
    }
}
