/*
 * One row of a SavedList, with the title on the left and watch and delete buttons on the right.
 * Watching parses two numbers from the file path and passes them to PlayerLauncher: startPlayer
 * for an online list, playVideo for a local one. Deleting removes the file, then its bookmark, and
 * reloads the list.
 */
package unnamed;

final class SavedItem extends Panel implements ActionListener {
    private final SavedList list;

    private ActionButton watchButton;

    private ActionButton deleteButton;

    private String name;

    private String path;

    public SavedItem(SavedList savedList, String title, String filePath) {
        list = savedList;
        watchButton = null;
        deleteButton = null;
        name = null;
        path = null;
        setLayout(new BorderLayout());
        name = title;
        path = filePath;
        watchButton = new ActionButton("\u89c2\u770b");
        watchButton.addActionListener((ActionListener) this);
        deleteButton = new ActionButton("\u5220\u9664");
        deleteButton.addActionListener((ActionListener) this);
        Label label = new Label(title);
        addComponent("West", label);
        Panel rightPanel;
        (rightPanel = new Panel(new GridLayout(1))).addComponent(watchButton);
        rightPanel.addComponent(deleteButton);
        addComponent("East", rightPanel);
    }

    public final void actionPerformed(ActionEvent event) {
        if (event.getSource() == watchButton) {
            System.gc();
            // the file name carries two numbers: <first>_<second>.<extension>
            int comicIndex = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1,
                    path.lastIndexOf('_')));
            int nextIndex = Integer.parseInt(path.substring(path.lastIndexOf('_') + 1,
                    path.lastIndexOf('.')));
            if (!SavedList.isLocal(list)) {
                PlayerLauncher.startPlayer(false, path, 1, comicIndex, nextIndex, false,
                        list);
                return;
            }
            PlayerLauncher.playVideo(SavedList.getPath(list), path, comicIndex, nextIndex, list);
        } else {
            UrlCodec codec;
            // Only a successful file delete removes the bookmark, but the list is reloaded in
            // either case.
            if ((codec = new UrlCodec(null, path)).delete()) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                // The bookmark is found by the list's path, which is its title, together with this
                // row's name.
                SavedList.getStore(list).removeBookmark(SavedList.isLocal(list), SavedList.getPath(list),
                        name);
            }
            SavedList.reloadList(list);
        }
    }
}
