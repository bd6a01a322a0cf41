package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 阅读结束或退出阅读器时显示的界面，返回到打开阅读器的页面。
 * At the end of a chapter (next) it asks for the next episode (query_next_info), has it authorised
 * (auth_content) and opens it in the reader; otherwise, or when that fails, it shows the screen the
 * reader came from, with the message of a refused authorisation.
 */
public class NextEpisodeCanvas extends Canvas implements Runnable {
    private final Screen nextScreen;
    boolean next;

    public NextEpisodeCanvas(Screen nextScreen) {
        this.nextScreen = nextScreen;
    }

    protected void showNotify() {
        new Thread(this).start();
    }

    protected void paint(Graphics g) {
        g.setColor(GlobalState.backColor);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(GlobalState.textColor);
        g.drawString(next ? "\u6b63\u5728\u6253\u5f00\u4e0b\u4e00\u8bdd..." : "", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
    }

    public void run() {
        PageRecord record = GlobalState.currentRecord;
        String message = null;
        try {
            if (next) {
                String id = new JsonObject(HttpClient.request(new StringBuffer(ApiConfig.baseUrl).append(ApiConfig.nextInfoQueryAction).append("&opus_id=").append(record.opusId).append("&content_id=").append(record.contentId).append("&chann_id=2").toString(), false)).getString("next_content_id");
                if (id.length() > 0) {
                    JsonObject auth = new JsonObject(HttpClient.request(new StringBuffer(ApiConfig.baseUrl).append(ApiConfig.authContentAction).append("&opus_id=").append(record.opusId).append("&content_id=").append(id).append("&chann_id=2").toString(), false));
                    if (auth.getString("code").equals("0")) {
                        PlayerLauncher.startPlayer(true, auth.getString("online_url"), 1, record.opusId, Integer.parseInt(id), true, nextScreen);
                        return;
                    }
                    message = auth.getString("msg");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        nextScreen.show();
        if (message != null) {
            Dialogs.show("\u63d0\u793a", message, "\u786e\u5b9a", null);
        }
    }
}
