/*
 * Holds one port's settings as public fields set by the constructor: modem type string, speaker
 * and override flags, phone, a table of extra settings and a cancelled flag.
 */
package dorladex.lrs;

import java.util.Hashtable;

/** Used to store port configuration settings.
 */
class PortConfig {

	public boolean		cancelled;
	public String		modemType;
	public boolean		speakerState;
	public boolean		override;
	public String		phone;
	public Hashtable	addInfo;

	public PortConfig(String modemType, boolean speaker, boolean override,
					  String phone, Hashtable info, boolean cancel) {
		this.modemType = modemType;
		this.speakerState = speaker;
		this.override = override;
		this.phone = phone;
		this.addInfo = info;
		cancelled = cancel;
	}
}
