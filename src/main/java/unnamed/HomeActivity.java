/*
 * Builds the home panel with three tabs and fills each tab from the server. The constructor loads
 * a placeholder image, adds the tabs and hands the tab bar to a TabPageLoader. Each load method
 * shows a modeless loading screen, makes blocking HTTP requests, parses the JSON replies, adds
 * labels, lists and buttons to its tab, and finally shows the main menu; on a parse failure it
 * shows a dialog and empties that tab. loadHome also fills the shared opusItems, contentList and
 * headerBar, which ImageLoaderThread and its listeners reach through the static accessors at the
 * end.
 */
package unnamed;

import java.io.IOException;

public final class HomeActivity extends Panel {
    private TabBar tabBar;
    /**
     * recommendTab is public because ImageLoaderThread removes and inserts the gallery in it
     * directly.
     */
    public Panel recommendTab;
    public Panel rankTab;
    public Panel categoryTab;
    
    /**
     * Gallery at the top of the recommend tab; it first shows placeholder images and is later
     * replaced by ImageLoaderThread through setContentList.
     */
    private ListBase contentList;
    private Label headerBar;
    /**
     * Stays null if the bundled image can't be read, because the IOException below is swallowed.
     */
    private Icon loadingImage;
    /**
     * Three recommendation slots, padded with "-1" placeholders; the indexes match the gallery
     * rows, which the click and title listeners rely on.
     */
    private OpusItem4[] opusItems;

    public HomeActivity() {
        setLayout(new GridLayout(2));
        
        this.loadingImage = null;
        try {
            this.loadingImage = Icon.load("/image/imageloading.png");
        } catch (IOException e) {
        }

        this.tabBar = new TabBar();
        this.tabBar.setScrollable(false);
        
        this.recommendTab = new Panel();
        this.rankTab = new Panel();
        this.categoryTab = new Panel();
        
        this.tabBar.addTab("推荐", this.recommendTab);
        this.tabBar.addTab("排行", this.rankTab);
        this.tabBar.addTab("类别", this.categoryTab);
        
        addComponent(this.tabBar);
        new TabPageLoader(this, this.tabBar);
    }

