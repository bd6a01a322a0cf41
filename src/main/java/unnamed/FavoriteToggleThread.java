/*
 * Toggles the favourite state on the server in the background, choosing the request from the
 * favourite button's current label. Any label other than "收藏" sends the cancel request; "收藏" sends
 * the add request. Only a response whose code is "0" shows a dialog and flips the label, and the
 * next press reads that label again.
 */
package unnamed;

final class FavoriteToggleThread extends Thread {
    private final OpusDetailPage page;

    FavoriteToggleThread(OpusDetailPage page) {
        this.page = page;
    }

    public final void run() {
        if (!OpusDetailPage.getFavoriteButton(this.page).getText().equals("收藏")) {
            String response = HttpClient.request(
                ApiConfig.baseUrl + ApiConfig.cancelOpusFavorAction
                    + "&opus_id=" + OpusDetailPage.getOpusId(this.page)
                    + "&chann_id=" + OpusDetailPage.getChannelId(this.page),
                true
            ).trim();
            // A response that fails to parse is dropped without a message, and the label stays as
            // it was.
            try {
                JsonObject json = new JsonObject(response);
                if (json.getString("code").equals("0")) {
                    Dialogs.show("操作提示", "已取消收藏", "", "确定");
                    OpusDetailPage.getFavoriteButton(this.page).setText("收藏");
                }
            } catch (JsonException ignored) {
            }
        } else {
            String response = HttpClient.request(
                ApiConfig.baseUrl + ApiConfig.favorSubmitAction
                    + "&opus_id=" + OpusDetailPage.getOpusId(this.page)
                    + "&chann_id=" + OpusDetailPage.getChannelId(this.page),
                true
            ).trim();
            try {
                JsonObject json = new JsonObject(response);
                if (json.getString("code").equals("0")) {
                    Dialogs.show("操作提示", "收藏成功", "", "确定");
                    OpusDetailPage.getFavoriteButton(this.page).setText("取消收藏");
                }
            } catch (JsonException ignored) {
            }
        }
    }
}
