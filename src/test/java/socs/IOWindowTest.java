/*
 * Tests the console window through its drawn canvas, its scroll bar and its File menu. It covers
 * printing of each value type, scrolling to the newest line, the echo of typed input and its
 * editing keys, and the token readers with what they return on bad input. Clearing, quitting and
 * resizing are checked too. Text is typed straight into the canvas key listeners and read back
 * through Copy All. Pixel counts from a painted copy tell blue echoed input apart from dark
 * printed output.
 */
package socs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JScrollBar;

import org.junit.Test;

public class IOWindowTest extends GuiTest {
    /** The canvas that text is drawn and typed on: the component with the key listener. */
    static Component canvas(JFrame f) {
        // Assumes the canvas is the first child of the container that also holds the scroll bar.
        return find(f.getContentPane(), JScrollBar.class, null).getParent().getComponent(0);
    }

    /** Counts the pixels of the image that are mostly blue, and those that are dark. */
    static int[] blueAndDark(BufferedImage img) {
        int[] n = new int[2];
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++) {
                int rgb = img.getRGB(x, y), r = (rgb >> 16) & 255, g = (rgb >> 8) & 255, b = rgb & 255;
                // Mostly blue means blue above 150 with red and green both under 100; dark means
                // all three under 80. So black text counts only as dark.
                if (b > 150 && r < 100 && g < 100) n[0]++;
                if (r < 80 && g < 80 && b < 80) n[1]++;
            }
        return n;
    }

    @Test
    public void printsValuesInBlackAndScrollsToTheNewestLine() throws Exception {
        IOWindow io = new IOWindow();
        JFrame f = frame("I/O Console");
        io.setTitle("Printing");
        assertEquals("Printing", f.getTitle());
        io.print("x="); io.print(1); io.print(' '); io.print(2.5); io.print(true);
        io.println(); io.println(7); io.println(0.5); io.println(false); io.println('c'); io.println("s");
        // Print calls add no space or line break between values, and println() alone ends the
        // first line.
        assertEquals("x=1 2.5true\n7\n0.5\nfalse\nc\ns\n", copyAll(f));
        int[] pixels = blueAndDark(paint(canvas(f)));
        assertEquals(0, pixels[0]);
        assertTrue(pixels[1] > 0);

        for (int i = 0; i < 40; i++) io.println("line " + i);
        JScrollBar bar = find(f.getContentPane(), JScrollBar.class, null);
        // the last printed line, line 45 of the text, is among the rows shown
        assertTrue(bar.getValue() > 0 && bar.getValue() + bar.getVisibleAmount() > 45);
        io.dispose();
    }

    @Test
    public void typedLineIsEchoedInBlueAndReadWithBackspaceAndDelete() throws Exception {
        IOWindow io = new IOWindow();
        io.setTitle("Typing");
        JFrame f = frame("Typing");
        FutureTask<String> line = background(() -> io.readLine());
        // The backspace removes the x before it and the delete character removes the z, which
        // leaves "abc y" to be read.
        type(canvas(f), "abx\bc yz\u007f");
        assertTrue(blueAndDark(paint(canvas(f)))[0] > 0);
        assertFalse(line.isDone());
        type(canvas(f), "\nnext\n");
        assertEquals("abc y", line.get(TIMEOUT, TimeUnit.MILLISECONDS));
        assertEquals("next", io.readLine());
        assertEquals("abc y\nnext\n", copyAll(f));
        io.dispose();
    }

    @Test
    public void readsValuesFromTypedLines() throws Exception {
        IOWindow io = new IOWindow();
        io.setTitle("Values");
        // readInt passes over the two blank lines first, and readBoolean accepts TrUe in mixed
        // case.
        type(canvas(frame("Values")), "\n  \n12 -3.5e1 word TrUe x\nabc 1.5x rest\n");
        assertEquals(12, io.readInt());
        assertEquals(-35.0, io.readDouble(), 0);
        assertEquals("word", io.readString());
        assertTrue(io.readBoolean());
        // readChar skips nothing: it returns the space after TrUe, then x, then the line end.
        assertEquals(' ', io.readChar());
        assertEquals('x', io.readChar());
        assertEquals('\n', io.readChar());
        // no number: one character is dropped
        assertEquals(Integer.MIN_VALUE, io.readInt());
        // Each failed read drops one letter: readInt drops the a and readDouble drops the b, so
        // readString finds only c.
        assertTrue(Double.isNaN(io.readDouble()));
        assertEquals("c", io.readString());
        // The number stops at 1.5, which leaves the x at the start of the rest of the line.
        assertEquals(1.5, io.readDouble(), 0);
        assertEquals("x rest", io.readLine());
        io.dispose();
    }

    @Test
    public void numbersEndWhereTheirFormEnds() throws Exception {
        IOWindow io = new IOWindow();
        io.setTitle("Numbers");
        type(canvas(frame("Numbers")), "-5x 1.5e .5 -x +7 false 99999999999 8\n");
        assertEquals(-5, io.readInt());
        assertEquals("x", io.readString());
        assertEquals(1.5, io.readDouble(), 0);
        // Here 1.5e has no exponent digits, so it reads as 1.5 and leaves the e behind.
        assertEquals("e", io.readString());
        assertEquals(0.5, io.readDouble(), 0);
        // A minus sign with no digit after it is not an integer, and the failed read drops only
        // the minus sign.
        assertEquals(Integer.MIN_VALUE, io.readInt());
        assertEquals("x", io.readString());
        // A plus sign is not taken as a sign; it is dropped, and the 7 reads on the next call.
        assertEquals(Integer.MIN_VALUE, io.readInt());
        assertEquals(7, io.readInt());
        assertFalse(io.readBoolean());
        // 99999999999 is beyond the int range, and the next read finding 8 shows that the whole
        // token was dropped.
        assertEquals(Integer.MIN_VALUE, io.readInt());
        assertEquals(8, io.readInt());
        io.dispose();
    }

    @Test
    public void fileMenuClearsCopiesAndQuits() throws Exception {
        IOWindow io = new IOWindow();
        io.setTitle("Menu");
        JFrame f = frame("Menu");
        io.println("shown");
        type(canvas(f), "unread");
        // Typed text that has not been read also appears in the copy, after the printed line and
        // with no line end.
        assertEquals("shown\nunread", copyAll(f));
        edt(() -> menuItem(f, "File", "Clear").doClick());
        assertEquals("", copyAll(f));
        type(canvas(f), "ok");
        assertTrue(blueAndDark(paint(canvas(f)))[0] > 0);
        type(canvas(f), "\n");
        assertEquals("ok", io.readLine());
        edt(() -> menuItem(f, "File", "Quit").doClick());
        assertFalse(f.isDisplayable());
    }

    @Test
    public void setSizeResizesTheShownWindowAndClearAndDisposeWork() throws Exception {
        IOWindow io = new IOWindow();
        io.setTitle("Sized");
        JFrame f = frame("Sized");
        // the window system answers each resize later: sizes are read once its events are in
        java.awt.Robot events = new java.awt.Robot();
        events.waitForIdle();
        Dimension first = f.getSize();
        io.setSize(20, 5);
        events.waitForIdle();
        Dimension small = f.getSize(), smallCanvas = canvas(f).getSize();
        io.setSize(80, 24);
        events.waitForIdle();
        Dimension large = f.getSize(), largeCanvas = canvas(f).getSize();
        assertTrue(small.width < first.width && small.height < first.height);
        assertTrue(large.width > first.width && large.height > first.height);
        // Going from 20 by 5 to 80 by 24 scales the canvas by 80/20 = 4 in width and 24/5 = 4.8 in
        // height, so its size follows the given columns and rows.
        assertEquals(4.0, largeCanvas.width / (double) smallCanvas.width, 0.05);
        assertEquals(4.8, largeCanvas.height / (double) smallCanvas.height, 0.05);

        io.println("gone");
        type(canvas(f), "unread");
        io.clear();
        // clear() also drops the typed text that had not been read.
        assertEquals("", copyAll(f));
        io.dispose();
        assertFalse(f.isDisplayable());
    }
}
