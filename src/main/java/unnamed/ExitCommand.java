/*
 * Exit soft key: builds a dialog with a centred confirmation message and two buttons, a confirm
 * button that ends the application and a cancel button, then shows it.
 */
package unnamed;

final class ExitCommand extends Button {
    private final OpusDetailPage page;

    ExitCommand(OpusDetailPage page, String label) {
        super(label);
        this.page = page;
    }

    public final void actionPerformed(ActionEvent event) {
        OpusDetailPage currentPage = this.page;
        Dialogs dialog = new Dialogs();
        dialog.setLayout(new BorderLayout());
        Label message = new Label("确定要退出【手机动漫】吗？");
        message.getStyle().setAlignment(Style.CENTER);
        dialog.addComponent("Center", message);
        dialog.addCommand(new ExitConfirmCommand(currentPage, "确定"));
        dialog.addCommand(new CancelCommand(currentPage, "取消"));
        dialog.show(ApiConfig.screenWidth / 4 * 3, 0, 5, 5, false);
    }
}
