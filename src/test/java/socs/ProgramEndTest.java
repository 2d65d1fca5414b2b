/*
 * Runs a small program in a new JVM for each case and checks that it exits with status 0. In three
 * cases the program's only window is closed while it is still blocked on a read, on a button click
 * or in an endless robot loop. In the fourth case the program only registers a thread that ends.
 */
package socs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ProgramEndTest extends GuiTest {
    /** A user's program, run in a JVM of its own: it shows one window, has it closed as a user
     *  would, and goes on waiting for input, for a click, or turning a robot; or it registers a
     *  thread that ends. */
    public static class Program {
        static void closeLater(boolean byMenu) {
            SwingUtilities.invokeLater(() -> {
                // Each case opens a single window, so the first known frame is taken to be that
                // window.
                JFrame f = (JFrame) Frame.getFrames()[0];
                JMenu file = byMenu ? f.getJMenuBar().getMenu(0) : null;
                // Closing by menu clicks the last item of the first menu; otherwise a
                // window-closing event is sent, as the title bar's close button would send.
                if (byMenu) file.getItem(file.getItemCount() - 1).doClick();
                else f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
            });
        }

        public static void main(String[] args) {
            if (args[0].equals("console")) {
                IOWindow io = new IOWindow();
                closeLater(true);
                // This read blocks on input that is never typed, so the exit has to come from the
                // closed window.
                io.readInt();
            } else if (args[0].equals("buttons")) {
                ButtonWindow buttons = new ButtonWindow("Buttons");
                buttons.add(new Button("Go"));
                buttons.show();
                closeLater(false);
                buttons.getNextClick();
            } else if (args[0].equals("thread")) {
                // The thread has no work and ends at once; registering it is all this case does
                // before main returns.
                Thread thread = new Thread();
                thread.start();
                ExitOnDone.instance.addThread(thread);
            } else {
                RobotWindow window = new RobotWindow();
                window.show();
                Robot robot = new Robot(window, 100, 100);
                closeLater(false);
                while (true) robot.turn(90);
            }
        }
    }

    @Test
    public void programEndsWhenItsLastWindowCloses() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        for (String kind : new String[] { "console", "buttons", "robot", "thread" }) {
            Process child = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                    Program.class.getName(), kind).inheritIO().start();
            boolean ended = child.waitFor(TIMEOUT, TimeUnit.MILLISECONDS);
            // Forcing the child to end means a hung program cannot outlive the test, whether or
            // not it finished in time.
            child.destroyForcibly();
            assertTrue(kind + " program still running", ended);
            assertEquals(0, child.exitValue());
        }
    }
}
