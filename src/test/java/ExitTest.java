/*
 * Checks that the main menu's last item ends the MIDlet. Up from the first row wraps to the last
 * item, and Fire there should make the emulator report another MIDlet as current.
 */
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitOnTheMainMenuEndsTheMidlet() throws Exception {
        GameDriver driver = new GameDriver();
        driver.toMainMenu();

        driver.press(GameDriver.UP);
        driver.send(GameDriver.FIRE);
        // Polls without painting, because the game's display is not expected to answer once the
        // MIDlet has ended.
        assertTrue(GameDriver.waitUntil(() -> MIDletBridge.getCurrentMIDlet() != driver.game));
        assertNotSame(driver.game, MIDletBridge.getCurrentMIDlet());
    }
}
