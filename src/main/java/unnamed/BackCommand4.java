/*
 * Back button for an opus list screen: pressing it shows the screen that was stored as previous
 * when the list was opened.
 */
package unnamed;

final class BackCommand4 extends Button {

        private final OpusListScreen screen;

        BackCommand4(OpusListScreen screen, String label) {
            super(label);
            this.screen = screen;
        }

        public final void actionPerformed(ActionEvent actionevent) {
            OpusListScreen.getPrevious(screen).show();
        }
    }
