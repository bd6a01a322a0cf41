/*
 * Loading dialog holding a centered image with zero margins and a cancel command that disposes it.
 * show is overridden to open the dialog with showModeless.
 */
package unnamed;

public final class LoadingScreen extends Dialogs {
    public LoadingScreen() {
        setUIID(" ");
        setLayout(new BorderLayout());
        CellRenderer label;
        (label = new Label(ApiConfig.screenManager.getImage("loading"))).getStyle()
                .setAlignment(Style.CENTER);
        label.getStyle().setMargin(0);
        addComponent("Center", label);
        getDialogStyle().setMargin(0);
        Button backCmd2 = new Button("");
        addCommand(backCmd2);
        Button backCmd = new CancelCommand2(this,
                "\u53d6\u6d88");
        addCommand(backCmd);
    }
    public void show() { showModeless(); }
}
