package dorladex.lrs;

/** Describes another person logged in.
 */
class OtherUser {
	
	public boolean	cancelled;
	public String	user;
	public String	dphone;
	public String	dports;
	public String	idle;
	public String	session;
	public String	ipaddr1;
	public String	ipaddr2;

/** Constructor.
 * @param user The user
 */
	public OtherUser(String user) {
		// The other fields become empty strings, not null, and cancelled is false.
		init(user, "", "", "", "", "", "", false);
	}

/** Constructor.
 * @param user The user
 * @param dphone Their phone number
 * @param dports The ports connecting
 * @param idle Their idle time
 * @param session Their session ID
 * @param ipaddr1 Their IP address (1st part)
 * @param ipaddr2 Their IP address (2nd part)
 */
	public OtherUser(String user, String dphone, String dports, String idle,
		String session, String ipaddr1, String ipaddr2) {
		init(user, dphone, dports, idle, session, ipaddr1, ipaddr2, false);
	}

/** Constructor.
 * @param user The user
 * @param dphone Their phone number
 * @param dports The ports connecting
 * @param idle Their idle time
 * @param session Their session ID
 * @param ipaddr1 Their IP address (1st part)
 * @param ipaddr2 Their IP address (2nd part)
 * @param cancelled the resource was "cancelled"
 */
	public OtherUser(String user, String dphone, String dports, String idle,
		String session, String ipaddr1, String ipaddr2, boolean cancelled) {
		init(user, dphone, dports, idle, session, ipaddr1, ipaddr2, cancelled);
	}

/** Returns a string representation of myself.  This is primarily used for 
 * debug purposes.
 */
	public String asString() {
		// Not a toString override. super.toString supplies the class name and hash code.
		return super.toString() + "[cancelled=" + cancelled +
			", user=" + user + ", dphone=" + dphone + ", dports=" + dports +
			", idle=" + idle +
			", session=" + session + ", ipaddr1=" + ipaddr1 +
			", ipaddr2=" + ipaddr2 + "]";
	}

	/**
	 * Shared by all constructors. The strings are stored as given, with no null checks.
	 */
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
