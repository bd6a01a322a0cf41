package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The stepping rules: RIGHT/DOWN/FIRE the next part, then the next page's first part; LEFT/UP the part before, then the previous page's last part; nothing before the first page or, with no next episode, after the last. */
public class ReaderSteppingTest {
    private static void step(String key, String expected) throws Exception {
        Emulator.press(key);
        assertEquals(expected, Reading.at());
    }

    @Test
    public void partsThenPages() throws Exception {
        Emulator.start("unnamed.GameMIDlet");
        assertTrue(Emulator.waitFor(() -> Reading.at().equals("0.0")));
        step("LEFT", "0.0");
        step("UP", "0.0");
        step("RIGHT", "0.1");
        step("DOWN", "0.2");
        step("SELECT", "1.0");
        assertEquals("2/3", Emulator.field(Emulator.field(Reading.canvas(), "pageLabel"), "text"));
        step("LEFT", "0.2");
        step("UP", "0.1");
        step("RIGHT", "0.2");
        for (String at : new String[] {"1.0", "1.1", "1.2", "1.3", "2.0", "2.1", "2.1", "2.1"}) {
            step("RIGHT", at);
        }
        step("LEFT", "2.0");
        step("LEFT", "1.3");
        assertEquals(2, Reading.number(Emulator.field(Emulator.type("GlobalState"), "currentRecord"), "pageNumber"));
    }
}
