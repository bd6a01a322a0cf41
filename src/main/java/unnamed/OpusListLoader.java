/*
 * Background thread that loads page 1 of its screen's opus list.
 */
package unnamed;

final class OpusListLoader extends Thread {

        private final OpusListScreen screen;

        OpusListLoader(OpusListScreen screen) {
            this.screen = screen;
        }

        public final void run() {
            OpusListScreen.getList(screen).loadPage(1);
        }
    }
