/*
 * Sends the cancel-subscription request in the background. On code "0" it shows a dialog and sets
 * the label back to "订阅", so the page's next press starts SubscribeThread. Any other code, or a
 * response that fails to parse, changes nothing and shows nothing.
 */
package unnamed;

final class UnsubscribeThread extends Thread {
    private final OpusDetailPage page;

    UnsubscribeThread(OpusDetailPage page) {
        this.page = page;
    }

    public final void run() {
        String response = HttpClient.request(
            ApiConfig.baseUrl + ApiConfig.cancelOpusSubscribeAction
                + "&opus_id=" + OpusDetailPage.getOpusId(this.page)
                + "&chann_id=" + OpusDetailPage.getChannelId(this.page),
            true
        ).trim();

        try {
            JsonObject json = new JsonObject(response);
            if (json.getString("code").equals("0")) {
                Dialogs.show("操作提示", "已取消订阅", "", "确定");
                OpusDetailPage.getSubscribeButton(this.page).setText("订阅");
            }
        } catch (JsonException ignored) {
        }
    }
}
