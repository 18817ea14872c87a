package dorladex.lrs;

import dorladex.dorladex.Advanced;
import dorladex.dorladex.Debug;
import dorladex.dorladex.Page;
import dorladex.dorladex.Script;

/**
 * Dialog for advanced authentication configuration
 */
public final class MaintATHAdvanced extends Advanced {

    /**
     * Initialize the dialog for the given script
     */
    public MaintATHAdvanced (Script s) {
        init (s, false);
    }

    /**
     *  Add some fixed tabs
     */
    @Override
    public void createTabs () {
        // Tabs are named by class name. If one addTab throws, the tabs after it are not added and
        // the error is only logged.
        try {
            addTab ("Precedence", null, "MaintATHAdvPrecedenceTab");
            addTab ("Radius", null, "MaintATHAdvRadiusTab");
            addTab ("TFTP", null, "MaintATHAdvTFTPTab");
            addTab ("Local", null, "MaintATHAdvLocalTab");
            addTab ("Netware", null, "MaintATHAdvNetwareTab");
            addTab ("SecurID", null, "MaintATHAdvSecurIDTab");
            addTab ("Kerberos", null, "MaintATHAdvKerberosTab");
        } catch (Exception e) {
          Debug.printStackTrace (e);
        }
    }

    @Override
    public int getPrefHeight () {
        return 275;
    }

    @Override
    public int getPrefWidth () {
        return 585;
    }

    @Override
    public void restartPage () {
        restart();
        validate();
    }

    /**
     * Validate the inputs of the current page - it must allow
     * leaving and its own inputs must be valid.
     */
    @Override
    public boolean validateInputs () {
        Page curPage = getCurrentPage();
        // canLeavePage runs first. If it refuses, the page's validateInputs is not called at all.
        return curPage.canLeavePage() && curPage.validateInputs();
    }
}