    /**
     * Builds the recommend tab from one request for up to three recommendations plus the node
     * list, then one request per node for its first three opuses; the gallery starts with
     * placeholder images and is swapped once the image thread runs.
     */
    public final void loadHome() {
        LoadingScreen loadingScreen = new LoadingScreen();
        loadingScreen.showModeless();

        this.recommendTab.setLayout(new GridLayout(2));

        // page_size=3 matches the three fixed gallery slots below.
        String url = new StringBuffer().append(ApiConfig.baseUrl).append(ApiConfig.nodeQueryAction).append("&chann_id=4&cur_page=1&page_size=3").toString();
        String response = HttpClient.request(url, false);
        System.out.println(new StringBuffer().append("home:").append(response).toString());
        
        // Null and empty replies both stop here, before any component is added to the tab.
        if (response == null || response.equals("")) {
            Dialogs.show("提示", "服务端返回数据为空", "", "确定");
            return;
        }

        // Every cell gets the placeholder image so the gallery shows something before the real
        // icons download.
        ListItem[] items = new ListItem[3];
        
        for (int i = 0; i < 3; i++)
            items[i] = new ListItem(this.loadingImage);

        this.contentList = new ListGalleryBuilder().buildList(items);
        this.recommendTab.addComponent(this.contentList);
        
        this.opusItems = new OpusItem4[3];
        
        JsonObject root = null;
        try {
            root = new JsonObject(response);
            JsonArray recomArr = root.getJsonArray("recom_list");
            int recomCount = recomArr.length();

            // Relies on the server returning no more than three entries, since index i writes
            // straight into the three-slot array.
            for (int i = 0; i < recomCount; i++) {
                this.opusItems[i] = new OpusItem4(this);
                JsonObject item = recomArr.getJsonObject(i);
                this.opusItems[i].opusId = item.getString("opus_id");
                this.opusItems[i].opusName = item.getString("opus_name");
                this.opusItems[i].opusUrl = item.getString("opus_url");
            }

            // Fill the remaining gallery slots with placeholder entries
            if (recomCount == 0) {
                this.opusItems[0] = new OpusItem4(this);
                this.opusItems[0].opusId = "-1";
                this.opusItems[0].opusName = "暂无";
                this.opusItems[0].opusUrl = "";
            }
            // Traced by count: 0 fills slots 0 to 2, 1 fills slots 1 and 2, 2 fills slot 2 only, 3
            // fills none; the "-1" id marks a slot the gallery click ignores.
            if (recomCount <= 1) {
                this.opusItems[1] = new OpusItem4(this);
                this.opusItems[1].opusId = "-1";
                this.opusItems[1].opusName = "暂无";
                this.opusItems[1].opusUrl = "";
                this.opusItems[2] = new OpusItem4(this);
                this.opusItems[2].opusId = "-1";
                this.opusItems[2].opusName = "暂无";
                this.opusItems[2].opusUrl = "";
            } else if (recomCount == 2) {
                this.opusItems[2] = new OpusItem4(this);
                this.opusItems[2].opusId = "-1";
                this.opusItems[2].opusName = "暂无";
                this.opusItems[2].opusUrl = "";
            }
        } catch (JsonException e) {
            // removeAll drops the placeholder gallery just added, so no half-built tab remains.
            Dialogs.show("操作提示", "页面加载失败", "", "确定");
            this.recommendTab.removeAll();
            return;
        }

        // The header starts with slot 0's name, which is the placeholder name when no
        // recommendations came back; TitleChangeListener changes it later.
        this.headerBar = new Label(this.opusItems[0].opusName);
        this.headerBar.getStyle().setBgColor(0x333333);
        this.headerBar.getStyle().setAlignment(Style.CENTER);
        this.headerBar.getStyle().setFgColor(0x33FF33);
        this.recommendTab.addComponent(this.headerBar);

        // root is non-null here, because any parse failure above has already returned.
        try {
            // A missing node list clears everything added so far, gallery and header included.
            if (!root.has("second_node_list")) {
                Dialogs.show("操作提示", "页面加载失败", "", "确定");
                this.recommendTab.removeAll();
                return;
            }
            
            JsonArray secondNodeArr = root.getJsonArray("second_node_list");
            int nodeCount = secondNodeArr.length();
            
            String[] nodeNames = new String[nodeCount];
            String[] nodeIds = new String[nodeCount];
            
            for (int i = 0; i < nodeCount; i++) {
                JsonObject item = secondNodeArr.getJsonObject(i);
                nodeNames[i] = item.getString("node_name");
                nodeIds[i] = item.getString("node_id");
            }

            // Every node list is fetched in this loop before any is parsed, so a parse failure in
            // one node discards all sections.
            String[] listResponses = new String[nodeCount];
            ActionButton[] moreButtons = new ActionButton[nodeCount];

            for (int i = 0; i < nodeCount; i++) {
                // The more URL has no paging parameters, while the request below adds
                // cur_page=1&page_size=3 to fetch a three-item preview.
                String moreAction = new StringBuffer().append(ApiConfig.baseUrl).append(ApiConfig.opusListQueryAction).append("&node_id=").append(nodeIds[i]).toString();
                final String title = nodeNames[i];
                final String moreUrl = moreAction;
                
                listResponses[i] = HttpClient.request(new StringBuffer().append(ApiConfig.baseUrl).append(ApiConfig.opusListQueryAction).append("&node_id=").append(nodeIds[i]).append("&cur_page=1&page_size=3").toString(), false);
                
                moreButtons[i] = new ActionButton("更多");
                // Shift binds after division, so this is two thirds of the screen width: a width
                // of 240 gives 80 << 1 = 160.
                int buttonWidth = ApiConfig.screenWidth / 3 << 1;
                // The same padding is set on the normal, selected and pressed styles, so it is
                // identical in every state.
                moreButtons[i].getStyle().setPadding(1, buttonWidth);
                moreButtons[i].getSelectedStyle().setPadding(1, buttonWidth);
                moreButtons[i].getPressedStyle().setPadding(1, buttonWidth);
                
                moreButtons[i].addActionListener(new HomeMoreListener(this, title, moreUrl));
            }

            JsonObject listRoot = null;
            JsonArray listArr = null;

            for (int i = 0; i < nodeCount; i++) {
                // A node reply that can't be parsed throws JsonException, which clears the whole
                // tab, including sections already added.
                listRoot = new JsonObject(listResponses[i]);
                listArr = listRoot.getJsonArray("list");
                int listCount = listArr.length();
                
                // Sized from the reply, so an empty list yields a section with no rows.
                OpusItem4[] nodeOpusItems = new OpusItem4[listCount];
                
                for (int j = 0; j < listCount; j++) {
                    JsonObject item = listArr.getJsonObject(j);
                    nodeOpusItems[j] = new OpusItem4(this);
                    nodeOpusItems[j].opusId = item.getString("opus_id");
                    nodeOpusItems[j].opusName = item.getString("opus_name");
                    nodeOpusItems[j].opusUrl = item.getString("opus_url");
                }

                Label nodeLabel = new Label(nodeNames[i]);
                nodeLabel.setUIID("LabelBar");
                this.recommendTab.addComponent(nodeLabel);

                ListBase nodeList = new ListBase();
                
                // Rows follow the order of nodeOpusItems, so HomeItemListener can map the selected
                // index back to the matching opus.
                for (int j = 0; j < listCount; j++)
                    nodeList.addItem((Object) nodeOpusItems[j].opusName);

                nodeList.addActionListener(new HomeItemListener(this, nodeOpusItems, nodeList));
                // The focus listener stores the row in savedIndex on focus loss and restores it on
                // focus gain; the -2 set next is the same value it writes on loss.
                nodeList.addFocusListener(new HomeSelectListener(this, nodeList));
                nodeList.getModel().setSelectedIndex(-2);
                
                this.recommendTab.addComponent(nodeList);
                this.recommendTab.addComponent(moreButtons[i]);
            }
        } catch (JsonException e) {
            Dialogs.show("操作提示", "页面加载失败", "", "确定");
            this.recommendTab.removeAll();
            return;
        }

        // Started only after every section is built, so the thread finds contentList and headerBar
        // already set.
        new ImageLoaderThread(this).start();
        AppScreens.getInstance().getMainMenu().show();
    }

