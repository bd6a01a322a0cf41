/*
 * Copies the sample book into the emulator's file system and opens it as a local chapter at page
 * 1. It steps across the first page boundary and back, then leaves and checks the recent watch the
 * server recorded.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

import contentserver.ContentServer;

/** A downloaded chapter: the book file through FileConnection, paged the same way; leaving records a local watch. */
public class ReaderOfflineTest {
    @Test
    public void chapterFromAFile() throws Exception {
        File dir = new File(System.getProperty("user.home"), ".microemulator/filesystem/e/cartoon");
        dir.mkdirs();
        Files.copy(getClass().getResourceAsStream("/book/sample.bk"), new File(dir, "101_1001.bk").toPath(), StandardCopyOption.REPLACE_EXISTING);
        ContentServer server = Emulator.serve("stubs/contentserver/catalogue.json");
        Object home = Reading.home();
        Reading.open(false, "file:///e/cartoon/101_1001.bk", 1, 101, 1001, false, home);
        assertTrue(Emulator.waitFor(() -> Reading.at().equals("0.0")));
        for (int i = 0; i < 3; i++) {
            Emulator.press("RIGHT");
        }
        // Page 0 has three parts, so the third RIGHT crosses to part 0 of page 1, and LEFT from
        // there lands on page 0's last part.
        assertTrue(Reading.at().equals("1.0"));
        Emulator.press("LEFT");
        assertTrue(Reading.at().equals("0.2"));
        Emulator.press("SOFT2"); // 返回
        assertTrue(Emulator.waitFor(() -> Emulator.screen() == home && Emulator.current().getClass().getSimpleName().equals("ToolkitCanvas")));
        assertTrue(Emulator.waitFor(() -> Reading.ask(server, "query_recentWatch").contains("\"watch_type\":\"2\"")));
    }
}
