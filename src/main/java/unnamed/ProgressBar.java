/*
 * Non-focusable bar that fills from the left in proportion to percent. With foreground and
 * background icons, it draws the background, clips to the filled width and then draws the
 * foreground over it. Without icons, it draws a rounded shape in the style colours. The preferred
 * size comes from the foreground icon, or else the display width by one default-font line.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class ProgressBar extends CellRenderer {

    private byte percent;
	private Icon background;
    private Icon foreground;

    public ProgressBar() {
        setFocusable(false);
    }

    public ProgressBar(Icon background, Icon foreground) {
		this();
        this.background = background;
        this.foreground = foreground;
    }

    public final String getTypeName() {
        return "Progress";
    }

    /**
     * Sets the percent value and repaints.
     *
     * @param percent the percent to set.
     */
    public final void setPercent(byte percent) {
        this.percent = percent;
        repaint();
    }

	protected final Size computeContentSize() {
        if (foreground != null) {
            return new Size(foreground.getWidth(), foreground.getHeight());
        } else {
			return new Size(AppManager.getInstance().getDisplayWidth(), Font.getDefaultFont().getHeight());
        }
    }

    public final void paintContent(GraphicsContext g) {
		// Filled width in pixels. For example, percent 25 on a 200-pixel bar gives 0.25 * 200 =
		// 50.
		int clipwidth = (int)((percent/100.0F) * getWidth());
        if (foreground != null) {
			if (foreground.getWidth() != getWidth())
			{
				 // When the foreground width differs from the component width, both icons are
				 // rescaled and the scaled copies replace the stored ones, so later paints at the
				 // same width skip this step.
				 foreground = foreground.scaled(getWidth(), getHeight());
				 background = background.scaled(getWidth(), getHeight());
			}
			g.drawImage(background, getX(), getY());
			g.clipRect(getX(), getY(), clipwidth, getHeight());
			g.drawImage(foreground, getX(), getY());
        } else {
            Style s = getStyle();
            g.setColor(s.getBgColor());
            int arc = getHeight()/2-1;
            g.fillRoundRect(getX(), getY(), getWidth() - 1, getHeight() - 1, arc,arc);
            g.setColor(s.getFgColor());
            g.drawRoundRect(getX(), getY(), getWidth() - 1, getHeight() - 1, arc,arc);
            // Clips to one pixel less than the filled width and height before filling again, so
            // the second fill covers only the left part of the shape.
            g.clipRect(getX(), getY(), clipwidth - 1, getHeight() - 1);
            g.setColor(s.getBgColor());
            g.fillRoundRect(getX(), getY(), getWidth() - 1, getHeight() - 1, arc,arc);
        }
	}
}
