/*
 * Checks the top score entry. A row of 9000 is seeded, then a race is played without steering so
 * it scores some points before the time runs out. The results lead to the top score form, which
 * refuses an empty name with an alert and then accepts "Ann". The table must hold the new entry
 * sorted below 9000, and the same order must come back when the table is reloaded from the record
 * store.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class TopScoreTest {

    @Test
    public void aNewTopScoreAsksForANameAndKeepsItSortedAcrossALoad() throws Exception {
        GameDriver driver = new GameDriver();
        NightRiders_N240_320 game = driver.game;
        // Seeded in the static table before the menu is reached, so the race's score ranks below
        // an existing entry.
        HighScores.scores[0] = 9000;
        HighScores.names[0] = "Best";
        driver.toMainMenu();
        driver.startRace();

        // Started but not steered: a checkpoint is passed before the time runs out.
        driver.framesUntil(() -> false, 80);
        driver.press(GameDriver.UP);
        assertTrue(driver.framesUntil(() -> driver.current() == game.menuCanvas, 3000));
        assertEquals("gameover", game.menuCanvas.screen);
        int score = game.gameState.score;
        // A score between 0 and 9000 should land in row 1, just below "Best".
        assertTrue(score > 0 && score < 9000);
        driver.frames(61);
        driver.press(GameDriver.FIRE);
        assertSame(game.topScoreForm, driver.current());

        driver.command("OK");
        // OK with an empty name shows an alert first, and the alert returns to the form on its
        // own.
        assertTrue("an empty name gives the alert", driver.current() instanceof Alert);
        assertTrue(GameDriver.waitUntil(() -> driver.current() == game.topScoreForm));

        driver.run(() -> ((TextField) game.topScoreForm.get(0)).setString("Ann"));
        driver.command("OK");
        assertSame(game.menuCanvas, driver.current());
        assertEquals("wannacompete", game.menuCanvas.screen);
        // The new entry was written at index 5 and moved to index 1 by the save's sort.
        assertArrayEquals(new String[] {"Best", "Ann", "", "", "", ""}, HighScores.names);
        assertArrayEquals(new int[] {9000, score, 0, 0, 0, 0}, HighScores.scores);

        // New blank arrays are put in place so that load alone refills them from the store.
        HighScores.names = new String[] {"", "", "", "", "", ""};
        HighScores.scores = new int[6];
        HighScores.load();
        assertArrayEquals(new String[] {"Best", "Ann", "", "", "", ""}, HighScores.names);
        assertArrayEquals(new int[] {9000, score, 0, 0, 0, 0}, HighScores.scores);
    }
}
