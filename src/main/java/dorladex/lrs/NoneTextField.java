package dorladex.lrs;

import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.server.Server;

/** This displays a text field, along with a "none" checkbox.  When the
 * box is checked, the field is disabled and "NONE" is output.
 */
final class NoneTextField extends Panel implements ActionListener {

	private JMCheckbox		checkbox;
	private TextField		textField;

/** Constructor.  Sets up a NoneTextField.
 * @param cols the number of columns to show for the text field
 */
	public NoneTextField(int cols) {
		textField = new TextField(cols);
		checkbox = new JMCheckbox("None");
		checkbox.addActionListener(this);
		add(textField);
		add(checkbox);
	}

	/**
	 * The field is disabled while "None" is checked, and enabled again when it is unchecked.
	 */
	public void actionPerformed(java.awt.event.ActionEvent evt) {
		if (evt.getSource() == checkbox)
			textField.setEnabled(!checkbox.getState());
	}

/** Returns the text in the field.
 * @return the text currently in the field.  "NONE" is returned if "none"
 * is checked.
 */
	public String getText() {
		// While checked, "NONE" is returned whatever text the field still holds.
		if (checkbox.getState())
			return "NONE";
		else
			return textField.getText();
	}

/** Highlights the text in the field.  If the field is disabled (e.g. "none" is
 * checked, the action is ignored.
 */
	public void selectAll() {
		if (textField.isEnabled())
			textField.selectAll();
	}

/** Sets the text.
 * @param str the value to store into this field.  "NONE" is special and
 * makes this class smarter than a TextField as it automatically checks the
 * checkbox and disables the text field.
 */
	public void setText(String str) {
		// "NONE" in any case and Server.NO_VALUE both check the box. The old text is kept in that
		// case. A null str throws NullPointerException.
		if (str.equalsIgnoreCase("NONE") || str.equals(Server.NO_VALUE)) {
			textField.setEnabled(false);
			checkbox.setState(true);
		} else {
			textField.setEnabled(true);
			textField.setText(str);
			checkbox.setState(false);
		}
	}

}
