package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * GameMIDlet alone: the sample book of the jar; the stepping rules (RIGHT/DOWN/FIRE the next part,
 * then the next page's first part; LEFT/UP the part before, then the previous page's last part;
 * nothing before the first page or, with no next episode, after the last), the menu, the page input, leaving.
 */
public class ReaderStandaloneTest {
    /**
     * Asserts right after the key with no wait, so each step must take effect within the press.
     */
    private static void step(String key, String expected) throws Exception {
        Emulator.press(key);
        assertEquals(expected, Reading.at());
    }

    @Test
    public void sampleBookFromTheJar() throws Exception {
        Emulator.start("unnamed.GameMIDlet");
        assertTrue(Emulator.waitFor(() -> Reading.at().equals("0.0")));
        assertEquals(Reading.canvas(), Emulator.current());
        assertEquals(Emulator.currentMIDlet(), Emulator.field(Emulator.type("GlobalState"), "midlet").getClass().getName());

        // Before the first part, LEFT and UP leave the position unchanged.
        step("LEFT", "0.0");
        step("UP", "0.0");
        Emulator.press("RIGHT"); // the pan to the second panel runs and arrives
        // Waiting for -2 means the pan has ended before the next keys, which expect an arrived
        // part.
        assertTrue(Emulator.waitFor(() -> Reading.at().equals("0.1") && Reading.progress() == -2));
        step("DOWN", "0.2");
        step("SELECT", "1.0"); // page 2 pushes page 1 out
        // The label counts from 1 over the three pages.
        assertEquals("2/3", Emulator.field(Emulator.field(Reading.canvas(), "pageLabel"), "text"));
        assertTrue(Emulator.waitFor(() -> Reading.progress() == -2));
        step("LEFT", "0.2");
        step("UP", "0.1");
        step("RIGHT", "0.2");
        // The last page has two parts; with no next episode, further RIGHTs stay on 2.1.
        for (String at : new String[] {"1.0", "1.1", "1.2", "1.3", "2.0", "2.1", "2.1", "2.1"}) {
            step("RIGHT", at);
        }
        step("LEFT", "2.0");
        step("LEFT", "1.3");
        // pageNumber counts from 1, so index 1 gives 2.
        assertEquals(2, Reading.number(Emulator.field(Emulator.type("GlobalState"), "currentRecord"), "pageNumber"));

        Object menu = Emulator.field(Reading.canvas(), "menu");
        Emulator.press("SOFT1");
        assertEquals(Boolean.TRUE, Emulator.call(menu, "isExpanded"));
        Emulator.press("SOFT2");
        assertEquals(Boolean.FALSE, Emulator.call(menu, "isExpanded"));

        Emulator.press("SOFT1");
        Emulator.press("SELECT"); // 跳页: the page number box
        assertTrue(Emulator.waitFor(() -> Emulator.current().getClass().getSimpleName().equals("InputTextBox")));
        // Page 3 is index 2.
        Emulator.call(Emulator.current(), "setString", "3");
        Emulator.press("SOFT2"); // 确定
        assertTrue(Emulator.waitFor(() -> Reading.at().equals("2.0")));
        assertEquals(Reading.canvas(), Emulator.current());

        Emulator.press("SOFT2"); // 返回 ends the MIDlet
        assertTrue(Emulator.waitFor(() -> !Emulator.currentMIDlet().equals("unnamed.GameMIDlet")));
    }
}
