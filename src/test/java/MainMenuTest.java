/*
 * Checks the main menu's wrapping over seven rows (0 to 6), the Sound toggle on row 2, and Back
 * from the Instructions, Top Score and About screens. The driver and menu are shared across tests,
 * and @Before only walks start-up screens. Each test must therefore leave row 0 selected and the
 * sound as it found it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MainMenuTest {

    private static GameDriver driver;
    private static MenuCanvas menu;

    @BeforeClass
    public static void start() throws Exception {
        driver = new GameDriver();
        menu = driver.game.menuCanvas;
    }

    @Before
    public void toMainMenu() {
        driver.toMainMenu();
        assertEquals("menu", driver.screen());
    }

    @Test
    public void upAndDownMoveThroughTheSevenItemsAndWrap() {
        assertEquals(0, menu.selectedIndex);
        driver.press(GameDriver.UP);
        // Up from row 0 wraps to the last row, 6.
        assertEquals(6, menu.selectedIndex);
        driver.press(GameDriver.DOWN);
        assertEquals(0, menu.selectedIndex);
        for (int i = 0; i < 6; i++) {
            driver.press(GameDriver.DOWN);
        }
        assertEquals(6, menu.selectedIndex);
        driver.press(GameDriver.DOWN);
        assertEquals(0, menu.selectedIndex);
    }

    @Test
    public void fireOnSoundTogglesTheLabelAndTheMusicFlag() {
        driver.press(GameDriver.DOWN);
        driver.press(GameDriver.DOWN);
        // Row 2 is the Sound item. Each Fire flips both its label and the race canvas's soundOn
        // flag.
        driver.press(GameDriver.FIRE);
        assertEquals("Sound Off", menu.mainMenuItems[2]);
        assertFalse(driver.game.gameState.soundOn);

        driver.press(GameDriver.FIRE);
        assertEquals("Sound On", menu.mainMenuItems[2]);
        assertTrue(driver.game.gameState.soundOn);
        // Two Ups bring the selection back to row 0 for the next test. The second Fire has already
        // restored sound to on.
        driver.press(GameDriver.UP);
        driver.press(GameDriver.UP);
    }

    @Test
    public void instructionsTopScoreAndAboutReturnToTheMenuWithBack() {
        int[] rows = {1, 3, 5};
        String[] screens = {"instruction", "topscore", "about"};
        for (int i = 0; i < rows.length; i++) {
            // Each screen is reached from row 0, which works because Back resets the selection to
            // 0, as the assertion below checks.
            for (int j = 0; j < rows[i]; j++) {
                driver.press(GameDriver.DOWN);
            }
            driver.press(GameDriver.FIRE);
            assertEquals(screens[i], driver.screen());
            driver.frames(20);

            driver.press(GameDriver.RIGHT_SOFT);
            assertEquals("menu", driver.screen());
            assertEquals(0, menu.selectedIndex);
        }
    }
}
