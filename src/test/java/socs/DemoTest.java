/*
 * Compiles the example program against the built classes, runs its main on a background thread and
 * drives it through its Controls window. A Move and a Turn must each raise the count and log their
 * line to the console. Quit must then end main and leave none of the three windows displayable.
 */
package socs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.tools.ToolProvider;

import org.junit.Test;

public class DemoTest extends GuiTest {
    @Test
    public void exampleRunsAgainstTheBuiltClasses() throws Exception {
        File out = Files.createTempDirectory("demo").toFile();
        // A zero result from the system compiler means the example compiled; the test class path
        // is passed so the library classes resolve.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-cp", System.getProperty("java.class.path"), "-d", out.getPath(), "example/Demo.java"));
        // A new class loader over the output folder finds the freshly compiled Demo class.
        Class<?> demo = new URLClassLoader(new URL[] { out.toURI().toURL() }).loadClass("Demo");
        FutureTask<Object> main = background(() -> demo.getMethod("main", String[].class)
                .invoke(null, (Object) new String[0]));

        JFrame controls = frame("Controls");
        JLabel count = find(controls.getContentPane(), JLabel.class, null);
        JFrame robots = frame("Robot Window");
        JFrame io = frame("Commands");
        click(find(controls.getContentPane(), AbstractButton.class, "Move"));
        // Each click is awaited on the label before the next one, so the log must read Move, then
        // Turn.
        await("a move", () -> count.getText().equals("Commands: 1"));
        click(find(controls.getContentPane(), AbstractButton.class, "Turn"));
        await("a turn", () -> count.getText().equals("Commands: 2"));
        assertEquals("Moved 40 pixels.\nTurned 90 degrees.\n", copyAll(io));

        click(find(controls.getContentPane(), AbstractButton.class, "Quit"));
        main.get(TIMEOUT, TimeUnit.MILLISECONDS);
        assertFalse(controls.isDisplayable() || robots.isDisplayable() || io.isDisplayable());
    }
}
