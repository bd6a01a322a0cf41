/*
 * Opens opus detail pages from the comic home's recommendations and checks their texts, cover,
 * menu and exit, 订阅/收藏 toggling, and 按本订购 buying. The server is kept in a static field so
 * buyingTheBook can stop it to simulate no reply and then start a fresh one. select moves the
 * focus with a key until a named component has it and presses SELECT. says waits for a dialog,
 * closes it, and waits for the detail page to be back. Several tests go back and reselect to prove
 * a state is reloaded from the server rather than kept on screen.
 */
package com.brinofen.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import contentserver.ContentServer;
import unnamed.Emulator;

/** The opus detail page, opened from the comic home's gallery: what it shows, its commands, 订阅/收藏, 按本订购. */
public class DetailTest {
    /**
     * Replaced when buyingTheBook restarts the server, so later tests in the class use the new
     * instance.
     */
    private static ContentServer server;
    /**
     * The main menu, where 后退 and 主页 must return.
     */
    private Object menu;
    private Object detail;

    @BeforeClass
    public static void serve() throws Exception {
        server = Emulator.serve("stubs/contentserver/catalogue.json");
    }

    /** Starts the app and opens the detail of the n-th recommendation of the comic home. */
    private void openRecommendation(int n) throws Exception {
        detail = Emulator.openRecommendation(n);
        menu = Emulator.call(Emulator.call(Emulator.type("AppScreens"), "getInstance"), "getMainMenu");
    }

    /** Waits until the detail page is on top and laid out to its end. */
    private void loaded() throws Exception {
        assertTrue(Emulator.waitFor(() -> Emulator.screen() == detail && Emulator.texts(detail).contains("更多评论")));
    }

    private Object button(String name) throws Exception {
        // Yields null when the page has no such component, which aFreeOpusAfterABookHasNoBuyButton
        // relies on.
        return Emulator.field(detail, name);
    }

    private String text(String name) throws Exception {
        return (String) Emulator.call(button(name), "getText");
    }

    /** Moves the focus with the key (DOWN wraps at the end) to the component and presses it. */
    private void select(Object component, String key) throws Exception {
        // At most 15 presses; the assertion after the loop then fails if the component was never
        // reached.
        for (int i = 0; i < 15 && Emulator.field(detail, "focused") != component; i++) {
            Emulator.press(key);
        }
        assertEquals(component, Emulator.field(detail, "focused"));
        Emulator.press("SELECT");
    }

    /** Waits for a message dialog with the text and closes it with its one command. */
    private void says(String text) throws Exception {
        assertTrue(Emulator.waitFor(() -> Emulator.screen() != detail && Emulator.texts(Emulator.screen()).contains(text)));
        Emulator.press("SOFT1");
        assertTrue(Emulator.waitFor(() -> Emulator.screen() == detail));
    }

    @Test
    public void showsTheOpusAndItsCommands() throws Exception {
        openRecommendation(0);
        assertEquals("漫画详情", Emulator.call(detail, "getTitle"));
        assertTrue(Emulator.texts(detail).contains("海贼少年\n"));
        assertTrue(Emulator.texts(detail).contains("作者：作者1\n更新状态：连载中\n人气：1200\n订阅\n收藏\n观看\n作品简介\n海贼少年的故事简介。\n"
                + "资费详情\n前两话免费\n第3话起2元/话\n评论（0）\n暂无评论，快来抢沙发…\n发表评论\n\n更多评论\n发表评论\n"));
        // rgb[0] takes the placeholder's pixel at (40,52), the centre of the 80x104 scaled loading
        // image. rgb[1] takes the cover label's pixel at the same point, and the wait ends once
        // they differ.
        int[] rgb = new int[2];
        Object loading = Emulator.call(Emulator.call(Emulator.type("Icon"), "load", "/image/imageloading.png"), "scaled", 80, 104);
        Emulator.call(Emulator.call(loading, "getImage"), "getRGB", rgb, 0, 1, 40, 52, 1, 1);
        assertTrue(Emulator.waitFor(() -> { // the cover replaces the placeholder
            Emulator.call(Emulator.call(Emulator.field(button("coverLabel"), "icon"), "getImage"), "getRGB", rgb, 1, 1, 40, 52, 1, 1);
            return rgb[1] != rgb[0];
        }));

        Emulator.press("SOFT1"); // 后退
        assertEquals(menu, Emulator.screen());
        // Focus stays on the recommendation, so SELECT reopens the same detail.
        Emulator.press("SELECT");
        loaded();
        // The 菜单 list holds 退出 first and 主页 second, hence SELECT alone for 退出 and DOWN then SELECT
        // for 主页.
        Emulator.press("SOFT2"); // 菜单
        Emulator.press("DOWN");
        Emulator.press("SELECT"); // 主页
        assertEquals(menu, Emulator.screen());
        Emulator.press("SELECT");
        loaded();
        Emulator.press("SOFT2");
        Emulator.press("SELECT"); // 退出
        assertTrue(Emulator.texts(Emulator.screen()).contains("确定要退出【手机动漫】吗？"));
        Emulator.press("SOFT2"); // 取消
        assertEquals(detail, Emulator.screen());
        Emulator.press("SOFT2");
        Emulator.press("SELECT");
        Emulator.press("SOFT1"); // 确定
        // Confirming 退出 ends the app's MIDlet, which the launcher replacing it shows.
        assertTrue(Emulator.waitFor(() -> Emulator.currentMIDlet().endsWith("Launcher")));
    }

