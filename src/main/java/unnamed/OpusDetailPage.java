/*
 * Detail screen for one opus, reused across opuses. open stores the ids and the parent screen,
 * clears the page and starts PageLoadThread, which calls loadDetail to fetch the detail and the
 * first comments and to build every component. The private fields are the state shared with the
 * helper threads and listeners, which reach them through the static accessors. Button presses land
 * in actionPerformed, which starts the subscribe, favourite or content-list work; comment
 * submission goes through postComment and CommentPostThread, and reload rebuilds the whole page.
 */
package unnamed;

import java.io.IOException;

public final class OpusDetailPage extends Screen implements ActionListener {
    private Label titleLabel;
    private Label coverLabel;
    private Label authorLabel;
    private Label statusLabel;
    private Label attentionLabel;
    /**
     * The label carries the subscription state: "订阅" means a press subscribes, and any other text
     * means a press unsubscribes.
     */
    private ActionButton subscribeButton;
    /**
     * FavoriteToggleThread reads this label as the state: "收藏" means a press adds a favourite.
     */
    private ActionButton favoriteButton;
    private ActionButton watchButton;
    private TextField descriptionArea;
    /**
     * Built by loadDetail only when sum_line is not "0"; CommentPostThread later swaps its model.
     */
    private ListBase commentList;
    private TextField commentInput;
    private String opusId;
    private String channelId;
    private Screen parentScreen;
    private String opusUrl;
    /**
     * Server total of comments, not the number of rows shown; CommentPostThread picks its branch
     * by this value and increments it after each post.
     */
    private int commentCount;
    private Label commentHeader;
    /**
     * Null unless the product is sold by book; loadDetail adds it to the page only when set.
     */
    private ActionButton buyButton;

    /**
     * Only the soft keys are set up here; the content components are added later by loadDetail.
     */
    public OpusDetailPage() {
        this.setLayout(new GridLayout(2));
        this.setTitle("正在加载……");
        this.setScrollable(false);
        this.addCommand(new BackCommand(this, "后退"));
        this.addCommand(new ExitCommand(this, "退出"));
        this.addCommand(new HomeCommand(this, "主页"));
    }

    /**
     * The ids must be stored before PageLoadThread starts, because loadDetail and every request
     * read them from the fields. Channels "2" and "4" get their own titles; any other id keeps the
     * previous title.
     */
    public final void open(String opusId, String channId, Screen parentScreen) {
        this.opusId = opusId;
        this.channelId = channId;
        this.parentScreen = parentScreen;
        // Clears the components of the opus shown before, since the same page object is reused.
        this.removeAll();
        this.show();

        if (channId.equals("2")) {
            this.setTitle("漫画详情");
        } else if (channId.equals("4")) {
            this.setTitle("动画详情");
        }

        new PageLoadThread(this).start();
    }

    // Replaces every occurrence of pattern in text with replacement.
    private static String replace(String text, String pattern, String replacement) {
        // Scans left to right one window at a time and jumps past each match, so matches never
        // overlap. Example: replace("a**b", "*", "") copies "a", skips both stars and appends the
        // tail "b", giving "ab".
        int textLen = text.length();
        int patternLen = pattern.length();
        if (textLen >= patternLen) {
            StringBuffer buf = new StringBuffer();
            int segStart = 0;
            int i = 0;
            while (i + patternLen <= textLen) {
                String window = text.substring(i, i + patternLen);
                if (window.equals(pattern)) {
                    buf.append(text.substring(segStart, i));
                    buf.append(replacement);
                    i = i + patternLen - 1;
                    segStart = i + 1;
                }
                i++;
            }
            // Appends the text after the last match; this is skipped when the text ends with a
            // match.
            if (segStart < textLen) {
                buf.append(text.substring(segStart, textLen));
            }
            return buf.toString();
        }
        return text;
    }

    /**
     * Dispatches by event source. The subscribe branch is chosen by that button's current label,
     * while the favourite thread reads its own label. The watch button opens a ContentListPage for
     * this opus and starts loading its first page. A press on the comment field clears it only
     * when it still holds the hint text.
     */
    public final void actionPerformed(ActionEvent event) {
        if (event.getSource().equals(this.subscribeButton)) {
            if (this.subscribeButton.getText().equals("订阅")) {
                new SubscribeThread(this).start();
            } else {
                new UnsubscribeThread(this).start();
            }
        } else if (event.getSource().equals(this.favoriteButton)) {
            new FavoriteToggleThread(this).start();
        } else if (event.getSource().equals(this.watchButton)) {
            ContentListPage contentPage = new ContentListPage(this.channelId, this.opusId, this.titleLabel.getText());
            contentPage.show();
            new LoadFirstPageThread(contentPage).start();
        } else if (event.getSource().equals(this.commentInput) && this.commentInput.getText().equals("请输入评论…")) {
            this.commentInput.setText("");
        }
    }

