package socs;

import javax.swing.JLabel;

/*---------------------------------------------------------------------------*/

/** This class provides a way to create labels which can be placed in
 *  ButtonWindow objects. You can create several Labels and add them
 *  to one window.
 *  @see ButtonWindow
 */
public class Label {
    
    /**
     * The wrapped Swing label. ButtonWindow places this same component, so setText changes the
     * text shown in the window.
     */
    private JLabel comp;
    
    /** Create a new label containing the specified text.
     *  @param str The label's string.
     */
    public Label(String str) {
        comp = new JLabel(str);
    }

    /** This method will set the label's text.
     *  @param str The new label string.
     */
    public void setText(String str) { comp.setText(str); }

    /** This package visibility method will return the Swing component
     *  for the label.
     *  @return The JLabel for the Label.
     */
    JLabel getComponent() { return comp; }
}
