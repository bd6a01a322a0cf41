package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Enumeration;
import java.util.Vector;

import org.junit.Test;

/** JsonObject/JsonArray as the callers use them: org.json.me semantics over org.json. */
public class JsonTest {

    private static final String REPLY = "{\"list\":[{\"opus_id\":\"7\",\"opus_name\":\"A\"},"
            + "{\"opus_id\":\"8\",\"opus_name\":\"B\"}],\"sum_page\":\"3\","
            + "\"user_info\":{\"user_time\":\"10001##c##t\",\"code\":0}}";

    @Test
    public void readsNestedRepliesThroughEveryCallerSpelling() throws JsonException {
        JsonObject json = new JsonObject(REPLY);
        JsonArray list = json.getJsonArray("list");
        assertEquals(2, list.length());
        assertEquals(2, json.b("list").a());
        assertEquals("A", list.getObject(0).getString("opus_name"));
        assertEquals("8", json.getArray("list").b(1).d("opus_id"));
        assertEquals("B", ((JsonObject) list.get(1)).get("opus_name"));
        assertEquals("3", json.d("sum_page"));
        assertTrue(json.has("user_info") && json.hasKey("list") && json.e("sum_page"));
        assertFalse(json.has("bracket_info"));
        JsonObject user = json.getJsonObject("user_info");
        assertEquals("10001##c##t", user.getString("user_time"));
        // a numeric code still compares with "0" (FavoriteToggleThread, SubscribeThread)
        assertEquals("0", json.getObject("user_info").getValue("code"));
    }

    @Test
    public void errorsThrowTheCheckedJsonException() {
        String[] bad = { "", "not json", "{\"a\":", "[1,2]" };
        for (int i = 0; i < bad.length; i++) {
            try {
                new JsonObject(bad[i]);
                fail("parsed: " + bad[i]);
            } catch (JsonException expected) {
            }
        }
        try {
            new JsonObject(REPLY).getString("msg");
            fail("missing key read");
        } catch (JsonException expected) {
        }
        try {
            new JsonObject(REPLY).getJsonArray("sum_page");
            fail("a string read as an array");
        } catch (JsonException expected) {
        }
        try {
            new JsonObject(REPLY).b("list").b(2);
            fail("index past the end read");
        } catch (JsonException expected) {
        }
    }

    @Test
    public void bookmarkStoreRecordRoundTrip() throws JsonException {
        // the record BookmarkStore.addBookmark writes: {opus: {chapter: [url, path, total, done]}}
        JsonArray entry = new JsonArray();
        entry.put("http://x/1_2.3gp");
        entry.put("file:///c/1_2.3gp");
        entry.putInt(-1);
        entry.putInt(0);
        JsonObject opus = new JsonObject();
        opus.put("2", entry);
        JsonObject table = new JsonObject();
        table.put("1", opus);

        JsonObject read = new JsonObject(table.toString());
        // setCurrentPage / setTotalPages / setOnlineUrl change the entry through the nested wrappers
        JsonArray stored = read.getJsonObject("1").getJsonArray("2");
        stored.setInt(3, 512);
        stored.setInt(2, 1024);
        stored.set(1, "file:///e/Cartoon/1_2.3gp");

        JsonObject again = new JsonObject(read.toString());
        Vector keys = new Vector();
        for (Enumeration e = again.keys(); e.hasMoreElements();) {
            keys.addElement(e.nextElement());
        }
        assertEquals(1, keys.size());
        assertEquals("1", keys.elementAt(0));
        JsonArray chapter = ((JsonObject) again.get("1")).getJsonArray("2");
        assertEquals(512, ((Integer) chapter.get(3)).intValue());
        // listAllBookmarks reads the int entries with getString
        assertEquals("1024", chapter.getString(2));
        assertEquals("file:///e/Cartoon/1_2.3gp", chapter.getString(1));

        // removeBookmark: remove one chapter, then the whole opus
        JsonObject chapters = again.getJsonObject("1");
        chapters.remove("2");
        assertEquals(0, chapters.length());
        again.remove("1");
        assertEquals("{}", again.toString());
    }
}
