/*
 * Background thread that loads page 1 of its screen's comment list, so the request runs off the
 * thread that opened the screen.
 */
package unnamed;

/**
 * 加载第一页评论的线程。
 */
final class CommentListLoader extends Thread {
    private final CommentListScreen screen;
    CommentListLoader(CommentListScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        CommentListScreen.getList(screen).loadPage(1);
    }
}
