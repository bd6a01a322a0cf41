package unnamed;

/**
 * Help screen that does not scroll. It shows fixed read-only text in a text field filling the
 * center, with an OK command that returns to the main menu.
 */
public final class HelpScreen extends Screen {
    public HelpScreen() {
        setScrollable(false);
        setTitle("\u5e2e \u52a9");
        setLayout(new BorderLayout());
        TextField helpText = new TextField();
        helpText.setText("◆软件介绍:\n蓝海科技手机动漫客户端是蓝海科技为广大手机用户提供的集动漫播放、娱乐、资讯、好友互动等多功能综合型娱乐产品。\n◆本软件适用于支持Kjava虚拟机的中高端手机，若由于手机配置较低等原因无法正常使用，请下载Java通用版，下载地址:wap.comics.example.\n◆软件版本：2.2.0\n◆蓝海科技   版权所有");
        helpText.setEditable(false);
        addComponent("Center", helpText);
        Button okCmd = new OkCommand(this,
                "\u786e\u5b9a");
        this.addCommand(okCmd);
    }
}
