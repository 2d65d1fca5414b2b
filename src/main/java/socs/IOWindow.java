package socs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.border.EtchedBorder;

/*---------------------------------------------------------------------------*/

/** This class provides a whole subwindow just for user I/O.
 *  You can give it a window title with setTitle.
 *  Example:
 *   <pre>
 *  // Creates an IOWindow.
 *  import socs.*;
 *  
 *  public class MyClass {
 *    public static void main(String[] args) {
 *      IOWindow io = new IOWindow();
 *      io.setTitle("I/O Window");
 *      io.setSize(80,24);
 *    
 *      int i = io.readInt();
 *      io.println("You typed " + i +".");
 *    }
 *  }
 *  </pre>
 *
 * You can use IOWindow to construct a window. You can set the
 * size (columns and rows), and the title.
 */
public class IOWindow {

    // don't to the optimization with updating the display that DrJava does...

    private static final boolean DR_JAVA = false;

	// characters separating words (when tokenizing).

	private static final String WORD_SEPARATORS = " \n\r\t";

    /** The actual I/O area with text, input, and scrollbar.
     */

    private static class IOArea
        extends JPanel
        implements KeyListener,AdjustmentListener
    {
        /** The character indicating that the text after it is input.
         */
        protected static final char HUMAN = 1;

        /** The character indicating that the text after it is output.
         */
        protected static final char COMPUTER = 2;

        /** The prefix to user-input text.
         */
        protected static final String PROMPT = "? " + HUMAN;

        /** The number of rows shown on the canvas.
         */
        protected static final int NUM_ROWS = 10;

        /** The number of columns shown on the canvas.
         */
        protected static final int NUM_COLS = 50;

        /** The main text font.
         */
        protected Font computer_font = new Font("Monospaced", Font.PLAIN, 12);

        /** The text font for user-stored text.
         */
        protected Font user_font = new Font("Monospaced", Font.BOLD, 12);

        /** Computer color.
         */
        protected Color computer_color = Color.black;

        /** User color.
         */
        protected Color user_color = Color.blue;

        /** The canvas where text is displayed.
         */
        protected static class IOCanvas
            extends JPanel
            implements MouseListener,FocusListener,ComponentListener
        {
            /** The row on the top.
             */
            public int top_row;

            /**
             * The owning area, whose fonts, text, buffer and scrollbar this canvas reads.
             */
            private final IOArea area;

            /** Create a canvas.
             */
            public IOCanvas(IOArea area) {
                this.area = area;
                top_row = 0;
                setBackground(Color.white);
                addMouseListener(this);
                addFocusListener(this);
                addComponentListener(this);
                // The initial preferred size is NUM_COLS by NUM_ROWS characters.
                setSize(NUM_COLS,NUM_ROWS);
            }

            /** Set the size in rows and columns.
             */
            public void setSize(int cols,int rows) {
                // Size is measured from "x" in the plain monospaced font. For example, if "x" is 7
                // by 15 pixels, 50 columns by 10 rows gives 350 by 150.
                Rectangle2D bounds = area.computer_font.getStringBounds("x",new FontRenderContext(null,false,false));
                setPreferredSize(new Dimension(((int)(cols*bounds.getWidth())),
                                               ((int)(rows*bounds.getHeight()))));
                invalidate();
            }

            /** Get # of rows.
             */
            public int getRows() {
                Rectangle2D bounds = area.computer_font.getStringBounds("x",new FontRenderContext(null,false,false));
                // Whole rows that fit the current height. A partial last row is truncated away.
                return (int)(getSize().height / bounds.getHeight());
            }

            /** Paint the text. Note that the user's input is stuck at the end
             *  of the output, instead of appearing interleaved...
             */
            public void paintComponent(Graphics graphics) {
                super.paintComponent(graphics);
                graphics.setFont(area.computer_font);
                FontMetrics metrics = graphics.getFontMetrics();
                int x = 0;
                // The first baseline sits leading plus ascent below the top edge.
                int y = metrics.getLeading() + metrics.getAscent();
                // Every line from top_row on is drawn. Lines below the visible area are clipped.
                for (int i = top_row; i < area.text.size(); i++) {
                    x = paintLine(graphics,(String)area.text.get(i),0,y);
                    y += metrics.getHeight();
                }
                // Steps back to the last output line, so typed input continues on it right after
                // the output.
                y -= metrics.getHeight();
                // Delimiters are returned, so each typed newline moves down a row and back to the
                // left edge.
                StringTokenizer tok = new StringTokenizer(area.buffer,"\n",true);
                for (;tok.hasMoreTokens(); ) {
                    String s = tok.nextToken();
                    if (s.equals("\n")) {
                        y += metrics.getHeight();
                        x = 0;
                    } else {
                        // The HUMAN prefix makes paintLine draw this piece in the user font and
                        // color.
                        x = paintLine(graphics,"" + HUMAN + s,x,y);
                    }
                }
                // The caret is a vertical line after the typed text, drawn only while the canvas
                // has focus.
                if (hasFocus()) 
                	{ graphics.drawLine(x,y,x,y-metrics.getAscent()); }
            }

            /** Paint a line of text. Switch back and forth between human and computer.
             *  Use bold for human.
             */
            protected int paintLine(Graphics graphics,String s,int x,int y) {
                // A line is computer text until a marker says otherwise. The markers themselves
                // are never drawn.
                int type = COMPUTER;
                graphics.setFont(area.computer_font);
                graphics.setColor(area.computer_color);
                for (int i = 0; i < s.length(); ) {
                    graphics.setFont((type==COMPUTER)?area.computer_font:area.user_font);
                    graphics.setColor((type==COMPUTER)?area.computer_color:area.user_color);
                    FontMetrics metrics = graphics.getFontMetrics();
                    int j = s.length();
                    // A segment ends at the nearest marker, which sets the type of the following
                    // segment. For example, "a" HUMAN "b" draws "a" plain, then "b" bold and blue.
                    int comp = s.indexOf(COMPUTER,i);
                    if ((comp >= 0) && (comp < j)) {
                        j = comp;
                        type = COMPUTER;
                    }
                    int human = s.indexOf(HUMAN,i);
                    if ((human >= 0) && (human < j)) {
                        j = human;
                        type = HUMAN;
                    }
                    String str = s.substring(i,j);
                    graphics.drawString(str,x,y);
                    x += metrics.stringWidth(str);
                    // Skips the marker character. With no marker left, j is the length and the
                    // loop ends.
                    i = j+1;
                }
                return x;
            }

            public void mouseClicked(MouseEvent ev) {
                // Focus is taken only on a click or by readLine.
                grabFocus(); // don't grab focus until the user tells me to.
            }
            public void mouseEntered(MouseEvent ev) { }
            public void mouseExited(MouseEvent ev) { }
            public void mousePressed(MouseEvent ev) { }
            public void mouseReleased(MouseEvent ev) { }
            public void focusLost(FocusEvent ev) { repaint(); }
            public void focusGained(FocusEvent ev) { repaint(); }
            public void componentHidden(ComponentEvent ev) { }
            public void componentMoved(ComponentEvent ev) { }
            /**
             * A resize changes the number of visible rows, so the scrollbar limits must be
             * recomputed.
             */
            public void componentResized(ComponentEvent ev) { area.scrollbar.update(); } 
            public void componentShown(ComponentEvent ev) { }
        }

        /** The scrollbar for displaying & adjusting the text.
         */
        protected static class IOScrollBar extends JScrollBar {
            private final IOArea area;

            public IOScrollBar(IOArea area) {
                this.area = area;
                setMinimum(0);
                setUnitIncrement(1);
                setBlockIncrement(NUM_ROWS);
                setVisibleAmount(NUM_ROWS);
                update();
            }
        
            /** Update the scrollbar.
             */
            public void update() {
                // The value reaches at most the maximum less the visible amount.
                boolean at_bottom = (getValue() == getMaximum() - getVisibleAmount());
                int old_val = getValue();
                int visible = area.canvas.getRows();
                // Total rows are stored lines plus one per newline in typed input, never fewer
                // than the visible rows.
                int max = area.text.size() + countOccurrences(area.buffer,'\n');
                if (max < visible) max = visible;
                // Zeroing the value first keeps the model from clamping the new extent against the
                // old position.
                setValue(0);
                setBlockIncrement(visible);
                setVisibleAmount(visible);
                setMaximum(max);
                // Jumps to the bottom if the view was at the old bottom or the old value exceeds
                // the new maximum; otherwise the old position is kept.
                if (at_bottom || (old_val > getMaximum()))
                    setValue(getMaximum());
                else setValue(old_val);
            }
        }

        /** The content. A vector of Strings. Each line is a single String.
         *  Each String is a sequence of HUMAN-prefaced and COMPUTER-prefaced
         *  text segments.
         */
        protected Vector text = new Vector();

        /** The buffer for what the user has typed.
         */
        protected String buffer = "";

        /** The canvas.
         */
        protected IOCanvas canvas;

        /** The scrollbar.
         */
        protected IOScrollBar scrollbar;

        /** Create an I/O area.
         */
        public IOArea() {
            super(new BorderLayout());
            setBorder(new EtchedBorder());
            add(canvas = new IOCanvas(this),BorderLayout.CENTER);
            add(scrollbar = new IOScrollBar(this),BorderLayout.EAST);
            // Starts with one empty line, so addText always has a last line to append to.
            text.add("");
            // Keys are typed into the canvas, which holds focus, and reach this area through this
            // listener.
            canvas.addKeyListener(this);
            scrollbar.addAdjustmentListener(this);
        }

        /** Clear the mess.
         */
        public void clear() {
            // The new vector starts with one empty line, as in the constructor, so typed input is
            // drawn on the top row. Typed but unread input is discarded too.
            text = new Vector();
            text.add("");
            buffer = "";
            scrollbar.update();
            canvas.repaint();
        }

        /** Set size with specified # of columns and rows.
         */
        public void setSize(int cols,int rows) {
            canvas.setSize(cols,rows);
        }

        /** Print some text to the screen.
         */
        public void print(String str) {
            moveToBottom();
            addText(COMPUTER,str);
        }

        /** Read a line from the user.
         */
        public synchronized String readLine() {
            // Synchronized so the wait here and notifyAll in keyTyped share this monitor.
            moveToBottom();
            canvas.grabFocus();
            // available is nonzero only once a newline is typed, so a partial line never wakes the
            // reader.
            while (available() == 0) {
                try {
                    wait();
                } catch (InterruptedException ex) {
                }
            }
            // Only the first line is taken. Any further typed lines stay in the buffer for later
            // calls.
            int i = buffer.indexOf('\n');
            String res = buffer.substring(0,i);
            buffer = buffer.substring(i+1);
            // The line is echoed into the output as user text, so it stays on screen after leaving
            // the buffer.
            addText(HUMAN,res+'\n');
            return res;
        }

        /** How much stuff has the user printed but not read?
         */
        public int available() {
            // Returns the whole buffer length, not the length up to the newline. Callers only test
            // it against zero.
            if (buffer.indexOf('\n') < 0) return 0;
            else return buffer.length();
        }

        /** Grab the focus for this area.
         */
        public void grabFocus() {
            canvas.grabFocus();
        }

        /** Move to bottom.
         */
        protected void moveToBottom() {
            scrollbar.setValue(scrollbar.getMaximum());
        }

        /** The the text. This pulls out all real text without preface chars.
         */
        protected String getText() {
            StringBuffer content = new StringBuffer();
            for (Iterator i = text.iterator(); i.hasNext(); ) {
                String s = (String)i.next();
                // Markers act as delimiters and are dropped. Lines are joined with newlines, then
                // pending typed input is appended.
                StringTokenizer tok = new StringTokenizer(s,"" + HUMAN + COMPUTER);
                while (tok.hasMoreTokens()) {
                    content.append(tok.nextToken());
                }
                if (i.hasNext()) content.append("\n");
            }
            content.append(buffer);
            return content.toString();
        }
        
        // Adjust scrollbar.

        public void adjustmentValueChanged(AdjustmentEvent ev) {
            // The scrollbar value is the index of the first line drawn.
            canvas.top_row = ev.getValue();
            canvas.repaint();
        }

        // Catch keypresses.

        public void keyPressed(KeyEvent ev) { }
        public void keyReleased(KeyEvent ev) { }
        public synchronized void keyTyped(KeyEvent ev) {
            char key = ev.getKeyChar();
            // Backspace and Delete both remove the last typed character. On an empty buffer
            // nothing happens.
            if ((key == KeyEvent.VK_BACK_SPACE) || (key == KeyEvent.VK_DELETE) ||
                    (ev.paramString().indexOf("Backspace") >= 0)) {
                if (buffer.length() > 0) {
                    buffer = buffer.substring(0,buffer.length()-1);
                    scrollbar.update();
                    moveToBottom();
                    canvas.repaint();
                }
            } else {
                buffer += key;
                scrollbar.update();
                moveToBottom();
                canvas.repaint();
                // Only a newline wakes readers, matching the test in available.
                if (key == '\n') {
                    scrollbar.update();
                    notifyAll();
                }
            }
        }

        // Add text of the specified type.
        
        protected void addText(char type,String str) {
            // Each newline starts a new stored line. Other pieces go onto the last line after any
            // needed marker. For example, "ab\ncd" extends the current line with "ab" and starts a
            // line "cd".
            for (StringTokenizer tok = new StringTokenizer(str,"\n",true); tok.hasMoreTokens(); ) {
                String s = tok.nextToken();
                if (s.equals("\n")) {
                    text.add("");
                } else {
                    ensureUser(type);
                    String old = (String)text.lastElement();
                    text.setElementAt(old + s,text.size()-1);
                }
            }
            scrollbar.update();
            canvas.repaint();
        }

        // Make sure that the last item in the text vector has the specified type.

        protected void ensureUser(char type) {
            String str = (text.size()==0)?"":(String)text.lastElement();
            if (text.size() == 0) text.add(str);
            // The type is that of the latest marker. A line with no marker counts as computer
            // text, matching paintLine's default, so computer text on a fresh line needs no
            // marker.
            char cur_type = (str.lastIndexOf(HUMAN) > str.lastIndexOf(COMPUTER))?HUMAN:COMPUTER;
            if (cur_type != type) {
                text.setElementAt(str + type,text.size()-1);
            }
        }    

        // count the number of occurrences of a char in a string.

        protected static int countOccurrences(String str,char c) {
            // Counts every match. For example, "a\nb\n" and '\n' give 2.
            int n = 0;
            int i = 0;
            while (true) {
                i = str.indexOf(c,i);
                if (i < 0) return n;
                n++;
                i++;
            }
        }
    }

