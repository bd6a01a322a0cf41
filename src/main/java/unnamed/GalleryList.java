package unnamed;

final class GalleryList extends ListBase {

    public GalleryList(ListGalleryBuilder builder, ListItem[] obj) {
        super(obj);
    }

    public final void keyPressed(int index) {
        super.keyPressed(index);
        int type = AppManager.getInstance().getGameAction(index);
        // 非循环列表在首项按左键或末项按右键时到达边界
        if (type == 2 && getSelectedIndex() == 0 && !isCyclic()) {
            setAtEdge(true);
            return;
        }
        if (type == 5 && getSelectedIndex() == getItemCount() - 1 && !isCyclic()) {
            setAtEdge(true);
        }
    }
}
