/*
 * Starts the CartoonV2 MIDlet against catalogues that make login fail, or with no server at all.
 * Each test checks the splash's loadingText and that control falls back to the launcher. The After
 * method stops any server a test started.
 */
package com.brinofen.cartoon;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import contentserver.ContentServer;
import unnamed.Emulator;

/** The login's error paths, as the splash words them; each ends the MIDlet. */
public class LoginErrorsTest {
    private ContentServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The splash is captured right after start so the text is read from that object even after the
     * MIDlet has ended.
     */
    private void startsAndEndsSaying(String text) throws Exception {
        Emulator.start("com.brinofen.cartoon.CartoonV2");
        final Object splash = Emulator.current();
        assertTrue(Emulator.waitFor(() -> text.equals(Emulator.field(splash, "loadingText"))));
        // Repeats the wait up to three times, allowing for an exit slower than one waitFor.
        for (int i = 0; i < 3 && !Emulator.currentMIDlet().endsWith("Launcher"); i++) {
            Emulator.waitFor(() -> Emulator.currentMIDlet().endsWith("Launcher"));
        }
        assertTrue(Emulator.currentMIDlet().endsWith("Launcher"));
    }

    @Test
    public void emptyReply() throws Exception {
        server = Emulator.serve("src/test/resources/catalogue-nouser.json");
        startsAndEndsSaying("登陆失败   请重新登陆");
    }

    @Test
    public void replyWithoutUserTime() throws Exception {
        server = Emulator.serve("src/test/resources/catalogue-noid.json");
        startsAndEndsSaying("服务器返回登陆信息异常");
    }

    @Test
    public void noNetwork() throws Exception {
        // No serve call here, so server stays null and the client finds no network.
        startsAndEndsSaying("无可用网络，请您稍后重试");
    }
}
