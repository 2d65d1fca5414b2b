package socs;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/*---------------------------------------------------------------------------*/

/** This class provides a window to place a set of Button and Label objects.
 *  Components are added with the add methods; there is no method to
 *  remove a component from the window.
 *  To use this class, add each component in vertical order
 *  (using the add methods), call show() to make the
 *  window visible, and then call getNextClick to get the
 *  next mouse click. The object returned by getNextClick is the
 *  Button that was clicked.
 *  @see Button
 *  @see Label
 */
public class ButtonWindow {
    private JFrame frame;
    /**
     * Monitor guarding clicked. The event thread writes clicked and getNextClick reads it, so both
     * must hold this same object.
     */
    private Object lock = new Object();
    /**
     * Holds at most one pending click. A second click before getNextClick replaces the first, so
     * only the latest is reported.
     */
    private Button clicked = null;

    private class MyActionListener implements ActionListener {
        private Button button;
        
        private MyActionListener(Button button) {
            this.button = button;
        }

        /**
         * Runs on the Swing event thread. notifyAll wakes every thread blocked in getNextClick.
         */
        public void actionPerformed(ActionEvent ev) {
            synchronized (lock) {
                clicked = button;
                lock.notifyAll();
            }
        }
    }

    /** This constructs the frame but doesn't make it visible.
     */
    public ButtonWindow(String title) {
        frame = new JFrame(title);
        frame.getContentPane().setLayout
                (new BoxLayout(frame.getContentPane(), BoxLayout.Y_AXIS));
    }

    /** Add a label to the window.
     *  @param x The Label to add.
     */
    public void add(Label x) {
        JPanel panel = new JPanel();
        JLabel label = x.getComponent();
        panel.add(label);
        frame.getContentPane().add(panel);
    }
    
    /** Add a button to the window.
     *  @param button The button to add.
     */
    public void add(Button button) {
        JButton b = button.getComponent();
        JPanel panel = new JPanel();
        panel.add(b);
        frame.getContentPane().add(panel);
        // One listener per Button, so the click is reported as the Button wrapper rather than the
        // JButton.
        b.addActionListener(new MyActionListener(button));
    }

    /** Dispose of the window.
     */
    public void dispose() {
        frame.dispose();
        // removeFrame stops ExitOnDone waiting on this frame. Once its list is empty, its run
        // method ends the program with System.exit.
        ExitOnDone.instance.removeFrame(frame);
    }

    /** Get the Button that was last clicked. If none have been clicked since 
     *  the last call to getNextClick, then block.
     *  @return the next button clicked by the user.
     */
    public Button getNextClick() {
        synchronized (lock) {
            // Re-checks after every wakeup because interrupts are swallowed. wait releases lock so
            // the listener can set clicked.
            while (clicked == null)
                try {
                    lock.wait();
                } catch (InterruptedException ex) {
                }
            Button res = clicked;
            // Clearing consumes the click, so the next call blocks until a new one arrives.
            clicked = null;
            return res;
        }
    }

    /** Ask user for a number. The prompt is provided as an argument.
     *  This displays an empty text box. A number entered into the box
     *  is returned. If the user hits return in the text box or clicks OK,
     *  then, if the number is valid, it is returned. Else, the user gets
     *  a "valid number" message, and can try again.
     *  This panel can be cancelled, in which case the method returns 0.0
     *  unless a valid number was typed.
     *  @param prompt The prompt to display.
     *  @return The number typed by user, or 0.0 if there is no valid number.
     */
    public double requestDouble(String prompt) {
        final JTextField field = new JTextField(8);
        final JButton button = new JButton("OK");

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        JPanel temp = new JPanel();
        temp.add(field);
        panel.add(temp,BorderLayout.NORTH);
        temp = new JPanel();
        temp.add(button);
        panel.add(temp,BorderLayout.SOUTH);
        // The panel is passed as the only option, so the dialog shows the field and OK button
        // instead of stock buttons.
        final JDialog dlog = (new JOptionPane
                (prompt,JOptionPane.INFORMATION_MESSAGE,JOptionPane.DEFAULT_OPTION,
                        null,new Object[]{panel})).createDialog
                (frame,"Number Request");

        class DoubleListener implements ActionListener {
            public void actionPerformed(ActionEvent ev) {
                try {
                    // Parsed only to validate. The value is dropped, and the text is parsed again
                    // after show returns.
                    Double.parseDouble(field.getText());
                    dlog.dispose();
                } catch (NumberFormatException ex) {
                    JOptionPane.showMessageDialog(dlog, "You must type a valid number.");
                }
            }
        }
        // Pressing Enter in the field and clicking OK run the same check.
        field.addActionListener(new DoubleListener());
        button.addActionListener(new DoubleListener());

        field.grabFocus();
        
        // The dialog from createDialog is modal, so this blocks until a listener disposes it or
        // the user closes it.
        dlog.show();
        String res = field.getText();

        try {
            return Double.parseDouble(res);
        } catch (NumberFormatException ex) {
            return 0.0;
        }
    }
    
    /** Show the window.
     */
    public void show() {
        frame.pack();
        frame.show();
        // Registered after showing, so ExitOnDone keeps the program alive while this frame is
        // open. addFrame ignores a frame it already holds.
        ExitOnDone.instance.addFrame(frame);
    }
}
