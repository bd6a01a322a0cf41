package unnamed;

/** One chapter of page_query; the list shows its name, marked when it is paid content. */
final class ContentItem {
    final String contentId;
    final String name;
    private final boolean free;

    ContentItem(String contentId, String name, boolean free) {
        this.contentId = contentId;
        this.name = name;
        this.free = free;
    }

    public String toString() {
        return free ? name : name + "（收费）";
    }
}
