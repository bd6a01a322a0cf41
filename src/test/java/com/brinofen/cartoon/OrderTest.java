package com.brinofen.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import contentserver.ContentServer;
import unnamed.Emulator;

/** A paid chapter opens the order page; an order the stand-in leaves unpaid opens nothing, a paid one opens the chapter. */
public class OrderTest {
    private static ContentServer server;
    /**
     * Kept from orderPage so the back press can check that it lands on the same chapter list.
     */
    private Object list;

    @BeforeClass
    public static void serve() throws Exception {
        server = Emulator.serve("stubs/contentserver/catalogue.json");
    }

    /** The order page of the opus's third chapter, from its chapter list. */
    private Object orderPage(String opus, String chann) throws Exception {
        list = ChaptersTest.watch(opus, chann);
        // From the chapter list, two DOWN presses and SELECT open the third chapter, as the method
        // comment gives it.
        Emulator.press("DOWN");
        Emulator.press("DOWN");
        Emulator.press("SELECT");
        assertTrue(Emulator.waitFor(() -> Emulator.screen().getClass().getSimpleName().equals("ComicOrderPage")));
        return Emulator.screen();
    }

    /** Chooses the focused product, confirms it and waits for the order's answer. */
    private void order(String answer) throws Exception {
        Emulator.press("SELECT");
        assertTrue(Emulator.waitFor(() -> Emulator.texts(Emulator.screen()).contains("确定订购？")));
        Emulator.press("SOFT2"); // 确定
        assertTrue(Emulator.waitFor(() -> Emulator.texts(Emulator.screen()).contains(answer)));
        Emulator.press("SOFT1"); // 确定
    }

    @Test
    public void anUnpaidOrderOpensNothing() throws Exception {
        Object page = orderPage("101", "2");
        assertEquals("漫画订购", Emulator.call(page, "getTitle"));
        assertTrue(Emulator.texts(page).startsWith("本话内容收费\n按话订购 2元/话\n包月用户可畅享频道全部内容\n漫画包月 10元/月\n已订购的内容不重复扣费\n"));
        order("订购失败");
        // A failed order leaves the same page object on screen, so the next order starts from it.
        assertTrue(Emulator.waitFor(() -> Emulator.screen() == page));
        server.stop(); // no answer at all
        // With the server stopped there is no answer, and the dialog says 返回数据出错 rather than 订购失败.
        order("返回数据出错");
        // The class shares one server set up in @BeforeClass, so it is started again for the next
        // test.
        server = Emulator.serve("stubs/contentserver/catalogue.json");
        assertTrue(Emulator.waitFor(() -> Emulator.screen() == page));
        assertEquals("ToolkitCanvas", Emulator.current().getClass().getSimpleName());
        // Neither failed order may leave a book to open.
        assertNull(Emulator.field(Emulator.type("GlobalState"), "bookUrl"));
        Emulator.press("SOFT2"); // 后退
        assertTrue(Emulator.waitFor(() -> ChaptersTest.onList(list)));
    }

    @Test
    public void aPaidOrderOpensTheChapter() throws Exception {
        orderPage("201", "4");
        // Set before ordering, so that this order is answered with 订购成功.
        server.setPaid("P5"); // 按集订购, the product of chapter 2003
        order("订购成功");
        assertTrue(Emulator.waitFor(() -> Emulator.current().getClass().getSimpleName().equals("VideoPlayerCanvas")));
        assertEquals(ChaptersTest.FILES + "media/episode1.3gp", Emulator.field(Emulator.current(), "url"));
    }
}
