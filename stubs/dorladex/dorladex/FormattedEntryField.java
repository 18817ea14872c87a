// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.TextField;

public class FormattedEntryField extends TextField {
}
