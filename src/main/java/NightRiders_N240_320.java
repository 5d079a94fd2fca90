/*
 * Holds the objects that the other classes reach through their game reference: the display,
 * canvases, forms, opponent bikes and the player's nick, e-mail and country. Setup runs in two
 * steps: VSERV_BCI_orgApp_Start_000 creates the display, menu canvas, render thread, race canvas
 * and submit form, and VSERV_BCI_orgApp_Start_001 must come after it, since it starts that thread
 * and shows that canvas.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class NightRiders_N240_320 extends MIDlet {

    Display display;
    MenuCanvas menuCanvas;
    private RenderThread renderThread;
    RaceCanvas gameState;
    TopScoreForm topScoreForm;
    TurnEffect turnEffect1, turnEffect2, turnEffect3, turnEffect4;
    OpponentBike leftBike, centerBike, rightBike;
    GlobalScoreForm scoreForm;
    SubmitForm submitForm;
    GlobalScoreScreen scoreBoard;
    String nickName, email, country;

    private boolean started;

    Image logo;

    public void VSERV_BCI_orgApp_Start_001() {
        // The started flag lets this body run once, as a second Thread.start on the same thread
        // would throw.
        if (!started) {
            try {
                logo = Image.createImage("/Logo.png");
            } catch (Exception _e) {
            }

            renderThread.start();
            display.setCurrent(menuCanvas);
            HighScores.load();
            HighScores.sort(HighScores.names, HighScores.scores);

            started = true;
        }

    }

    public void pauseApp() {
        menuCanvas.screen = "submenu";
        display.setCurrent(menuCanvas);
    }

    public void destroyApp(boolean unconditional) {
    }

    public void VSERV_BCI_orgApp_Start_000() {
        display = Display.getDisplay(this);
        menuCanvas = new MenuCanvas(this);
        renderThread = new RenderThread(this);
        gameState = new RaceCanvas(this);
        submitForm = new SubmitForm(this);
    }

    protected void startApp() {
        (new VSERV_BCI_CLASS_000(this)).showAtStart();
    }
}