    @Test
    public void subscribeAndFavourTurnAndStay() throws Exception {
        openRecommendation(2);
        select(button("subscribeButton"), "LEFT");
        says("订阅成功");
        assertEquals("取消订阅", text("subscribeButton"));
        select(button("favoriteButton"), "RIGHT");
        says("收藏成功");
        assertEquals("取消收藏", text("favoriteButton"));

        // Reopening makes the page ask the server again, so the turned labels must survive it.
        Emulator.press("SOFT1"); // 后退, and the detail again
        Emulator.press("SELECT");
        loaded();
        assertEquals("取消订阅", text("subscribeButton"));
        assertEquals("取消收藏", text("favoriteButton"));
        select(button("subscribeButton"), "LEFT");
        says("已取消订阅");
        assertEquals("订阅", text("subscribeButton"));
        select(button("favoriteButton"), "RIGHT");
        says("已取消收藏");
        assertEquals("收藏", text("favoriteButton"));

        Emulator.press("SOFT1");
        Emulator.press("SELECT");
        loaded();
        assertEquals("订阅", text("subscribeButton"));
        assertEquals("收藏", text("favoriteButton"));
    }

    @Test
    public void buyingTheBook() throws Exception {
        openRecommendation(1);
        // This opus is sold per book, so the tariff and the 按本订购 button appear.
        assertTrue(Emulator.texts(detail).contains("资费详情\n按本订购5元/本\n按本订购\n"));
        select(button("buyButton"), "DOWN");
        says("余额不足，订购失败"); // the stand-in answers unpaid
        // The buy button keeps the focus, so the next SELECT repeats the order while nothing
        // answers.
        server.stop(); // no answer at all
        Emulator.press("SELECT");
        says("返回数据出错");
        server = Emulator.serve("stubs/contentserver/catalogue.json");
        // The new server is set with setPaid("P2") so that it answers this order as paid.
        server.setPaid("P2");
        select(button("buyButton"), "DOWN");
        says("恭喜！订购成功！");
        Emulator.press("SOFT1");
        Emulator.press("SELECT");
        loaded();
        assertEquals("本漫画已订购", text("buyButton"));
        // Once bought, the button reads 本漫画已订购 and is disabled.
        assertFalse((Boolean) Emulator.call(button("buyButton"), "isEnabled"));
    }

    @Test
    public void aFreeOpusAfterABookHasNoBuyButton() throws Exception {
        openRecommendation(1);
        assertNotEquals(null, button("buyButton"));
        Emulator.press("SOFT1");
        Emulator.press("RIGHT");
        // Focus goes back to the second recommendation, and RIGHT moves to the next one, the free
        // 少年侦探.
        Emulator.press("SELECT"); // 少年侦探, free
        assertTrue(Emulator.waitFor(() -> Emulator.texts(detail).contains("少年侦探\n") && Emulator.texts(detail).contains("更多评论")));
        // The detail object from the first opus now shows the free one, so the same page is reused
        // and must drop its buy button.
        assertEquals(null, button("buyButton"));
        assertFalse(Emulator.texts(detail).contains("按本订购"));
    }
}
