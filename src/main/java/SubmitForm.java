/*
 * Sends the player's nick, race score, e-mail and country to an online score service over HTTP and
 * shows progress in the form itself. commandAction starts run on a new worker thread, so the UI
 * thread does not wait on the network, and removes OK so it cannot be pressed again. run clears
 * the form, lists the values being sent, sends the request and on success returns to the menu; on
 * any exception it replaces the text with a failure line and stays here, leaving only Cancel. The
 * connection is closed on both paths.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

final class SubmitForm extends Form implements Runnable, CommandListener {

    NightRiders_N240_320 game;
    private Command okCommand, cancelCommand;
    private Thread worker;
    private HttpConnection connection;
    private Alert errorAlert;

    SubmitForm(NightRiders_N240_320 game) {
        super("Submit Points");

        this.game = game;

        errorAlert = new Alert("Submit Points");
        errorAlert.setString("Please enter mandatory fields marked with '*'.");
        errorAlert.setType(AlertType.ERROR);
        errorAlert.setTimeout(1000);

        this.okCommand = new Command("OK", Command.OK, 1);
        this.cancelCommand = new Command("Cancel", Command.CANCEL, 2);

        addCommand(okCommand);
        addCommand(cancelCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == okCommand) {
            worker = new Thread(this);
            worker.start();

            removeCommand(okCommand);

        } else if (command == cancelCommand) {
            okCommand = null;
            cancelCommand = null;

            game.menuCanvas.screen = "menu";
            game.menuCanvas.selectedIndex = 0;
            game.display.setCurrent(game.menuCanvas);
        }
    }

    public final void run() {
        try {
            System.out.println(this.size());

            // Deleting from the end empties the form without shifting the remaining items'
            // indexes.
            while (this.size() > 0) {
                this.delete(this.size() - 1);
            }

            this.append("\nsubmitting your score...");
            this.append("\n" + "Nick " + game.nickName + "\n"
                    + "Score " + game.gameState.score + "\n" + "e-mail Address " + game.email + "\n"
                    + "Country " + game.country + "\n");

            // Spaces in the nick become underscores before encoding; a null nick throws here and
            // ends in the failure text, while encode turns a null e-mail or country into the text
            // null through String.valueOf.
            connection = (HttpConnection) Connector.open("http://www.scores.example/hof/submitscore.asp?game=NightRiders&name=" + encode(game.nickName.replace(' ', '_')) + "&score=" + game.gameState.score + "&series=240" + "&email=" + encode(game.email) + "&country=" + encode(game.country));
            System.out.println("Connection accepted " + connection);

            // getResponseCode sends the request and throws when it cannot be sent. The body is never
            // read, and success means only that no exception was thrown.
            connection.getResponseCode();

            while (this.size() > 0) {
                this.delete(this.size() - 1);
            }

            // OK was already removed in commandAction; removing a command the form no longer holds
            // has no effect in the lcdui API.
            removeCommand(okCommand);
            okCommand = null;
            cancelCommand = null;

            game.menuCanvas.screen = "menu";
            game.display.setCurrent(game.menuCanvas);

        } catch (Exception e) {
            System.out.println("Exception caught " + e);
            e.printStackTrace();
            // Clearing the form first leaves the failure line as its only item.
            while (this.size() >= 1) {
                this.delete(this.size() - 1);
            }
            this.append("Connection Failed\n");

        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception _e) {
                }
            }
        }
    }

    // Percent-encodes a value so it can be placed in the query string
    private static String encode(String value) {
        String text = String.valueOf(value);
        byte[] bytes;
        try {
            bytes = text.getBytes("UTF-8");
        } catch (Exception ex) {
            // Falls back to the platform's default charset if UTF-8 is not supported.
            bytes = text.getBytes();
        }
        StringBuffer out = new StringBuffer();
        for (int idx = 0; idx < bytes.length; idx++) {
            int ch = bytes[idx] & 0xFF;
            // Letters, digits and - _ . ~ @ pass through as they are; every other byte becomes a
            // percent escape, and a non-ASCII character yields one escape per UTF-8 byte.
            if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9')
                    || ch == '-' || ch == '_' || ch == '.' || ch == '~' || ch == '@') {
                out.append((char) ch);
            } else {
                out.append('%');
                // OR-ing with 0x100 forces three hex digits, so substring(1) keeps exactly two
                // with any leading zero: byte 10 gives 10a, then 0A, then %0A, and a space gives
                // %20.
                out.append(Integer.toHexString(0x100 | ch).substring(1).toUpperCase());
            }
        }
        return out.toString();
    }
}
