package unnamed;

/**
 * The login state, built from the decoded user_time token "<userId>##<c>##<serverTime>" (GameLoop);
 * held in ApiConfig.loginState. ApiConfig.serverTimeOffset keeps the server time's offset from
 * the phone's clock (the order timestamps add it), and the user's store is opened with the id.
 */
public final class ContentApi {

    public final long userId;
    public final String c;
    public final String serverTime;

    public ContentApi(long userId, String c, String serverTime) {
        this.userId = userId;
        this.c = c;
        this.serverTime = serverTime;
        // The offset is server time minus the phone clock: server 1000500 and phone 1000000 give
        // 500. A non-numeric serverTime throws here, before the user id is set.
        ApiConfig.serverTimeOffset = Long.parseLong(serverTime) - System.currentTimeMillis();
        BookmarkStore.setUserId(String.valueOf(userId));
    }
}
