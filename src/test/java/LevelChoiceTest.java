/*
 * Checks that level and sublevel choice honour the unlocks: with only level 1 and sublevel 1 open,
 * Fire on level 2 or sublevel 2 stays where it is. Fire on the open choices walks through bike
 * choice into a race with a single rider.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelChoiceTest {

    @Test
    public void lockedLevelsAndSublevelsRefuseFireAndAnOpenOneStartsTheRace() throws Exception {
        GameDriver driver = new GameDriver();
        NightRiders_N240_320 game = driver.game;
        driver.toMainMenu();

        driver.press(GameDriver.FIRE);
        assertEquals("levelselection", driver.screen());
        // The panels take input once their images have loaded.
        assertTrue(driver.framesUntil(() -> {
            driver.press(GameDriver.RIGHT);
            return game.menuCanvas.selectedIndex == 1;
        }, 500));
        // Pressed while the panels are still sliding, so Left is ignored and the index stays at 1.
        driver.press(GameDriver.LEFT);
        assertEquals("Left waits until the panels have slid", 1, game.menuCanvas.selectedIndex);
        // The panels slide once the loading bar is full.
        driver.frames(40);
        // Level 2 is not yet unlocked, so Fire leaves the screen unchanged.
        driver.press(GameDriver.FIRE);
        assertEquals("level 2 is locked", "levelselection", driver.screen());

        // Fire before the panels have slid back; the bike screen still takes Right.
        driver.press(GameDriver.LEFT);
        // Fire is taken on level 1 even though the panels have not finished sliding back.
        driver.press(GameDriver.FIRE);
        assertEquals("bikeselection", driver.screen());
        // Right moves to the next bike. The frames let the change take effect before Fire, which
        // the assertion on bikeSkin 1 then checks.
        driver.press(GameDriver.RIGHT);
        driver.frames(15);
        driver.press(GameDriver.FIRE);
        assertEquals("sublevelselection", driver.screen());
        assertEquals(1, game.gameState.bikeSkin);

        // Down moves to sublevel 2, which is still locked.
        driver.press(GameDriver.DOWN);
        driver.press(GameDriver.FIRE);
        assertEquals("sublevel 2 is locked", "sublevelselection", driver.screen());

        driver.press(GameDriver.UP);
        driver.press(GameDriver.FIRE);
        assertEquals("levelload", driver.screen());
        assertTrue(driver.framesUntil(() -> driver.current() == game.gameState, 200));
        // The first sublevel has only the player's bike.
        assertEquals(1, game.gameState.riderCount);
        assertSame(game.gameState, driver.current());
    }
}
