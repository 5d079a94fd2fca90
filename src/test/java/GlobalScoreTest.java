/*
 * Checks the network score paths against a local server that the JVM reaches as its HTTP proxy.
 * One test loses a race, enters a nick and email, picks a country and submits. It then expects one
 * recorded entry and finds it in the Global Scorecard. The other test points the proxy at a closed
 * port and expects "Connection Failed" on both the submit form and the scorecard. Both tests share
 * one driver, and each leaves the game on the main menu.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Submits a score and reads the global scores through the score server stand-in, which the JVM
 * reaches as its HTTP proxy.
 */
public class GlobalScoreTest {

    private static GameDriver driver;
    private static NightRiders_N240_320 game;

    @BeforeClass
    public static void start() throws Exception {
        // The proxy host is set before any connection is made. Each test then picks the proxy port
        // it needs.
        System.setProperty("http.proxyHost", "127.0.0.1");
        driver = new GameDriver();
        game = driver.game;
    }

    @Test
    public void aSubmittedScoreReachesTheServerAndTheGlobalScorecardListsIt() throws Exception {
        // The port the score server reports becomes the proxy port, so the game's HTTP requests
        // arrive at that server.
        int port = ScoreServer.start(0).getAddress().getPort();
        System.setProperty("http.proxyPort", String.valueOf(port));
        toCountryScreen("Ann Rider");

        // On the country screen, Right then Down moves the choice to the country the server is
        // expected to record, and Fire leads to the submit form.
        driver.press(GameDriver.RIGHT);
        driver.press(GameDriver.DOWN);
        driver.press(GameDriver.FIRE);
        assertSame(game.submitForm, driver.current());
        driver.command("OK");
        // The submission runs on its own, so the test polls until the game has gone back to the
        // menu canvas.
        assertTrue(GameDriver.waitUntil(() -> driver.current() == game.menuCanvas));
        assertEquals("menu", game.menuCanvas.screen);
        synchronized (ScoreServer.entries) {
            assertEquals(1, ScoreServer.entries.size());
            // Nick, score and country arrive as separate fields. The space in the nick arrives as
            // an underscore, and the lost race scores 0.
            assertArrayEquals(new String[] {"Ann_Rider", "0", "Bangladesh"}, ScoreServer.entries.get(0));
        }

        toGlobalScorecard();
        // GlobalScoreScreen joins the tab-separated fields of each line with spaces, which gives
        // this text.
        assertTrue(GameDriver.waitUntil(() -> text(game.scoreBoard).contains("Ann_Rider 0 Bangladesh")));

        driver.command("Back");
        assertSame(game.menuCanvas, driver.current());
        assertEquals("menu", game.menuCanvas.screen);
    }

    @Test
    public void withNothingListeningTheSubmissionAndTheScorecardSayConnectionFailed() throws Exception {
        // Opens a server socket on any free port and closes it at once, so connections to that
        // port as proxy are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        toCountryScreen("Rider");

        driver.press(GameDriver.FIRE);
        assertSame(game.submitForm, driver.current());
        driver.command("OK");
        // The failure text appears on the submit form itself, and its Cancel command leads back to
        // the menu.
        assertTrue(GameDriver.waitUntil(() -> text(game.submitForm).contains("Connection Failed")));

        driver.command("Cancel");
        assertEquals("menu", driver.screen());

        toGlobalScorecard();
        assertTrue(GameDriver.waitUntil(() -> text(game.scoreBoard).contains("Connection Failed")));
        driver.command("Back");
        assertEquals("menu", driver.screen());
    }

    private static void toGlobalScorecard() {
        // Counts from the first row, so it relies on the main menu having row 0 selected. Four
        // Downs reach the Hall of Fame row, shown as "HOF".
        for (int i = 0; i < 4; i++) {
            driver.press(GameDriver.DOWN);
        }
        driver.press(GameDriver.FIRE);
        assertEquals("HOF", driver.screen());
        // The left soft key on the HOF screen opens the score board form, which starts its fetch.
        driver.press(GameDriver.LEFT_SOFT);
        assertSame(game.scoreBoard, driver.current());
    }

    /** From the main menu: a race that runs out of time, the compete screen and the nick form. */
    private static void toCountryScreen(String nick) {
        driver.toMainMenu();
        // A race that runs out of time, followed by Fire on the results, leads to the
        // "wannacompete" screen.
        driver.loseRace();
        driver.press(GameDriver.FIRE);
        assertEquals("wannacompete", driver.screen());

        driver.press(GameDriver.LEFT_SOFT);
        assertSame(game.scoreForm, driver.current());
        driver.command("OK");
        // OK with an empty nick shows an alert first. The alert then goes back to the score form
        // without any key, so the test waits without painting.
        assertTrue("an empty nick gives the alert", driver.current() instanceof Alert);
        assertTrue(GameDriver.waitUntil(() -> driver.current() == game.scoreForm));

        // The text fields are changed on the event thread, like every other UI action the driver
        // performs.
        driver.run(() -> {
            ((TextField) game.scoreForm.get(0)).setString(nick);
            ((TextField) game.scoreForm.get(1)).setString("rider@mail.example");
        });
        driver.command("OK");
        assertSame(game.menuCanvas, driver.current());
        assertEquals("setcountry", game.menuCanvas.screen);
    }

    /**
     * Joins the text of every item on the form. It assumes each item is a StringItem, and any
     * other item type fails the cast.
     */
    private static String text(Form form) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < form.size(); i++) {
            text.append(((StringItem) form.get(i)).getText());
        }
        return text.toString();
    }
}
