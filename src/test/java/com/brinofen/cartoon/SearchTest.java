/*
 * Opens 搜索 as the fourth entry of the main menu's 菜单 and waits for the hot keys to load. Each test
 * then picks or types a keyword and compares the whole text of the search screen. Results and the
 * no-match line both come with the paging row.
 */
package com.brinofen.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Emulator;

/** 搜索 of the main menu: the hot keys, the paged results, a result's detail; an empty keyword and one without a match. */
public class SearchTest {
    private Object menu;
    private Object search;

    @BeforeClass
    public static void serve() throws Exception {
        Emulator.serve("stubs/contentserver/catalogue.json");
    }

    private void openSearch() throws Exception {
        Emulator.home();
        menu = Emulator.screen();
        Emulator.press("SOFT2"); // 菜单
        Emulator.press("DOWN");
        Emulator.press("DOWN");
        Emulator.press("DOWN");
        Emulator.press("SELECT"); // 搜索
        search = Emulator.screen();
        assertEquals("搜索", Emulator.call(search, "getTitle"));
        // The whole text is compared: an empty keyword line, the hot-key header and exactly three
        // hot keys, so any extra row fails the wait.
        assertTrue(Emulator.waitFor(() -> Emulator.screen() == search && Emulator.texts(search).equals("\n搜索热词：\n海贼\n猫\n少年\n")));
    }

    private String keyword() throws Exception {
        return (String) Emulator.call(Emulator.field(search, "searchField"), "getText");
    }

    @Test
    public void hotKeyResultsAndDetail() throws Exception {
        openSearch();
        Emulator.press("DOWN"); // the hot keys
        // The second DOWN reaches 猫, the second hot key; selecting it copies the word into the
        // field.
        Emulator.press("DOWN");
        Emulator.press("SELECT"); // 猫
        assertEquals("猫", keyword());
        Emulator.press("SOFT1"); // 搜索
        // One row per result, each tagged with its channel, on a single page, 1/1.
        assertTrue(Emulator.waitFor(() -> Emulator.screen() == search
                && Emulator.texts(search).equals("猫\n搜索结果：\n【漫画】猫的旅行\n【动画】猫咪动画\n【动画】功夫熊猫\n上一页\n1/1\n下一页\n")));
        // From the field, the first DOWN reaches 猫的旅行 and the second reaches 猫咪动画.
        Emulator.press("DOWN");
        Emulator.press("DOWN");
        Emulator.press("SELECT"); // 【动画】猫咪动画
        // The detail page is the one instance AppScreens holds, and it is compared by identity.
        Object detail = Emulator.call(Emulator.call(Emulator.type("AppScreens"), "getInstance"), "getOpusDetailPage");
        assertTrue(Emulator.waitFor(() -> Emulator.screen() == detail && Emulator.texts(detail).contains("猫咪动画\n")));
        assertEquals("动画详情", Emulator.call(detail, "getTitle"));
        Emulator.press("SOFT1"); // 后退
        assertEquals(search, Emulator.screen());
        Emulator.press("SOFT2"); // 后退
        assertEquals(menu, Emulator.screen());
    }

    @Test
    public void emptyAndUnmatchedKeywords() throws Exception {
        openSearch();
        Emulator.press("SOFT1"); // 搜索 with no keyword
        assertTrue(Emulator.texts(Emulator.screen()).contains("请输入搜索内容！"));
        Emulator.press("SOFT1"); // ok
        assertEquals(search, Emulator.screen());
        // SELECT opens a native TextBox. setString fills it and 确定 writes the text back into the
        // field, which is why the new keyword is awaited.
        Emulator.press("SELECT"); // the field's text box
        assertTrue(Emulator.waitFor(() -> Emulator.current().getClass().getSimpleName().equals("TextBox")));
        Emulator.call(Emulator.current(), "setString", "火星");
        Emulator.press("SOFT2"); // 确定
        assertTrue(Emulator.waitFor(() -> "火星".equals(keyword())));
        Emulator.press("SOFT1"); // 搜索
        // A keyword with no match still shows the paging row, 1/1.
        assertTrue(Emulator.waitFor(() -> Emulator.screen() == search
                && Emulator.texts(search).equals("火星\n搜索结果：\n没有匹配的数据\n上一页\n1/1\n下一页\n")));
    }
}
