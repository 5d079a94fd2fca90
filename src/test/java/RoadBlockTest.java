/*
 * Forces a road block event by writing the race canvas's private fields. A block is placed on the
 * left one step before it reaches the bike, with a nitro pickup held. Fire should then switch
 * nitro on, and the block should still register a hit within six frames.
 */
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

public class RoadBlockTest {

    @Test
    public void aRoadBlockInTheBikesPathHitsItUnderNitro() throws Exception {
        GameDriver driver = new GameDriver();
        RaceCanvas race = driver.game.gameState;
        driver.toMainMenu();
        driver.startRace();
        driver.frames(65);
        // Up starts the race once 65 frames have run, so the block is set up during live racing.
        driver.press(GameDriver.UP);

        // A block on the left at event step 14, placed so that it meets the bike at step 15, with
        // a nitro pickup held and Fire down.
        driver.run(() -> {
            set(race, "trafficType", 1);
            set(race, "eventActive", true);
            set(race, "eventCounter", 14);
            race.sideName = "left";
            // The offset is taken relative to the current roadCurve, so the block's placement
            // holds whatever curve the road has at this frame.
            race.sideOffset = 17 - race.roadCurve;
            set(race, "nitroReady", true);
            // The code is already on the event thread inside run, so the key goes straight to the
            // canvas rather than through the display.
            race.keyPressed(GameDriver.FIRE);
        });
        // A held pickup turns into nitro on this single Fire press.
        assertTrue(race.nitro);
        assertTrue(driver.framesUntil(() -> (Boolean) get(race, "hitByTraffic"), 6));
    }

    /**
     * The event fields are private, so they are reached by reflection. Any reflection failure
     * becomes an AssertionError that fails the test.
     */
    private static Field field(String name) throws Exception {
        Field field = RaceCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void set(RaceCanvas race, String name, Object value) {
        try {
            field(name).set(race, value);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Object get(RaceCanvas race, String name) {
        try {
            return field(name).get(race);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
