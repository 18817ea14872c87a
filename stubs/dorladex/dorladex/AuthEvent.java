// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

/** An event about a session, handed to the script's authEvent hooks. */
public class AuthEvent {
}
