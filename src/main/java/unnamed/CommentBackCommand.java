/*
 * Back button for the comment list: pressing it shows the screen that was passed as previous to
 * CommentListScreen.open.
 */
package unnamed;

final class CommentBackCommand extends Button {
    private final CommentListScreen screen;
    CommentBackCommand(CommentListScreen screen, String label) {
        super(label);
        this.screen = screen;
    }

    //回退命令处理
    public final void actionPerformed(ActionEvent e) {
        CommentListScreen.getPrevious(screen).show();
    }
}
