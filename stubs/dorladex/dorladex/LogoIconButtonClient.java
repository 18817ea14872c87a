// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

/** Names where a LogoIconButton sits, for its click. */
public interface LogoIconButtonClient {
    String getLocationString();
}
