package dorladex.lrs;

/** Describes one user of the local user list.  pwd is never set by a
 * constructor, so it stays null unless assigned directly.
 */
class LocalUser {

	public boolean	cancelled;
	public String	user;
	public String	pwd = null;
	public String	dphone;
	public String	dports;
	public String	idle;
	public String	session;
	public String	ipaddr1;
	public String	ipaddr2;

/** Constructor.
 * @param user The user
 */
	public LocalUser(String user) {
		init(user, "", "", "", "", "", "", false);
	}

/** Constructor.
 * @param user The user
 * @param dphone Their dialback phone number
 * @param dports The ports they may use
 * @param idle Their idle time
 * @param session Their session limit
 * @param ipaddr1 Their IP address (1st part)
 * @param ipaddr2 Their IP address (2nd part)
 */
	public LocalUser(String user, String dphone, String dports, String idle,
		String session, String ipaddr1, String ipaddr2) {
		init(user, dphone, dports, idle, session, ipaddr1, ipaddr2, false);
	}

/** Constructor.
 * @param cancelled the dialog was cancelled
 */
	public LocalUser(String user, String dphone, String dports, String idle,
		String session, String ipaddr1, String ipaddr2, boolean cancelled) {
		init(user, dphone, dports, idle, session, ipaddr1, ipaddr2, cancelled);
	}

	private void init(String user, String dphone, String dports, String idle,
		String session, String ipaddr1, String ipaddr2, boolean cancelled) {
		this.user = user;
		this.dphone = dphone;
		this.dports = dports;
		this.idle = idle;
		this.session = session;
		this.ipaddr1 = ipaddr1;
		this.ipaddr2 = ipaddr2;
		this.cancelled = cancelled;
	}

}
