/*
 * Fetches the global score list over HTTP and shows it on a form, one entry per line. The
 * constructor shows a placeholder line and starts a thread whose run reads the whole response
 * body, decodes it as UTF-8, and replaces the form's contents with each non-blank line, tabs
 * turned into spaces. Any exception during the fetch replaces the contents with "Connection
 * Failed" instead. The fetch starts as soon as the form is built, whether or not it is on screen.
 * Back returns to the menu canvas with the main menu's first row selected.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Fetches the global scores over HTTP on a separate thread and lists them, one entry per line.
 */
final class GlobalScoreScreen extends Form implements Runnable, CommandListener {

    private NightRiders_N240_320 game;
    private Command backCommand;

    GlobalScoreScreen(NightRiders_N240_320 game) {
        super("Global Scorecard");

        this.game = game;

        this.backCommand = new Command("Back", Command.BACK, 1);
        addCommand(backCommand);
        setCommandListener(this);

        // The placeholder is appended before the thread starts, so the deleteAll in run always
        // removes it rather than racing with it.
        append("\nretrieving scores...");
        new Thread(this).start();
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == backCommand) {
            // Both fields are set before the canvas is shown, so it comes up as the main menu with
            // row 0 selected.
            game.menuCanvas.screen = "menu";
            game.menuCanvas.selectedIndex = 0;
            game.display.setCurrent(game.menuCanvas);
        }
    }

    /**
     * The server answers one line per entry: name, score and country separated by tabs.
     */
    public final void run() {
        HttpConnection connection = null;
        try {
            connection = (HttpConnection) Connector.open("http://www.scores.example/hof/getscores.asp?game=NightRiders&series=240");
            InputStream in = connection.openInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            int ch;
            // Reads one byte at a time until end of stream and decodes only the full body, so a
            // multibyte UTF-8 character is never split across reads.
            while ((ch = in.read()) != -1) {
                body.write(ch);
            }
            in.close();

            // Clears only after the whole body has arrived; if reading fails, the catch block
            // clears the form instead.
            deleteAll();
            String text = new String(body.toByteArray(), "UTF-8");
            int start = 0;
            // Splits on '\n' by hand. For example, "A\t10\tX\r\n\nB\t5\tY" gives "A 10 X" (trim
            // drops the '\r'), skips the empty line, then gives "B 5 Y". The last line has no
            // '\n', so end becomes the length and start passes it, which ends the loop.
            while (start < text.length()) {
                int end = text.indexOf('\n', start);
                if (end < 0) {
                    end = text.length();
                }
                String line = text.substring(start, end).trim();
                if (line.length() > 0) {
                    append(line.replace('\t', ' ') + "\n");
                }
                start = end + 1;
            }

        } catch (Exception e) {
            System.out.println("Exception caught " + e);
            deleteAll();
            // Clears whatever was showing, the placeholder or a partly built list, before showing
            // the failure.
            append("Connection Failed\n");

        } finally {
            // The connection is null when Connector.open itself threw. Errors from close are
            // ignored so they cannot replace the result already shown.
            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception _e) {
                }
            }
        }
    }
}
