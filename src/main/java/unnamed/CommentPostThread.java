/*
 * After a comment is posted, shows it at the top of the page's comment list without asking the
 * server again, keeping at most three rows: the new comment plus up to two earlier ones. It then
 * raises the shared comment count, rewrites the header, repaints and clears the input. When the
 * count was zero there is no list to update, so the whole page is reloaded instead.
 */
package unnamed;

final class CommentPostThread extends Thread {
    private final OpusDetailPage page;

    CommentPostThread(OpusDetailPage page) {
        this.page = page;
    }

    public final void run() {
        if (OpusDetailPage.getCommentCount(this.page) > 1) {
            String firstComment = (String) OpusDetailPage.getCommentList(this.page).getModel().get(0);
            String secondComment = (String) OpusDetailPage.getCommentList(this.page).getModel().get(1);
            ListModel model = new ListModel();
            // The new row uses the current nickname and the input text, so the input may only be
            // cleared after this read.
            model.addItem(ApiConfig.nickName + ":" + OpusDetailPage.getCommentInput(this.page).getText());
            model.addItem(firstComment);
            model.addItem(secondComment);
            OpusDetailPage.getCommentList(this.page).setModel(model);
            OpusDetailPage.incrementCommentCount(this.page);
            OpusDetailPage.getCommentHeader(this.page).setText("评论（" + OpusDetailPage.getCommentCount(this.page) + "）");
            this.page.repaint();
            OpusDetailPage.getCommentInput(this.page).setText("");
        } else if (OpusDetailPage.getCommentCount(this.page) == 1) {
            String existingComment = (String) OpusDetailPage.getCommentList(this.page).getModel().get(0);
            ListModel model = new ListModel();
            model.addItem(ApiConfig.nickName + ":" + OpusDetailPage.getCommentInput(this.page).getText());
            model.addItem(existingComment);
            OpusDetailPage.getCommentList(this.page).setModel(model);
            OpusDetailPage.incrementCommentCount(this.page);
            OpusDetailPage.getCommentHeader(this.page).setText("评论（" + OpusDetailPage.getCommentCount(this.page) + "）");
            this.page.repaint();
            OpusDetailPage.getCommentInput(this.page).setText("");
        } else {
            OpusDetailPage.reload(this.page);
        }
    }
}
