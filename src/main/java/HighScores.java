import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The local top score table and the unlock progress, kept together in one record of a
 * RecordStore.
 */
final class HighScores {

    private static final String STORE_NAME = "NightRiders";

    /**
     * Six entries: the Top Score screen shows rows 0 to 4, and TopScoreForm writes a new entry at
     * index 5 before save sorts it into place.
     */
    static String[] names = {"", "", "", "", "", ""};
    static int[] scores = new int[6];

    /**
     * The highest level and global sublevel number that may be entered. Both start at 1.
     */
    static int unlockedLevels = 1;
    static int unlockedSublevels = 1;

    /**
     * Reads the saved table and unlocks. When nothing is saved yet, or the read fails, the
     * current values stay.
     */
    static void load() {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            try {
                if (store.getNumRecords() > 0) {
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                    unlockedLevels = in.readInt();
                    unlockedSublevels = in.readInt();
                    for (int i = 0; i < names.length; i++) {
                        names[i] = in.readUTF();
                        scores[i] = in.readInt();
                    }
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Orders both arrays together by score, highest first. Equal scores keep their order.
     */
    static void sort(String[] names, int[] scores) {
        for (int i = 1; i < scores.length; i++) {
            for (int j = i; j > 0 && scores[j] > scores[j - 1]; j--) {
                int score = scores[j];
                scores[j] = scores[j - 1];
                scores[j - 1] = score;
                String name = names[j];
                names[j] = names[j - 1];
                names[j - 1] = name;
            }
        }
    }

    /**
     * Sorts the table, then writes it with the unlocks as the store's only record.
     */
    static void save(String[] names, int[] scores) {
        sort(names, scores);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(unlockedLevels);
            out.writeInt(unlockedSublevels);
            for (int i = 0; i < names.length; i++) {
                out.writeUTF(names[i]);
                out.writeInt(scores[i]);
            }
            byte[] data = bytes.toByteArray();

            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            try {
                if (store.getNumRecords() > 0) {
                    store.setRecord(1, data, 0, data.length);
                } else {
                    store.addRecord(data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception ex) {
        }
    }
}
