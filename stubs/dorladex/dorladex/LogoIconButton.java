// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

/**
 * The maker's mark in a dialog: shows the company name; a click shows it with the location
 * (the client's getLocationString(), else the location class name) instead of posting an event.
 */
public class LogoIconButton extends dorladex.dorladex.IconButton {
    Script script;
    String location;
    LogoIconButtonClient client;

    public LogoIconButton(Script script, Object application, String locationClassName, LogoIconButtonClient client) throws NoSuchImageException {
        super(OEMInfo.getCompanyName(), 0, null, null, null);
        this.script = script;
        location = locationClassName;
        this.client = client;
    }

    void clicked() {
        ButtonDialog.Report(script.getScriptWindow(), String.valueOf(OEMInfo.getCompanyName()),
                            "Location: " + (client != null ? client.getLocationString() : location));
    }
}
