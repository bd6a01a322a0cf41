/*
 * Builds a three-tab panel for downloads, recently viewed works and personal entries. The download
 * tab gets its content once, at construction. The recent tab is rebuilt each time it is selected.
 * The personal tab holds six buttons, and the text on each button decides which screen the shared
 * click handler opens. The page itself is both the tab bar's selection listener and every button's
 * action listener.
 */
package unnamed;

/**
 * 主标签页面类
 * 继承自Panel，实现主要功能的标签页面板
 */
public final class MainTabPage extends Panel implements SelectionListener, ActionListener {
    private TabBar tabBar;          // 标签栏
    public Panel downloadPage;      // 下载管理页面
    public Panel recentPage;        // 最近观看页面
    public Panel myDiskPage;        // 我的地盘页面

    /**
     * 构造函数
     * 创建三个标签页：下载管理、最近观看、我的地盘
     */
    public MainTabPage() {
        // 设置网格布局
        setLayout(new GridLayout(2));

        // 创建标签栏
        tabBar = new TabBar();
        tabBar.setScrollable(false);

        // 创建各个标签页面板
        downloadPage = new Panel(new GridLayout(2));
        recentPage = new Panel(new BorderLayout());
        myDiskPage = new Panel(new GridLayout(2));

        // 添加标签页
        tabBar.addTab("下载管理", downloadPage);
        tabBar.addTab("最近观看", recentPage);
        tabBar.addTab("我的地盘", myDiskPage);
        tabBar.addSelectionListener(this);

        // 我的地盘：书签、收藏、订阅和消费的入口
        String[] entries = {"我的书签", "漫画收藏", "动画收藏", "漫画订阅", "动画订阅", "我的消费"};
        for (int i = 0; i < entries.length; i++) {
            ActionButton entry = new ActionButton(entries[i]);
            entry.addActionListener(this);
            myDiskPage.addComponent(entry);
        }

        // 添加标签栏到界面
        addComponent(tabBar);

        // 显示下载管理页面
        showDownloadPage();
    }

    /**
     * 显示下载管理页面
     * 初始化并显示下载标签页内容
     */
    public final void showDownloadPage() {
        // 创建下载标签页并添加到下载页面
        DownloadTab downloadTab = new DownloadTab();
        // Each call adds another DownloadTab; the constructor calls it once.
        downloadPage.addComponent(downloadTab);
    }

    /** 选中"最近观看"时重新加载最近观看列表 */
    public final void selectionChanged(int oldIndex, int newIndex) {
        // Index 1 is the recent tab, by the order in which the tabs were added. Its old content is
        // removed before a fresh RecentViewScreen is added.
        if (newIndex == 1) {
            recentPage.removeAll();
            recentPage.addComponent(BorderLayout.CENTER, new RecentViewScreen());
        }
    }

    /** 打开"我的地盘"的一项 */
    public final void actionPerformed(ActionEvent event) {
        Screen menu = AppScreens.getInstance().getMainMenu();
        // Routing depends on the button text. An exact match opens bookmarks, the suffix 收藏 opens
        // favorites and 订阅 opens subscriptions, with true passed when the text starts with 动画; for
        // example, 动画订阅 opens SubscribeScreen(true, menu). Any other text, here only 我的消费, creates
        // a ConsumptionPage.
        String entry = ((ActionButton) event.getSource()).getText();
        if (entry.equals("我的书签")) {
            new BookmarkScreen(menu).showAndLoad();
        } else if (entry.endsWith("收藏")) {
            new FavoritesPanel(entry.startsWith("动画"), menu).refresh();
        } else if (entry.endsWith("订阅")) {
            new SubscribeScreen(entry.startsWith("动画"), menu).refresh();
        } else {
            new ConsumptionPage();
        }
    }
}
