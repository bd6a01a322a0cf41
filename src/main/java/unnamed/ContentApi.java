package unnamed;

/**
 * The login state, built from the decoded user_time token "<userId>##<c>##<t>" (GameLoop);
 * held in ApiConfig.downloader.
 */
public final class ContentApi {

    public final long userId;
    public final String c;
    public final String t;

    public ContentApi(long userId, String c, String t) {
        this.userId = userId;
        this.c = c;
        this.t = t;
    }
}
