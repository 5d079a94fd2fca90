/*
 * Checks pausing and the in-race submenu. The right soft key freezes the race's frame counter and
 * a second press resumes it. The left soft key opens the submenu on the menu canvas: its first row
 * continues the race, and its third row leads to the main menu, whose first item then reads
 * "Continue Racing". A platform pauseApp also opens the submenu, whose second row starts a new
 * race.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseAndSubmenuTest {

    @Test
    public void rightSoftKeyPausesAndTheSubmenuLeadsBackToTheRace() throws Exception {
        GameDriver driver = new GameDriver();
        NightRiders_N240_320 game = driver.game;
        RaceCanvas race = game.gameState;
        driver.toMainMenu();
        driver.startRace();

        driver.frames(5);
        driver.press(GameDriver.RIGHT_SOFT);
        // Read after the pause takes effect, so ten further paints must leave it unchanged.
        int frame = race.frameCounter;
        driver.frames(10);
        assertEquals("paused frames do not advance", frame, race.frameCounter);
        driver.press(GameDriver.RIGHT_SOFT);
        driver.frames(10);
        // After resuming, each of the ten painted frames advances the counter at least once.
        assertTrue(race.frameCounter >= frame + 10);

        driver.press(GameDriver.LEFT_SOFT);
        assertSame(game.menuCanvas, driver.current());
        assertEquals("submenu", game.menuCanvas.screen);
        driver.press(GameDriver.FIRE);
        assertSame("Continue Racing", race, driver.current());

        driver.press(GameDriver.LEFT_SOFT);
        // Two Downs reach the submenu's third row, which goes to the main menu while keeping the
        // race alive.
        driver.press(GameDriver.DOWN);
        driver.press(GameDriver.DOWN);
        driver.press(GameDriver.FIRE);
        assertEquals("menu", driver.screen());
        assertEquals("Continue Racing", game.menuCanvas.mainMenuItems[0]);
        driver.press(GameDriver.FIRE);
        assertSame(race, driver.current());

        // Calls pauseApp on the event thread, as the platform would, and expects the submenu to be
        // shown.
        driver.run(() -> MIDletBridge.getMIDletAccess(game).pauseApp());
        assertSame(game.menuCanvas, driver.current());
        assertEquals("submenu", game.menuCanvas.screen);
        driver.press(GameDriver.DOWN);
        driver.press(GameDriver.FIRE);
        assertEquals("New Race", "levelselection", driver.screen());
    }
}
