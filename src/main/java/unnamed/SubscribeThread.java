/*
 * Sends the subscribe request for this opus in the background. A response code of "0" shows a
 * dialog and switches the button label to "取消订阅", so the page's next press starts
 * UnsubscribeThread. Other codes change nothing, and a response that fails to parse shows a
 * load-failure dialog.
 */
package unnamed;

final class SubscribeThread extends Thread {
    private final OpusDetailPage page;

    SubscribeThread(OpusDetailPage page) {
        this.page = page;
    }

    public final void run() {
        String response = HttpClient.request(
            ApiConfig.baseUrl + ApiConfig.subscribeSubmitAction
                + "&opus_id=" + OpusDetailPage.getOpusId(this.page)
                + "&chann_id=" + OpusDetailPage.getChannelId(this.page),
            true
        ).trim();

        try {
            JsonObject json = new JsonObject(response);
            if (json.getString("code").equals("0")) {
                Dialogs.show("操作提示", "订阅成功", null, "确定");
                OpusDetailPage.getSubscribeButton(this.page).setText("取消订阅");
            }
        } catch (JsonException ignored) {
            Dialogs.show("操作提示", "页面加载失败", "", "确定");
        }
    }
}
