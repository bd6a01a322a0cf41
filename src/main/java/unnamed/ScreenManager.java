/*
 * Loads a classpath resource into one flat key/value table and serves views of it. open reads
 * characters one by one, splits on '\n', drops '\r', and passes each line to parseLine. parseLine
 * stores the trimmed key and value and records each distinct theme name in the order first seen.
 * Themes and localisations come back as new tables with their prefix stripped; images are loaded
 * on first request and cached; fonts are parsed from "face,style,size" on every request.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Resource file (LWUIT Resources), read from a plain-text UTF-8 file of key=value lines ('#' starts a comment):
 * image.ID=/path.png, font.ID=face,style,size, theme.NAME.KEY=value, l10n.ID.LOCALE.KEY=text.
 */
public class ScreenManager {
    /**
     * Every parsed key=value pair; a later line with the same key replaces the earlier one.
     */
    private final Hashtable props = new Hashtable();
    private final Vector themeNames = new Vector();
    /**
     * Loaded images by id, guarded by its own monitor in getImage.
     */
    private final Hashtable images = new Hashtable();

    public static ScreenManager open(String path) throws IOException {
        InputStream in = ScreenManager.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException("resource not found: " + path);
        }
        ScreenManager r = new ScreenManager();
        try {
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            StringBuffer line = new StringBuffer();
            int c;
            while ((c = reader.read()) != -1) {
                if (c == '\n') {
                    r.parseLine(line.toString());
                    line.setLength(0);
                } else if (c != '\r') {
                    line.append((char) c);
                }
            }
            // The last line has no '\n' after it, so it is parsed here; if it is empty, parseLine
            // skips it.
            r.parseLine(line.toString());
        } finally {
            in.close();
        }
        return r;
    }

    private void parseLine(String line) {
        line = line.trim();
        int eq = line.indexOf('=');
        // Blank lines, '#' lines and lines whose first '=' is missing or at position 0 (an empty
        // key) are skipped.
        if (line.length() == 0 || line.charAt(0) == '#' || eq <= 0) {
            return;
        }
        String key = line.substring(0, eq).trim();
        String value = line.substring(eq + 1).trim();
        props.put(key, value);
        if (key.startsWith("theme.")) {
            // The theme name runs from index 6 (just past "theme.") to the next dot:
            // "theme.dark.fgColor" gives "dark", while "theme..x" or a key with no second dot adds
            // no name.
            int dot = key.indexOf('.', 6);
            if (dot > 6) {
                String name = key.substring(6, dot);
                if (!themeNames.contains(name)) {
                    themeNames.addElement(name);
                }
            }
        }
    }

    /**
     * Scans every key, so each theme or localisation lookup is one pass over the whole table, and
     * the result is a fresh table.
     */
    private Hashtable withPrefix(String prefix) {
        Hashtable h = new Hashtable();
        for (Enumeration e = props.keys(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            if (k.startsWith(prefix)) {
                h.put(k.substring(prefix.length()), props.get(k));
            }
        }
        return h;
    }

    public String[] getThemeNames() {
        String[] names = new String[themeNames.size()];
        themeNames.copyInto(names);
        return names;
    }

    public Hashtable getTheme(String name) {
        return withPrefix("theme." + name + ".");
    }

    public Hashtable getLocalization(String id, String locale) {
        return withPrefix("l10n." + id + "." + locale + ".");
    }

    /** The image of an id, or null when the file has none. */
    public Icon getImage(String id) {
        synchronized (images) {
            Icon icon = (Icon) images.get(id);
            String path = (String) props.get("image." + id);
            // Only a cached icon skips loading; a failed load is not cached, so it returns null
            // and is tried again on the next call.
            if (icon == null && path != null) {
                try {
                    icon = Icon.load(path);
                    images.put(id, icon);
                } catch (IOException e) {
                    System.out.println("ScreenManager: cannot load " + path);
                }
            }
            return icon;
        }
    }

    /** The font of an id (face,style,size as lcdui constants), or the default font. */
    public FontManager getFont(String id) {
        FontManager f = parseFont((String) props.get("font." + id));
        return f != null ? f : FontManager.getDefaultFont();
    }

    static FontManager parseFont(String spec) {
        int[] v = parseInts(spec);
        // Anything but exactly three integers, such as "0,1" or "0,x,8", gives null, and getFont
        // then falls back to the default font.
        if (v == null || v.length != 3) {
            return null;
        }
        return FontManager.createSystemFont(v[0], v[1], v[2]);
    }

    /** Comma-separated integers (hex when radix 16), or null. */
    static int[] parseInts(String spec, int radix) {
        if (spec == null || spec.length() == 0) {
            return null;
        }
        Vector parts = new Vector();
        int start = 0;
        while (true) {
            int comma = spec.indexOf(',', start);
            // Each part is trimmed. An empty part from adjacent or trailing commas fails parseInt
            // and makes the whole result null; for example, " a, ff" with radix 16 gives {10,
            // 255}.
            parts.addElement(spec.substring(start, comma < 0 ? spec.length() : comma).trim());
            if (comma < 0) {
                break;
            }
            start = comma + 1;
        }
        int[] v = new int[parts.size()];
        try {
            for (int i = 0; i < v.length; i++) {
                v[i] = Integer.parseInt((String) parts.elementAt(i), radix);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return v;
    }

    static int[] parseInts(String spec) {
        return parseInts(spec, 10);
    }
}
