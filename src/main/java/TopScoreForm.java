/*
 * Asks for a name after a race and records the race score in the local high-score table. OK with
 * an empty name shows a one-second alert and returns to the form; otherwise the score and name go
 * into slot 5 of the HighScores arrays, both arrays are saved, and the menu moves to its
 * wannacompete screen. Cancel goes to the same screen without recording anything.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class TopScoreForm extends Form implements CommandListener {

    private NightRiders_N240_320 game;
    private TextField nameField;
    private Command okCommand, cancelCommand;
    private Alert errorAlert;

    TopScoreForm(NightRiders_N240_320 game) {
        super("Top Score");

        this.game = game;

        errorAlert = new Alert("Top Score");
        errorAlert.setString("Please enter your name.");
        errorAlert.setType(AlertType.ERROR);
        errorAlert.setTimeout(1000);

        // The field accepts at most 8 characters of any kind.
        this.nameField = new TextField("Enter your name", "", 8, TextField.ANY);
        this.okCommand = new Command("OK", Command.OK, 1);
        this.cancelCommand = new Command("Cancel", Command.CANCEL, 1);

        append(nameField);
        addCommand(okCommand);
        addCommand(cancelCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == okCommand) {
            if (nameField.getString().equals("")) {
                game.display.setCurrent(errorAlert, this);

            } else {
                // Slot 5 is written directly, replacing whatever entry it held before.
                HighScores.scores[5] = game.gameState.score;
                HighScores.names[5] = nameField.getString();

                HighScores.save(HighScores.names, HighScores.scores);

                nameField = null;
                okCommand = null;

                game.display.setCurrent(game.menuCanvas);
                game.menuCanvas.screen = "wannacompete";
                game.menuCanvas.selectedIndex = 0;
            }
        } else if (command == cancelCommand) {
            okCommand = null;
            cancelCommand = null;
            nameField = null;

            game.menuCanvas.screen = "wannacompete";
            game.menuCanvas.selectedIndex = 0;
            game.display.setCurrent(game.menuCanvas);
        }
    }
}
