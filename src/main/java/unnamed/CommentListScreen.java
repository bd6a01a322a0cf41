/*
 * Screen hosting a comment list with a pager below it. open stores the title, URL and previous
 * screen, replaces any earlier list and pager with new ones, and shows the screen. It then starts
 * a thread that loads page 1, and the canvas reads the URL and pager back through the static
 * accessors.
 */
package unnamed;

public final class CommentListScreen extends Screen {

    private CommentListCanvas list = null;
    private PagerPanel pager = null;
    private String url = null;
    private Screen previous = null;

    public CommentListScreen() {
        CommentBackCommand backCommand = new CommentBackCommand(this, "后退");//Dismiss the screen 
		Button addCommand = new Button("");//空白命令
		addCommand(addCommand);
        addCommand(backCommand);
    }

    public final void open(String title, String url, Screen previous) {
        setTitle(title);

        this.url = url;

        this.previous = previous;

        // On a repeated open the old list and pager are removed before new ones are added, so
        // components never pile up.
        if (list != null) {
            removeAll();
        }

        list = new CommentListCanvas(this);
        pager = new PagerPanel(list);

        setLayout(new BorderLayout());
        addComponent("Center", list);
        addComponent("South", pager);

        show();
        CommentListLoader commentListLoader = new CommentListLoader(this);
        commentListLoader.start();
    }

    static Screen getPrevious(CommentListScreen screen) {
        return screen.previous;
    }
    
    static CommentListCanvas getList(CommentListScreen screen) {
        return screen.list;
    }
    
    static String getUrl(CommentListScreen screen) {
        return screen.url;
    }
    
    static PagerPanel getPager(CommentListScreen screen) {
        return screen.pager;
    }    
}
