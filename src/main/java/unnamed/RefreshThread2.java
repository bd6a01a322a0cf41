/*
 * Thread that runs loadData on the search screen's result canvas, keeping that blocking load off
 * the caller's thread.
 */
package unnamed;

final class RefreshThread2 extends Thread {
  private final SearchScreen screen;

  RefreshThread2(final SearchScreen screen) {
    this.screen = screen;
  }

  @Override
  public final void run() {
    SearchScreen.getResultCanvas(this.screen).loadData();
  }
}
