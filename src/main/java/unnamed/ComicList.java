/*
 * Screen holding one ChapterList, whose contents and title depend on the local flag, with a back
 * command to the main menu. isLocal lets the list and the screens it opens read that flag.
 */
package unnamed;

public final class ComicList extends Screen {
    private boolean local;

    private ChapterList chapterList = null;

    public ComicList(boolean isLocal) {
        local = isLocal;
        Button backBtn2 = new Button("");
        this.addCommand(backBtn2);
        Button backBtn = new ReturnCommand(this,
                "\u540e\u9000");
        this.addCommand(backBtn);
        setLayout(new GridLayout(2));
        chapterList = new ChapterList(this);
        addComponent(chapterList);
        if (isLocal) {
            setTitle("\u52a8\u753b");
        } else {
            setTitle("\u6f2b\u753b");
        }
    }

    static boolean isLocal(ComicList list) {
        return list.local;
    }
}
