package unnamed;

public final class PlaceholderView extends Panel {
    public PlaceholderView() {
        a(new BorderLayout());
        
        TextField message = new TextField();
        message.f("频道建设中，敬请期待……");
        message.a(false);
        
        a((Object) "Center", (CellRenderer) message);
    }
}
