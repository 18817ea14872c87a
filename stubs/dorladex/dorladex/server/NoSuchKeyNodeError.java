// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex.server;

/** A path names no node. */
public class NoSuchKeyNodeError extends java.lang.Error {
}
