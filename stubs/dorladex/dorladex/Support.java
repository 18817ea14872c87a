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

    /** There is no mail server here: says so; the log can still be saved. */
    public static void sendMail(Script script, Object app, String location, String text) {
        ButtonDialog.Report(script.getScriptWindow(), "Send log to Tech Support", "No mail server is set up here, so the log cannot be sent to "
            + OEMInfo.getTechSupportAddress() + ".\nUse 'Save log for Tech Support...' to save it to a file.");
    }
}
