package unnamed;

import javax.microedition.lcdui.Font;

public final class ProgressBar extends CellRenderer {

    private byte percent;
	private Icon background;
    private Icon foreground;

    public ProgressBar() {
        d(false);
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
        af();
    }

	protected final Size computeContentSize() {
        if (foreground != null) {
            return new Size(foreground.d(), foreground.e());
        } else {
			return new Size(AppManager.a().n(), Font.getDefaultFont().getHeight());
        }
    }

    public final void paintContent(GraphicsContext g) {
		int clipwidth = (int)((percent/100.0F) * D());
        if (foreground != null) {
			if (foreground.d() != D())
			{
				 foreground = foreground.a(D(), E());
				 background = background.a(D(), E());
			}
			g.a(background, y(), z());
			g.a(y(), z(), clipwidth, E());
			g.a(foreground, y(), z());
        } else {
            Style s = aj();
            g.a(s.b());
            int arc = E()/2-1;
            g.b(y(), z(), D() - 1, E() - 1, arc,arc);
            g.a(s.k());
            g.a(y(), z(), D() - 1, E() - 1, arc,arc);
            g.a(y(), z(), clipwidth - 1, E() - 1);
            g.a(s.b());
            g.b(y(), z(), D() - 1, E() - 1, arc,arc);
        }
	}
}
