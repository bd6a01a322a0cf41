/*
 * Builds the gallery variant: a GalleryList drawn by a ListGalleryRenderer, with the cell image
 * size fixed at construction from ApiConfig.screenWidth, which must already be set.
 */
package unnamed;

public final class ListGalleryBuilder {
    private int listWidth;
    private int itemHeight;

    public ListGalleryBuilder() {
        // Example: a 240-pixel-wide screen gives 240 / 3 - 15 = 65 and a height of (int)(65 * 1.2)
        // = 78.
        this.listWidth = (ApiConfig.screenWidth / 3 - 15);
        this.itemHeight = (int) (this.listWidth * 1.2);
    }

    public final ListBase buildList(ListItem[] items) {
        GalleryList galleryList = new GalleryList(this, items);
        galleryList.getStyle().setBgTransparency(200);
        galleryList.getSelectedStyle().setBgTransparency(200);
        galleryList.setRenderer(new ListGalleryRenderer(this));
        galleryList.setOrientation(1);
        galleryList.setSmoothScrolling(true);
        galleryList.setFocusable(true);
        galleryList.getStyle().setPadding(5, 5, 5, 5);
        galleryList.getSelectedStyle().setPadding(5, 5, 5, 5);
        galleryList.setUIID("ListGallery");
        return galleryList;
    }

    /**
     * Static accessors let the renderer read the cell size of the builder it was given.
     */
    static int getListWidth(ListGalleryBuilder builder) {
        return builder.listWidth;
    }

    static int getItemHeight(ListGalleryBuilder builder) {
        return builder.itemHeight;
    }
}