    /** The frame.
     */
    private static class MyFrame extends JFrame
        implements WindowListener,ActionListener
	{
    	/**
    	 * Copy and Quit go through window.frame, which the IOWindow constructor sets to this
    	 * frame.
    	 */
    	private final IOWindow window;
    	
        protected class ClipOwner implements ClipboardOwner {
	    public void lostOwnership(Clipboard clipboard,Transferable contents) { }
        }

        protected ClipOwner owner;
        public JMenuItem clear_item;
        public JMenuItem copy_item;
        public JMenuItem close_item;
        public IOArea io;

        public MyFrame(IOWindow window, String title) {
            super(title);
            this.window = window;
            // setContents needs an owner. This one ignores loss of ownership.
            owner = new ClipOwner();
            clear_item = new JMenuItem("Clear");
            copy_item = new JMenuItem("Copy All");
            close_item = new JMenuItem("Quit");
            io = new IOArea();
            addWindowListener(this);
            setBackground(Color.white);
            JMenuBar menu = new JMenuBar();
            setJMenuBar(menu);
            JMenu file = new JMenu("File");
            menu.add(file);
            clear_item.addActionListener(this);
            file.add(clear_item);
            copy_item.addActionListener(this);
            file.add(copy_item);
            close_item.addActionListener(this);
            file.add(close_item);
            getContentPane().add(io);
            pack();
            io.grabFocus();
        }

        /**
         * Every dispose, whether from Quit, window close or IOWindow.dispose, also unregisters the
         * frame from ExitOnDone.
         */
        public void dispose() {
        	super.dispose();
            ExitOnDone.instance.removeFrame(this);
        }
        public void actionPerformed(ActionEvent ev) {
            if (ev.getSource() == clear_item) {
                io.clear();
            } else if (ev.getSource() == copy_item) {
                window.frame.getToolkit().getSystemClipboard().setContents
                        (new StringSelection(io.getText()),owner);
            } else if (ev.getSource() == close_item) {
                window.frame.dispose();
            }
        }
        public void windowActivated(WindowEvent ev) { }
        public void windowClosed(WindowEvent ev) {
        	// Repeats the removal done in dispose. Removing an absent frame only notifies.
        	ExitOnDone.instance.removeFrame(window.frame); 
        	}
        /**
         * Closing the window disposes it, which also unregisters it.
         */
        public void windowClosing(WindowEvent ev) { dispose(); }
        public void windowDeactivated(WindowEvent ev) { }
        public void windowDeiconified(WindowEvent ev) { }
        public void windowIconified(WindowEvent ev) { }
        public void windowOpened(WindowEvent ev) { }
    }

