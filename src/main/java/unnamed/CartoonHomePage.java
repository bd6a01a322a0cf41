/*
 * Builds the three tabs of the home screen (home, ranking and category) from server responses.
 * Each load method shows a loading screen and requests a node listing built from ApiConfig
 * addresses. It then parses the JSON and adds labels, title lists and "more" buttons to its own
 * panel; a JsonException shows a dialog and empties that panel. The home tab also puts a
 * placeholder gallery and a banner at the top and starts RecommendLoaderThread, which later swaps
 * in the real recommendation images. recommendedItems, contentList and bannerBar are shared with
 * that thread and its listeners through the static accessors at the end.
 */
package unnamed;

import java.io.IOException;

/**
 * 卡通首页类
 * 继承自Panel，实现卡通应用的主要内容页面
 */
public final class CartoonHomePage extends Panel {
    private TabBar tabBar;          // 标签栏
    public Panel homePage;          // 首页面板
    public Panel rankPage;          // 排行榜页面板
    public Panel categoryPage;      // 分类页面板
    /**
     * Its text starts as the first recommended name and is replaced by RecommendSelectionListener
     * on each gallery selection change.
     */
    private Label bannerBar;        // 横幅标签
    /**
     * Filled with three entries by loadHomePage. RecommendLoaderThread and the recommendation
     * listeners index it by the gallery's selected position, so its order must match the
     * gallery's.
     */
    private ComicItem[] recommendedItems;  // 推荐漫画项数组
    /**
     * Stays null if the resource cannot be read; it is the image placed in each placeholder
     * gallery slot.
     */
    private Icon loadingImage;      // 加载图标
    /**
     * Holds the placeholder gallery first. RecommendLoaderThread removes it and stores the image
     * gallery here, and the recommendation listeners then read that new list.
     */
    private ListBase contentList;   // 内容列表

    /**
     * 构造函数
     * 初始化卡通首页的界面结构
     */
    public CartoonHomePage() {
        // 设置网格布局
        setLayout(new GridLayout(2));

        // 尝试加载加载图标
        loadingImage = null;
        try {
            loadingImage = Icon.load("/image/imageloading.png");
        } catch (IOException e) {
            // 加载失败时忽略错误，继续执行
        }

        // 创建标签栏
        tabBar = new TabBar();
        tabBar.setScrollable(false);

        // 创建各个标签页面板
        homePage = new Panel();
        homePage.getStyle().setBgColor(0xff0000); // 设置首页背景为红色
        rankPage = new Panel();
        categoryPage = new Panel();

        // 添加标签页
        tabBar.addTab("首页", homePage);
        tabBar.addTab("排行", rankPage);
        tabBar.addTab("类别", categoryPage);

        // 添加标签栏到界面
        addComponent(tabBar);
        // The object is created only for what its constructor does with this page and the tab bar;
        // no reference to it is kept.
        new TabPageLoader(this, tabBar);
    }

