/*
 * Checks the robot window by painting its drawing panel into an image and testing single pixels.
 * Robots are drawn as blue rings with a white middle, and moves leave black trails. A switched-off
 * robot must vanish and stop drawing. Dialogs must block until answered and refuse bad input, and
 * the Speed menu must be able to cut a long turn short.
 */
package socs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.junit.Test;

public class RobotWindowTest extends GuiTest {
    /**
     * Assumes the drawing panel is the first child of the content pane.
     */
    static Component panel(JFrame f) { return f.getContentPane().getComponent(0); }

    /**
     * The whole RGB value must match exactly, so any blended or shaded pixel fails.
     */
    static boolean is(Color c, BufferedImage img, int x, int y) { return img.getRGB(x, y) == c.getRGB(); }

    @Test
    public void robotsTurnMoveLeaveTrailsAndSwitchOff() throws Exception {
        RobotWindow win = new RobotWindow();
        win.show();
        Robot robot = new Robot(win, 50, 100);
        Robot other = new Robot(win, 150, 50);
        Component panel = panel(frame("Robot Window"));
        BufferedImage img = paint(panel);
        // a blue ring with a white middle, its nose to the east
        assertTrue(is(Color.blue, img, 46, 100) && is(Color.white, img, 50, 100));
        assertTrue(is(Color.blue, img, 56, 100) && is(Color.white, img, 50, 94));
        assertTrue(is(Color.blue, img, 156, 50));

        robot.move(40);
        robot.turn(90);
        img = paint(panel);
        // Moving 40 east from (50,100) ends at (90,100) and leaves a black line through x 70,
        // halfway along.
        assertTrue(is(Color.black, img, 70, 100));
        // A turn of 90 points the nose up the screen: blue at (90,94), with white at (96,100)
        // where the nose was.
        assertTrue(is(Color.blue, img, 90, 94) && is(Color.white, img, 96, 100));
        robot.turn(-180);
        // A further -180 from north points the nose south, at (90,106).
        assertTrue(is(Color.blue, paint(panel), 90, 106));

        robot.switchOff();
        // This move comes after switchOff, so it must draw no trail.
        robot.move(30);
        other.turn(-90);
        other.move(30);
        img = paint(panel);
        // gone, and its trail neither lost nor lengthened
        assertTrue(is(Color.white, img, 94, 100) && is(Color.white, img, 90, 106));
        assertTrue(is(Color.black, img, 70, 100) && is(Color.white, img, 90, 115));
        // The other robot turned -90 from east, so it faces south. Moving 30 from (150,50) takes
        // it to (150,80), with its trail at y 65 and its nose at y 86.
        assertTrue(is(Color.black, img, 150, 65) && is(Color.blue, img, 150, 86));
        win.dispose();
    }

    @Test
    public void dialogsWaitAndRefuseBadInput() throws Exception {
        RobotWindow win = new RobotWindow();
        win.show();
        // notify blocks its caller until OK is pressed, so it runs on a background thread.
        FutureTask<Object> told = background(() -> { win.notify("Hello"); return null; });
        JDialog note = dialog("Notification");
        assertEquals("Hello", find(note.getContentPane(), JOptionPane.class, null).getMessage());
        assertFalse(told.isDone());
        click(find(note.getContentPane(), javax.swing.AbstractButton.class, "OK"));
        told.get(TIMEOUT, TimeUnit.MILLISECONDS);

        FutureTask<Integer> count = background(() -> win.requestInt());
        assertEquals("Please type an integer.",
                find(dialog("Integer Request").getContentPane(), JOptionPane.class, null).getMessage());
        // A decimal and an empty field are both refused as integers.
        answer("Integer Request", "You must type a valid integer.", "2.5", "", "-7");
        assertEquals(-7, (int) count.get(TIMEOUT, TimeUnit.MILLISECONDS));

        FutureTask<Double> size = background(() -> win.requestDouble("Size?"));
        assertEquals("Size?", find(dialog("Number Request").getContentPane(), JOptionPane.class, null).getMessage());
        // Scientific notation is accepted, so 1e3 gives 1000.0.
        answer("Number Request", "You must type a valid number.", "x", "1e3");
        assertEquals(1000.0, size.get(TIMEOUT, TimeUnit.MILLISECONDS), 0);
        win.dispose();
    }

    @Test
    public void speedChangesInTheMiddleOfATurnAndInstantMovesShowAtOnce() throws Exception {
        RobotWindow win = new RobotWindow();
        win.show();
        Robot robot = new Robot(win, 50, 100);
        JFrame f = frame("Robot Window");
        Component panel = panel(f);
        // a hundred whole turns take minutes at Normal speed, unless the speed changes midway
        FutureTask<Object> turns = background(() -> { robot.turn(36000); return null; });
        // (56,100) was the blue nose before the turn; white there means the nose has started to
        // move.
        await("the turn to start", () -> is(Color.white, paint(panel), 56, 100));
        click(menuItem(f, "Speed", "Instant"));
        turns.get(TIMEOUT, TimeUnit.MILLISECONDS);

        java.awt.Robot screen = new java.awt.Robot();
        screen.waitForIdle();
        // After 36000 degrees, a hundred whole turns, the robot faces east again, so this move
        // runs from (50,100) to (100,100).
        robot.move(50);
        screen.waitForIdle();
        Point at = panel.getLocationOnScreen();
        BufferedImage shown = screen.createScreenCapture(new Rectangle(at.x, at.y, 200, 200));
        // The screen capture starts at the panel's corner, so panel coordinates apply: the trail
        // is black at x 75 and the nose is blue at x 106.
        assertTrue(is(Color.black, shown, 75, 100) && is(Color.blue, shown, 106, 100));
        win.dispose();
    }
}