    /** A buffer from which to parse input lines.
     */
    private class InputBuffer {

        /** The buffers.
         */
        private String buf = null;

        /** Fill the buffer if it is empty.
         */
        private void getBuffer() {
            // Blocks until the user has typed a whole line. buf null means no line is held, and ""
            // means the held line is used up.
            if (buf == null) buf = frame.io.readLine();
        }

        /** Move to the next word, reading more lines while the buffer
         *  holds no word.
         */
        private void toNextWord() {
            // Drops leading separators from what is left of the current line.
            if (buf != null) {
                int i;
                for (i = 0; (i < buf.length()) && 
                        (WORD_SEPARATORS.indexOf(buf.charAt(i)) >= 0);
                        i++) { }
                buf = buf.substring(i);
            }
            // Blank or all-separator lines are discarded and another is read, so word reads block
            // until a non-blank line arrives.
            while ((buf == null) || buf.equals("")) {
                buf = null;
                getBuffer();
                int i;
                for (i = 0; (i < buf.length()) && 
                        (WORD_SEPARATORS.indexOf(buf.charAt(i)) >= 0); 
                        i++) { }
                buf = buf.substring(i);
            }
        }

        public String getLine() {
            // A used-up line is dropped so a fresh one is read. Otherwise the rest of the current
            // line is returned. For example, after readInt on "12 ab", readLine gives " ab".
            if ((buf != null) && buf.equals("")) buf = null;
            getBuffer();
            String s = buf;
            buf = null;
            return s;
        }

