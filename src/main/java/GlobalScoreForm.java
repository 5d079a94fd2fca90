/*
 * Collects a nickname and an optional e-mail for the online scorecard, then hands control back to
 * the menu canvas. The constructor builds the fields, the OK and Cancel commands and an error
 * alert, and registers this form as its own listener, so all input arrives through commandAction.
 * OK with an empty nick shows the alert; otherwise both strings are stored on the game object and
 * the menu moves to its country screen. Cancel goes back to the main menu screen without storing
 * anything.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class GlobalScoreForm extends Form implements CommandListener {

    private NightRiders_N240_320 game;

    private TextField nickField;
    private TextField emailField;
    private Command okCommand;
    private Command cancelCommand;
    private Alert errorAlert;

    GlobalScoreForm(NightRiders_N240_320 game) {
        super("Global Scorecard");

        this.game = game;

        errorAlert = new Alert("Global Scorecard");
        errorAlert.setString("Please enter mandatory fields marked with '*'.");
        errorAlert.setType(AlertType.ERROR);
        // The timeout is in milliseconds, so the alert closes by itself after one second.
        errorAlert.setTimeout(1000);

        this.nickField = new TextField("* Enter your nick:", "", 10, TextField.ANY);
        this.emailField = new TextField("Enter your e-mail address:", "", 50, TextField.EMAILADDR);
        this.okCommand = new Command("OK", Command.OK, 1);
        this.cancelCommand = new Command("Cancel", Command.CANCEL, 2);

        append(nickField);
        append(emailField);
        addCommand(okCommand);
        addCommand(cancelCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == okCommand) {
            if (nickField.getString().equals("")) {
                // Passing this form as the next screen brings the display back here once the alert
                // ends, with the typed text still in place.
                game.display.setCurrent(errorAlert, this);

            } else {
                game.nickName = nickField.getString();
                game.email = emailField.getString();

                System.out.println("name : " + game.nickName);
                System.out.println("email : " + game.email);

                game.menuCanvas.screen = "setcountry";
                game.menuCanvas.selectedIndex = 0;
                game.display.setCurrent(game.menuCanvas);
            }
        } else if (command == cancelCommand) {
            okCommand = null;
            cancelCommand = null;
            nickField = null;
            emailField = null;

            game.menuCanvas.screen = "menu";
            game.menuCanvas.selectedIndex = 0;
            game.display.setCurrent(game.menuCanvas);
        }

    }
}
