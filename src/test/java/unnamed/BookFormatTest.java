/*
 * Parses each page of the jar's sample book by building a Stage for each page index against the
 * running BookCanvas. It then checks the parsed parts field by field: the part counts, the first
 * and last transitions, where the last part sits, and the overlay of page 0's third part.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The book format of BookCanvas: the sample book as the reader parses it. */
public class BookFormatTest {
    /**
     * Reads the Stage's private parts array by reflection and indexes it; an index past the part
     * count throws.
     */
    private static Object part(Object stage, int j) throws Exception {
        return ((Object[]) Emulator.field(stage, "parts"))[j];
    }

    @Test
    public void sampleBookParses() throws Exception {
        Emulator.start("unnamed.GameMIDlet");
        assertTrue(Emulator.waitFor(() -> Reading.at().equals("0.0")));
        Object canvas = Reading.canvas();
        // Width and height are packed as width * 10000 + height * 10, so 176 and 180 give 1761800.
        // Each page's last part uses the same 176 and 180 as its origin.
        assertEquals(176 * 10000 + 180 * 10, Reading.number(Emulator.type("BookCanvas"), "designSize"));
        assertEquals(3, ((int[]) Emulator.field(canvas, "pageOffsets")).length);
        int[] parts = {3, 4, 2};
        int[] transitions = {2, 17, 151};
        for (int i = 0; i < 3; i++) {
            // Each Stage is built directly through its (int, BookCanvas) constructor, and the test
            // expects it to be ready as soon as the constructor returns.
            Object stage = Emulator.type("Stage").getConstructor(int.class, Emulator.type("BookCanvas")).newInstance(i, canvas);
            assertEquals(Boolean.TRUE, Emulator.field(stage, "ready"));
            assertEquals(352, Emulator.call(Emulator.field(stage, "image"), "getWidth"));
            assertEquals(parts[i], Reading.number(stage, "partCount"));
            assertEquals(transitions[i], Reading.number(part(stage, 0), "transitionType"));
            Object last = part(stage, parts[i] - 1);
            assertEquals(176, Reading.number(last, "originX"));
            assertEquals(180, Reading.number(last, "originY"));
            assertEquals(999, Reading.number(last, "transitionType")); // a pan from the part before
            // The targetX of the last part must equal the originX of the part before it.
            assertEquals(Reading.number(part(stage, parts[i] - 2), "originX"), Reading.number(last, "targetX"));
        }
        Object first = Emulator.type("Stage").getConstructor(int.class, Emulator.type("BookCanvas")).newInstance(0, canvas);
        Object overlaid = part(first, 2);
        assertEquals(1, Reading.number(overlaid, "overlayNumber"));
        assertEquals(16, Reading.number(overlaid, "imageX"));
        assertEquals(64, Emulator.call(Emulator.field(overlaid, "overlayImage"), "getWidth"));
        assertEquals(8, Reading.number(overlaid, "mode")); // shake
        assertNull(Emulator.field(part(first, 1), "overlayImage"));
        assertEquals(5, Reading.number(part(first, 1), "transitionSteps"));
    }
}
