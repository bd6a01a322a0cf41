/*
 * Starts the comic client on its main menu and shows a LoadingScreen built through the MIDlet's
 * class loader. It then checks that SOFT2 puts the menu back as the toolkit's current screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The loading dialog the loaders show: its 取消 closes it. */
public class DialogsTest {
    @Test
    public void loadingCancel() throws Exception {
        Emulator.serve("stubs/contentserver/catalogue.json");
        Emulator.home();
        Object home = Emulator.screen();
        Object loading = Emulator.type("LoadingScreen").newInstance();
        Emulator.call(loading, "show");
        assertEquals(loading, Emulator.screen());
        Emulator.press("SOFT2"); // 取消
        assertEquals(home, Emulator.screen());
    }
}
