/*
 * Starts a race without pressing Up, so it never gets under way and the time runs out. The game
 * should show the "gameover" results without unlocking sublevel 2. Fire is ignored until 61 more
 * frames have been painted. After that, a score of 0 leads to the compete screen rather than the
 * top score form.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RaceLossTest {

    @Test
    public void runningOutOfTimeShowsTheGameOverResults() throws Exception {
        GameDriver driver = new GameDriver();
        NightRiders_N240_320 game = driver.game;
        driver.toMainMenu();
        driver.startRace();

        assertTrue(driver.framesUntil(() -> driver.current() == game.menuCanvas, 2000));
        assertEquals("gameover", game.menuCanvas.screen);
        assertTrue(game.gameState.timeLeft <= 0);
        assertEquals(1, HighScores.unlockedSublevels);

        driver.press(GameDriver.FIRE);
        assertEquals("gameover", driver.screen());
        // Fire is ignored while the results show, and 61 painted frames are enough for it to be
        // accepted.
        driver.frames(61);
        driver.press(GameDriver.FIRE);
        assertEquals("a score of 0 beats no top score", "wannacompete", driver.screen());
        assertEquals("Race Again", game.menuCanvas.mainMenuItems[0]);
    }
}
