/**
 * Runs without end, repainting the menu canvas or the race canvas, whichever the display is
 * showing, then sleeping 50 ms; other screens are not repainted, and exceptions are swallowed so
 * the loop keeps going.
 */
final class RenderThread extends Thread {

    private NightRiders_N240_320 game;

    RenderThread(NightRiders_N240_320 game) {
        this.game = game;
    }

    public final void run() {
        while (true) {
            try {
                if (game.display.getCurrent() == game.menuCanvas) {
                    game.menuCanvas.repaint();
                } else if (game.display.getCurrent() == game.gameState) {
                    game.gameState.repaint();
                }

                Thread.sleep(50);

            } catch (Exception ex) {
            }
        }
    }
}
