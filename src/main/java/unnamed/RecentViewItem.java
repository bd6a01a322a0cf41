/*
 * An immutable holder of one recent-watch row. Every value is a string as received except the
 * animation flag. Fields are read only through static accessors that take the item as an argument.
 */
package unnamed;

/**
 * One row of the recent-watch list (query_recentWatch), shown by RecentViewItemRenderer and
 * opened by RecentViewCanvas; animation is true for every channel but comics ("2").
 */
final class RecentViewItem {

    private final boolean animation;
    private final String opusId;
    private final String opusName;
    private final String contentId;
    private final String markValue;
    private final String onlineUrl;
    private final String nextContentId;
    private final String watchType;

    /**
     * Values are stored as given, with no null or format checks, so the accessors can return null
     * or empty strings.
     */
    public RecentViewItem(RecentViewCanvas owner, boolean animation, String opusId, String opusName,
            String contentId, String markValue, String onlineUrl, String nextContentId,
            String watchType) {
        this.animation = animation;
        this.opusId = opusId;
        this.opusName = opusName;
        this.contentId = contentId;
        this.markValue = markValue;
        this.onlineUrl = onlineUrl;
        this.nextContentId = nextContentId;
        this.watchType = watchType;
    }

    /**
     * Each static accessor returns the named field of the given item unchanged.
     */
    static boolean isAnimation(RecentViewItem item) {
        return item.animation;
    }

    static String getOpusId(RecentViewItem item) {
        return item.opusId;
    }

    static String getOpusName(RecentViewItem item) {
        return item.opusName;
    }

    static String getContentId(RecentViewItem item) {
        return item.contentId;
    }

    static String getMarkValue(RecentViewItem item) {
        return item.markValue;
    }

    static String getUrl(RecentViewItem item) {
        return item.onlineUrl;
    }

    static String getNextContentId(RecentViewItem item) {
        return item.nextContentId;
    }

    static String getWatchType(RecentViewItem item) {
        return item.watchType;
    }
}
