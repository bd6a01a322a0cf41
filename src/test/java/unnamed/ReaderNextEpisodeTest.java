package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The end of a chapter that has a next one: 1002 (sample2) opens after 1001; after 1002 comes the paid 1003, refused with its message on the screen the reader came from. */
public class ReaderNextEpisodeTest {
    @Test
    public void nextEpisodeThenPaidOne() throws Exception {
        Emulator.serve("stubs/contentserver/catalogue.json");
        Object home = Reading.home();
        // Page 3 opens at index 2; hasNext true lets RIGHT past the last part open 1002 instead of
        // staying put.
        Reading.open(true, Reading.BOOK1, 3, 101, 1001, true, home);
        assertTrue(Emulator.waitFor(() -> Reading.at().equals("2.0")));
        Emulator.press("RIGHT");
        Emulator.press("RIGHT"); // past the last part of the last page
        // Waiting on both the position and currentRecord means the reader is on 1002 itself, not
        // on a reloaded 1001.
        assertTrue(Emulator.waitFor(() -> Reading.at().equals("0.0") && Reading.number(Emulator.field(Emulator.type("GlobalState"), "currentRecord"), "contentId") == 1002));
        assertEquals(2, Reading.number(Reading.canvas(), "pageCount"));
        // Five presses cross the two pages of 1002 and go past its end, onto the paid 1003.
        for (int i = 0; i < 5; i++) {
            Emulator.press("RIGHT");
        }
        assertTrue(Emulator.waitFor(() -> Emulator.texts(Emulator.screen()).contains("\u672c\u8bdd\u5185\u5bb9\u6536\u8d39"))); // 本话内容收费
        Emulator.press("SOFT1");
        assertTrue(Emulator.waitFor(() -> Emulator.screen() == home));
    }
}
