package socs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedList;

import javax.swing.JFrame;

/*---------------------------------------------------------------------------*/

/** This is a Singleton class which will wait for all threads and windows
 *  to close before exiting. You can add a thread or frame with the
 *  addThread(Thread) or addFrame(JFrame) methods, respectively. The Socs
 *  IO classes invoke these methods. You can
 *  call removeFrame(JFrame) to remove the frame early (e.g., when you call
 *  IOWindow.dispose). MyFrame does this when the user hits close. Also,
 *  you can indicate that you want to remove the frame on close through
 *  WindowListener invoking this class' removeFrame(JFrame) method.
 */

class ExitOnDone extends Thread {
    /**
     * The one shared instance. All frames and threads to wait for are registered here.
     */
    static ExitOnDone instance = new ExitOnDone();

    // This is a class so I can give it the JFrame to remove.
    private static class WindowRemove extends WindowAdapter {
        private JFrame whoami;
        private final ExitOnDone done;

        private WindowRemove(ExitOnDone done, JFrame whoami) {
            this.done = done;
            this.whoami = whoami;
        }
        public void windowClosing(WindowEvent ev) {
            done.removeFrame(whoami);
        }
    }

    private boolean empty; // is the to-wait list empty?
    private LinkedList to_wait; // the list of frames and threads.
    
    private ExitOnDone() {
        super("ExitOnDone");
        empty = true;
        to_wait = new LinkedList();
        start();
    }

    public void run() {
        try {
            synchronized (this) {
                // Blocks until the first frame or thread is added, so an empty list at startup
                // does not exit at once.
                while (empty) { wait(); }
            }
            // Entries are waited on in the order added: a frame until it is removed from the head,
            // a thread until it ends, and then it is removed here.
            Object o;
            while ((o = first()) != null) {
                if (o instanceof JFrame) {
                    synchronized (this) {
                        // removeFrame notifies after each removal. The loop re-checks whether this
                        // frame is still first.
                        while (!to_wait.isEmpty() && to_wait.getFirst() == o) {
                            wait();
                        }
                    }
                } else {
                    ((Thread)o).join();
                    synchronized (this) { to_wait.remove(o); }
                }
            }
        } catch (InterruptedException ex) {
        }
        // Reached once the list empties or the wait is interrupted, and it ends the whole JVM.
        System.exit(0);
    }

    // The head of to_wait, or null once it is empty, read under the lock that adds and removes take.
    private synchronized Object first() {
        return to_wait.isEmpty() ? null : to_wait.getFirst();
    }

    // This adds a thread to wait on. If the thread is already in to_wait,
    // do nothing.
    public synchronized void addThread(Thread thread) {
        // contains uses equals, so a thread added twice is listed once.
        if (! to_wait.contains(thread)) {
            empty = false;
            to_wait.add(thread);
            notify();
        }
    }
        
    // remove a frame - the frame is now supposed to be closed.
    public synchronized void removeFrame(JFrame frame) {
        to_wait.remove(frame);
        notify();
    }

    // This adds a frame to wait on.
    public synchronized void addFrame(JFrame frame) {
        if (! to_wait.contains(frame)) {
            empty = false;
            // Closing the window removes the frame through WindowRemove, so a closed frame stops
            // holding the program open.
            frame.addWindowListener(new WindowRemove(this,frame));
            to_wait.add(frame);
            notify();
        }
    }
}