        public char getChar() {
            getBuffer();
            // An empty remainder means end of line. It reports '\n' once, and the next call reads
            // a new line.
            if (buf.equals("")) {
                buf = null;
                return '\n';
            } else {
                char c = buf.charAt(0);
                buf = buf.substring(1);
                return c;
            }
        }

        public String getWord() {
            toNextWord();
            int i;
            for (i = 0; (i < buf.length()) &&
                    (WORD_SEPARATORS.indexOf(buf.charAt(i)) < 0);
                    i++) { }
            // The word ends at the first separator, which stays in buf.
            String res = buf.substring(0,i);
            buf = buf.substring(i);
            return res;
        }

        public boolean getBoolean() {
            // Any other word, including an empty one, gives false.
            return getWord().equalsIgnoreCase("true");
        }

        public int getInt() {
            toNextWord();
            int i = 0;
            // A minus is taken only when a digit follows. For example, "-5x" gives -5 and leaves
            // "x".
            if ((i+1 < buf.length()) && (buf.charAt(i) == '-') && Character.isDigit(buf.charAt(i+1))) {
                i++;
            }
            while ((i < buf.length()) && Character.isDigit(buf.charAt(i))) i++;
            // With no digits, one character is dropped and MIN_VALUE is returned. For example,
            // "abc" gives MIN_VALUE and leaves "bc". Digits too many for an int are all taken and
            // give MIN_VALUE too.
            if (i == 0) {
                buf = buf.substring(1);
                return Integer.MIN_VALUE;
            } else {
                int res;
                try { res = Integer.parseInt(buf.substring(0,i)); }
                catch (NumberFormatException ex) { res = Integer.MIN_VALUE; }
                buf = buf.substring(i);
                return res;
            }
        }

