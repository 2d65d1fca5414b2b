/*
 * Checks a button window through its Swing components. Items must stack top to bottom in the order
 * they were added. getNextClick must block until a click and return that same Button object. Label
 * text changes must show on screen, and requestDouble must keep asking until a number is typed.
 */
package socs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.Test;

public class ButtonWindowTest extends GuiTest {
    @Test
    public void clicksAreReportedAndLabelsChange() throws Exception {
        ButtonWindow win = new ButtonWindow("Buttons");
        Label label = new Label("Ready");
        Button yes = new Button("Yes");
        Button no = new Button("No");
        win.add(label);
        win.add(yes);
        win.add(no);
        win.show();
        JFrame f = frame("Buttons");
        JLabel shown = find(f.getContentPane(), JLabel.class, null);
        AbstractButton yesButton = find(f.getContentPane(), AbstractButton.class, "Yes");
        AbstractButton noButton = find(f.getContentPane(), AbstractButton.class, "No");
        // Comparing the y positions of the parents checks that each item sits below the one added
        // before it.
        assertTrue(shown.getParent().getY() < yesButton.getParent().getY());
        assertTrue(yesButton.getParent().getY() < noButton.getParent().getY());

        FutureTask<Button> next = background(() -> win.getNextClick());
        // No click has been made yet, so the background call must still be waiting.
        assertFalse(next.isDone());
        click(noButton);
        assertSame(no, next.get(TIMEOUT, TimeUnit.MILLISECONDS));

        // Both clicks are made before the next call, which must return Yes, the later one, rather
        // than No.
        edt(() -> { noButton.doClick(); yesButton.doClick(); });
        assertSame(yes, win.getNextClick());

        label.setText("Done");
        assertEquals("Done", shown.getText());
        win.dispose();
        assertFalse(f.isDisplayable());
    }

    @Test
    public void requestDoubleRefusesBadAndEmptyInput() throws Exception {
        ButtonWindow win = new ButtonWindow("Request");
        win.show();
        FutureTask<Double> number = background(() -> win.requestDouble("How much?"));
        // Both "ten" and an empty field must bring the refusal message; only "2.5" is accepted.
        answer("Number Request", "You must type a valid number.", "ten", "", "2.5");
        assertEquals(2.5, number.get(TIMEOUT, TimeUnit.MILLISECONDS), 0);
        win.dispose();
    }
}