    /**
     * Builds the rank tab from the child nodes of a fixed node id (up to six per request), then
     * one three-item preview request per node, laid out as label, list and more button like
     * loadHome's sections but without a gallery.
     */
    public final void loadCartoonSection() {
        LoadingScreen loadingScreen = new LoadingScreen();
        loadingScreen.showModeless();

        String url = new StringBuffer().append(ApiConfig.baseUrl).append(ApiConfig.secondNodeQueryAction).append("&node_id=AND-CARTOON-002&chann_id=4&cur_page=1&page_size=6").toString();
        String response = HttpClient.request(url, false);
        // Null and empty replies stop before the tab's layout is set.
        if (response == null || response.equals("")) {
            Dialogs.show("操作提示", "网络请求返回数据为空", "", "确定");
            return;
        }
        
        this.rankTab.setLayout(new GridLayout(2));
        JsonObject root = null;
        
        try {
            root = new JsonObject(response);
            JsonArray nodeArr = root.getJsonArray("second_node_list");
            int nodeCount = nodeArr.length();
            
            String[] nodeNames = new String[nodeCount];
            String[] nodeIds = new String[nodeCount];
            
            for (int i = 0; i < nodeCount; i++) {
                JsonObject item = nodeArr.getJsonObject(i);
                nodeNames[i] = item.getString("node_name");
                nodeIds[i] = item.getString("node_id");
            }

            String[] listResponses = new String[nodeCount];
            ActionButton[] moreButtons = new ActionButton[nodeCount];

            for (int i = 0; i < nodeCount; i++) {
                String moreAction = new StringBuffer().append(ApiConfig.baseUrl).append(ApiConfig.opusListQueryAction).append("&node_id=").append(nodeIds[i]).toString();
                final String title = nodeNames[i];
                final String moreUrl = moreAction;
                
                // This reply is trimmed before parsing; the home tab's replies are not.
                listResponses[i] = HttpClient.request(new StringBuffer().append(ApiConfig.baseUrl).append(ApiConfig.opusListQueryAction).append("&node_id=").append(nodeIds[i]).append("&cur_page=1&page_size=3").toString(), false).trim();
                
                moreButtons[i] = new ActionButton("更多");
                int buttonWidth = ApiConfig.screenWidth / 3 << 1;
                moreButtons[i].getStyle().setPadding(1, buttonWidth);
                moreButtons[i].getSelectedStyle().setPadding(1, buttonWidth);
                moreButtons[i].getPressedStyle().setPadding(1, buttonWidth);
                
                // Rank-tab buttons and lists use the Cartoon listeners, whose code matches the
                // Home ones.
                moreButtons[i].addActionListener(new CartoonMoreListener(this, title, moreUrl));
            }

            JsonObject listRoot = null;
            JsonArray listArr = null;

            for (int i = 0; i < nodeCount; i++) {
                listRoot = new JsonObject(listResponses[i]);
                listArr = listRoot.getJsonArray("list");
                int listCount = listArr.length();
                
                OpusItem4[] nodeOpusItems = new OpusItem4[listCount];
                
                for (int j = 0; j < listCount; j++) {
                    JsonObject item = listArr.getJsonObject(j);
                    nodeOpusItems[j] = new OpusItem4(this);
                    nodeOpusItems[j].opusId = item.getString("opus_id");
                    nodeOpusItems[j].opusName = item.getString("opus_name");
                    nodeOpusItems[j].opusUrl = item.getString("opus_url");
                }

                Label nodeLabel = new Label(nodeNames[i]);
                nodeLabel.setUIID("LabelBar");
                this.rankTab.addComponent(nodeLabel);

                ListBase nodeList = new ListBase();
                
                for (int j = 0; j < listCount; j++)
                    nodeList.addItem((Object) nodeOpusItems[j].opusName);

                nodeList.addActionListener(new CartoonItemListener(this, nodeOpusItems, nodeList));
                nodeList.addFocusListener(new CartoonSelectListener(this, nodeList));
                nodeList.getModel().setSelectedIndex(-2);
                
                this.rankTab.addComponent(nodeList);
                this.rankTab.addComponent(moreButtons[i]);
            }
        } catch (JsonException e) {
            // Clears every section added so far when any node reply fails to parse.
            Dialogs.show("操作提示", "页面加载失败", "", "确定");
            this.rankTab.removeAll();
            return;
        }

        AppScreens.getInstance().getMainMenu().show();
    }
    
