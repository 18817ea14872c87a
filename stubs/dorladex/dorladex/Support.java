// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.*;
import java.io.*;

/** Tech-support reports: saving a log to a file the user picks. */
public class Support {
    public static void saveReport(Script script, Object app, String location, String text) {
        FileDialog fd = new FileDialog(script.getScriptWindow(), "Save log for Tech Support", FileDialog.SAVE);
        fd.setFile("support.log");
        fd.setVisible(true);
        if (fd.getFile() == null) return;
        try (Writer w = new FileWriter(new File(fd.getDirectory(), fd.getFile()))) {
            w.write("Location: " + location + "\n" + text);
        } catch (IOException e) {
            ButtonDialog.Report(script.getScriptWindow(), "Save log", "The log could not be saved:\n" + e.getMessage());
        }
    }

    /** Never reached while OEMInfo gives no mail address. */
    public static void sendMail(Script script, Object app, String location, String text) { }
}
