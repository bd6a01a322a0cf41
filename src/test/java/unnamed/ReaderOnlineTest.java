package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import contentserver.ContentServer;

/** An online chapter from CartoonV2: it opens at the given page from the stand-in, auto-plays but not behind the page number box, whose 取消 leaves the page, stores a bookmark and records the recent watch on leaving. */
public class ReaderOnlineTest {
    @Test
    public void chapterFromTheStandIn() throws Exception {
        ContentServer server = Emulator.serve("stubs/contentserver/catalogue.json");
        Object home = Reading.home();
        // Two seconds per auto-play step; the elapsed time checked below rests on it.
        Reading.set("ApiConfig", "autoPlaySeconds", 2); // 设置: 播放速度 2秒
        long opened = System.currentTimeMillis();
        // Page 2 opens at index 1.
        Reading.open(true, Reading.BOOK1, 2, 101, 1001, false, home);
        assertTrue(Emulator.waitFor(() -> Reading.at().equals("1.0")));
        assertEquals(Reading.canvas(), Emulator.current());
        assertEquals(Emulator.currentMIDlet(), Emulator.field(Emulator.type("GlobalState"), "midlet").getClass().getName());
        assertTrue(Emulator.waitFor(() -> Reading.at().equals("1.1"))); // auto-play
        // Timed from before the open, so reaching 1.1 takes at least one full auto-play interval.
        assertTrue(System.currentTimeMillis() - opened >= 2000);

        Emulator.press("SOFT1");
        Emulator.press("DOWN");
        Emulator.press("SELECT"); // 跳页: auto-play waits behind the page number box
        assertTrue(Emulator.waitFor(() -> Emulator.current().getClass().getSimpleName().equals("InputTextBox")));
        String at = Reading.at();
        // Three seconds is longer than the two-second step, so an unchanged position means
        // auto-play waits while the box is up.
        Thread.sleep(3000);
        assertEquals(at, Reading.at());
        Emulator.press("SOFT1"); // 取消 leaves the page
        assertTrue(Emulator.waitFor(() -> Emulator.current() == Reading.canvas()));
        assertEquals(at, Reading.at());

        Emulator.press("SOFT1");
        Emulator.press("SELECT"); // 添加书签
        // mark_value is the page counted from 1, so index 1 is stored as 2.
        assertTrue(Emulator.waitFor(() -> Reading.ask(server, "query_mark_detail", "opus_id", "101", "chann_id", "2").contains("\"mark_value\":\"2\"")));

        Emulator.press("SOFT2"); // 返回
        assertTrue(Emulator.waitFor(() -> Emulator.screen() == home && Emulator.current().getClass().getSimpleName().equals("ToolkitCanvas")));
        // Wait for the record to appear, then read it once to check both fields together.
        assertTrue(Emulator.waitFor(() -> Reading.ask(server, "query_recentWatch").matches(".*\"content_id\":\"1001\".*")));
        String recent = Reading.ask(server, "query_recentWatch");
        assertTrue(recent, recent.contains("\"mark_value\":\"2\"") && recent.contains("\"watch_type\":\"1\""));
    }
}
