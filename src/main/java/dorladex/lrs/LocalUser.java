package dorladex.lrs;

/** Describes one user of the local user list: the fields of an OtherUser and a password.
 * pwd is never set by a constructor, so it stays null unless assigned directly.
 */
class LocalUser extends OtherUser {

	public String	pwd = null;

	public LocalUser(String user) {
		super(user);
	}

	public LocalUser(String user, String dphone, String dports, String idle,
		String session, String ipaddr1, String ipaddr2) {
		super(user, dphone, dports, idle, session, ipaddr1, ipaddr2);
	}

	public LocalUser(String user, String dphone, String dports, String idle,
		String session, String ipaddr1, String ipaddr2, boolean cancelled) {
		super(user, dphone, dports, idle, session, ipaddr1, ipaddr2, cancelled);
	}

}
