package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** GameMIDlet alone: the sample book of the jar, its parts and pages, the menu, the page input, leaving. */
public class ReaderStandaloneTest {
    @Test
    public void sampleBookFromTheJar() throws Exception {
        Emulator.start("unnamed.GameMIDlet");
        assertTrue(Emulator.waitFor(() -> Reading.at().equals("0.0")));
        assertEquals(Reading.canvas(), Emulator.current());
        assertEquals(Emulator.currentMIDlet(), Emulator.field(Emulator.type("GlobalState"), "midlet").getClass().getName());

        Emulator.press("RIGHT"); // the pan to the second panel runs and arrives
        assertTrue(Emulator.waitFor(() -> Reading.at().equals("0.1") && Reading.progress() == -2));
        Emulator.press("RIGHT");
        Emulator.press("RIGHT"); // page 2 pushes page 1 out
        assertEquals("1.0", Reading.at());
        assertTrue(Emulator.waitFor(() -> Reading.progress() == -2));
        Emulator.press("LEFT");
        assertEquals("0.2", Reading.at());

        Object menu = Emulator.field(Reading.canvas(), "menu");
        Emulator.press("SOFT1");
        assertEquals(Boolean.TRUE, Emulator.call(menu, "isExpanded"));
        Emulator.press("SOFT2");
        assertEquals(Boolean.FALSE, Emulator.call(menu, "isExpanded"));

        Emulator.press("SOFT1");
        Emulator.press("SELECT"); // 跳页: the page number box
        assertTrue(Emulator.waitFor(() -> Emulator.current().getClass().getSimpleName().equals("InputTextBox")));
        Emulator.call(Emulator.current(), "setString", "3");
        Emulator.press("SOFT2"); // 确定
        assertTrue(Emulator.waitFor(() -> Reading.at().equals("2.0")));
        assertEquals(Reading.canvas(), Emulator.current());

        Emulator.press("SOFT2"); // 返回 ends the MIDlet
        assertTrue(Emulator.waitFor(() -> !Emulator.currentMIDlet().equals("unnamed.GameMIDlet")));
    }
}