        public double getDouble() {
            toNextWord();
            // last_good is the length of the longest prefix ending in state 2, 4 or 7. For
            // example, "1.5e" parses "1.5" and leaves "e".
            int last_good = -1;
            int i; int old_state; int state = 0;      
            for (i = 0; (i < buf.length()) && (state >= 0); i++) {
                char ch = buf.charAt(i);
                old_state = state;
                // State -1 stops the loop at the first character that cannot extend a number.
                state = -1; // dead state if not modified by below switch.
                switch(old_state) {
                    case 0: // nothing yet
                        if (Character.isDigit(ch)) state = 2;
                        else if ((ch == '+') || (ch == '-')) state = 1;
                        else if (ch == '.') state = 3;
                        break;
                    case 1: // got a +/- and no digits yet.
                        if (Character.isDigit(ch)) state = 2;
                        else if (ch == '.') state = 3;
                        break;
                    case 2: // got digits.
                        if (Character.isDigit(ch)) state = 2;
                        else if (ch == '.') state = 4;
                        else if ((ch == 'e') || (ch == 'E')) state = 5;
                        break;
                    case 3: // just got a decimal point
                        if (Character.isDigit(ch)) state = 4;
                        break;
                    case 4: // got digits and maybe a decimal point
                        if (Character.isDigit(ch)) state = 4;
                        else if ((ch == 'e') || (ch == 'E')) state = 5;
                        break;
                    case 5: // got an E but no digits after.
                        if (Character.isDigit(ch))  state = 7;
                        else if ((ch == '-') || (ch == '+')) state = 6;
                        break;
                    case 6: // got an exponent sign but no digits
                        if (Character.isDigit(ch)) state = 7;
                        break;
                    case 7: // got an exponent sign and digits.
                        if (Character.isDigit(ch)) state = 7;
                        break;
                }
                if ((state == 2) || (state == 4) || (state == 7)) last_good = i+1;
            }
            // With no number prefix, one character is dropped and NaN is returned. For example,
            // "x1" leaves "1".
            if (last_good < 0) {
                buf = buf.substring(1);
                return Double.NaN;
            }
            double d = Double.parseDouble(buf.substring(0,last_good));
            buf = buf.substring(last_good);
            return d;
        }
    }

