import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts the MIDlet in MicroEmulator's headless mode and drives it as the emulator does: keys,
 * paints of the current canvas and commands all run on the emulator's event thread.
 */
final class GameDriver {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    final NightRiders_N240_320 game;
    private final Graphics graphics;
    private final Object eventQueue;
    private int heldSteer;

    GameDriver() throws Exception {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "NightRiders_N240_320"});
        game = (NightRiders_N240_320) MIDletBridge.getCurrentMIDlet();
        graphics = Image.createImage(240, 320).getGraphics();
        Field queue = Display.class.getDeclaredField("eventDispatcher");
        queue.setAccessible(true);
        eventQueue = queue.get(game.display);
    }

    private DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(game).getDisplayAccess();
    }

    /**
     * Runs action on the event thread and waits for it. The queue is held meanwhile, so that a
     * repaint asked for by the game's render thread lands behind any screen change the action
     * makes, as it does when one paint is not interleaved with another.
     */
    void run(Runnable action) {
        Throwable[] failure = new Throwable[1];
        CountDownLatch done = new CountDownLatch(1);
        game.display.callSerially(() -> {
            synchronized (eventQueue) {
                try {
                    action.run();
                } catch (Throwable t) {
                    failure[0] = t;
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            if (!done.await(10, TimeUnit.SECONDS)) {
                throw new AssertionError("the event thread did not answer");
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (failure[0] != null) {
            throw new AssertionError("failed on the event thread", failure[0]);
        }
    }

    /** The shown screen, once the screen changes already asked for have taken place. */
    Displayable current() {
        run(() -> { });
        run(() -> { });
        return game.display.getCurrent();
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) {
            run(() -> {
                if (display().getCurrent() instanceof Canvas) {
                    display().paint(graphics);
                }
            });
        }
    }

    /** Paints frames until the condition holds, at most max of them; a short pause between lets loader threads run. */
    boolean framesUntil(BooleanSupplier condition, int max) {
        for (int i = 0; i < max; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            frames(1);
            sleep(2);
        }
        return false;
    }

    /** Presses and releases a key; the emulator queues key events, so this waits for their effect. */
    void press(int key) {
        send(key);
        current();
    }

    void send(int key) {
        run(() -> {
            display().keyPressed(key);
            display().keyReleased(key);
        });
    }

    /** Chooses the command with this label on the shown screen, as its soft key does. */
    void command(String label) {
        current();
        run(() -> {
            for (Object ui : display().getCurrentUI().getCommandsUI()) {
                Command command = ((CommandUI) ui).getCommand();
                if (command.getLabel().equals(label)) {
                    display().commandAction(command, display().getCurrent());
                    return;
                }
            }
            throw new AssertionError("no command " + label + " on " + display().getCurrent());
        });
    }

    String screen() {
        current();
        return game.menuCanvas.screen;
    }

    /** From start-up through the loading bar, intro and profile to the main menu. */
    void toMainMenu() {
        if (!framesUntil(() -> !game.menuCanvas.screen.equals("loading"), 500)) {
            throw new AssertionError("loading did not end");
        }
        if (screen().equals("intro")) {
            press(FIRE);
        }
        if (screen().equals("profile")) {
            press(FIRE);
        }
    }

    /** From the main menu's first row through level, bike and sublevel choice into the first race. */
    void startRace() {
        press(FIRE);
        // The level panels take Fire once their images have loaded.
        framesUntil(() -> {
            press(FIRE);
            return game.menuCanvas.screen.equals("bikeselection");
        }, 500);
        press(FIRE);
        press(FIRE);
        if (!framesUntil(() -> current() == game.gameState, 200)) {
            throw new AssertionError("the race did not load: " + game.menuCanvas.screen);
        }
    }

    /**
     * Plays the race with keys until it leaves the race screen: Up to start, Fire whenever the
     * boost is off, and steering that keeps the bike on the road and takes it to nitro pickups.
     */
    void playRace(int maxFrames) {
        RaceCanvas race = game.gameState;
        for (int i = 0; i < maxFrames && current() == race; i++) {
            run(() -> {
                if (!race.racing) {
                    display().keyPressed(UP);
                }
                int target = -30;
                // A pickup drifts out from the centre with no block frame; it meets the bike at
                // these road positions, left or right.
                if (race.sideOffset != 0 && race.blockFrame == 0) {
                    target = race.sideName == "left" ? 84 : -64;
                }
                int steer = race.roadCurve > target + 8 ? RIGHT : race.roadCurve < target - 8 ? LEFT : 0;
                if (steer != heldSteer) {
                    if (heldSteer != 0) {
                        display().keyReleased(heldSteer);
                    }
                    if (steer != 0) {
                        display().keyPressed(steer);
                    }
                    heldSteer = steer;
                }
                if (!race.nitro) {
                    display().keyPressed(FIRE);
                }
                display().paint(graphics);
            });
        }
        if (heldSteer != 0) {
            int key = heldSteer;
            run(() -> display().keyReleased(key));
            heldSteer = 0;
        }
    }

    /** Plays a race to the end without starting it, so the time runs out; then waits out the results. */
    void loseRace() {
        startRace();
        if (!framesUntil(() -> current() == game.menuCanvas, 2000)) {
            throw new AssertionError("the race did not end");
        }
        frames(61);
    }

    /** Waits, without painting, until the condition holds or ten seconds pass. */
    static boolean waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            sleep(20);
        }
        return condition.getAsBoolean();
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