    static Screen getParentScreen(OpusDetailPage page) {
        return page.parentScreen;
    }

    static String getOpusId(OpusDetailPage page) {
        return page.opusId;
    }

    /**
     * Runs on a background thread and builds the whole page. It fetches the detail with page size
     * 1 and fills the fields from the "product" and "info" objects, then fetches up to three
     * comments. It then adds the components in display order and starts the cover download. Any
     * failure before layout shows a dialog and returns early, and this call then adds no
     * components.
     */
    static void loadDetail(OpusDetailPage page, String opusId) {
        String response = HttpClient.request(
            ApiConfig.baseUrl + ApiConfig.opusDetailQueryAction
                + "&opus_id=" + opusId
                + "&chann_id=" + page.channelId
                + "&cur_page=1&page_size=1",
            false
        );

        // A null or empty response stops the load before any field is touched.
        if (response == null || response.equals("")) {
            Dialogs.show("提示", "页面加载失败,请重试", null, "确定");
            return;
        }

        System.out.println(response);
        int size = ApiConfig.screenWidth;
        // A placeholder image from the application resources is set first, and CoverLoadThread
        // later replaces it with the real cover; if the resource fails to load, the label just has
        // no icon.
        page.coverLabel = new Label();
        try {
            // Same sizing as CoverLoadThread: a width of 240 gives 80 by 104.
            int w = size / 3;
            int h = w / 3 * 4;
            Icon cover = Icon.load("/image/imageloading.png").scaled(w, h);
            page.coverLabel.setIcon(cover);
        } catch (IOException ignored) {
        }

        final TextField moneyInput = new TextField();
        page.buyButton = null; // the page is reused: no buy button left from the opus shown before

        try {
            JsonObject json = new JsonObject(response);
            JsonObject product = json.getJsonObject("product");

            String moneyDesc = product.getString("money_desc");
            // Strips asterisks and spaces from the fee text, then turns each backslash-n pair sent
            // in the text into a real line break.
            moneyDesc = replace(moneyDesc, "*", "");
            moneyDesc = replace(moneyDesc, " ", "");
            moneyDesc = replace(moneyDesc, "\\n", "\n");
            moneyInput.setText(moneyDesc);

            // Buy button only for products sold by book: an unsubscribed one gets an enabled
            // button bound to its product id, and a subscribed one gets a disabled button.
            if (product.getString("is_by_book").equals("1")) {
                if (product.getString("is_subscribed").equals("0")) {
                    page.buyButton = new ActionButton("按本订购");
                    String productId = product.getString("product_id");
                    page.buyButton.addActionListener(new BuyAction(page, productId));
                } else {
                    page.buyButton = new ActionButton("本漫画已订购");
                    page.buyButton.setEnabled(false);
                }
                page.buyButton.getStyle().setMargin(0, 5, 30, 30);
                page.buyButton.getSelectedStyle().setMargin(0, 5, 30, 30);
            }

            JsonObject info = json.getJsonObject("info");
            page.opusUrl = info.getString("opus_url");

            page.titleLabel = new Label(info.getString("opus_name"));
            page.titleLabel.getStyle().setFont(ApiConfig.screenManager.getFont("booktitlebar"));
            page.titleLabel.getStyle().setFgColor(0xFF9600);
            page.titleLabel.getStyle().setAlignment(Style.CENTER);

            page.authorLabel = new Label("作者：" + info.getString("author_name"));
            page.statusLabel = new Label("更新状态：" + info.getString("status"));
            page.attentionLabel = new Label("人气：" + info.getString("attention"));

            page.favoriteButton = new ActionButton();
            page.favoriteButton.addActionListener(page);
            // Each of the three action buttons gets a third of the screen width less 5, so they
            // fit side by side in one row.
            page.favoriteButton.setWidth(size / 3 - 5);
            // A server value of "1" maps to the "收藏" label and any other value to "取消收藏"; the
            // subscribe button below follows the same pattern.
            if (info.getString("is_favor").equals("1")) {
                page.favoriteButton.setText("收藏");
            } else {
                page.favoriteButton.setText("取消收藏");
            }

            page.subscribeButton = new ActionButton();
            page.subscribeButton.addActionListener(page);
            page.subscribeButton.setWidth(size / 3 - 5);
            if (info.getString("is_subscribe").equals("1")) {
                page.subscribeButton.setText("订阅");
            } else {
                page.subscribeButton.setText("取消订阅");
            }

            page.watchButton = new ActionButton("观看");
            page.watchButton.addActionListener(page);
            page.watchButton.setWidth(size / 3 - 5);

            String desc = info.getString("opus_desc");
            // A null or empty description is replaced with placeholder text.
            if (desc == null || desc.equals("")) {
                desc = "暂无简介";
            }
            page.descriptionArea = new TextField(desc);
            page.descriptionArea.setEditable(false);

            String commentResp = HttpClient.request(
                ApiConfig.baseUrl + ApiConfig.opusCommentsQueryAction
                    + "&opus_id=" + opusId
                    + "&chann_id=" + page.channelId
                    + "&cur_page=1&page_size=3",
                false
            );
            // A failed comment request returns after the detail fields are set but before any
            // component is added.
            if (commentResp == null || commentResp.equals("")) {
                Dialogs.show("提示", "页面加载失败,请重试", null, "确定");
                return;
            }

            // Reset before parsing so the count from the previous opus never carries over; it
            // stays 0 when sum_line is "0", and then commentList is not rebuilt.
            page.commentCount = 0;
            JsonObject commentData = new JsonObject(commentResp);
            if (!commentData.getString("sum_line").equals("0")) {
                // sum_line is the server total, which can exceed the at most three rows requested;
                // the header shows this total.
                page.commentCount = Integer.parseInt(commentData.getString("sum_line"));

                JsonArray commentArray = commentData.getJsonArray("list");
                int count = commentArray.length();
                JsonObject comment = null;
                page.commentList = new ListBase();
                for (int i = 0; i < count; i++) {
                    comment = commentArray.getJsonObject(i);
                    page.commentList.addItem(
                        comment.getString("user_name") + ":" + comment.getString("comment_content")
                    );
                }
                page.commentList.addFocusListener(new CommentListListener(page));
                // Clears the initial selection so no row looks selected until the list gets focus.
                page.commentList.getModel().setSelectedIndex(-1);
            }
        } catch (Exception e) {
            Dialogs.show("操作提示", "页面加载失败", "", "确定");
            return;
        }

        // Header row: the cover, with the author, status and attention labels stacked in a panel
        // beside it.
        Panel headerPanel = new Panel();
        headerPanel.setLayout(new GridLayout(1));

        Panel infoPanel = new Panel();
        infoPanel.setLayout(new GridLayout(2));
        page.authorLabel.getStyle().setPadding(0);
        page.statusLabel.getStyle().setPadding(0);
        page.attentionLabel.getStyle().setPadding(0);
        infoPanel.addComponent(page.authorLabel);
        infoPanel.addComponent(page.statusLabel);
        infoPanel.addComponent(page.attentionLabel);
        infoPanel.setUIID("ContainerT");

        headerPanel.addComponent(page.coverLabel);
        headerPanel.addComponent(infoPanel);
        headerPanel.setUIID("ContainerT");

        // Components are added in display order: title, header, button row, description, fees, the
        // optional buy button, comments, input and comment buttons.
        page.addComponent(page.titleLabel);
        page.addComponent(headerPanel);

        Panel buttonPanel = new Panel();
        buttonPanel.setLayout(new BorderLayout());
        buttonPanel.addComponent("West", page.subscribeButton);
        buttonPanel.addComponent("Center", page.favoriteButton);
        buttonPanel.addComponent("East", page.watchButton);
        page.addComponent(buttonPanel);

        Label descHeader = new Label("作品简介");
        descHeader.getStyle().setFont(ApiConfig.screenManager.getFont("secondbar"));
        // The description is five layout units high, and the comment input below gets three.
        page.descriptionArea.setHeight(ScreenMetrics.getInstance().unitSize() * 5);
        page.addComponent(descHeader);
        page.addComponent(page.descriptionArea);

        Label moneyHeader = new Label("资费详情");
        moneyHeader.getStyle().setFont(ApiConfig.screenManager.getFont("secondbar"));
        page.addComponent(moneyHeader);
        page.addComponent(moneyInput);

        if (page.buyButton != null) {
            page.addComponent(page.buyButton);
        }

        page.commentHeader = new Label("评论（" + page.commentCount + "）");
        page.commentHeader.getStyle().setFont(ApiConfig.screenManager.getFont("secondbar"));
        page.addComponent(page.commentHeader);
        // With no comments, a placeholder label stands in and commentList is not added, which is
        // why CommentPostThread reloads the page in that case.
        if (page.commentCount == 0) {
            page.addComponent(new Label("暂无评论，快来抢沙发…"));
        } else {
            page.addComponent(page.commentList);
        }

        page.commentInput = new TextField("");
        page.commentInput.setHint("请输入评论…");
        page.commentInput.setHeight(ScreenMetrics.getInstance().unitSize() * 3);
        // The page listens to the input so that a press can clear the hint text in
        // actionPerformed.
        page.commentInput.addActionListener(page);

        Label commentLabel = new Label("发表评论");
        commentLabel.getStyle().setFont(ApiConfig.screenManager.getFont("secondbar"));
        page.addComponent(commentLabel);
        page.addComponent(page.commentInput);

        Panel commentButtonPanel = new Panel();
        commentButtonPanel.setLayout(new BorderLayout());
        ActionButton moreCommentsButton = new ActionButton("更多评论");
        ActionButton submitCommentButton = new ActionButton("发表评论");
        // "更多评论" opens the full comment list through ShareAction; "发表评论" validates and posts
        // through CommentSubmitAction.
        moreCommentsButton.addActionListener(new ShareAction(page));
        submitCommentButton.addActionListener(new CommentSubmitAction(page));
        commentButtonPanel.addComponent("West", moreCommentsButton);
        commentButtonPanel.addComponent("East", submitCommentButton);
        page.addComponent(commentButtonPanel);

        // Started last, after coverLabel and opusUrl are both set, because the thread reads both.
        new CoverLoadThread(page).start();
    }

