/*
 * Network setup screen whose constructor immediately shows a dialog asking the user to choose an
 * access point, with buttons to dial for help or to exit.
 */
package unnamed;

public final class NetworkHintScreen extends Screen {
	private Button callButton = new CallCommand(this, "拨打");
    private Button exitButton = new ExitCommand3(this,"退出");

	public NetworkHintScreen() {

		setTitle("联网提示");

		Dialogs dlg = new Dialogs();
		dlg.setTitle("网络提示");
		dlg.setLayout(new BorderLayout());
		dlg.addComponent("Center", new Label("请选择Cmwap接入点，具体设置步骤请拨打10086咨询"));
		dlg.addCommand(callButton);
		dlg.addCommand(exitButton);
		dlg.show();
	}
}
