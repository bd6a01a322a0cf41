/*
 * Main screen holding a four-tab bar whose pages come from AppScreens, plus commands for switch,
 * exit, help, settings and search. Tabs can also be moved with the number keys in keyPressed, or
 * with the switch command through switchTab. Both wrap around between index 0 and 3 and then give
 * focus to the newly selected page.
 */
package unnamed;

public final class MainMenu extends Screen {
    public TabBar tabBar;

    public MainMenu() {
        MainMenu menu = this;
        setTitle("\u6211\u7684\u52a8\u6f2b");
        menu.setLayout(new GridLayout(2));
        menu.tabBar = new TabBar();
        menu.tabBar.setAnimated(false);
        // The four tabs added here are what the index bound of 3 in keyPressed and switchTab
        // assumes.
        menu.tabBar.addTab("",
                ApiConfig.screenManager.getImage("tabs0"), AppScreens.getInstance()
                        .getMainTabPage());
        menu.tabBar.addTab("",
                ApiConfig.screenManager.getImage("tabs1"), AppScreens.getInstance()
                        .getCartoonHomePage());
        menu.tabBar.addTab("",
                ApiConfig.screenManager.getImage("tabs2"), AppScreens.getInstance()
                        .getHomeActivity());
        menu.tabBar.addTab("",
                ApiConfig.screenManager.getImage("tabs3"), AppScreens.getInstance()
                        .getPlaceholderView());
        menu.addComponent(menu.tabBar);
        // The loader receives the tab bar; the loader object itself is not kept.
        new TabPageLoader(null, menu.tabBar);
        menu.addCommand(new SwitchCommand(menu,
                "\u5207\u6362"));
        menu
                .addCommand(new ExitCommand2(menu,
                        "\u9000\u51fa"));
        menu.addCommand(new HelpCommand(menu,
                "\u5e2e\u52a9"));
        menu.addCommand(new SettingsCommand(menu,
                "\u8bbe\u7f6e"));
        menu.addCommand(new SearchCommand(menu,
                "\u641c\u7d22"));
        // Focus goes to the selected page once all tabs exist.
        tabBar.getSelectedComponent().requestFocus();
        setScrollable(false);
    }

    // keys '1' and '3' cycle through the tabs, '2' refocuses the current one
    public final void keyPressed(int keyCode) {
        int key;
        // Key codes 49, 50 and 51 are the characters '1', '2' and '3'; every other key goes to the
        // default handling.
        if ((key = keyCode) != 49 && key != 50 && key != 51) {
            super.keyPressed(key);
        } else {
            int key2;
            MainMenu menu = this;
            if ((key2 = key) == 49) {
                int index;
                // Moving left wraps from index 0 to 3, so 2 becomes 1 and 0 becomes 3.
                if ((index = menu.tabBar.getSelectedIndex()) > 0) {
                    index--;
                } else {
                    index = 3;
                }
                menu.tabBar.setSelectedIndex(index);
                menu.tabBar.getSelectedComponent().requestFocus();
            } else if (key2 == 50) {
                menu.tabBar.getSelectedComponent().requestFocus();
            } else if (key2 == 51) {
                int index;
                // Moving right wraps from index 3 back to 0.
                if ((index = menu.tabBar.getSelectedIndex()) < 3) {
                    index++;
                } else {
                    index = 0;
                }
                menu.tabBar.setSelectedIndex(index);
                menu.tabBar.getSelectedComponent().requestFocus();
            }
        }
    }

    /**
     * Advances one tab, 0 to 1 to 2 to 3 and back to 0, the same step as key '3', then focuses the
     * new page. Any other index leaves the selection unchanged.
     */
    static void switchTab(MainMenu menu) {
        MainMenu target = menu;
        switch (menu.tabBar.getSelectedIndex()) {
        case 0:
            target.tabBar.setSelectedIndex(1);
            break;
        case 1:
            target.tabBar.setSelectedIndex(2);
            break;
        case 2:
            target.tabBar.setSelectedIndex(3);
            break;
        case 3:
            target.tabBar.setSelectedIndex(0);
        default:
            break;
        }
        target.tabBar.getSelectedComponent().requestFocus();
    }
}
