/*
 * Exit button of the main menu. Each press builds a new confirmation dialog with a centered
 * message and confirm and cancel commands.
 */
package unnamed;

final class ExitCommand2 extends Button {
    private final MainMenu menu;

    ExitCommand2(MainMenu mainMenu, String text) {
        super(text);
        menu = mainMenu;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        MainMenu menu = this.menu;
        Dialogs exitDialog;
        (exitDialog = new Dialogs()).setLayout(new BorderLayout());
        Label exitLabel;
        (exitLabel = new Label("\u786e\u5b9a\u8981\u9000\u51fa\u3010\u624b\u673a\u52a8\u6f2b\u3011\u5417\uff1f"))
                .getStyle().setAlignment(Style.CENTER);
        exitDialog.addComponent("Center", exitLabel);
        exitDialog.addCommand(new ConfirmExitCommand(menu,
                "\u786e\u5b9a"));
        exitDialog.addCommand(new CancelExitCommand(menu,
                "\u53d6\u6d88"));
        // The first argument is three quarters of ApiConfig.screenWidth, with integer division
        // first: 240 gives 180, and 238 gives 59*3 = 177.
        exitDialog.show(ApiConfig.screenWidth / 4 * 3, 0, 5, 5, false);
    }
}