    /**
     * Called from the buy button's listener. It shows a modeless loading screen, sends the order
     * request for the product and reports the result. Code "0" is success, and any other code
     * shows the server's msg; the loading screen is disposed on both the reply and the
     * parse-failure paths.
     */
    static void buyOpus(OpusDetailPage page, String productId) {
        LoadingScreen loadingDialog = new LoadingScreen();
        loadingDialog.showModeless();

        String response = HttpClient.request(
            ApiConfig.baseUrl + ApiConfig.subscribeProductAction
                + "&product_id=" + productId
                + "&opertion_type=507&product_type=1&content_id=&opus_id="
                + page.opusId
                + "&chann_id=" + page.channelId,
            true
        );

        try {
            JsonObject json = new JsonObject(response);
            String code = json.getString("code");
            if (code.equals("0")) {
                Dialogs.show("订购结果", "恭喜！订购成功！", null, "确定");
            } else {
                Dialogs.show("订购结果", json.getString("msg"), null, "确定");
            }
            loadingDialog.dispose();
        } catch (JsonException e) {
            Dialogs.show("订购结果", "返回数据出错", null, "确定");
            loadingDialog.dispose();
        }
    }

    static ListBase getCommentList(OpusDetailPage page) {
        return page.commentList;
    }

    static Label getTitleLabel(OpusDetailPage page) {
        return page.titleLabel;
    }