    /**
     * 加载首页内容
     * 包括推荐漫画列表和各分类的热门漫画
     */
    public final void loadHomePage() {
        // 显示加载屏幕
        LoadingScreen loadingScreen = new LoadingScreen();
        // Shown before the network requests below; a successful load ends by showing the main
        // menu.
        loadingScreen.show();

        // 设置首页布局
        homePage.setLayout(new GridLayout(2));

        // 请求推荐漫画数据
        String url = ApiConfig.baseUrl + ApiConfig.nodeQueryAction + "&chann_id=2&cur_page=1&page_size=3";
        // Requests node data for page 1 with page size 3. The response must carry both recom_list
        // and second_node_list for the page to build.
        String response = HttpClient.request(url, false);

        // Both null and the empty string count as no data and lead to the dialog in the else
        // branch.
        if (response != null && !response.equals("")) {
            // 记录响应内容
            System.out.println(response);

            // 创建加载列表
            ListItem[] loadingItems = new ListItem[3];
            // One placeholder per recommended work keeps the gallery's place on the page while the
            // images load.
            for (int i = 0; i < 3; i++) {
                loadingItems[i] = new ListItem(loadingImage);
            }

            // 构建加载列表
            contentList = new ListGalleryBuilder().buildList(loadingItems);
            // Added first, so it sits at the top where RecommendLoaderThread later inserts the
            // image gallery at index 0.
            homePage.addComponent(contentList);

            // 解析响应数据
            JsonObject jsonResponse = null;
            // Exactly three entries are read from recom_list, so recom_list must hold at least
            // three. The size must stay equal to the three placeholders and the three icons
            // fetched by the loader thread.
            recommendedItems = new ComicItem[3];

            try {
                // 解析推荐列表数据
                jsonResponse = new JsonObject(response);
                JsonArray recomList = jsonResponse.getJsonArray("recom_list");
                JsonObject recomItem = null;

                // 提取推荐漫画信息
                for (int i = 0; i < 3; i++) {
                    recommendedItems[i] = new ComicItem(this);
                    recomItem = recomList.getJsonObject(i);
                    recommendedItems[i].opusId = recomItem.getString("opus_id");
                    recommendedItems[i].opusName = recomItem.getString("opus_name");
                    recommendedItems[i].opusUrl = recomItem.getString("opus_url");
                }
            } catch (JsonException e) {
                // JSON解析错误处理
                Dialogs.show("操作提示", "页面加载失败", "", "确定");
                // Removes everything added so far, including the placeholder gallery, so a failed
                // load leaves the home panel empty.
                homePage.removeAll();
                return;
            }

            // 创建横幅标签，显示第一个推荐漫画名称
            bannerBar = new Label(recommendedItems[0].opusName);
            bannerBar.getStyle().setBgColor(0x333333);
            bannerBar.getStyle().setAlignment(Style.CENTER);
            bannerBar.getStyle().setFgColor(0x33ff33);
            homePage.addComponent(bannerBar);

            try {
                // 检查是否有二级节点列表
                if (!jsonResponse.has("second_node_list")) {
                    // Without second_node_list the load counts as failed and the panel is cleared,
                    // even though the recommendations parsed.
                    Dialogs.show("操作提示", "页面加载失败", "", "确定");
                    homePage.removeAll();
                    return;
                }

                // 解析二级节点列表
                JsonArray nodeList = jsonResponse.getJsonArray("second_node_list");
                // Names and ids are kept in parallel arrays indexed by node. An empty node list
                // yields a home page with only the gallery and the banner.
                String[] nodeNames = new String[nodeList.length()];
                String[] nodeIds = new String[nodeNames.length];
                JsonObject nodeItem = null;

                // 提取节点名称和ID
                for (int i = 0; i < nodeNames.length; i++) {
                    nodeItem = nodeList.getJsonObject(i);
                    nodeNames[i] = nodeItem.getString("node_name");
                    nodeIds[i] = nodeItem.getString("node_id");
                }

                // 创建内容和按钮数组
                String[] nodeContents = new String[nodeNames.length];
                ActionButton[] actionButtons = new ActionButton[nodeNames.length];

                // 为每个节点创建操作按钮
                String nodeUrl;
                String nodeName;
                // Every node's preview is fetched in this loop before any node is parsed or added
                // in the next one.
                for (int i = 0; i < nodeNames.length; i++) {
                    // The "more" address has no paging parameters, unlike the preview request
                    // below, which asks for page 1 with three items.
                    nodeUrl = ApiConfig.baseUrl + ApiConfig.opusListQueryAction + "&node_id=" + nodeIds[i];
                    nodeName = nodeNames[i];

                    // 获取节点内容
                    nodeContents[i] = HttpClient.request(
                        ApiConfig.baseUrl + ApiConfig.opusListQueryAction +
                        "&node_id=" + nodeIds[i] + "&cur_page=1&page_size=3", false);

                    // 创建"更多"按钮
                    actionButtons[i] = new ActionButton("更多");
                    // The second padding argument is two thirds of the screen width, rounded down,
                    // because of the shift: a width of 240 gives (240 / 3) << 1 = 160. All three
                    // button styles get the same value.
                    actionButtons[i].getStyle().setPadding(1, (ApiConfig.screenWidth / 3) << 1);
                    actionButtons[i].getSelectedStyle().setPadding(1, (ApiConfig.screenWidth / 3) << 1);
                    actionButtons[i].getPressedStyle().setPadding(1, (ApiConfig.screenWidth / 3) << 1);
                    // Each listener captures this iteration's name and address, so each button
                    // opens its own node.
                    actionButtons[i].addActionListener(new HomeNodeClickListener(this, nodeName, nodeUrl));
                }

                JsonObject nodeContentObject = null;
                JsonArray contentList = null;
                ComicItem[] comicItems = null;

                // 为每个节点创建内容列表
                for (int i = 0; i < nodeNames.length; i++) {
                    // Nodes are parsed one at a time. A JsonException from any preview goes to the
                    // catch below and clears the whole panel, including the nodes already added.
                    nodeContentObject = new JsonObject(nodeContents[i]);
                    contentList = nodeContentObject.getJsonArray("list");
                    // Each preview must hold at least three list entries, which matches
                    // page_size=3 in the request.
                    comicItems = new ComicItem[3];

                    // 解析每个节点的漫画内容
                    for (int j = 0; j < 3; j++) {
                        nodeItem = contentList.getJsonObject(j);
                        comicItems[j] = new ComicItem(this);
                        comicItems[j].opusId = nodeItem.getString("opus_id");
                        comicItems[j].opusName = nodeItem.getString("opus_name");
                        comicItems[j].opusUrl = nodeItem.getString("opus_url");
                    }

                    // 创建类别标签
                    Label categoryLabel = new Label(nodeNames[i]);
                    categoryLabel.setUIID("LabelBar");
                    homePage.addComponent(categoryLabel);

                    // 创建漫画标题列表
                    ListBase titleList = new ListBase();
                    for (int j = 0; j < 3; j++) {
                        titleList.addItem(comicItems[j].opusName);
                    }

                    // 设置标题列表的交互事件
                    titleList.addActionListener(new HomeChapterClickListener(this, comicItems, titleList));
                    titleList.addFocusListener(new HomeChapterFocusListener(this, titleList));
                    // The model index starts at -2. The focus listener saves the real index when
                    // focus leaves and puts -2 back, then restores the saved index when focus
                    // returns.
                    titleList.getModel().setSelectedIndex(-2);
                    homePage.addComponent(titleList);

                    // 添加"更多"按钮
                    homePage.addComponent(actionButtons[i]);
                }
            } catch (JsonException e) {
                // 节点内容解析错误处理
                Dialogs.show("操作提示", "页面加载失败", "", "确定");
                homePage.removeAll();
                return;
            }

            // 启动推荐图片加载线程
            new RecommendLoaderThread(this).start();

            // 设置首页样式
            homePage.getStyle().setBgColor(0xff0000);
            // These styles are set after RecommendLoaderThread has started. That thread shows the
            // main menu again once it has swapped in the image gallery.
            homePage.getTitleStyle().setBgColor(0xff0000);
            homePage.getSelectedStyle().setBgColor(0xff0000);

            // 显示界面
            AppScreens.getInstance().getMainMenu().show();
        } else {
            // 服务端返回数据为空
            Dialogs.show("提示", "服务端返回数据为空", "", "确定");
        }
    }

