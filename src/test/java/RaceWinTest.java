/*
 * Plays the first race to a win with the driver's steering, then checks the results screen, the
 * first place, the collected bonus and the unlock of sublevel 2. It also checks that the unlock
 * survives a reload from the record store, and that Fire after the results loads sublevel 2 with
 * two riders.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RaceWinTest {

    @Test
    public void winningShowsTheResultsUnlocksAndSavesTheNextSublevelAndFireLoadsIt() throws Exception {
        GameDriver driver = new GameDriver();
        NightRiders_N240_320 game = driver.game;
        driver.toMainMenu();
        driver.startRace();

        driver.playRace(3000);
        assertSame(game.menuCanvas, driver.current());
        assertEquals("levelchange", game.menuCanvas.screen);
        assertEquals(1, game.gameState.racePosition);
        assertTrue("nitro pickups were collected", game.gameState.bonus > 0);
        assertTrue(game.gameState.score > 0);
        assertEquals(2, HighScores.unlockedSublevels);

        // Resets the static field so that only load can bring the value back; a 2 after load shows
        // the unlock was written to the store.
        HighScores.unlockedSublevels = 1;
        HighScores.load();
        assertEquals("the unlock was saved", 2, HighScores.unlockedSublevels);

        // Fire immediately after the race is ignored; after 61 painted frames it starts loading
        // the next sublevel.
        driver.press(GameDriver.FIRE);
        assertEquals("Fire waits while the results show", "levelchange", driver.screen());
        driver.frames(61);
        driver.press(GameDriver.FIRE);
        assertEquals("levelload", driver.screen());
        assertTrue(driver.framesUntil(() -> driver.current() == game.gameState, 200));
        assertEquals(2, game.gameState.riderCount);
        assertNotNull("the second sublevel has two rivals", game.centerBike);
    }
}
