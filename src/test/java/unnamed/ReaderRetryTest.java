package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A page the stand-in does not have (404): the reader asks again, then shows an error; a key tries once more. */
public class ReaderRetryTest {
    @Test
    public void missingPageShowsAnError() throws Exception {
        Emulator.serve("stubs/contentserver/catalogue.json");
        Object home = Reading.home();
        Reading.open(true, Reading.BOOK1, 3, 101, 1001, false, home);
        assertTrue(Emulator.waitFor(() -> Reading.at().equals("2.0")));
        // the pages of the chapter are gone from the server: page 2 is asked for at missing_1.pk
        Reading.set("GlobalState", "bookUrl", "http://wap.comic.example/files/books/missing.bk");
        Emulator.press("LEFT");
        assertTrue(Emulator.waitFor(() -> Boolean.TRUE.equals(Emulator.field(Reading.stage(), "finished"))));
        // retries counts down past zero, so -1 means every attempt failed.
        assertEquals(-1, Reading.number(Reading.stage(), "retries")); // asked 1 + loadWeight (3) times
        assertEquals("\u52a0\u8f7d\u5931\u8d25\uff0c\u6309\u952e\u91cd\u8bd5", Emulator.field(Reading.canvas(), "message"));
        // The URL is restored before the key, so the retry loads the failed page, index 1, and
        // shows its first part.
        Reading.set("GlobalState", "bookUrl", Reading.BOOK1);
        Emulator.press("LEFT");
        assertTrue(Emulator.waitFor(() -> Reading.at().equals("1.0")));
    }
}