    /**
     * Builds the category tab from one request for up to twenty themes; each row is built from a
     * theme name and an opus name, and picking a row opens that theme's opus list.
     */
    public final void loadCategories() {
        LoadingScreen loadingScreen = new LoadingScreen();
        loadingScreen.showModeless();
        
        this.categoryTab.setLayout(new GridLayout(2));
        
        String url = new StringBuffer().append(ApiConfig.baseUrl).append(ApiConfig.secondNodeQueryAction).append("&node_id=AND-CARTOON-003&chann_id=4&cur_page=1&page_size=20").toString();
        String response = HttpClient.request(url, false);
        // Only null is rejected here, while the other tabs also reject an empty reply.
        if (response == null) {
            Dialogs.show("提示", "服务端返回数据为空", "", "确定");
            return;
        }
        
        JsonObject root = null;
        try {
            root = new JsonObject(response);
            // This reply keeps its items under list, not under second_node_list as the rank tab's
            // reply does.
            JsonArray listArr = root.getJsonArray("list");
            int count = listArr.length();
            
            // themeItems and itemData are parallel, so ThemeClickListener2 maps the selected row
            // back to themeItems by index.
            ThemeItem[] themeItems = new ThemeItem[count];
            ListItemData[] itemData = new ListItemData[count];
            
            for (int i = 0; i < count; i++) {
                JsonObject item = listArr.getJsonObject(i);
                themeItems[i] = new ThemeItem(this);
                themeItems[i].themeId = item.getString("theme_id");
                themeItems[i].opusName = item.getString("opus_name");
                themeItems[i].themeName = item.getString("theme_name");
                itemData[i] = new ListItemData(themeItems[i].themeName, themeItems[i].opusName);
            }

            ListBuilder builder = new ListBuilder();
            ListBase categoryList = builder.buildList(itemData);
            categoryList.addActionListener(new ThemeClickListener2(this, categoryList, themeItems));
            this.categoryTab.addComponent(categoryList);
        } catch (JsonException e) {
            Dialogs.show("操作提示", "页面加载失败", "", "确定");
            this.categoryTab.removeAll();
            return;
        }

        AppScreens.getInstance().getMainMenu().show();
    }

    /**
     * These static accessors give ImageLoaderThread and its listeners access to private fields;
     * they read the current fields, so they see the gallery after it is replaced.
     */
    static OpusItem4[] getOpusItems(HomeActivity activity) {
        return activity.opusItems;
    }

    static ListBase getContentList(HomeActivity activity) {
        return activity.contentList;
    }

    static ListBase setContentList(HomeActivity activity, ListBase list) {
        activity.contentList = list;
        return list;
    }

    static Label getHeaderBar(HomeActivity activity) {
        return activity.headerBar;
    }
}
