/*
 * Holds one server bookmark row as parsed by BookmarkListPanel.loadPage: content and bookmark IDs,
 * display name, page mark, creation time, play URL and product ID. There are no setters, so values
 * are read only through the static accessors that take the item. The player launch parses prodId
 * and contentId as ints, and the renderer splits createTime at its first space.
 */
package unnamed;

final class BookmarkItem {
    
    private String contentId;
    private String bookmarkId;
    private String contentName;
    private int markValue;
    private String createTime;
    private String onlineUrl;
    private String prodId;

    /**
     * The list panel argument is not stored. Fields are reset to defaults and then overwritten by
     * the arguments, so the end state is plain assignment.
     */
    public BookmarkItem(BookmarkListPanel bookmarklistpanel, String contentId, String bookmarkId, String contentName, int markValue, String createTime, String onlineUrl, String prodId) {
        this.contentId = null;
        this.bookmarkId = null;
        this.contentName = null;
        this.markValue = 0;
        this.createTime = null;
        this.onlineUrl = null;
        this.prodId = null;
        this.contentId = contentId;
        this.bookmarkId = bookmarkId;
        this.contentName = contentName;
        this.markValue = markValue;
        this.createTime = createTime;
        this.onlineUrl = onlineUrl;
        this.prodId = prodId;
    }

    static String getOnlineUrl(BookmarkItem bookmarkitem) {
        return bookmarkitem.onlineUrl;
    }

    static int getMarkValue(BookmarkItem bookmarkitem) {
        return bookmarkitem.markValue;
    }

    static String getProdId(BookmarkItem bookmarkitem) {
        return bookmarkitem.prodId;
    }

    static String getContentId(BookmarkItem bookmarkitem) {
        return bookmarkitem.contentId;
    }

    static String getBookmarkId(BookmarkItem bookmarkitem) {
        return bookmarkitem.bookmarkId;
    }

    static String getCreateTime(BookmarkItem bookmarkitem) {
        return bookmarkitem.createTime;
    }

    static String getContentName(BookmarkItem bookmarkitem) {
        return bookmarkitem.contentName;
    }

}
