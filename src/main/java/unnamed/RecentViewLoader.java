/*
 * Background thread that loads page 1 of its panel's recent-view list.
 */
package unnamed;

final class RecentViewLoader extends Thread {

        private final RecentViewScreen screen;
        RecentViewLoader(RecentViewScreen recentview) {

            this.screen = recentview;
        }

        public final void run() {

            RecentViewScreen.getListCanvas(screen).loadPage(1);

        }
    }
