/*
 * Holds the current color scheme in static fields that applyPalette fills according to mode.
 * Callers set mode and then call applyPalette, which replaces palette with a new table and sets
 * every named color together. Until the first call these fields keep Java defaults: zero for the
 * colors and null for palette. Mode 0 gives a dark scheme with a white border on a black fill.
 * Mode 1 gives a gray scheme with a gray fill and a black cursor.
 */
package unnamed;

public final class Palette
{
	/**
	 * Read only by applyPalette, so a new value has no effect until that method runs again.
	 */
	public static int mode = 0;
	/**
	 * Each row holds a color value followed by a small integer; applyPalette replaces the whole
	 * table rather than editing it.
	 */
	public static int[][] palette;
	/**
	 * These named colors are 24-bit color values, all set by the same call, so readers always see
	 * the scheme from the most recent applyPalette.
	 */
	public static int borderColor;
	public static int fillColor;
	public static int highlightColor;
	public static int shadowColor;
	public static int focusColor;
	public static int labelColor;
	public static int dimColor;
	public static int cursorColor;
	public static int hintColor;

	/**
	 * Each call builds new arrays from literals, so changes a caller made to the previous palette
	 * table never carry into the next one.
	 */
	public static void applyPalette()
    {
    	switch (Palette.mode)
        {
            // Any mode other than 0 or 1 leaves every field as it was, including a null palette if
            // no scheme has been applied yet.
            default:
            break;
            case 0:
            int alternatePalette[][] = {
                {
                    0x161717, 1
                }, {
                    0x585959, 1
                }, {
                    0x545555, 1
                }, {
                    0x515151, 1
                }, {
                    0x4D4D4D, 1
                }, {
                    0x49494A, 1
                }, {
                    0x454646, 1
                }, {
                    0x414242, 1
                }, {
                    0x3D3E3E, 1
                }, {
                    0x393B3B, 1
                }, {
                    0x353737, 1
                }, {
                    0x313333, 1
                }, {
                    0x2D2F2F, 1
                }, {
                    0x292B2B, 1
                }, {
                    0x262827, 1
                }, {
                    0x0E0B0B, 1
                }, {
                    0x080404, 4
                }, {
                    0x666464, 1
                }, {
                    0x080404, 2
                }, {
                    0x080404, 2
                }, {
                    0x080404, 2
                }, {
                    0x080404, 3
                }
            };
            // Has 22 rows: the first 16 each have 1 as their second value, then four rows of
            // 0x080404 with 3, one of 0x666464 with 1 and one of 0x080404 with 1.
            int darkPalette[][] = {
                {
                    0x161717, 1
                }, {
                    0x585959, 1
                }, {
                    0x545555, 1
                }, {
                    0x515151, 1
                }, {
                    0x4D4D4D, 1
                }, {
                    0x49494A, 1
                }, {
                    0x454646, 1
                }, {
                    0x414242, 1
                }, {
                    0x3D3E3E, 1
                }, {
                    0x393B3B, 1
                }, {
                    0x353737, 1
                }, {
                    0x313333, 1
                }, {
                    0x2D2F2F, 1
                }, {
                    0x292B2B, 1
                }, {
                    0x262827, 1
                }, {
                    0x0E0B0B, 1
                }, {
                    0x080404, 3
                }, {
                    0x080404, 3
                }, {
                    0x080404, 3
                }, {
                    0x080404, 3
                }, {
                    0x666464, 1
                }, {
                    0x080404, 1
                }
            };
            // Mode 0 uses white for border, label and cursor, black for fill and shadow, and grays
            // for highlight, focus, dim and hint.
            palette = darkPalette;
            borderColor = 0xFFFFFF;
            fillColor = 0x000000;
            highlightColor = 0x8E8E8E;
            shadowColor = 0x000000;
            focusColor = 0x615F5F;
            labelColor = 0xFFFFFF;
            dimColor = 0x383838;
            cursorColor = 0xFFFFFF;
            hintColor = 0xAFAFAF;
            break;
            case 1:
            int alternateGrayPalette[][] = {
                {
                    0x333333, 1
                }, {
                    0x303030, 1
                }, {
                    0x2E2E2E, 1
                }, {
                    0x2C2C2C, 1
                }, {
                    0x2A2A2A, 1
                }, {
                    0x272727, 1
                }, {
                    0x252525, 1
                }, {
                    0x222222, 1
                }, {
                    0x202020, 1
                }, {
                    0x1D1D1D, 1
                }, {
                    0x1B1B1B, 1
                }, {
                    0x191919, 1
                }, {
                    0x161616, 1
                }, {
                    0x141414, 1
                }, {
                    0x121212, 1
                }, {
                    0x0F0F0F, 1
                }, {
                    0x0D0D0D, 1
                }, {
                    0x0B0B0B, 1
                }, {
                    0x080808, 1
                }, {
                    0x050505, 1
                }, {
                    0x030303, 2
                }, {
                    0x020202, 2
                }, {
                    0x010101, 3
                }, {
                    0x000000, 3
                }
            };
            // Has 24 rows whose colors descend from 0x333333 to 0x000000; the first 20 have 1 as
            // their second value, and the last four have 2, 2, 3 and 3.
            int grayPalette[][] = {
                {
                    0x333333, 1
                }, {
                    0x303030, 1
                }, {
                    0x2E2E2E, 1
                }, {
                    0x2C2C2C, 1
                }, {
                    0x2A2A2A, 1
                }, {
                    0x272727, 1
                }, {
                    0x252525, 1
                }, {
                    0x222222, 1
                }, {
                    0x202020, 1
                }, {
                    0x1D1D1D, 1
                }, {
                    0x1B1B1B, 1
                }, {
                    0x191919, 1
                }, {
                    0x161616, 1
                }, {
                    0x141414, 1
                }, {
                    0x121212, 1
                }, {
                    0x0F0F0F, 1
                }, {
                    0x0D0D0D, 1
                }, {
                    0x0B0B0B, 1
                }, {
                    0x080808, 1
                }, {
                    0x050505, 1
                }, {
                    0x030303, 2
                }, {
                    0x020202, 2
                }, {
                    0x010101, 3
                }, {
                    0x000000, 3
                }
            };
            // Mode 1 uses white for border, highlight, label and dim, gray for fill, shadow and
            // hint, a darker gray for focus and black for the cursor.
            palette = grayPalette;
            borderColor = 0xffffff;
            fillColor = 0x999999;
            highlightColor = 0xffffff;
            shadowColor = 0x999999;
            focusColor = 0x666666;
            labelColor = 0xffffff;
            dimColor = 0xffffff;
            cursorColor = 0x000000;
            hintColor = 0x999999;
            break;
        }
    }
}
