package unnamed;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import contentserver.ContentServer;

/** The reader's tests: what the reader shows, read from its fields, and what the content stand-in stored. */
final class Reading {
    static final String BOOK1 = "http://wap.comic.example/files/books/sample1.bk";

    private Reading() {
    }

    static Object canvas() throws Exception {
        // The static instance of BookCanvas; every other read goes through it.
        return Emulator.field(Emulator.type("BookCanvas"), "instance");
    }

    static Object stage() throws Exception {
        return Emulator.field(canvas(), "stage");
    }

    static int number(Object target, String name) throws Exception {
        return ((Integer) Emulator.field(target, name)).intValue();
    }

    /** "page.part" (both from 0) of the page on screen, "" while it loads. */
    static String at() throws Exception {
        Object s = stage();
        // Gives "" while there is no stage or it is not ready, so a wait on a position holds until
        // the page has loaded.
        return s != null && ((Boolean) Emulator.field(s, "ready")).booleanValue() ? number(s, "index") + "." + number(s, "currentPart") : "";
    }

    /** The state of the part on screen: 2 * steps while its transition runs, -2 when it has arrived. */
    static int progress() throws Exception {
        Object s = stage();
        // Reads the part that currentPart indexes in parts, not the first part.
        return number(((Object[]) Emulator.field(s, "parts"))[number(s, "currentPart")], "progress");
    }

    static void set(String type, String name, Object value) throws Exception {
        // getField finds public fields only, and the null target means a static field.
        Emulator.type(type).getField(name).set(null, value);
    }

    /** Starts the comic client against the stand-in and returns its home screen. */
    static Object home() throws Exception {
        Emulator.start("com.brinofen.cartoon.CartoonV2");
        // Throws rather than returning null, so a client that never reaches MainMenu fails here
        // and not in a later lookup.
        if (!Emulator.waitFor(() -> Emulator.screen() != null && Emulator.screen().getClass().getSimpleName().equals("MainMenu"))) {
            throw new AssertionError("no home screen");
        }
        return Emulator.screen();
    }

    /** Opens the reader as the screens do: PlayerLauncher.startPlayer(online, url, page, opus, content, hasNext, back). */
    static void open(boolean online, String url, int page, int opus, int content, boolean hasNext, Object back) throws Exception {
        // Arguments are passed in startPlayer's order; the primitives are boxed for the reflective
        // call.
        Emulator.call(Emulator.type("PlayerLauncher"), "startPlayer", online, url, page, opus, content, hasNext, back);
    }

    /** The stand-in's answer to an action, as JSON text. */
    static String ask(ContentServer server, String action, String... params) throws Exception {
        Map<String, String> p = new HashMap<String, String>();
        // params alternate name and value; an odd count throws ArrayIndexOutOfBoundsException on
        // the last name.
        for (int i = 0; i < params.length; i += 2) {
            p.put(params[i], params[i + 1]);
        }
        // answer is not public, so it is reached by reflection and called directly, without HTTP.
        Method answer = ContentServer.class.getDeclaredMethod("answer", String.class, Map.class);
        answer.setAccessible(true);
        return answer.invoke(server, action, p).toString();
    }
}
