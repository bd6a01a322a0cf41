/*
 * Draws and drives a soft-key menu bar across the bottom of a BookCanvas. addItem sorts CryptoUtil
 * entries by code into the list (1), the centered title (2) and the right-key cancel item (3).
 * handleKey and handlePointer turn key codes and taps into moves, expansion and
 * BookCanvas.onCommand calls. clampSelection keeps the highlighted row inside a scrolling window
 * of at most maxRows rows. drawMenu paints from the same geometry that handlePointer hit-tests, so
 * the two must change together.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class MenuPanel extends Offset {

	private BookCanvas parent;
    private static boolean paletteNeeded = true;
    public static Font font = Font.getFont(
            Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static int fontHeight = font.getHeight();
    /**
     * Rows are at least 21 pixels tall even with a smaller font; the soft-key hit areas reuse this
     * height.
     */
    private static int itemHeight = Math.max(fontHeight, 21);
    public Vector items;
    private int itemCount;
    private int maxRows = 10;
    private int textPadding = 2;
    /**
     * The highlighted item is items[scrollOffset + selectedRow]; selectedRow counts from the top
     * of the visible window.
     */
    private int scrollOffset;
    private int selectedRow;
    private int rowLimit = 10;
    private int listTop;
    public boolean expanded;
    private boolean dirty;
    private CryptoUtil selectedItem;
    private CryptoUtil cancelItem;
    private CryptoUtil titleItem;
    private String menuLabel = "\u83dc\u5355";
    private String cancelLabel = "\u53d6\u6d88";
    private String selectLabel = "\u9009\u62e9";
    public static byte softKeyWidth = 45;
    public static int softKeyHeight = itemHeight;

	 /**
	  * The bar occupies the last itemHeight pixels of the screen; offsetZ holds the screen width
	  * and is the x used for right-aligned text.
	  */
	 public MenuPanel(BookCanvas canvas) {
	    parent = canvas;
        offsetX = 0;
        offsetY = BookCanvas.screenHeight - itemHeight;
        offsetZ = BookCanvas.screenWidth;
	}

    /**
     * Clearing also drops the cancel and title items; the next list item added recreates the
     * Vector.
     */
    public final void clearItems() {
        if (items != null && !items.isEmpty()) {
            items.removeAllElements();
        }
        items = null;
        cancelItem = null;
        titleItem = null;
    }

    public final void addItem(CryptoUtil item) {
        // Every added item is marked enabled (flag 1), including cancel and title entries. Codes
        // other than 1, 2 and 3 are stored nowhere, and itemCount changes only for code 1.
        item.flag = 1;
        if (item.code == 1) {
            if(items==null){
                items=new Vector();
            }
            items.addElement(item);
            itemCount=items.size();
        }else if (item.code == 3) {
            cancelItem = item;
        }else if (item.code == 2) {
            titleItem = item;
        }
    }


    /**
     * The window holds ben = min(maxRows, itemCount) rows. With 12 items, moving down from row 9
     * at offset 2 gives offset 3, row 9, which points past item 11 and wraps to 0,0. Moving up
     * from 0,0 wraps to offset 2, row 9, which is item 11.
     */
    private void clampSelection() {
        int ben=maxRows;
        if(ben> itemCount){
            ben = itemCount;
        }
        if(selectedRow>ben-1){
            scrollOffset++;selectedRow=(byte) (ben-1);
        }
        if(selectedRow<0){
            if (scrollOffset > 0) {
                selectedRow=0;
                scrollOffset--;
            } else {
                scrollOffset = itemCount - ben;
                selectedRow=ben-1;
            }
        }
        if(scrollOffset + selectedRow > itemCount - 1){
            scrollOffset=0;
            selectedRow=0;
        }
    }


    public final void handleKey(int keyCode) {
        if (parent == null) {
            return;
        }
        // Keys 3 and 4 only remember the highlighted item; they neither move nor fire it.
        if(keyCode==3 ||keyCode==4){//记录当前选中项
            if(expanded && items!=null){
                    selectedItem=(CryptoUtil)items.elementAt(selectedRow+scrollOffset);
            }
        }else if(keyCode==5){//选中
            if(expanded){
                confirmSelection();
            }
        }else if(keyCode==6){//左键
            confirmSelection();
        }else if(keyCode==7){//右键
            // The right soft key first collapses an open list; only in the collapsed state does it
            // send the cancel item to the parent.
            if(cancelItem!=null && !cancelItem.equals("")){
                if (expanded) {
                    expanded = false;
                    dirty = false;
                    return;
                }else{
                    parent.onCommand(cancelItem);
                }
            }
        } else {
            switch (keyCode) {
                case 1:
                case 2:
                    // Up and down repeat the step until they land on an item with flag 1, so
                    // disabled entries are skipped; clampSelection wraps at either end.
                    if (expanded&&expanded && itemCount != 0) {
                        switch (keyCode) {
                            case 1://向上
                                do {
                                    selectedRow--;
                                    clampSelection();
                                } while (((CryptoUtil) items.elementAt(selectedRow + scrollOffset)).flag != 1);
                                break;
                            case 2://向下
                                do {
                                    selectedRow++;
                                    clampSelection();
                                } while (((CryptoUtil) items.elementAt(selectedRow + scrollOffset)).flag != 1);
                                break;
                        }
                    }
                    break;
            }
        }
    }


    /**
     * A single item fires at once without expanding. Otherwise the first press expands the list
     * and highlights the first enabled item, and the second press fires the highlighted item and
     * collapses the list.
     */
    private void confirmSelection() {
        if(items==null){
            return;
        }
        if(items.size() == 1){
            parent.onCommand((CryptoUtil) items.elementAt(0));
            return;
        }
        if(expanded){
            CryptoUtil item=(CryptoUtil)items.elementAt(selectedRow+scrollOffset);
            parent.onCommand(item);
            expanded = false;
            dirty = false;
        }else{
            expanded = true;
            for (selectedRow=0, scrollOffset=0;; selectedRow++) {
                clampSelection();
                if (((CryptoUtil) items.elementAt(selectedRow + scrollOffset)).flag == 1) {
                    break;
                }
            }
        }
    }


    /**
     * Returns false only when the tap misses both soft-key areas while the list is collapsed; any
     * tap while the list is expanded is consumed.
     */
    public final boolean handlePointer(int pointerX, int pointerY) {
        boolean hasMatch = false;
        // Left soft-key area: the bottom-left corner, softKeyWidth wide and softKeyHeight tall,
        // with exclusive bounds; the right area below uses inclusive bounds.
        if (pointerX > 0 && pointerX < softKeyWidth && pointerY < BookCanvas.screenHeight && pointerY > BookCanvas.screenHeight - softKeyHeight) {
            handleKey(6);
            return true;
        }
        if (pointerX >= BookCanvas.screenWidth - softKeyWidth && pointerX <= BookCanvas.screenWidth && pointerY >= BookCanvas.screenHeight - softKeyHeight && pointerY <= BookCanvas.screenHeight) {
            handleKey(7); // fake right soft key 
            return true;
        }
        if (!expanded) {
            return false;
        }
        // Same geometry as drawMenu. With itemHeight 21, three items and a 320-pixel screen,
        // typeHeight is 65 and top is 234, so row j is hit for y strictly between 236+21j and
        // 257+21j.
        int len=maxRows>itemCount?itemCount:maxRows+scrollOffset;
        int top=BookCanvas.screenHeight-itemHeight;
        int typeHeight=(maxRows>itemCount?itemCount:maxRows)*itemHeight+2;
        int typeWidth=maxItemWidth();
        top=top-typeHeight;
        int i, j;
        for(i=scrollOffset, j=0; i < len; i++, j++) {
            if(pointerX > 0 && pointerX < typeWidth - 6 && pointerY < top + 2 + itemHeight * (j + 1) && pointerY > top + 2 + itemHeight * j) {
                // A tap on the already highlighted row confirms it through the left-key path; a
                // tap on another row only moves the highlight.
                if(selectedRow == j) {
                    CryptoUtil item = (CryptoUtil)items.elementAt(i); // the tapped item
                    handleKey(6); // confirm selection => trigger command
                    hasMatch = true;
                } else {
                    selectedRow = j; // highlight the clicked item
                    dirty = false;
                    hasMatch = true;
                }
            }
        }
        // A tap that hits no row collapses the list without firing anything.
        if(!hasMatch) { // clicked outside the menu => close menu
            dirty = false;
            expanded = false;
        }
        return true;
    }


    /**
     * Collapsed, a single item shows its own text on the left and several items show the menu
     * label. Expanded, it draws the list plus the cancel and select labels, then returns early so
     * the title and cancel item text are not drawn.
     */
    public final void drawMenu() {
        // draw background
        if (paletteNeeded) {
            // Stacks bands from the bar top, each Palette.palette row's second value giving its
            // height, until their total exceeds itemHeight.
            int top = BookCanvas.screenHeight - itemHeight;
            int height = 0;
            for (int i = 0; i < Palette.palette.length; i++) {
                GraphicsUtil.fillRect(0, top+height, BookCanvas.screenWidth, Palette.palette[i][1], Palette.palette[i][0]);
                height += Palette.palette[i][1];
                if (height > itemHeight) {
                    break;
                }
            }
        }
        if (items != null) {
            if (!expanded) {//当前没有展开状态
                if(items.size()==1){
                    TextUtil.drawString(Palette.borderColor,font, ((CryptoUtil)items.elementAt(0)).text,0, offsetY+(itemHeight-fontHeight) /2+textPadding,20);
                }else{
                    TextUtil.drawString(Palette.borderColor,font, menuLabel,0, offsetY+(itemHeight-fontHeight) /2+textPadding,20);
                }
            }else{//当前展开
                if (items != null) {
                    int len=maxRows>itemCount?itemCount:maxRows+scrollOffset;
                    int typeHeight=(maxRows>itemCount?itemCount:maxRows)*itemHeight+2;
                    int typeWidth=maxItemWidth();
                    listTop=BookCanvas.screenHeight-itemHeight-typeHeight;
                    drawExpandedItemPanel(scrollOffset,selectedRow,listTop,typeWidth,typeHeight,items,len);
                }
                TextUtil.drawString(Palette.borderColor,font, cancelLabel,offsetZ-2, offsetY+(itemHeight-fontHeight) /2+textPadding,24);
                TextUtil.drawString(Palette.borderColor,font, selectLabel,0, offsetY+(itemHeight-fontHeight) /2+textPadding,20);
                return;
            }
        }
        // Reached when the menu is collapsed or has no items: the title is centered and the cancel
        // item is right-aligned on the bar.
        if(titleItem!=null){
            TextUtil.drawString(Palette.borderColor, font, titleItem.text, offsetZ/2, offsetY+(itemHeight-fontHeight) /2+textPadding, 17);
        }
        if(cancelItem!=null){
            TextUtil.drawString(Palette.borderColor,font, cancelItem.text, offsetZ-2, offsetY+(itemHeight-fontHeight) /2+textPadding, 24);
        }
    }


    /**
     * Draws the background, border and selection bar, then each visible row. Separators go between
     * rows but not after the last, and text is colored by selection and by flag 1 versus other
     * flags.
     */
    private void drawExpandedItemPanel(int offset, int selected, int top, int width, int height, Vector itemList, int end) {
        // draw background panel
        GraphicsUtil.fillRect(0, top-2+4, width+4, height+4-4, Palette.fillColor);
        // draw border
        GraphicsUtil.fillRect(1, top, width+2, height+1, Palette.focusColor);
        // draw selection box border
        GraphicsUtil.fillRect(1, top+itemHeight*selected, width+2, itemHeight+2, Palette.dimColor);
        int i, j;
        for(i=offset, j=0; i < end; i++, j++) {
            if(i < end - 1) {
                GraphicsUtil.fillRect(1, top+itemHeight*(j+1), width+2, 1, Palette.highlightColor);
                GraphicsUtil.fillRect(1, top+itemHeight*(j+1)+1, width+2, 1, Palette.shadowColor);
            }
            if(selected == j) {
                int itemPos = selected + offset;
                CryptoUtil e =(CryptoUtil) itemList.elementAt(itemPos);
                if(e.flag == 1) { // enabled
                    // Text sits 10 pixels in. With itemHeight 21 and fontHeight 15, row j's text y
                    // is top+1+21j+3+2, which is top+6 for row 0.
                    TextUtil.drawString(Palette.cursorColor, font, e.text, 10, top+1+itemHeight*j+(itemHeight-fontHeight)/2+textPadding, 20);
                } else { // disabled
                    TextUtil.drawString(Palette.hintColor, font, e.text, 10, top+1+itemHeight*j+(itemHeight-fontHeight)/2+textPadding, 20);
                }
            } else {
                CryptoUtil e=(CryptoUtil) itemList.elementAt(i);
                if(e.flag == 1) { // enabled
                    TextUtil.drawString(Palette.labelColor, font, e.text, 10, top+1+itemHeight*j+(itemHeight-fontHeight)/2+textPadding, 20);
                } else { // disabled
                    TextUtil.drawString(Palette.hintColor, font, e.text, 10, top+1+itemHeight*j+(itemHeight-fontHeight)/2+textPadding, 20);
                }
            }
        }
    }


    public final boolean isExpanded() {
        return expanded;
    }


	/**
	 * Width is at least that of a fixed sample string, widened to the longest item text, plus 10
	 * pixels of margin; items must not be null.
	 */
	private int maxItemWidth() {
        int widthth = font.stringWidth("大大师六七");
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                CryptoUtil item = (CryptoUtil) items.elementAt(i);
                if (widthth < font.stringWidth(item.text)) {
                    widthth = font.stringWidth(item.text);
                }
            }
        }
        return widthth += 10;
    }


}
