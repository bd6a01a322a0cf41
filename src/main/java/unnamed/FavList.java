package unnamed;

/**
 * 收藏列表。
 */
final class FavList extends ListBase implements PagedLoader {
    private final FavoritesPanel owner;

    FavList(FavoritesPanel owner) {
        this.owner = owner;
    }

    public final void loadPage(int pageNum) {
    }

    final void openItem() {
    }

    final void removeFavor() {
    }
}
