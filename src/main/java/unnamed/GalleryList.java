/*
 * A ListBase that, after the base key handling, flags itself as at an edge when a non-cyclic list
 * gets LEFT on its first item or RIGHT on its last.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

final class GalleryList extends ListBase {

    public GalleryList(ListGalleryBuilder builder, ListItem[] obj) {
        super(obj);
    }

    public final void keyPressed(int keyCode) {
        // The selected index below is read after the base class has handled the key.
        super.keyPressed(keyCode);
        int type = AppManager.getInstance().getGameAction(keyCode);
        // 非循环列表在首项按左键或末项按右键时到达边界
        if (type == Canvas.LEFT && getSelectedIndex() == 0 && !isCyclic()) {
            setAtEdge(true);
            return;
        }
        if (type == Canvas.RIGHT && getSelectedIndex() == getItemCount() - 1 && !isCyclic()) {
            setAtEdge(true);
        }
    }
}