    static String getChannelId(OpusDetailPage page) {
        return page.channelId;
    }

    static TextField getCommentInput(OpusDetailPage page) {
        return page.commentInput;
    }

    /**
     * Sends the input text URL-encoded so spaces and non-ASCII characters survive in the query
     * string. On code "0", CommentPostThread updates the list locally; the input is not cleared
     * here, because that thread reads it for the new row.
     */
    static void postComment(OpusDetailPage page) {
        String response = HttpClient.request(
            ApiConfig.baseUrl + ApiConfig.commentSubmitAction
                + "&opus_id=" + page.opusId
                + "&chann_id=" + page.channelId
                + "&comment_content=" + UrlCodec.encode(page.commentInput.getText()),
            true
        );

        try {
            JsonObject json = new JsonObject(response);
            if (!json.getString("code").equals("0")) {
                Dialogs.show("操作提示", "评论失败", "", "确定");
            } else {
                Dialogs.show("操作提示", "评论成功", null, "确定");
                new CommentPostThread(page).start();
            }
        } catch (JsonException ignored) {
            Dialogs.show("网络提示", "页面加载失败", "", "确定");
        }
    }

    static String getOpusUrl(OpusDetailPage page) {
        return page.opusUrl;
    }

    static Label getCoverLabel(OpusDetailPage page) {
        return page.coverLabel;
    }

    static int getCommentCount(OpusDetailPage page) {
        return page.commentCount;
    }

    /**
     * Returns the new count; CommentPostThread ignores the result and reads the count again
     * through getCommentCount.
     */
    static int incrementCommentCount(OpusDetailPage page) {
        page.commentCount++;
        return page.commentCount;
    }

    static Label getCommentHeader(OpusDetailPage page) {
        return page.commentHeader;
    }

    /**
     * Clears and shows the page at once, then ReloadThread rebuilds it; ReloadThread clears the
     * page again before loading.
     */
    static void reload(OpusDetailPage page) {
        page.removeAll();
        page.show();
        new ReloadThread(page).start();
    }

    static ActionButton getSubscribeButton(OpusDetailPage page) {
        return page.subscribeButton;
    }

    static ActionButton getFavoriteButton(OpusDetailPage page) {
        return page.favoriteButton;
    }
}