    /**
     * 加载排行榜页面内容
     * 显示各类别的排行榜
     */
    public final void loadRankPage() {
        // 显示加载屏幕
        LoadingScreen loadingScreen = new LoadingScreen();
        // Same shape as loadHomePage but without a gallery or a banner. Here the panel layout is
        // set only after a non-empty response arrives.
        loadingScreen.show();

        // 请求排行榜数据
        String url = ApiConfig.baseUrl + ApiConfig.secondNodeQueryAction +
                    "&node_id=AND-COMIC-002&chann_id=2&cur_page=1&page_size=6";
        // Requests the second-level nodes for AND-COMIC-002 with page_size 6. Each returned node
        // becomes one ranking section.
        String response = HttpClient.request(url, false);

        if (response != null && !response.equals("")) {
            // 设置排行榜页面布局
            rankPage.setLayout(new GridLayout(2));

            // 解析响应数据
            JsonObject jsonResponse = null;
            String[] rankNames = null;
            String[] rankIds = null;
            JsonArray rankList = null;
            JsonObject rankItem = null;

            try {
                // 提取排行榜分类信息
                jsonResponse = new JsonObject(response);
                rankList = jsonResponse.getJsonArray("second_node_list");
                rankNames = new String[rankList.length()];
                rankIds = new String[rankNames.length];

                // Parallel name and id arrays, one entry per ranking section.
                for (int i = 0; i < rankNames.length; i++) {
                    rankItem = rankList.getJsonObject(i);
                    rankNames[i] = rankItem.getString("node_name");
                    rankIds[i] = rankItem.getString("node_id");
                }

                // 创建排行榜内容数组
                String[] rankContents = new String[rankNames.length];
                ActionButton[] rankButtons = new ActionButton[rankNames.length];
                String rankUrl;
                String rankTitle;

                // 为每个排行榜创建按钮
                for (int i = 0; i < rankNames.length; i++) {
                    // The button's address is unpaged. The preview request below asks for page 1
                    // with three items, and its response is trimmed of surrounding whitespace
                    // before it is parsed.
                    rankUrl = ApiConfig.baseUrl + ApiConfig.opusListQueryAction + "&node_id=" + rankIds[i];
                    rankTitle = rankNames[i];

                    // 获取排行榜内容
                    rankContents[i] = HttpClient.request(
                        ApiConfig.baseUrl + ApiConfig.opusListQueryAction +
                        "&node_id=" + rankIds[i] + "&cur_page=1&page_size=3", false).trim();

                    // 创建"更多"按钮
                    rankButtons[i] = new ActionButton("更多");
                    // Same two-thirds padding as on the home buttons; for example, a width of 240
                    // gives 160.
                    rankButtons[i].getStyle().setPadding(1, (ApiConfig.screenWidth / 3) << 1);
                    rankButtons[i].getSelectedStyle().setPadding(1, (ApiConfig.screenWidth / 3) << 1);
                    rankButtons[i].getPressedStyle().setPadding(1, (ApiConfig.screenWidth / 3) << 1);
                    rankButtons[i].addActionListener(new RankNodeClickListener(this, rankTitle, rankUrl));
                }

                JsonObject rankContentObject = null;
                JsonArray rankContentList = null;
                ComicItem[] rankComicItems = null;

                // 为每个排行榜创建内容列表
                for (int i = 0; i < rankNames.length; i++) {
                    // A parse error in any section clears the whole ranking panel, including the
                    // sections already added.
                    rankContentObject = new JsonObject(rankContents[i]);
                    rankContentList = rankContentObject.getJsonArray("list");
                    // Three entries are read per section, matching the preview's page size.
                    rankComicItems = new ComicItem[3];

                    // 解析每个排行榜的漫画内容
                    for (int j = 0; j < 3; j++) {
                        rankItem = rankContentList.getJsonObject(j);
                        rankComicItems[j] = new ComicItem(this);
                        rankComicItems[j].opusId = rankItem.getString("opus_id");
                        rankComicItems[j].opusName = rankItem.getString("opus_name");
                        rankComicItems[j].opusUrl = rankItem.getString("opus_url");
                    }

                    // 创建类别标签
                    Label rankLabel = new Label(rankNames[i]);
                    rankLabel.setUIID("LabelBar");
                    rankPage.addComponent(rankLabel);

                    // 创建漫画标题列表
                    ListBase rankTitleList = new ListBase();
                    for (int j = 0; j < 3; j++) {
                        rankTitleList.addItem(rankComicItems[j].opusName);
                    }

                    // 设置标题列表的交互事件
                    rankTitleList.addActionListener(new RankChapterClickListener(this, rankComicItems, rankTitleList));
                    rankTitleList.addFocusListener(new RankChapterFocusListener(this, rankTitleList));
                    // Same -2 starting index and save-and-restore scheme as the home lists;
                    // RankChapterFocusListener keeps it.
                    rankTitleList.getModel().setSelectedIndex(-2);
                    rankPage.addComponent(rankTitleList);

                    // 添加"更多"按钮
                    rankPage.addComponent(rankButtons[i]);
                }
            } catch (JsonException e) {
                // 排行榜数据解析错误处理
                Dialogs.show("操作提示", "页面加载失败", "", "确定");
                rankPage.removeAll();
                return;
            }

            // 显示界面
            AppScreens.getInstance().getMainMenu().show();
        } else {
            // 网络请求返回数据为空
            Dialogs.show("操作提示", "网络请求返回数据为空", "", "确定");
        }
    }

