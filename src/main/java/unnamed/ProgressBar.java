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
            return new Size(foreground.d(), foreground.e());
        } else {
			return new Size(AppManager.getInstance().getDisplayWidth(), Font.getDefaultFont().getHeight());
        }
    }

    public final void paintContent(GraphicsContext g) {
		int clipwidth = (int)((percent/100.0F) * getWidth());
        if (foreground != null) {
			if (foreground.d() != getWidth())
			{
				 foreground = foreground.a(getWidth(), getHeight());
				 background = background.a(getWidth(), getHeight());
			}
			g.a(background, getX(), getY());
			g.a(getX(), getY(), clipwidth, getHeight());
			g.a(foreground, getX(), getY());
        } else {
            Style s = getStyle();
            g.a(s.getBgColor());
            int arc = getHeight()/2-1;
            g.b(getX(), getY(), getWidth() - 1, getHeight() - 1, arc,arc);
            g.a(s.getFgColor());
            g.a(getX(), getY(), getWidth() - 1, getHeight() - 1, arc,arc);
            g.a(getX(), getY(), clipwidth - 1, getHeight() - 1);
            g.a(s.getBgColor());
            g.b(getX(), getY(), getWidth() - 1, getHeight() - 1, arc,arc);
        }
	}
}
