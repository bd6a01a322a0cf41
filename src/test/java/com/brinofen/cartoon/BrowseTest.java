/*
 * Drives the emulator through the comic and cartoon channels of the home menu, against the stub
 * catalogue served once for the class. Each test restarts at the home menu and keeps it in menu.
 * shows() waits for the menu to be back on top with the expected text, and page() fetches a page
 * object from the AppScreens singleton. coversLoaded compares each gallery image's pixel with the
 * loading placeholder's. Key presses then walk tabs, galleries, paged lists and detail pages,
 * checking texts, titles and fields.
 */
package com.brinofen.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Emulator;

/** The comic (tab 2) and cartoon (tab 3) channels: home, ranking and category pages, the paged opus list, the detail hand-off. */
public class BrowseTest {
    private Object menu;

    @BeforeClass
    public static void serve() throws Exception {
        Emulator.serve("stubs/contentserver/catalogue.json");
    }

    private void startHome() throws Exception {
        Emulator.home();
        menu = Emulator.screen();
    }

    private static Object page(String getter) throws Exception {
        return Emulator.call(Emulator.call(Emulator.type("AppScreens"), "getInstance"), getter);
    }

    /** Waits until the main menu is back on top and shows the text. */
    private boolean shows(String text) throws Exception {
        return Emulator.waitFor(() -> Emulator.screen() == menu && Emulator.texts(menu).contains(text));
    }

    /** The middle pixel of an Icon. */
    private static int pixel(Object icon) throws Exception {
        int[] rgb = new int[1];
        // getRGB reads the single pixel at (30, 40) into rgb, with offset 0 and scan length 1.
        Emulator.call(Emulator.call(icon, "getImage"), "getRGB", rgb, 0, 1, 30, 40, 1, 1);
        return rgb[0];
    }

    /** Waits until the three images of a page's gallery are the covers, not its loading placeholder. */
    private static void coversLoaded(Object page, String gallery) throws Exception {
        int loading = pixel(Emulator.field(page, "loadingImage"));
        // Loading is done when none of the first three gallery images still matches the
        // placeholder's pixel, which relies on the covers differing from it at that point.
        assertTrue(Emulator.waitFor(() -> {
            Object model = Emulator.call(Emulator.field(page, gallery), "getModel");
            for (int i = 0; i < 3; i++) {
                if (pixel(Emulator.call(Emulator.call(model, "get", i), "getData")) == loading) {
                    return false;
                }
            }
            return true;
        }));
    }

    private static String text(Object page, String label) throws Exception {
        return (String) Emulator.call(Emulator.field(page, label), "getText");
    }

    @Test
    public void comicHome() throws Exception {
        startHome();
        Emulator.press("3");
        Object comics = page("getCartoonHomePage");
        // The menu text lists each visible label in order, one per line, so the whole home layout
        // is checked at once.
        assertTrue(shows("热门连载\n海贼少年\n猫的旅行\n少年侦探\n更多\n全部漫画\n海贼少年\n猫的旅行\n少年侦探\n更多\n"));
        coversLoaded(comics, "contentList");
        assertEquals("海贼少年", text(comics, "bannerBar"));
        // DOWN moves focus from the tab header into the gallery, and each RIGHT steps to the next
        // recommendation, whose title bannerBar shows.
        Emulator.press("DOWN"); // the gallery
        Emulator.press("RIGHT");
        assertEquals("猫的旅行", text(comics, "bannerBar"));
        Emulator.press("RIGHT");
        assertEquals("少年侦探", text(comics, "bannerBar"));
    }

    @Test
    public void comicRankingAndCategories() throws Exception {
        startHome();
        Emulator.press("3");
        assertTrue(shows("热门连载"));
        // With the header focused, each RIGHT moves to the next tab of the same page.
        Emulator.press("RIGHT"); // 排行
        assertTrue(shows("人气榜\n海贼少年\n少年侦探\n龙之谷\n更多\n收藏榜\n猫的旅行\n星空学院\n樱花物语\n更多\n"));
        Emulator.press("RIGHT"); // 类别
        assertTrue(shows("热血\n海贼少年\n搞笑\n猫的旅行\n少女\n少年侦探\n"));
    }

    @Test
    public void cartoonPages() throws Exception {
        startHome();
        Emulator.press("3");
        assertTrue(shows("热门连载"));
        Emulator.press("SOFT1"); // 切换 to the cartoon tab
        Object cartoons = page("getHomeActivity");
        assertTrue(shows("热播动画\n猫咪动画\n少年英雄\n魔法森林\n更多\n全部动画\n"));
        coversLoaded(cartoons, "contentList");
        Emulator.press("DOWN");
        Emulator.press("RIGHT");
        assertEquals("少年英雄", text(cartoons, "headerBar"));
        Emulator.press("UP");
        Emulator.press("RIGHT"); // 排行
        assertTrue(shows("人气榜\n猫咪动画\n魔法森林\n海底小队\n更多\n收藏榜\n"));
        Emulator.press("RIGHT"); // 类别
        assertTrue(shows("冒险\n猫咪动画\n亲子\n少年英雄\n"));
    }