    /**
     * 加载分类页面内容
     * 显示漫画分类列表
     */
    public final void loadCategoryPage() {
        // 显示加载屏幕
        LoadingScreen loadingScreen = new LoadingScreen();
        // Unlike the other two loaders, only a null response is turned away before parsing, and
        // the layout is set before the request is made.
        loadingScreen.show();

        // 设置分类页面布局
        categoryPage.setLayout(new GridLayout(2));

        // 请求分类数据
        String url = ApiConfig.baseUrl + ApiConfig.secondNodeQueryAction +
                    "&node_id=AND-COMIC-003&chann_id=2&cur_page=1&page_size=20";
        // Asks for up to twenty category entries for AND-COMIC-003. They are read from list, not
        // from second_node_list.
        String response = HttpClient.request(url, false);

        if (response == null) {
            // 服务端返回数据为空
            Dialogs.show("提示", "服务端返回数据为空", "", "确定");
            return;
        }

        // 解析响应数据
        JsonObject jsonResponse = null;
        JsonArray categoryList = null;
        ThemeData[] themeData = null;
        JsonObject themeItem = null;
        ListItemData[] listItems = null;

        try {
            // 提取分类数据
            jsonResponse = new JsonObject(response);
            categoryList = jsonResponse.getJsonArray("list");
            // Each entry gets one ThemeData and one list row at the same index, so
            // ThemeClickListener can map the selected row back to its theme.
            themeData = new ThemeData[categoryList.length()];
            listItems = new ListItemData[themeData.length];

            for (int i = 0; i < themeData.length; i++) {
                themeItem = categoryList.getJsonObject(i);
                themeData[i] = new ThemeData(this);
                themeData[i].themeId = themeItem.getString("theme_id");
                themeData[i].opusName = themeItem.getString("opus_name");
                themeData[i].themeName = themeItem.getString("theme_name");
                // Each row is built from the theme name and the work name.
                listItems[i] = new ListItemData(themeData[i].themeName, themeData[i].opusName);
            }

            // 构建分类列表
            ListBuilder listBuilder = new ListBuilder();
            ListBase categoryListView = listBuilder.buildList(listItems);

            // 设置列表交互事件
            categoryListView.addActionListener(new ThemeClickListener(this, categoryListView, themeData));
            // This list calls setFocus on both focus events instead of saving and restoring an
            // index as the lists on the other tabs do.
            categoryListView.addFocusListener(new ThemeListFocusListener(this, categoryListView));
            categoryPage.addComponent(categoryListView);
        } catch (JsonException e) {
            // 分类数据解析错误处理
            Dialogs.show("操作提示", "页面加载失败", "", "确定");
            // Clears the category panel, so a failed parse leaves it empty.
            categoryPage.removeAll();
            return;
        }

        // 显示界面
        AppScreens.getInstance().getMainMenu().show();
    }