    private MyFrame frame = null;
    private InputBuffer buffer;

    public IOWindow() {
        buffer = new InputBuffer();
        frame = new MyFrame(this,"I/O Console");
        // Shown at once and registered, so the program stays alive until this window closes.
        frame.pack();
        frame.show();
        ExitOnDone.instance.addFrame(frame);
    }

    public void setTitle(String title) { frame.setTitle(title); }
    public void setSize(int columns,int rows) { 
        frame.io.setSize(columns,rows); 
        // The canvas only changes its preferred size; pack resizes the frame to fit it.
        frame.pack();
    }
    public void dispose() { 
        if (frame != null) {
            frame.dispose();
            // Nulling the frame makes a repeated dispose do nothing.
            frame = null;
        }
    }

    /** clear the screen */
    public void clear() { frame.io.clear(); }

    /** print object to window */
    public void print(Object o) { frame.io.print(o.toString()); }

    /** print int to window */
    public void print(int i) { print(Integer.toString(i)); }

    /** print double to window */
    public void print(double d) { print(Double.toString(d)); }

    /** print boolean to window */
    public void print(boolean b) { print(""+b); }

    /** print char to window */
    public void print(char c) { print(""+c); }

    /** println empty line to window */
    public void println() { frame.io.print("\n"); }

    /** println string to window */
    public void println(Object o) { frame.io.print(o.toString() + '\n'); }

    /** println int to window */
    public void println(int i) { println(Integer.toString(i)); }

    /** println double to window */
    public void println(double d) { println(Double.toString(d)); }

    /** println boolean to window */
    public void println(boolean b) { println(""+b); }

    /** println character to window */
    public void println(char c) { println(""+c); }

    /** read String from window */
    public String readLine() { return buffer.getLine(); }

    /** read char from window */
    public char readChar() { return buffer.getChar(); }
    
    /** read int from window */
    public int readInt() { return buffer.getInt(); }

    /** read double from window */
    public double readDouble() { return buffer.getDouble(); }

    /** read boolean from window. Any case of "true" gives true,
     *  every other word gives false.
     */
    public boolean readBoolean() { return buffer.getBoolean(); }

    /** read one word from window */
    public String readString() { return buffer.getWord(); }
}
