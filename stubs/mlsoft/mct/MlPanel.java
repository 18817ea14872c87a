// Stand-in for the third-party grid component that the LRS family's tables use.
package mlsoft.mct;

public class MlPanel extends java.awt.Panel {
}