    /**
     * 获取推荐漫画项数组的访问方法
     * @param cartoonHomePage 卡通首页实例
     * @return 推荐漫画项数组
     */
    static ComicItem[] getRecommendedItems(CartoonHomePage cartoonHomePage) {
        // These static accessors let classes in the same package reach the private fields. This
        // one feeds RecommendLoaderThread and both recommendation listeners.
        return cartoonHomePage.recommendedItems;
    }

    /**
     * 获取内容列表的访问方法
     * @param cartoonHomePage 卡通首页实例
     * @return 内容列表
     */
    static ListBase getContentList(CartoonHomePage cartoonHomePage) {
        return cartoonHomePage.contentList;
    }

    /**
     * 设置内容列表的访问方法
     * @param cartoonHomePage 卡通首页实例
     * @param listBase 新的内容列表
     * @return 设置后的内容列表
     */
    static ListBase setContentList(CartoonHomePage cartoonHomePage, ListBase listBase) {
        // Called by RecommendLoaderThread to replace the placeholder gallery. Returning the
        // argument lets the call be used as an expression.
        cartoonHomePage.contentList = listBase;
        return listBase;
    }

    /**
     * 获取横幅标签的访问方法
     * @param cartoonHomePage 卡通首页实例
     * @return 横幅标签
     */
    static Label getBannerBar(CartoonHomePage cartoonHomePage) {
        // Read by RecommendSelectionListener, which changes the banner text.
        return cartoonHomePage.bannerBar;
    }
}
