/*
 * Starts CartoonV2 against three alternative catalogues from the test resources and waits for the
 * dialog each one brings up. Each dialog is checked by its text and the labels of its two
 * commands, and then the second command is pressed. A new server is started in each test and
 * stopped after it.
 */
package com.brinofen.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import contentserver.ContentServer;
import unnamed.Emulator;

/** The dialogs of the start: the CMWAP hint when only direct requests answer, the optional and forced upgrades. */
public class StartDialogsTest {
    private ContentServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** Starts against a catalogue and waits for a dialog that shows the text; answers its two commands' labels. */
    private Object dialogSaying(String catalogue, String text) throws Exception {
        // Kept in a field so that stop can shut it after each test.
        server = Emulator.serve(catalogue);
        Emulator.start("com.brinofen.cartoon.CartoonV2");
        assertTrue(Emulator.waitFor(() -> Emulator.screen() != null && Emulator.texts(Emulator.screen()).contains(text)));
        return Emulator.screen();
    }

    private static String commands(Object dialog) throws Exception {
        // Compared as the list's toString, e.g. [拨打, 退出], so both the labels and their order
        // count.
        return Emulator.field(dialog, "commands").toString();
    }

    @Test
    public void cmwapHint() throws Exception {
        Object hint = dialogSaying("src/test/resources/catalogue-cmnet.json", "请选择Cmwap接入点");
        assertEquals("[拨打, 退出]", commands(hint));
        Emulator.press("SOFT2");
        assertTrue(Emulator.currentMIDlet().endsWith("Launcher"));
    }

    @Test
    public void optionalUpgrade() throws Exception {
        Object upgrade = dialogSaying("src/test/resources/catalogue-update1.json", "2.3 版");
        assertEquals("[立即更新, 下次升级]", commands(upgrade));
        // In an optional upgrade the second command skips it and goes on to the MainMenu; in the
        // forced one it quits.
        Emulator.press("SOFT2");
        assertEquals("MainMenu", Emulator.screen().getClass().getSimpleName());
    }

    @Test
    public void forcedUpgrade() throws Exception {
        Object upgrade = dialogSaying("src/test/resources/catalogue-update2.json", "2.3 版");
        assertEquals("[立即更新, 退出]", commands(upgrade));
        Emulator.press("SOFT2");
        assertTrue(Emulator.currentMIDlet().endsWith("Launcher"));
    }
}
