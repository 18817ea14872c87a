// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

/** Thrown by every command in demo mode (no device). */
public class InDemoModeException extends java.lang.Exception {
}
