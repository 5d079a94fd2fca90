/*
 * Follows start-up: the menu canvas is shown first and runs the loading bar until the intro
 * appears, with sound on. Fire moves on to the profile screen and a second Fire reaches the main
 * menu, whose first item reads "Start Race".
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void startRunsTheLoadingBarThenIntroAndProfileIntoTheMainMenu() throws Exception {
        GameDriver driver = new GameDriver();
        NightRiders_N240_320 game = driver.game;

        assertSame(game.menuCanvas, driver.current());
        // Frames are painted, with short pauses, until the loading ends, for at most 500 frames.
        assertTrue(driver.framesUntil(() -> game.menuCanvas.screen.equals("intro"), 500));
        assertTrue("loading ends with sound on", game.gameState.soundOn);

        driver.press(GameDriver.FIRE);
        assertEquals("profile", driver.screen());
        driver.frames(5);
        driver.press(GameDriver.FIRE);
        assertEquals("menu", driver.screen());
        assertEquals("Start Race", game.menuCanvas.mainMenuItems[0]);
    }
}
