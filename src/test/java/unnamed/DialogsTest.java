package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Dialogs as the loaders use them: a modal message box from a worker thread returns the chosen button; the loading dialog's 取消 closes it. */
public class DialogsTest {
    private Object home;
    private volatile Object answer;

    /** Shows the box the way OrderConfirmThread does, on a worker thread, and keeps its answer. */
    private void askOnWorker() {
        answer = null;
        new Thread(() -> {
            try {
                answer = Emulator.call(Emulator.type("Dialogs"), "show", "提示", "确定订购？", "取消", "确定");
            } catch (Exception e) {
                answer = e;
            }
        }).start();
    }

    @Test
    public void modalFromWorkerAndLoadingCancel() throws Exception {
        Emulator.serve("stubs/contentserver/catalogue.json");
        Emulator.home();
        home = Emulator.screen();

        askOnWorker();
        assertTrue(Emulator.waitFor(() -> Emulator.texts(Emulator.screen()).contains("确定订购？")));
        Emulator.press("SOFT1");
        assertTrue(Emulator.waitFor(() -> answer != null));
        assertEquals(Boolean.TRUE, answer);
        askOnWorker();
        assertTrue(Emulator.waitFor(() -> Emulator.texts(Emulator.screen()).contains("确定订购？")));
        Emulator.press("SOFT2");
        assertTrue(Emulator.waitFor(() -> answer != null));
        assertEquals(Boolean.FALSE, answer);
        assertEquals(home, Emulator.screen());

        Object loading = Emulator.type("LoadingScreen").newInstance();
        Emulator.call(loading, "show");
        assertEquals(loading, Emulator.screen());
        Emulator.press("SOFT2"); // 取消
        assertEquals(home, Emulator.screen());
    }
}
