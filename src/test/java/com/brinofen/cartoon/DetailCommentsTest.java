/*
 * Checks posting comments on the detail page and paging through 更多评论, against a server started
 * once by serve. submit moves the focus up to commentInput, optionally fills it through the system
 * TextBox, and then presses 发表评论. says waits for the resulting dialog and dismisses it.
 * moreCommentsPages seeds twelve comments over HTTP with the server's comment_submit action before
 * it opens the detail page.
 */
package com.brinofen.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Emulator;

/** The comments of the detail page: 发表评论 and 更多评论 (the paged comment list). */
public class DetailCommentsTest {
    /**
     * The detail page under test; loaded, submit and says all compare the current screen against
     * this object.
     */
    private Object detail;

    @BeforeClass
    public static void serve() throws Exception {
        Emulator.serve("stubs/contentserver/catalogue.json");
    }

    private void loaded() throws Exception {
        // 更多评论 is among the last texts of the page, so its presence means the comments part has
        // been built.
        assertTrue(Emulator.waitFor(() -> Emulator.screen() == detail && Emulator.texts(detail).contains("更多评论")));
    }

    /** Moves up to the comment field (from the top UP wraps to the bottom), types the text through its text box unless it is null, presses 发表评论. */
    private void submit(String text) throws Exception {
        Object field = Emulator.field(detail, "commentInput");
        // At most 15 presses, so a field that never gets focus makes a later wait fail instead of
        // looping forever.
        for (int i = 0; i < 15 && Emulator.field(detail, "focused") != field; i++) {
            Emulator.press("UP");
        }
        if (text != null) {
            Emulator.press("SELECT");
            assertTrue(Emulator.waitFor(() -> Emulator.current().getClass().getSimpleName().equals("TextBox")));
            Emulator.call(Emulator.current(), "setString", text);
            Emulator.press("SOFT2"); // 确定
            // Back on the page, the typed text must show in the input just above 更多评论 before
            // posting.
            assertTrue(Emulator.waitFor(() -> Emulator.screen() == detail && Emulator.texts(detail).contains("\n" + text + "\n更多评论")));
        }
        // From the input, DOWN then RIGHT lands on the 发表评论 button beside 更多评论.
        Emulator.press("DOWN");
        Emulator.press("RIGHT"); // 发表评论
        Emulator.press("SELECT");
    }

    private void says(String text) throws Exception {
        // The message is a screen of its own, so the wait requires a screen other than detail that
        // contains the text.
        assertTrue(Emulator.waitFor(() -> Emulator.screen() != detail && Emulator.texts(Emulator.screen()).contains(text)));
        Emulator.press("SOFT1");
    }

    @Test
    public void postingComments() throws Exception {
        detail = Emulator.openRecommendation(0);
        submit(null);
        says("请输入评论"); // an empty comment is refused
        // The refused post must leave the count at zero.
        assertTrue(Emulator.texts(detail).contains("评论（0）\n"));

        submit("好看");
        says("评论成功");
        // A new comment is listed as "tester:" plus its text, newest first, with the count raised
        // by one.
        assertTrue(Emulator.waitFor(() -> Emulator.screen() == detail && Emulator.texts(detail).contains("评论（1）\ntester:好看\n发表评论\n\n")));
        submit("精彩");
        says("评论成功");
        assertTrue(Emulator.waitFor(() -> Emulator.texts(detail).contains("评论（2）\ntester:精彩\ntester:好看\n发表评论\n\n")));

        Emulator.press("SOFT1"); // 后退, and the detail again: the comments come from the server
        Emulator.press("SELECT");
        loaded();
        // Reopening rebuilds the page, so these two comments must come back from the server rather
        // than from local state.
        assertTrue(Emulator.texts(detail).contains("评论（2）\ntester:精彩\ntester:好看\n"));
    }

    @Test
    public void moreCommentsPages() throws Exception {
        // Posted c1 to c12 in order, so the newest, c12, heads the page and the first page ends at
        // c3.
        for (int i = 1; i <= 12; i++) { // twelve comments on 猫的旅行, the newest first
            new URL("http://127.0.0.1:" + Integer.getInteger("http.proxyPort") + "/?action=comment_submit&opus_id=102&chann_id=2&comment_content=c" + i)
                    .openStream().close();
        }
        detail = Emulator.openRecommendation(1);
        assertTrue(Emulator.texts(detail).contains("评论（12）\ntester:c12\ntester:c11\ntester:c10\n"));
        Emulator.press("UP");
        Emulator.press("LEFT"); // 更多评论
        Emulator.press("SELECT");
        // Ten comments per page: c12 down to c3 on page 1/2, leaving c2 and c1 for page 2/2.
        assertTrue(Emulator.waitFor(() -> "猫的旅行".equals(Emulator.call(Emulator.screen(), "getTitle"))
                && Emulator.texts(Emulator.screen()).startsWith("tester:c12\ntester:c11\n")
                && Emulator.texts(Emulator.screen()).endsWith("tester:c3\n上一页\n1/2\n下一页\n")));
        Object list = Emulator.screen();
        // UP from the first row wraps to the last focusable item, 下一页.
        Emulator.press("UP"); // wraps to 下一页
        Emulator.press("SELECT");
        assertTrue(Emulator.waitFor(() -> Emulator.screen() == list && Emulator.texts(list).equals("tester:c2\ntester:c1\n上一页\n2/2\n下一页\n")));
        Emulator.press("SOFT2"); // 后退
        // Back returns to the very same detail object, not a newly built page.
        assertEquals(detail, Emulator.screen());
    }
}
