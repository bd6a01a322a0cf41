/*
 * Renders subscription rows as a grid panel. The first row shows the opus name on the left and the
 * date part of the subscription time on the right. For the selected row, a second row shows the
 * time part. Values that are not SubscribeItem, such as the empty-string placeholder, render as a
 * centred no-data label.
 */
package unnamed;

final class SubscribeItemRenderer extends Label implements ListListener {

	private Label focusItem = new Label("");
	
	public SubscribeItemRenderer(SubscribeListScreen list) {
		Style style = focusItem.getSelectedStyle();
		style.setBorder(Border.createLineBorder(3, 0xFFCC00)); 
		focusItem.setFocused(true);

		focusItem.setUIID("ListRendererFocus");
	}

	public CellRenderer renderItem(ListBase list, Object item, int index, boolean selected) {
		if (item instanceof SubscribeItem) {
			SubscribeItem myitem = (SubscribeItem) item;

			// The subscription time text must contain a space: the date is taken before the first
			// space and the time after it. Without a space, indexOf returns -1 and substring(0,
			// -1) throws.
			Panel mainPanel = new Panel(new GridLayout(2));
			//第一行：作品名和日期
			Panel panelLevel1 = new Panel(new BorderLayout());

			//截取订阅时间中空格前的日期部分
			String displaytime = SubscribeItem.getSubscribeTime(myitem).substring(0, SubscribeItem.getSubscribeTime(myitem).indexOf(' '));

			Label leftItemTitle = new Label(SubscribeItem.getOpusName(myitem));			
			Label leftItemTime = new Label(displaytime);	

			leftItemTitle.setUIID("ListRenderer");
			leftItemTime.setUIID("ListRenderer");
			panelLevel1.addComponent("West", leftItemTitle);
			panelLevel1.addComponent("East", leftItemTime);
			panelLevel1.setUIID("ListRenderer");
			mainPanel.addComponent(panelLevel1);
			// Only the selected row gets the second panel with the time part.
			if(selected)
			{
				//时:分:秒－－－－－－－－－－－－－－第二层
				Panel panelLevel2 = new Panel(new BorderLayout());
				//提取时分秒
				displaytime =SubscribeItem.getSubscribeTime(myitem).substring(SubscribeItem.getSubscribeTime(myitem).indexOf(' ')+1);
				Label leftItemTime1 = new Label(displaytime);
				leftItemTime1.setUIID("ListRenderer");
				panelLevel2.addComponent("East", leftItemTime1);
				panelLevel2.setUIID("ListRenderer");
				mainPanel.addComponent(panelLevel2);
			}
			mainPanel.setUIID("ContainerItem");
			return mainPanel;
		}
		else{
			Label unsubscribeItem = new Label("暂无数据");

			unsubscribeItem.setUIID("ListRenderer");
			Style style = unsubscribeItem.getStyle();
			style.setAlignment(Style.CENTER);
			
			return unsubscribeItem;
		}
	}

	public CellRenderer getFocusComponent() {
		return focusItem;
	}

}
