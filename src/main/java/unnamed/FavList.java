/*
 * Loads one page of the user's favourites from userFavorQueryAction, for the comic or animation
 * channel chosen by the owning FavoritesPanel. The user can open the selected favourite or remove
 * it. Removing sends cancelFavorAction and then reloads the page held in currentPage, so the list
 * follows the server's state.
 */
package unnamed;

/**
 * 收藏列表：一页用户收藏（漫画或动画），打开进入作品详情，删除后重新加载当前页。
 */
final class FavList extends ListBase implements PagedLoader, ActionListener {
    private ListModel items;
    private int pageSize;
    private int currentPage;
    private final FavoritesPanel owner;

    FavList(FavoritesPanel owner) {
        this.owner = owner;
        pageSize = 10;
        items = new ListModel();
        setModel(items);
        addActionListener(this);
        addFocusListener(owner);
    }

    private String channelId() {
        // Animation favourites use channel "4" and all others use "2"; the detail page gets the
        // same id.
        return FavoritesPanel.isAnimation(owner) ? "4" : "2";
    }

    public final void loadPage(int pageNum) {
        // Set before the request, so removeFavor reloads this page even if parsing fails.
        currentPage = pageNum;
        LoadingScreen loading = new LoadingScreen();
        loading.showModeless();
        items.removeAll();
        String response = HttpClient.request(ApiConfig.baseUrl + ApiConfig.userFavorQueryAction + "&chann_id=" + channelId()
                + "&cur_page=" + pageNum + "&page_size=" + pageSize, false);
        try {
            JsonObject json = new JsonObject(response);
            JsonArray list = json.getJsonArray("list");
            int count = list.length();
            if (count == 0) {
                // The placeholder is a plain string, so the instanceof checks in openItem and
                // removeFavor skip it.
                items.addItem("暂无数据");
            }
            for (int i = 0; i < count; i++) {
                JsonObject row = list.getJsonObject(i);
                items.addItem(new Favor(row.getString("favor_id"), row.getString("opus_id"), row.getString("opus_name")));
            }
            // An empty page reports one page in total instead of reading sum_page.
            FavoritesPanel.getToolBar(owner).setPageInfo(pageNum, count > 0 ? Integer.parseInt(json.getString("sum_page")) : 1);
        } catch (JsonException ex) {
            Dialogs dialog = new Dialogs();
            dialog.addComponent(new Label("获取数据出错！"));
            // The error box closes itself after one second.
            dialog.setTimeout(1000L);
            dialog.show();
        } finally {
            // Runs after both outcomes, so the owner replaces the loading screen.
            getParentForm().revalidate();
            owner.show();
        }
    }

    /** 打开：选中作品的详情页，后退回到收藏列表 */
    final void openItem() {
        if (getSelectedItem() instanceof Favor) {
            AppScreens.getInstance().getOpusDetailPage().open(((Favor) getSelectedItem()).opusId, channelId(), owner);
        }
    }

    /** 删除：取消选中的收藏并重新加载当前页 */
    final void removeFavor() {
        if (getSelectedItem() instanceof Favor) {
            // The same page number is reloaded afterwards, so the removed entry drops out of the
            // list shown.
            HttpClient.request(ApiConfig.baseUrl + ApiConfig.cancelFavorAction + "&favor_id=" + ((Favor) getSelectedItem()).favorId, true);
            loadPage(currentPage);
        }
    }

    public final void actionPerformed(ActionEvent event) {
        openItem();
    }

    /** 一条收藏，列表中显示作品名 */
    private static final class Favor {
        final String favorId;
        final String opusId;
        final String opusName;

        Favor(String favorId, String opusId, String opusName) {
            this.favorId = favorId;
            this.opusId = opusId;
            this.opusName = opusName;
        }

        public String toString() {
            return opusName;
        }
    }
}