    @Test
    public void moreAndThemesOpenThePagedOpusList() throws Exception {
        startHome();
        Emulator.press("3");
        assertTrue(shows("全部漫画"));
        Emulator.press("UP");
        Emulator.press("UP"); // focus wraps to the last 更多, the one of 全部漫画
        Emulator.press("SELECT");
        // Page 1 ends with the pager row 上一页, 1/2, 下一页, and the same screen object is reused for
        // later pages.
        assertTrue(Emulator.waitFor(() -> "全部漫画".equals(Emulator.call(Emulator.screen(), "getTitle"))
                && Emulator.texts(Emulator.screen()).startsWith("海贼少年\n猫的旅行\n") && Emulator.texts(Emulator.screen()).contains("雪国列车\n上一页\n1/2\n下一页\n")));
        Object list = Emulator.screen();
        Emulator.press("UP"); // wraps to 下一页
        Emulator.press("SELECT");
        // The exact text of page 2 shows that page 1's items were replaced, not appended to.
        assertTrue(Emulator.waitFor(() -> Emulator.screen() == list && Emulator.texts(list).equals("时光邮局\n月下剑客\n上一页\n2/2\n下一页\n")));
        Emulator.press("LEFT"); // 上一页
        Emulator.press("SELECT");
        assertTrue(Emulator.waitFor(() -> Emulator.screen() == list && Emulator.texts(list).startsWith("海贼少年\n") && Emulator.texts(list).contains("\n1/2\n")));
        Emulator.press("SOFT2"); // 后退
        assertEquals(menu, Emulator.screen());

        Emulator.press("2"); // focus to the tab, its header
        Emulator.press("LEFT"); // 类别
        assertTrue(shows("搞笑"));
        Emulator.press("DOWN");
        Emulator.press("DOWN");
        Emulator.press("SELECT"); // 搞笑
        assertTrue(Emulator.waitFor(() -> "搞笑".equals(Emulator.call(Emulator.screen(), "getTitle"))
                && Emulator.texts(Emulator.screen()).equals("猫的旅行\n龙之谷\n江湖笑传\n时光邮局\n上一页\n1/1\n下一页\n")));
        Emulator.press("SOFT2");
        assertEquals(menu, Emulator.screen());
    }

    @Test
    public void anOpusOpensItsDetail() throws Exception {
        startHome();
        Emulator.press("3");
        coversLoaded(page("getCartoonHomePage"), "contentList");
        Emulator.press("DOWN");
        Emulator.press("RIGHT");
        Emulator.press("SELECT"); // the second recommendation
        Object detail = page("getOpusDetailPage");
        assertTrue(Emulator.waitFor(() -> Emulator.screen() == detail && Emulator.texts(detail).contains("猫的旅行")));
        // The detail page receives the selected opus id, 102 for the second recommendation.
        assertEquals("102", Emulator.field(detail, "opusId"));
        Emulator.press("SOFT1"); // 后退
        assertEquals(menu, Emulator.screen());
        Emulator.press("DOWN");
        Emulator.press("DOWN");
        Emulator.press("DOWN");
        Emulator.press("SELECT"); // 少年侦探 of 热门连载
        // The same detail page object is reused for another opus, now 103.
        assertTrue(Emulator.waitFor(() -> Emulator.screen() == detail && "103".equals(Emulator.field(detail, "opusId"))));
    }

    @Test
    public void aTabLoadsOnce() throws Exception {
        startHome();
        Emulator.press("3");
        assertTrue(shows("全部漫画"));
        // homePage is the panel the comic tab fills, and its component count shows whether a load
        // ran again.
        Object home = Emulator.field(page("getCartoonHomePage"), "homePage");
        int parts = ((Integer) Emulator.call(home, "getComponentCount")).intValue();
        Emulator.press("1");
        Emulator.press("3");
        // Leaving for tab 1 and coming back must not reload. The sleep gives any second load time
        // to add components before the count is compared.
        Thread.sleep(1000);
        assertEquals(menu, Emulator.screen());
        assertEquals(parts, ((Integer) Emulator.call(home, "getComponentCount")).intValue());
        // A count of zero would make the equality check prove nothing.
        assertNotEquals(0, parts);
    }
}
