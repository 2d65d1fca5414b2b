package socs;

import javax.swing.JButton;

/*---------------------------------------------------------------------------*/

/** This class provides a way to create buttons which can be placed in
 *  ButtonWindow objects. You can create several Buttons and add them
 *  to one window. Normally, a ButtonWindow object waits for events from
 *  its Button objects. The getNextClick method in ButtonWindow will
 *  tell which Button was clicked.
 *  @see ButtonWindow
 */
public class Button {
    
    /**
     * The wrapped Swing button. ButtonWindow takes it through getComponent and attaches the click
     * listener itself, so this class never handles events.
     */
    private JButton comp;
    
    /** This creates a button with the specified text label.
     *  @param str The label for the button.
     */
    public Button(String str) {
        comp = new JButton(str);
    }

    /** This is a package visibility method for ButtonWindow to call
     *  to find the Swing component to place in the JFrame.
     *  @return The JButton component of this Button.
     */
    JButton getComponent() { return comp; }
}
