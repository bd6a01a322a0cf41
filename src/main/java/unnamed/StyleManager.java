/*
 * A singleton that turns a theme table into Style objects. style() caches one built Style per uiid
 * and state under the key "uiid/state" and returns a new Style made from it on each call.
 * applyTheme swaps the table and clears that cache under the same lock. build starts from fixed
 * defaults and overrides each attribute that get finds through its four-step fallback, while
 * localize reads the separately set bundle.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Theme manager (LWUIT UIManager): builds the styles of a style id from the theme properties
 * (keys UIID.attr, UIID.sel#attr, UIID.press#attr; attrs fgColor, bgColor (hex), transparency,
 * padding and margin (t,b,l,r or one value), align, font (face,style,size), border (thickness,hexcolor))
 * and holds the localisation bundle.
 */
public class StyleManager {
    private static StyleManager instance;
    /**
     * Replaced whole by applyTheme; read by build while the cache lock is held.
     */
    private Hashtable theme = new Hashtable();
    /**
     * Replaced whole by setBundle; localize reads whichever table is current.
     */
    private Hashtable bundle = new Hashtable();
    private final Hashtable cache = new Hashtable();

    public static synchronized StyleManager getInstance() {
        if (instance == null) {
            instance = new StyleManager();
        }
        return instance;
    }

    public void applyTheme(Hashtable props) {
        synchronized (cache) {
            // A null table becomes an empty one, so every style falls back to build's defaults.
            theme = props == null ? new Hashtable() : props;
            cache.clear();
        }
        AppManager.repaintScreen();
    }

    public void setBundle(Hashtable b) {
        bundle = b == null ? new Hashtable() : b;
    }

    /** Localised text of a key, or the default. */
    public String localize(String key, String def) {
        Object v = bundle.get(key);
        // A missing key and a non-String value both give the default.
        return v instanceof String ? (String) v : def;
    }

    public Style getStyle(String uiid) {
        return style(uiid, "");
    }

    public Style getSelectedStyle(String uiid) {
        return style(uiid, "sel#");
    }

    public Style getPressedStyle(String uiid) {
        return style(uiid, "press#");
    }

    private Style style(String uiid, String state) {
        if (uiid == null) {
            // A null uiid becomes "", so the first lookups in get use keys that start with '.'.
            uiid = "";
        }
        synchronized (cache) {
            String key = uiid + "/" + state;
            Style s = (Style) cache.get(key);
            if (s == null) {
                s = build(uiid, state);
                cache.put(key, s);
            }
            // A new Style is made from the cached one on every call, so callers never get the
            // cached instance itself.
            return new Style(s);
        }
    }

    /** Theme value: UIID.state+attr, then UIID.attr, then state+attr, then attr. */
    private String get(String uiid, String state, String attr) {
        // For uiid "Button" and state "sel#", the lookups are "Button.sel#fgColor",
        // "Button.fgColor", "sel#fgColor", then "fgColor". With state "", only "Button.fgColor"
        // and then "fgColor" are tried.
        String v = (String) theme.get(uiid + "." + state + attr);
        if (v == null && state.length() > 0) {
            v = (String) theme.get(uiid + "." + attr);
        }
        if (v == null) {
            v = (String) theme.get(state + attr);
        }
        if (v == null && state.length() > 0) {
            v = (String) theme.get(attr);
        }
        return v;
    }

    private Style build(String uiid, String state) {
        Style s = new Style();
        // The defaults before the theme is applied are white text on black, transparency 0 and
        // padding 2 on every side.
        s.fgColor = 0xffffff;
        s.bgColor = 0x000000;
        s.transparency = 0;
        s.setPaddingQuiet(2);
        int[] v;
        String str;
        // Colours are parsed as hex, so "ff0000" gives 0xff0000; only the first value of a list is
        // used.
        if ((v = ScreenManager.parseInts(get(uiid, state, "fgColor"), 16)) != null) {
            s.fgColor = v[0];
        }
        if ((v = ScreenManager.parseInts(get(uiid, state, "bgColor"), 16)) != null) {
            s.bgColor = v[0];
        }
        if ((v = ScreenManager.parseInts(get(uiid, state, "transparency"))) != null) {
            // Only the low 8 bits are kept, so 300 becomes 44.
            s.transparency = v[0] & 0xff;
        }
        if ((v = ScreenManager.parseInts(get(uiid, state, "align"))) != null) {
            s.align = v[0];
        }
        if ((v = ScreenManager.parseInts(get(uiid, state, "padding"))) != null) {
            copySides(v, s.padding);
        }
        if ((v = ScreenManager.parseInts(get(uiid, state, "margin"))) != null) {
            copySides(v, s.margin);
        }
        if ((str = get(uiid, state, "font")) != null) {
            // When the spec does not parse as three integers, parseFont returns null and the font
            // is set to null.
            s.font = ScreenManager.parseFont(str);
        }
        // A border needs "thickness,hexcolor": "1,808080" gives thickness 1 and colour 0x808080.
        // Without a comma the border is left as it was, and a bad number sets it to null.
        if ((str = get(uiid, state, "border")) != null) {
            int comma = str.indexOf(',');
            try {
                if (comma > 0) {
                    s.border = new Border(Integer.parseInt(str.substring(0, comma).trim()),
                            Integer.parseInt(str.substring(comma + 1).trim(), 16));
                }
            } catch (NumberFormatException e) {
                s.border = null;
            }
        }
        return s;
    }

    /** t,b,l,r (or one value for all) into an array indexed TOP, LEFT, BOTTOM, RIGHT. */
    private static void copySides(int[] v, int[] sides) {
        // Exactly four values map t,b,l,r to their indices; any other count (1, 2 or 3) copies the
        // first value to all four sides.
        if (v.length == 4) {
            sides[Style.TOP] = v[0];
            sides[Style.BOTTOM] = v[1];
            sides[Style.LEFT] = v[2];
            sides[Style.RIGHT] = v[3];
        } else {
            for (int i = 0; i < 4; i++) {
                sides[i] = v[0];
            }
        }
    }
}
