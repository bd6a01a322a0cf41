package unnamed;

/**
 * 作品的章节列表页面。
 */
public class ContentListPage extends Screen {
    private final String channelId;
    private final String opusId;

    public ContentListPage(String channelId, String opusId, String title) {
        this.channelId = channelId;
        this.opusId = opusId;
        setTitle(title);
    }
}
