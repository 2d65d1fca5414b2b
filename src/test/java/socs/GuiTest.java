package socs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Base of the GUI tests: finds the windows that the library shows and drives them as a user
 *  would, through their own buttons, menu items and key listeners. */
public abstract class GuiTest {
    /** Registered with ExitOnDone for the whole run and never closed, so that closing the other
     *  windows never ends the test JVM, whatever order the test classes run in. */
    static final JFrame KEEPER = new JFrame("keeper");
    static { ExitOnDone.instance.addFrame(KEEPER); }

    static final long TIMEOUT = 20000;

    static void edt(Runnable r) throws Exception { SwingUtilities.invokeAndWait(r); }

    /** Runs a call that blocks, such as a read or a modal dialog, on a thread of its own. */
    static <T> FutureTask<T> background(Callable<T> call) {
        FutureTask<T> task = new FutureTask<T>(call);
        Thread t = new Thread(task);
        t.setDaemon(true);
        t.start();
        return task;
    }

    interface Check { boolean holds() throws Exception; }

    static void await(String what, Check check) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (!check.holds()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    /** The newest showing frame with this title. */
    static JFrame frame(String title) throws Exception {
        JFrame[] found = new JFrame[1];
        await("frame " + title, () -> {
            for (Frame f : Frame.getFrames())
                if (f.isShowing() && title.equals(f.getTitle())) found[0] = (JFrame) f;
            return found[0] != null;
        });
        return found[0];
    }

    /** The showing dialog with this title. */
    static JDialog dialog(String title) throws Exception {
        JDialog[] found = new JDialog[1];
        await("dialog " + title, () -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog && title.equals(((JDialog) w).getTitle()))
                    found[0] = (JDialog) w;
            return found[0] != null;
        });
        return found[0];
    }

    /** The first component of this type in the tree, depth first; with a text, the first
     *  button with that text. */
    static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
                return type.cast(child);
            if (child instanceof Container) {
                T t = find((Container) child, type, text);
                if (t != null) return t;
            }
        }
        return null;
    }

    static AbstractButton menuItem(JFrame f, String menu, String item) {
        for (int i = 0; i < f.getJMenuBar().getMenuCount(); i++) {
            JMenu m = f.getJMenuBar().getMenu(i);
            if (m.getText().equals(menu))
                for (int j = 0; j < m.getItemCount(); j++)
                    if (m.getItem(j).getText().equals(item)) return m.getItem(j);
        }
        throw new AssertionError("no menu item " + menu + " > " + item);
    }

    /** Clicks later on the event thread, as a click that opens a modal dialog must be. */
    static void click(AbstractButton b) {
        SwingUtilities.invokeLater(() -> b.doClick());
    }

    /** Types the text into the component's own key listeners, as keystrokes. */
    static void type(Component c, String text) throws Exception {
        edt(() -> {
            for (char ch : text.toCharArray())
                for (KeyListener l : c.getKeyListeners())
                    l.keyTyped(new KeyEvent(c, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
        });
    }

    /** The text that a window's File > Copy All puts on the clipboard. */
    static String copyAll(JFrame f) throws Exception {
        edt(() -> menuItem(f, "File", "Copy All").doClick());
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    static BufferedImage paint(Component c) throws Exception {
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setBackground(c.getBackground());
        edt(() -> c.paint(g));
        return img;
    }

    /** Answers a request dialog with each text in turn: all but the last must be refused with
     *  the message, and the last accepted. */
    static void answer(String title, String refusal, String... texts) throws Exception {
        for (int i = 0; i < texts.length; i++) {
            JDialog d = dialog(title);
            JTextField field = find(d.getContentPane(), JTextField.class, null);
            String text = texts[i];
            edt(() -> field.setText(text));
            click(find(d.getContentPane(), AbstractButton.class, "OK"));
            if (i < texts.length - 1) {
                JDialog message = dialog("Message");
                JOptionPane pane = find(message.getContentPane(), JOptionPane.class, null);
                assertEquals(refusal, pane.getMessage());
                click(find(pane, AbstractButton.class, "OK"));
                await("message closed", () -> !message.isShowing());
            } else {
                await("dialog closed", () -> !d.isShowing());
            }
        }
    }
}
