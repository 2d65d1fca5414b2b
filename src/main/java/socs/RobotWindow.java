package socs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;

/**
 * Each RobotWindow manages a frame window on the screen within which
 * robots move.
 **/
public class RobotWindow {
  private static final String TITLE = "Robot Window";

  /**
   * The possible speeds of the robots in this window.
   **/
  final static int NORMAL = 0;
  final static int FAST = 1;
  /**
   * Robot switches on these values each frame; any other value falls into its normal-speed branch.
   */
  final static int INSTANT = 2;

  /**
   * Panel used to implement off-screen drawing facility with double
   * buffering.
   **/
  private static class MyPanel extends JPanel {
    private static final int WIDTH = 200;
    private static final int HEIGHT = 200;

    Image image;
    private final RobotWindow owner;

    MyPanel(RobotWindow owner) {
      this.owner = owner;
      // createImage returns null until the panel is displayable, so the buffer can only be made
      // after show().
      image = null;		// Create on demand.
      setBackground(Color.white);
      setPreferredSize(new Dimension(WIDTH, HEIGHT));
      setMinimumSize(new Dimension(WIDTH, HEIGHT));
    }

    /**
     * Return off-screen image buffer, after creating it if necessary.
     **/
    Image getImage() {
      if (image == null) {
	// Create a buffer for later painting what we draw.
	image = createImage(WIDTH, HEIGHT);
	if (image == null) {
	  // Reached when drawLine runs before the window has been shown.
	  throw new NullPointerException("could not create image");
	}
	// Initialize it.
	Graphics g = image.getGraphics();
	g.setColor(Color.white);
	// The buffer starts white so the copy in paintComponent matches the background.
	g.fillRect(0, 0, WIDTH, HEIGHT);
      }
      return image;
    }

    /**
     * Repaint routine that we override to blit our double-buffered image.
     **/
    public void paintComponent(Graphics g) {
      super.paintComponent(g);	// Completely clears the Swing JPanel

      // Clear with white.
      g.setColor(Color.white);
      g.clearRect(0, 0, getWidth(), getHeight());

      // Draw trails that are in image buffer.
      if (image != null) {
	// The robot or robots draw on off-screen image buffer.
	// That buffer image is copied to the screen as the first
	// part of screen redrawing.
	g.drawImage(image, 0, 0, this);
      }

      // Draw robot trails and cursors on top of image.
      Iterator I = owner.drawing_items.iterator();
      while (I.hasNext()) {
	((DrawingItem) I.next()).draw(g);
      }
      I = owner.drawing_items.iterator();
      while (I.hasNext()) {
	((DrawingItem) I.next()).drawCursor(g);
      }

      // Restore the graphics context to white for its next job.
      g.setColor(Color.white);
    }
  }

  /**
   * Selects the speed of the robots that move about in the
   * Robot motion window.
   **/
  private static class SpeedItem extends JRadioButtonMenuItem
  				 implements ActionListener {
    int value;			// Property represented by this item.
    private final RobotWindow owner;

    /**
     * Prepares a speed item.
     **/
    public SpeedItem(RobotWindow owner, int value) {
      this.owner = owner;
      this.value = value;
      switch (value) {
      case NORMAL: setText("Normal"); break;
      case FAST: setText("Fast"); break;
      case INSTANT: setText("Instant"); break;
      }
      // Only the item matching the current speed, NORMAL by default, starts selected; the
      // ButtonGroup then keeps exactly one selected.
      setSelected(owner.speed == value);
      addActionListener(this);
    }

    /**
     * Menu item selection handler.
     **/
    public void actionPerformed(ActionEvent e) {
      // Robots read speed once per frame, so this takes effect in the middle of a running turn or
      // move.
      owner.speed = value;
    }
  }

  /**
   * Window event listener so that the window exits when it is closed.
   **/
  private static class MyWindowListener extends WindowAdapter {
    private final RobotWindow owner;

    private MyWindowListener(RobotWindow owner) {
      this.owner = owner;
    }

    /**
     * Window closing handler.  Since this window has already been
     * added to the termination pool, disposing it
     * decrements the pool size so the program exits.
     **/
    public void windowClosing(WindowEvent e) {
      owner.dispose();
    }
  }

