/*
 * Submit-button listener: blank or whitespace-only input just shows a prompt dialog, and anything
 * else goes to postComment, which sends it and reports the result.
 */
package unnamed;

final class CommentSubmitAction implements ActionListener {
    private final OpusDetailPage page;

    CommentSubmitAction(OpusDetailPage page) {
        this.page = page;
    }

    public final void actionPerformed(ActionEvent event) {
        if (OpusDetailPage.getCommentInput(this.page).getText().trim().equals("")) {
            Dialogs.show("提示", "请输入评论", null, "确定");
            return;
        }
        OpusDetailPage.postComment(this.page);
    }
}
