/*
 * Builds a focusable, smooth-scrolling ListBase drawn by a ListRenderer, with background
 * transparency 200 and padding 5 on every side for both its normal and selected styles.
 */
package unnamed;

public final class ListBuilder {
    public final ListBase buildList(ListItemData[] obj) {
        ListBase listBase = new ListBase(obj);
        listBase.getStyle().setBgTransparency(200);
        listBase.getSelectedStyle().setBgTransparency(200);
        listBase.setRenderer(new ListRenderer(this));
        listBase.setOrientation(0);
        listBase.setSmoothScrolling(true);
        listBase.setFocusable(true);
        listBase.getStyle().setPadding(5, 5, 5, 5);
        listBase.getSelectedStyle().setPadding(5, 5, 5, 5);
        return listBase;
    }
}
