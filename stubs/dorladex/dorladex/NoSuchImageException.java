// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

public class NoSuchImageException extends java.lang.Exception {
}
