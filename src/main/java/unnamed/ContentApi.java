package unnamed;

/**
 * The login state, built from the decoded user_time token "<userId>##<c>##<t>" (GameLoop);
 * held in ApiConfig.downloader. t is the server's time: ApiConfig.startTime keeps its offset from
 * the phone's clock (the order timestamps add it), and the user's store is opened with the id.
 */
public final class ContentApi {

    public final long userId;
    public final String c;
    public final String t;

    public ContentApi(long userId, String c, String t) {
        this.userId = userId;
        this.c = c;
        this.t = t;
        ApiConfig.startTime = Long.parseLong(t) - System.currentTimeMillis();
        BookmarkStore.setUserId(String.valueOf(userId));
    }
}
