/*
 * Checks the first tab of the main menu and the entries of 我的地盘 against a content server that is
 * started for each test and stopped after it. Each test first stores state on the server by
 * calling the app's HttpClient.request with ApiConfig.baseUrl plus an action query. It then moves
 * through the menu by key presses and waits until the screens show the expected texts. readerOpens
 * and record read GlobalState's static fields to check what the reader was given.
 */
package com.brinofen.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.BindException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import contentserver.ContentServer;
import unnamed.Emulator;

/**
 * The first tab of the main menu: 最近观看 and the entries of 我的地盘 (bookmarks, favourites,
 * subscriptions, my consumption). The state they list is sent to the stand-in first with the app's own
 * HttpClient, as the reader and the detail page send it.
 */
public class MySpaceTest {
    /**
     * Prefix of the file URLs that the tests expect the app to hand to the reader and the player.
     */
    private static final String FILES = "http://wap.comic.example/files/";
    /**
     * Set by startHome for each test; some tests stop it early to see how a screen behaves without
     * a reply.
     */
    private ContentServer server;
    private Object menu;

    @Before
    public void startHome() throws Exception {
        // server is null on entry because each test has a new instance. The loop retries serve
        // every 100 ms on BindException and rethrows on the 51st failure (i == 50), after about
        // five seconds of waiting.
        for (int i = 0; server == null; i++) { // a fresh stand-in; the last one frees its port a moment after stop()
            try {
                server = Emulator.serve("stubs/contentserver/catalogue.json");
            } catch (BindException e) {
                if (i == 50) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        Emulator.home();
        menu = Emulator.screen();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Sends an action to the content server with the app's HttpClient; returns the reply. */
    private static String send(String query) throws Exception {
        // The query is appended to baseUrl with no separator, so callers pass the action name
        // first, e.g. add_mark&opus_id=101.
        return (String) Emulator.call(Emulator.type("HttpClient"), "request", Emulator.field(Emulator.type("ApiConfig"), "baseUrl") + query, true);
    }

    private static boolean shows(String text) throws Exception {
        // Reads the current screen rather than menu, so it still works after the app has moved to
        // another screen.
        return Emulator.texts(Emulator.screen()).contains(text);
    }

    /** 我的地盘, its n-th entry (0 我的书签 ... 5 我的消费); waits until the screen so titled shows the text. */
    private Object openEntry(int n, String title, String text) throws Exception {
        Emulator.press("RIGHT");
        Emulator.press("RIGHT");
        for (int i = 0; i <= n; i++) {
            Emulator.press("DOWN");
        }
        Emulator.press("SELECT");
        assertTrue(Emulator.waitFor(() -> title.equals(Emulator.call(Emulator.screen(), "getTitle")) && shows(text)));
        return Emulator.screen();
    }

    private static Object record(String name) throws Exception {
        // Values come back boxed, which is why readerOpens compares them with Integer.valueOf.
        return Emulator.field(Emulator.field(Emulator.type("GlobalState"), "currentRecord"), name);
    }

    /** The reader was handed the chapter at url, opus, chapter and page. */
    private static void readerOpens(String url, int opusId, int contentId, int page) throws Exception {
        // BookCanvas must be current before GlobalState is read, so the values checked are the
        // ones set for this opening.
        assertTrue(Emulator.waitFor(() -> Emulator.current().getClass().getSimpleName().equals("BookCanvas")));
        assertEquals(url, Emulator.field(Emulator.type("GlobalState"), "bookUrl"));
        assertEquals(Integer.valueOf(opusId), record("opusId"));
        assertEquals(Integer.valueOf(contentId), record("contentId"));
        assertEquals(Integer.valueOf(page), record("pageNumber"));
    }

    @Test
    public void recentComicOpensInTheReaderAtItsPage() throws Exception {
        // The loop adds opus 102 to 109 with contents 1011, 1021 ... 1081 (1001 + (opus - 101) *
        // 10). That makes nine entries in all: page 1 holds eight, and 海贼少年, sent first, ends up
        // alone on page 2.
        send("update_recentWatch&value=2,101,1002,2,0,1,1"); // as the reader's PageTracker
        for (int opus = 102; opus <= 109; opus++) {
            send("update_recentWatch&value=2," + opus + "," + (1001 + (opus - 101) * 10) + ",1,0,1,1");
        }
        Emulator.press("RIGHT"); // 最近观看
        assertTrue(Emulator.waitFor(() -> Emulator.texts(menu).contains("【漫画】深海迷城") && Emulator.texts(menu).contains("1/2")));
        assertFalse(Emulator.texts(menu).contains("海贼少年"));
        for (int i = 0; i < 9; i++) { // over the 8 rows to 上一页
            Emulator.press("DOWN");
        }
        Emulator.press("RIGHT");
        Emulator.press("SELECT"); // 下一页
        assertTrue(Emulator.waitFor(() -> Emulator.texts(menu).contains("【漫画】海贼少年") && Emulator.texts(menu).contains("2/2")));
        // Page 2 holds only 海贼少年, so UP from the paging row lands on it.
        Emulator.press("UP");
        Emulator.press("SELECT");
        // The reader must get chapter 1002 at page 2, the values of the first update_recentWatch.
        readerOpens(FILES + "books/sample2.bk", 101, 1002, 2);
    }

    @Test
    public void recentCartoonPlays() throws Exception {
        // Channel 4 is listed as 【动画】, so selecting this entry opens VideoPlayerCanvas instead of
        // the reader.
        send("update_recentWatch&value=4,201,2001,0,0,1,1");
        Emulator.press("RIGHT");
        assertTrue(Emulator.waitFor(() -> Emulator.texts(menu).contains("【动画】猫咪动画")));
        Emulator.press("DOWN");
        Emulator.press("SELECT");
        assertTrue(Emulator.waitFor(() -> Emulator.current().getClass().getSimpleName().equals("VideoPlayerCanvas")));
        assertEquals(FILES + "media/episode1.3gp", Emulator.field(Emulator.current(), "url"));
        assertEquals("猫咪动画", Emulator.field(Emulator.current(), "title"));
    }

    @Test
    public void noRecentViewsShowNoData() throws Exception {
        Emulator.press("RIGHT");
        // An empty list still counts one page, 1/1.
        assertTrue(Emulator.waitFor(() -> Emulator.texts(menu).contains("暂无数据") && Emulator.texts(menu).contains("1/1")));
    }

    @Test
    public void recentViewsWithoutTheServerSayThereAreNone() throws Exception {
        // With the server stopped before the tab opens, the request fails and a message screen
        // appears instead of the empty list.
        server.stop();
        Emulator.press("RIGHT");
        assertTrue(Emulator.waitFor(() -> shows("没有最近观看记录！")));
    }

    @Test
    public void recentLocalChapterWithoutItsFileIsRefused() throws Exception {
        // Only the sixth value differs from the online entries (2 here, 1 elsewhere). Nothing was
        // downloaded, so selecting the entry must give the not-found message and no BookCanvas.
        send("update_recentWatch&value=2,101,1002,3,0,2,1"); // read from a downloaded file
        Emulator.press("RIGHT");
        assertTrue(Emulator.waitFor(() -> Emulator.texts(menu).contains("【漫画】海贼少年")));
        Emulator.press("DOWN");
        Emulator.press("SELECT");
        assertTrue(Emulator.waitFor(() -> shows("未找到本地文件！")));
        assertFalse(Emulator.current().getClass().getSimpleName().equals("BookCanvas"));
    }

    @Test
    public void bookmarksListDeleteAndOpen() throws Exception {
        // Two bookmarks of one opus: the list shows the opus once with the total, and SELECT opens
        // its own list with both chapters.
        send("add_mark&opus_id=101&content_id=1002&chann_id=2&page=3"); // as the reader's 书签
        send("add_mark&opus_id=101&content_id=1001&chann_id=2&page=2");
        openEntry(0, "我的书签", "共2条书签");
        assertTrue(shows("海贼少年"));
        Emulator.press("SELECT");
        assertTrue(Emulator.waitFor(() -> "海贼少年".equals(Emulator.call(Emulator.screen(), "getTitle")) && shows("第2话") && shows("第1话")));
        Emulator.press("SOFT2");
        Emulator.press("SELECT"); // 菜单 > 删除: the first, 第2话
        assertTrue(Emulator.waitFor(() -> !shows("第2话") && shows("第1话")));
        // The delete is checked on the server as well: the mark detail of opus 101 must no longer
        // mention content 1002.
        assertFalse(send("query_mark_detail&chann_id=2&opus_id=101").contains("1002"));
        Emulator.press("SOFT1"); // 打开 第1话
        // The remaining bookmark opens chapter 1001 at its saved page 2.
        readerOpens(FILES + "books/sample1.bk", 101, 1001, 2);
    }

    @Test
    public void favouritesListOpenAndDelete() throws Exception {
        send("favor_submit&opus_id=101&chann_id=2"); // as the detail page's 收藏
        send("favor_submit&opus_id=103&chann_id=2");
        send("favor_submit&opus_id=201&chann_id=4");
        Object favourites = openEntry(1, "漫画收藏", "少年侦探");
        assertTrue(shows("海贼少年"));
        // Opus 201 is on channel 4, so it belongs in 动画收藏 and must not appear in this comic list.
        assertFalse(shows("猫咪动画"));
        Emulator.press("SOFT2");
        Emulator.press("SELECT"); // 菜单 > 删除: 海贼少年
        assertTrue(Emulator.waitFor(() -> !shows("海贼少年") && shows("少年侦探")));
        assertFalse(send("user_queryFavor&chann_id=2").contains("海贼少年"));
        Emulator.press("SOFT1"); // 打开
        // With 海贼少年 gone, 打开 opens 少年侦探, whose detail page offers 取消收藏 because the opus is still a
        // favourite.
        assertTrue(Emulator.waitFor(() -> "OpusDetailPage".equals(Emulator.screen().getClass().getSimpleName()) && shows("少年侦探") && shows("取消收藏")));
        Emulator.press("SOFT1"); // 后退
        // 后退 must return to the same favourites screen object, not a rebuilt one.
        assertEquals(favourites, Emulator.screen());
        Emulator.press("SOFT2");
        Emulator.press("DOWN");
        Emulator.press("SELECT"); // 菜单 > 后退
        assertEquals(menu, Emulator.screen());
        // The menu keeps focus on 漫画收藏 (entry 1), so one DOWN reaches 动画收藏.
        Emulator.press("DOWN");
        Emulator.press("SELECT"); // 动画收藏
        assertTrue(Emulator.waitFor(() -> "动画收藏".equals(Emulator.call(Emulator.screen(), "getTitle")) && shows("猫咪动画") && !shows("少年侦探")));
    }

    @Test
    public void subscriptionsListOpenAndCancel() throws Exception {
        send("subscribe_submit&opus_id=102&chann_id=2"); // as the detail page's 订阅
        send("subscribe_submit&opus_id=104&chann_id=2");
        send("subscribe_submit&opus_id=202&chann_id=4");
        // Reads back the stored subscribe_time of the first subscription and keeps its first ten
        // characters. The list must show that part, so the check follows whatever time the server
        // recorded.
        String day = new org.json.JSONObject(send("user_querySubscription&chann_id=2")).getJSONArray("list").getJSONObject(0).getString("subscribe_time").substring(0, 10);
        Object subscriptions = openEntry(3, "漫画订阅", "猫的旅行");
        // 少年英雄 belongs to channel 4 and must wait for 动画订阅 at the end.
        assertTrue(shows("星空学院") && shows(day) && !shows("少年英雄"));
        Emulator.press("SOFT1"); // 打开 猫的旅行
        assertTrue(Emulator.waitFor(() -> "OpusDetailPage".equals(Emulator.screen().getClass().getSimpleName()) && shows("猫的旅行") && shows("取消订阅")));
        Emulator.press("SOFT1"); // 后退
        assertEquals(subscriptions, Emulator.screen());
        Emulator.press("SOFT2");
        Emulator.press("SELECT"); // 菜单 > 取消订阅
        // The cancel acts on the focused first row, 猫的旅行, and the server's own list must then drop
        // it too.
        assertTrue(Emulator.waitFor(() -> !shows("猫的旅行") && shows("星空学院")));
        assertFalse(send("user_querySubscription&chann_id=2").contains("猫的旅行"));
        Emulator.press("SOFT2");
        Emulator.press("DOWN");
        Emulator.press("SELECT"); // 菜单 > 后退
        Emulator.press("DOWN");
        Emulator.press("SELECT"); // 动画订阅
        assertTrue(Emulator.waitFor(() -> "动画订阅".equals(Emulator.call(Emulator.screen(), "getTitle")) && shows("少年英雄") && !shows("星空学院")));
    }

    @Test
    public void consumptionOrdersUnpaidAndUnsubscribes() throws Exception {
        server.setPaid("P4"); // the test's own call: the cartoon package is subscribed
        Object page = openEntry(5, "我的消费", "动画包月 10元/月");
        // Each package is listed with its action: the unpaid comic package offers 订购 and the paid
        // cartoon package offers 退订.
        assertTrue(shows("漫画包月 10元/月\n订购\n动画包月 10元/月\n退订"));
        Emulator.press("SELECT"); // 订购 漫画包月
        assertTrue(Emulator.waitFor(() -> shows("余额不足，订购失败")));
        Emulator.press("SOFT1"); // 确定
        // After the failed order, 确定 returns to the same consumption page object.
        assertEquals(page, Emulator.screen());
        Emulator.press("DOWN");
        Emulator.press("SELECT"); // 退订 动画包月
        assertTrue(Emulator.waitFor(() -> shows("恭喜您，退订成功")));
        Emulator.press("SOFT1");
        // After the unsubscribe the page is a new object, and both packages now offer 订购.
        assertTrue(Emulator.waitFor(() -> Emulator.screen() != page && shows("漫画包月 10元/月\n订购\n动画包月 10元/月\n订购")));
        Emulator.press("SOFT2"); // 后退
        // 后退 leaves the consumption page straight for the main menu.
        assertEquals(menu, Emulator.screen());
    }
}
