/*
 * Drives the emulated client from an opus detail page into that opus's chapter list and checks
 * what each chapter action leads to. The actions covered are listing and paging, opening a book
 * chapter in the reader, playing a video chapter, queuing a download, and the message shown when
 * the list cannot load. serve builds an altered catalogue once for the whole class. Most tests
 * then call watch, which opens the page through detail and presses its third button. The resulting
 * list screen is kept in the list field, so later waits such as onList compare against that exact
 * object.
 */
package com.brinofen.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Emulator;

/** 观看 on a detail page: the chapter list of the opus, reading a comic chapter, playing a cartoon one, the download offer. */
public class ChaptersTest {
    /**
     * The tests expect a chapter's URL to be this base followed by the chapter's "file" entry,
     * e.g. "books/sample1.bk" becomes FILES + "books/sample1.bk".
     */
    static final String FILES = "http://wap.comic.example/files/";
    /**
     * The chapter list screen of the running test, held in a field so that the lambdas given to
     * waitFor can refer to it.
     */
    private Object list;

    /** The catalogue, with opus 103 grown to 12 chapters, so that its list has two pages, and an opus 199 without chapters. */
    @BeforeClass
    public static void serve() throws Exception {
        // Read as UTF-8 so that the Chinese names in the catalogue survive the round trip into the
        // temporary copy.
        JSONObject catalogue = new JSONObject(new String(Files.readAllBytes(new File("stubs/contentserver/catalogue.json").toPath()), "UTF-8"));
        JSONArray chapters = catalogue.getJSONObject("opus").getJSONObject("103").getJSONArray("chapters");
        // i runs from 4 to 12, adding nine chapters with ids 1024 to 1032, all pointing at the
        // same book file. With the first three that makes twelve, which pagesThroughTheChapters
        // expects to split as 10 on page 1/2 and 2 on page 2/2.
        for (int i = 4; i <= 12; i++) {
            chapters.put(new JSONObject().put("content_id", String.valueOf(1020 + i)).put("content_name", "第" + i + "话").put("file", "books/sample1.bk"));
        }
        // Opus 199 is a fresh object built from opus 101's map, so removing its chapters key on
        // the next line leaves opus 101 with its chapters.
        catalogue.getJSONObject("opus").put("199", new JSONObject(catalogue.getJSONObject("opus").getJSONObject("101").toMap()).put("opus_name", "无章节"));
        catalogue.getJSONObject("opus").getJSONObject("199").remove("chapters");
        // The edited catalogue goes to a temporary file, removed when the JVM exits, because serve
        // takes a path rather than JSON.
        File file = File.createTempFile("catalogue", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), catalogue.toString().getBytes("UTF-8"));
        Emulator.serve(file.getPath());
    }

    /** Starts the client and opens the opus's detail page as the lists do. */
    static Object detail(String opus, String chann) throws Exception {
        Emulator.home();
        Object screens = Emulator.call(Emulator.type("AppScreens"), "getInstance");
        Object detail = Emulator.call(screens, "getOpusDetailPage");
        // The main menu is passed as the last argument, which is how the test reaches the page the
        // lists would open it from.
        Emulator.call(detail, "open", opus, chann, Emulator.call(screens, "getMainMenu"));
        // 观看 being among the page's texts shows its command row has been laid out, so the key
        // presses that follow land on real buttons.
        assertTrue(Emulator.waitFor(() -> Emulator.screen() == detail && Emulator.texts(detail).contains("观看")));
        return detail;
    }

    /** Presses the detail page's 观看 (its third button) and waits for the chapters. */
    static Object watch(String opus, String chann) throws Exception {
        detail(opus, chann);
        // Two RIGHT presses move from the first command (订阅, in the order 订阅 收藏 观看) to 观看.
        Emulator.press("RIGHT");
        Emulator.press("RIGHT");
        Emulator.press("SELECT");
        // The check passes only on a ContentListPage whose texts already include the first
        // chapter's name, so an empty list still loading does not count.
        assertTrue(Emulator.waitFor(() -> Emulator.screen().getClass().getSimpleName().equals("ContentListPage")
                && Emulator.texts(Emulator.screen()).contains("第1")));
        return Emulator.screen();
    }

    static boolean onList(Object list) throws Exception {
        // True once the given list is the app's screen again and the displayed object is the
        // toolkit canvas, i.e. the reader or player canvas has been left.
        return Emulator.screen() == list && Emulator.current().getClass().getSimpleName().equals("ToolkitCanvas");
    }

    @Test
    public void listsTheChaptersAndGoesBack() throws Exception {
        list = watch("101", "2");
        assertEquals("海贼少年", Emulator.call(list, "getTitle"));
        // Texts come one per line. The third chapter carries the 收费 mark, and three chapters fit
        // on one page, hence 1/1.
        assertTrue(Emulator.texts(list).startsWith("第1话\n第2话\n第3话（收费）\n上一页\n1/1\n下一页\n"));
        Emulator.press("SOFT2"); // 后退
        assertEquals("OpusDetailPage", Emulator.screen().getClass().getSimpleName());
    }

    @Test
    public void readsAFreeComicChapterAndReturns() throws Exception {
        list = watch("101", "2");
        // Focus starts on the first chapter, so this opens 第1话, whose record id the test expects
        // to be 1001.
        Emulator.press("SELECT");
        assertTrue(Emulator.waitFor(() -> Emulator.current().getClass().getSimpleName().equals("BookCanvas")));
        // The reader is fed through GlobalState: the full URL of the book and the record of the
        // chapter being read.
        assertEquals(FILES + "books/sample1.bk", Emulator.field(Emulator.type("GlobalState"), "bookUrl"));
        assertEquals(1001, Emulator.field(Emulator.field(Emulator.type("GlobalState"), "currentRecord"), "contentId"));
        Emulator.press("SOFT2"); // 返回
        assertTrue(Emulator.waitFor(() -> onList(list)));
    }

    @Test
    public void playsACartoonChapterAndReturns() throws Exception {
        list = watch("201", "4");
        // DOWN selects the second chapter, which is why the player URL is episode2 and the
        // recent-watch record is content 2002.
        Emulator.press("DOWN");
        Emulator.press("SELECT");
        assertTrue(Emulator.waitFor(() -> Emulator.current().getClass().getSimpleName().equals("VideoPlayerCanvas")));
        assertEquals(FILES + "media/episode2.3gp", Emulator.field(Emulator.current(), "url"));
        Emulator.press("SOFT2"); // the player's exit
        assertTrue(Emulator.waitFor(() -> onList(list)));
        // After the player closes, the watch must have been reported to the server, checked by
        // asking the server for its recent-watch data directly.
        assertTrue(Emulator.waitFor(() -> ask("query_recentWatch").contains("\"content_id\":\"2002\"")));
    }

    @Test
    public void pagesThroughTheChapters() throws Exception {
        list = watch("103", "2");
        // The first page ends at 第10话, before the page bar, and shows page 1 of 2.
        assertTrue(Emulator.texts(list).contains("第10话\n上一页\n1/2\n下一页\n"));
        for (int i = 0; i < 10; i++) {
            Emulator.press("DOWN"); // past the last chapter to the page bar
        }
        Emulator.press("RIGHT");
        Emulator.press("SELECT"); // 下一页
        // The same list object is refilled with only the two remaining chapters on page 2/2,
        // rather than a new screen being opened.
        assertTrue(Emulator.waitFor(() -> Emulator.texts(list).startsWith("第11话\n第12话\n上一页\n2/2\n")));
    }

    @Test
    public void offersTheDownloadOfAChapter() throws Exception {
        list = watch("101", "2");
        // DOWN focuses 第2话, the chapter whose task name the download manager must then show.
        Emulator.press("DOWN");
        Emulator.press("SOFT1"); // 下载
        assertTrue(Emulator.waitFor(() -> Emulator.texts(Emulator.screen()).contains("已添加到下载管理")));
        Object home = Emulator.call(Emulator.call(Emulator.type("AppScreens"), "getInstance"), "getMainMenu");
        // The download manager's tasks appear among the main menu's texts, so the new task is
        // looked for there.
        assertTrue(Emulator.texts(home).contains("《海贼少年》第2话")); // its task in 下载管理
    }

    @Test
    public void saysWhenTheListDoesNotLoad() throws Exception {
        detail("199", "2"); // page_query finds no chapters: the stand-in closes without a reply
        Emulator.press("RIGHT");
        Emulator.press("RIGHT");
        Emulator.press("SELECT"); // 观看
        // The failure is shown as a dialog in front of the list screen.
        assertTrue(Emulator.waitFor(() -> Emulator.texts(Emulator.screen()).contains("页面加载失败")));
        Emulator.press("SOFT1"); // 确定
        list = Emulator.screen();
        assertEquals("ContentListPage", list.getClass().getSimpleName());
        // After the dialog, the list screen remains with no chapters and a page bar reading 0/0.
        assertTrue(Emulator.texts(list).startsWith("上一页\n0/0\n"));
    }

    /** The stand-in's answer to an action, asked directly. */
    private String ask(String action) throws Exception {
        try (Scanner in = new Scanner(new URL("http://127.0.0.1:" + Integer.getInteger("http.proxyPort") + "/?action=" + action).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }
}