  /**
   * File menu action listener.  The Quit option disposes
   * the Robot window, which will cause the program to exit if it
   * was the last window in the awt termination pool.
   **/
  private class MyActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      dispose();
    }
  }

  private JFrame frame;		// The frame we draw in.
  private MyPanel panel;	// Panel with double-buffered image.
  /**
   * Items are painted in insertion order, so a later item's trail covers earlier trails and its
   * cursor covers earlier cursors.
   */
  private LinkedList drawing_items = new LinkedList();

  /**
   * The speed of visible elements in this window
   **/
  private int speed = NORMAL;

  public RobotWindow() {
    // Create window frame for displaying this RobotWindow,
    frame = new JFrame(TITLE);
    frame.addWindowListener(new MyWindowListener(this));
    frame.setTitle(TITLE);
    frame.setBackground(Color.white);

    // Create menu to place in frame.
    JMenuBar menubar = new JMenuBar();
    // Add File menu containing Quit item.
    JMenu file = new JMenu("File");
    JMenuItem quit = new JMenuItem("Quit");
    quit.addActionListener(new MyActionListener());
    file.add(quit);
    menubar.add(file);
    // Add Speed menu with Normal, Fast, and Instant items.
    JMenu speed = new JMenu("Speed");
    ButtonGroup proprgr = new ButtonGroup();
    SpeedItem item = new SpeedItem(this, NORMAL);
    speed.add(item);
    proprgr.add(item);
    item = new SpeedItem(this, FAST);
    speed.add(item);
    proprgr.add(item);
    item = new SpeedItem(this, INSTANT);
    speed.add(item);
    proprgr.add(item);
    menubar.add(speed);
    frame.setJMenuBar(menubar);

    // Create double-buffered panel to draw in.
    // Add the panel to the layout manager.
    panel = new MyPanel(this);
    frame.getContentPane().add(panel);
  }

  /**
   * Displays this RobotWindow frame.  This actually causes the
   * contents of the window to be drawn, so you must invoke it before
   * displaying any robots.  This must be invoked in the AWT event
   * dispatching thread.  
   **/
  public void show() {
    frame.pack();		// Polishes size components
    frame.show();		// Displays window
    // Add into the awt frame termination pool.
    ExitOnDone.instance.addFrame(frame);
  }	

  /**
   * Disposes the window frame.  This needs to
   * be done from within the AWT dispatching thread.
   **/
  public void dispose() {
    frame.dispose();
    // Remove from the awt frame pool.
    ExitOnDone.instance.removeFrame(frame);
  }

  /**
   * Brings up a dialog with a notification in it and an OK button.
   **/
  public void notify(String message) {
    // Prepare OK button.
    final JButton ok_button = new JButton("OK");

    // Prepare option pane to hold ok button.
    JPanel okpanel = new JPanel();
    okpanel.setLayout(new BorderLayout());
    JPanel buttonpanel = new JPanel();
    buttonpanel.add(ok_button);
    okpanel.add(buttonpanel, BorderLayout.SOUTH);

    // Create an instance of JOptionPane and use it to create a dialog.
    final JOptionPane pane = new JOptionPane(message,
						   JOptionPane.INFORMATION_MESSAGE,
						   JOptionPane.DEFAULT_OPTION,
						   Robot.icon,
						   new Object[] { okpanel });

    // createDialog returns a modal dialog, so dlog.show() below blocks until the dialog is
    // disposed.
    final JDialog dlog = pane.createDialog(frame, "Notification");

    /**
     * OK button listener that kills the dialog.
     **/
    class CloseListener implements ActionListener {
      public void actionPerformed(ActionEvent e) {
	// Disposing the dialog lets the blocked show() in notify return.
	dlog.dispose();
      }
    }

    ok_button.addActionListener(new CloseListener());

    dlog.show();
  }

  /**
   * Requests a number from the user.
   **/
  public double requestDouble() {
    return requestDouble("Please type a number.");
  }

  /**
   * Requests a number from the user.
   **/
  public double requestDouble(String query) {
    // Prepare double-entry field and OK button.
    final JTextField field = new JTextField(8);
    final JButton ok_button = new JButton("OK");

    // Prepare option pane to hold field and ok button.
    JPanel okpanel = new JPanel();
    okpanel.setLayout(new BorderLayout());
    JPanel fieldpanel = new JPanel();
    fieldpanel.add(field);
    okpanel.add(fieldpanel, BorderLayout.NORTH);
    JPanel buttonpanel = new JPanel();
    buttonpanel.add(ok_button);
    okpanel.add(buttonpanel, BorderLayout.SOUTH);

    // Create an instance of JOptionPane and use it to create a dialog.
    final JOptionPane pane = new JOptionPane(query,
						   JOptionPane.INFORMATION_MESSAGE,
						   JOptionPane.DEFAULT_OPTION,
						   Robot.icon,
						   new Object[] { okpanel });

    final JDialog dlog = pane.createDialog(frame, "Number Request");

    /**
     * Return or button press listener.  If text is ok, dialog is
     * destroyed.  Otherwise, an error dialog is brought up.
     **/
    class DoubleListener implements ActionListener {
      public void actionPerformed(ActionEvent e) {
	String s = field.getText();
	try {
	  // Parsed only to check the text; the value itself is read again after show() returns.
	  Double.parseDouble(s);
	  dlog.dispose();
	} catch (NumberFormatException ex) {
	  // The error box is parented to dlog, which stays open for another try.
	  JOptionPane.showMessageDialog(dlog, "You must type a valid number.");
	}
      }
    }

    // Pressing Enter in the field and clicking OK both go through the same check.
    field.addActionListener(new DoubleListener());
    ok_button.addActionListener(new DoubleListener());

    field.grabFocus();

    dlog.show();

    // Convert field to a double.
    String stext = field.getText();
    try {
      // parseDouble ignores surrounding whitespace; an empty field throws here and yields 0.
      return Double.parseDouble(stext);
    } catch (NumberFormatException ex) {
      // Since the contents of the field was not validated before it
      // got here, it is possible for it to not be valid.
      // We return the default value in this case.
      return 0;
    }
  }

  /**
   * Requests an integer from the user.
   **/
  public int requestInt() {
    return requestInt("Please type an integer.");
  }

  /**
   * Requests an integer from the user.
   **/
  public int requestInt(String query) {
    // Prepare integer-entry field and OK button.
    final JTextField field = new JTextField(8);
    final JButton ok_button = new JButton("OK");

    // Prepare option pane to hold field and ok button.
    JPanel okpanel = new JPanel();
    okpanel.setLayout(new BorderLayout());
    JPanel fieldpanel = new JPanel();
    fieldpanel.add(field);
    okpanel.add(fieldpanel, BorderLayout.NORTH);
    JPanel buttonpanel = new JPanel();
    buttonpanel.add(ok_button);
    okpanel.add(buttonpanel, BorderLayout.SOUTH);

    // Create an instance of JOptionPane and use it to create a dialog.
    final JOptionPane pane = new JOptionPane(query,
						   JOptionPane.INFORMATION_MESSAGE,
						   JOptionPane.DEFAULT_OPTION,
						   Robot.icon,
						   new Object[] { okpanel });

    final JDialog dlog = pane.createDialog(frame, "Integer Request");

    /**
     * Return or button press listener.  If text is ok, dialog is
     * destroyed.  Otherwise, an error dialog is brought up.
     **/
    class IntegerListener implements ActionListener {
      public void actionPerformed(ActionEvent e) {
	String s = field.getText();
	try {
	  Integer.parseInt(s);
	  dlog.dispose();
	} catch (NumberFormatException ex) {
	  JOptionPane.showMessageDialog(dlog, "You must type a valid integer.");
	}
      }
    }

    field.addActionListener(new IntegerListener());
    ok_button.addActionListener(new IntegerListener());

    field.grabFocus();

    dlog.show();

    // Convert field to a integer.
    String stext = field.getText();
    try {
      // Unlike parseDouble, parseInt rejects surrounding spaces, and values outside the int range
      // also throw, both yielding 0.
      return Integer.parseInt(stext);
    } catch (NumberFormatException ex) {
      // Since the contents of the field was not validated before it
      // got here, it is possible for it to not be valid.
      // We return the default value in this case.
      return 0;
    }
  }

  /**
   * Updates the what is drawn in the RobotWindow.
   **/
  void repaint() {
    // Only schedules a repaint; Robot then sleeps for the frame, giving the event thread time to
    // paint.
    panel.repaint();
  }

  /**
   * Adds a new thing to be drawn in this RobotWindow
   **/
  void addDrawingItem(DrawingItem item) {
    drawing_items.add(item);
  }

  /**
   * Remove thing to be drawn in this RobotWindow.
   **/
  void removeDrawingItem(DrawingItem item) {
    // Robot does not override equals, so this removes the exact instance that was added; an absent
    // item is left alone.
    drawing_items.remove(item);
  }

  /**
   * Called by robots in order to draw a permanent trail on the
   * window.
   **/
  void drawLine(int x, int y, int nx, int ny) {
    // Lines go into the off-screen buffer, so they persist across repaints but appear only after
    // the next repaint. Throws if the window has not been shown.
    Graphics g = panel.getImage().getGraphics();
    g.setColor(Color.black);
    g.drawLine(x, y, nx, ny);
    g.dispose();
  }

  /**
   * Returns the speed in effect for this window.
   **/
  int getSpeed() {
    return speed;
  }

  /**
   * Objects in a RobotWindow drawing list must implement this
   * interface.
   **/
  interface DrawingItem {
    /**
     * Draw the thing that must be permanently drawn.
     **/
    void draw(Graphics g);

    /**
     * Draw the thing that must be drawn over permanent drawings.
     **/
    void drawCursor(Graphics g);
  }
}
