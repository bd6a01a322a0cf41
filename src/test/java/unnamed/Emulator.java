package unnamed;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

import contentserver.ContentServer;

/** Runs a MIDlet under MicroEmulator (headless) in the test's JVM and drives it as a user would. */
public final class Emulator {
    private Emulator() {
    }

    /** Starts the MIDlet from the compiled classes, as the emulator loads a MIDlet jar, with JSR-75; waits for its first screen. */
    public static void start(String midletClass) throws Exception {
        // The parent of the test classes' location plus "/classes", for example
        // target/test-classes becomes target/classes.
        String classes = new File(Emulator.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent() + "/classes";
        // The FileSystem implementation gives the MIDlet JSR-75 file access.
        Headless.main(new String[] {"--impl", "org.microemu.cldc.file.FileSystem", "--appclasspath", classes, midletClass});
        // The result is not checked, so start returns even if no screen appears within the wait.
        waitFor(() -> current() != null);
    }

    /** Starts CartoonV2 and waits for its home screen, the main menu. */
    public static void home() throws Exception {
        start("com.brinofen.cartoon.CartoonV2");
        if (!waitFor(() -> screen() != null && screen().getClass().getSimpleName().equals("MainMenu"))) {
            throw new AssertionError("no home screen");
        }
    }

    /** Starts CartoonV2 and opens the detail page of the n-th recommendation of the comic home (0: 101, 1: 102, 2: 103). */
    public static Object openRecommendation(int n) throws Exception {
        home();
        Object menu = screen();
        press("3");
        Object screens = call(type("AppScreens"), "getInstance");
        Object comics = call(screens, "getCartoonHomePage");
        // The comic home is a tab of the menu, so the screen stays the menu. Listeners on its list
        // mean the list has been loaded.
        if (!waitFor(() -> screen() == menu && field(field(comics, "contentList"), "actionListeners") != null)) {
            throw new AssertionError("comic home not loaded");
        }
        press("DOWN");
        // Each RIGHT moves one recommendation along, so n presses reach the n-th one.
        for (int i = 0; i < n; i++) {
            press("RIGHT");
        }
        press("SELECT");
        Object detail = call(screens, "getOpusDetailPage");
        if (!waitFor(() -> screen() == detail && texts(detail).contains("更多评论"))) {
            throw new AssertionError("detail page not loaded");
        }
        return detail;
    }

    /** Starts the content server's stand-in on the proxy port of the tests, with a catalogue file. */
    public static ContentServer serve(String catalogue) throws Exception {
        ContentServer server = new ContentServer(catalogue);
        // http.proxyPort has to be set. Without it getInteger returns null and intValue throws.
        server.start(Integer.getInteger("http.proxyPort").intValue());
        return server;
    }

    /** The toolkit's current Screen (AppManager.getInstance().getCurrent()). */
    public static Object screen() throws Exception {
        return call(call(type("AppManager"), "getInstance"), "getCurrent");
    }

    /** Calls a public method, or a static one when the target is a class, found by its name and argument count. */
    public static Object call(Object target, String name, Object... args) throws Exception {
        // The first public method with a matching name and argument count wins, so overloads with
        // the same arity can't be told apart.
        Class c = target instanceof Class ? (Class) target : target.getClass();
        for (Method m : c.getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                // Needed because a public method of a class that is not public still can't be
                // invoked without it.
                m.setAccessible(true);
                return m.invoke(target instanceof Class ? null : target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** A class of the running MIDlet, by its name in package unnamed. */
    public static Class type(String name) throws Exception {
        // MIDlet classes come from the emulator's class loader. A class of the same name from the
        // test's loader is a different class.
        return MIDletBridge.getCurrentMIDlet().getClass().getClassLoader().loadClass("unnamed." + name);
    }

    /** The texts a component shows: labels, fields, list rows as their renderer draws them, the selected tab only. */
    public static String texts(Object c) throws Exception {
        StringBuffer b = new StringBuffer();
        // Tabs show only their selected component; the tabs that are hidden add no text.
        if (has(c, "getSelectedComponent")) {
            return texts(call(c, "getSelectedComponent"));
        }
        if (has(c, "getText")) {
            b.append(call(c, "getText")).append('\n');
        }
        if (has(c, "getModel")) {
            Object renderer = field(c, "renderer");
            Object model = call(c, "getModel");
            int n = ((Integer) call(c, "getItemCount")).intValue();
            for (int i = 0; i < n; i++) {
                Object item = call(model, "get", i); // a list without a renderer shows its items' text
                // Rows are rendered unselected, so the text does not depend on where the focus is.
                b.append(renderer == null ? item + "\n" : texts(call(renderer, "renderItem", c, item, i, false)));
            }
        }
        if (has(c, "getComponentCount")) {
            int n = ((Integer) call(c, "getComponentCount")).intValue();
            for (int i = 0; i < n; i++) {
                b.append(texts(call(c, "getComponentAt", i)));
            }
        }
        return b.toString();
    }

    private static boolean has(Object c, String method) {
        try {
            // Only public methods without arguments count.
            c.getClass().getMethod(method);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    public static Object current() {
        MIDletAccess access = MIDletBridge.getMIDletAccess();
        // Null until a MIDlet is running.
        return access == null ? null : access.getDisplayAccess().getCurrent();
    }

    public static String currentMIDlet() {
        return MIDletBridge.getCurrentMIDlet().getClass().getName();
    }

    /** Presses and releases a device button: SOFT1, SOFT2, SELECT, UP, DOWN, LEFT, RIGHT, 0-9, ASTERISK, POUND. */
    public static void press(String name) throws Exception {
        J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        Vector buttons = DeviceFactory.getDevice().getButtons();
        for (int i = 0; i < buttons.size(); i++) {
            J2SEButton button = (J2SEButton) buttons.elementAt(i);
            if (button.getName().equals(name)) {
                input.buttonPressed(button, '\0');
                input.buttonReleased(button, '\0');
                // This gives the emulator time to hand the key on to the app before the queue is
                // checked.
                Thread.sleep(300);
                idle();
                return;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** Waits until the toolkit's event thread has dispatched the keys queued so far (it holds AppManager.LOCK while it does). */
    private static void idle() throws Exception {
        Object manager;
        try {
            // Once the launcher is the current MIDlet the app's classes can't be loaded, and there
            // is nothing to wait for.
            manager = field(type("AppManager"), "instance");
        } catch (ClassNotFoundException e) {
            return; // no longer the app's MIDlet
        }
        if (manager != null) {
            Vector keys = (Vector) field(manager, "keys");
            // The queue gets at most 100 × 50 ms = 5 seconds to drain, then the wait moves on
            // anyway.
            for (int i = 0; i < 100 && !keys.isEmpty(); i++) {
                Thread.sleep(50);
            }
            // Taking the lock blocks until the event thread has finished the key it is handling.
            synchronized (field(type("AppManager"), "LOCK")) {
                // the event thread is waiting for the next key
            }
        }
    }

    /** Reads a field of a MIDlet object, or a static one of a class (MIDlet classes live in the emulator's class loader). */
    public static Object field(Object target, String name) throws Exception {
        // getDeclaredField sees only a class's own fields, so the superclasses are searched as
        // well. A field in a subclass hides one of the same name higher up.
        for (Class c = target instanceof Class ? (Class) target : target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target instanceof Class ? null : target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Unlike Runnable, a condition may throw, so it can use the reflective helpers.
     */
    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Waits up to ten seconds for the condition. */
    public static boolean waitFor(Condition condition) throws Exception {
        // 100 checks 100 ms apart, about ten seconds, then one last check after the final sleep.
        for (int i = 0; i < 100; i++) {
            if (condition.holds()) {
                return true;
            }
            Thread.sleep(100);
        }
        return condition.holds();
    }
}
