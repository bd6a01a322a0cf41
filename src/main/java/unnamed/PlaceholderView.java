/*
 * A panel whose centre holds a read-only text field showing a fixed notice.
 */
package unnamed;

public final class PlaceholderView extends Panel {
    public PlaceholderView() {
        setLayout(new BorderLayout());
        
        TextField message = new TextField();
        message.setText("频道建设中，敬请期待……");
        message.setEditable(false);
        
        addComponent("Center", message);
    }
}
