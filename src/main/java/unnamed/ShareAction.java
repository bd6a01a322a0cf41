/*
 * Listener on the "更多评论" button: it builds the comment-query URL for this opus and channel and
 * opens the comment list screen with the opus title, that URL and this page.
 */
package unnamed;

final class ShareAction implements ActionListener {
    private final OpusDetailPage page;

    ShareAction(OpusDetailPage page) {
        this.page = page;
    }

    public final void actionPerformed(ActionEvent event) {
        String shareUrl = ApiConfig.baseUrl + ApiConfig.opusCommentsQueryAction
            + "&chann_id=" + OpusDetailPage.getChannelId(this.page)
            + "&opus_id=" + OpusDetailPage.getOpusId(this.page);
        AppScreens.getInstance().getCommentListScreen().open(
            OpusDetailPage.getTitleLabel(this.page).getText(),
            shareUrl,
            this.page
        );
    }
}
