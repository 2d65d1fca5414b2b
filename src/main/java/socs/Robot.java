package socs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * A Robot is a colored blob that move about in the window
 * in response to turn and move commands.
 * A Robot leaves a trail as it moves about.
 **/
public class Robot implements RobotWindow.DrawingItem {
  /**
   * The icon used to echo requests for input.
   **/
  static javax.swing.Icon icon = new Icon();

  /**
   * The time in milliseconds to display each animation frame.
   **/
  private static int FRAME_SIZE = 40;

  /**
   * The velocity and acceleration constants used for normal speed.
   **/
  private static double NORMAL_TURN_VEL = 0.1;
  private static double NORMAL_MOVE_ACC = 0.2;
  private static double NORMAL_MOVE_VEL = 4;

  /**
   * The velocity and acceleration constants used for fast speed.
   **/
  private static double FAST_TURN_VEL = 0.2;
  private static double FAST_MOVE_ACC = 0.4;
  private static double FAST_MOVE_VEL = 8;

  private RobotWindow win;   // The window that displays this Robot.
  private double x, y;       // Current position.
  private double direction;  // Current angle in radians, with 0 == east.
  private double cos, sin;   // cos(direction), sin(direction).

  /**
   * Is this robot operating or has it been turned off?
   **/
  private boolean is_on = true;

  /**
   * The robot draws a trail of lines as it moves.  If "has_tail" is
   * true, then the line begins at (tail_x, tail_y) and ends at
   * (x, y)
   **/
  private boolean has_tail;
  private int tail_x;
  private int tail_y;
  /**
   * Wait for the next animation frame.
   **/
  private static class FrameRate {
    int duration;
    long last_frame;

    /**
     * Creates a new frame rate timer with a particular frame rate.
     **/
    public FrameRate(int duration) {
      this.duration = duration;
      this.last_frame = System.currentTimeMillis();
    }

    /**
     * Waits until the next animation frame is ready.
     **/
    public void next() {
      // Time when next animation frame is done.
      last_frame += duration;
      // last_frame advances by a fixed duration, not from the current time, so one late frame does
      // not push back later ones. When behind schedule, remaining is negative and frames run
      // without sleeping until caught up. An interrupt just ends the frame early.
      long remaining = last_frame - System.currentTimeMillis();
      if (remaining >= 0) {	// Wait until next frame is done
	try {
	  Thread.sleep(remaining);
	} catch (InterruptedException ex) {}
      }
    }
  }

  /**
   * Swing Icons use JComponents as rendering contexts.  By defining
   * our own Icons,  we can trick the Swing library into
   * drawing our robot when it asks for an icon.
   **/
  private static class Icon implements javax.swing.Icon {
    public int getIconHeight() {
      return 20;
    }

    public int getIconWidth() {
      return 20;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        // The x and y arguments are ignored: the robot is drawn in the middle of the 20 by 20
        // icon, facing north-east, since .707 is about the cos and sin of 45 degrees.
        paint(g, 10, 10, .707, .707);
    }
  }

  public Robot(RobotWindow win, double x, double y) {
    // Remember a reference to the RobotWindow object that displays this Robot.
    this.win = win;

    // Set the Robot to be at position (x, y), with direction 0 radians (0 degrees)
    this.x = x;
    this.y = y;
    this.direction = 0;
    // cos and sin are cached for drawing and moving, so they must be recomputed every time
    // direction changes.
    this.cos = Math.cos(direction);
    this.sin = Math.sin(direction);

    // Initially, the Robot has no tail.
    has_tail = false;

    // Add this Robot to the window's list of DrawingItems
    win.addDrawingItem(this);

    // Redraw the window.
    win.repaint();
  }


  /**
   * Moves the Robot along a circular arc to the new direction.  The direction is
   * specified as a counterclockwise turn from the current direction, measured in degrees.  In other words,
   * if the original direction is east and the specified direction is 90, the new direction is north.
   * In order to make the turn look smooth, this method executes a number of animation "frames",
   * each a few milliseconds in duration.  In each frame, the Robot is drawn at an intermediate stage 
   * along the arc.
   **/
  public void turn(double angle) {
    if (!is_on)
      return;

    // Convert the degree turn to a turn measured in radians and exit if turn is 0 degrees
    // Hint: Pi radians is equivalent to 180 degrees
    double target = angle * Math.PI / 180;
    if (target == 0) return;

    /***** Turn the given number of degrees ******/

    // Remember the original direction when the turn begins.
    // Measure angles in radians with 0 == East.
    double direction = this.direction;

    // The number of radians turned so far in this animation.
    // During an animation, turned starts at zero and moves toward the target at some velocity.
    // For the animation to finish, the turned must get exactly equal to the target.
    double turned = 0;

    // Timer that controls each animation frame's duration.
    FrameRate rate = new FrameRate(FRAME_SIZE);

    // Keep turning until the angle is exactly correct
    while (turned != target) {
      // The turn velocity in radians per frame.
      double vel;
      // Speed is read every frame, so changing it from the menu takes effect in the middle of a
      // turn.
      switch (win.getSpeed()) {
        case RobotWindow.FAST: vel = FAST_TURN_VEL; break;
        case RobotWindow.INSTANT: vel = Double.MAX_VALUE; break;
        default: vel = NORMAL_TURN_VEL; break;
      }

      // The min and max clamps make turned land exactly on target, so the != test ends. For 90
      // degrees at normal speed, 1.5708 radians takes 15 frames of 0.1 and a last one of 0.0708,
      // about 640 ms at 40 ms per frame.
      if (vel == Double.MAX_VALUE) {
        // vel is Double.MAX_VALUE, which means turn instantly.
        // In this case, just set turned to the target so the animation loop condition exits.
        turned = target;
      } 
      else {
        // Step toward the target by vel, but never beyond it.
        if (target > 0) {
          // Turn counterclockwise to move closer to target
          // Make sure you don't go beyond the target if you are too close!
          turned = Math.min(turned + vel, target);
        } 
        else {
          // Turn clockwise
          turned = Math.max(turned - vel, target);
        }
      }

      // Set new direction and adjust direction to be <= Pi and >= -Pi
      this.direction = direction + turned;
      // The new direction is always the start direction plus turned, so errors do not accumulate
      // across frames. One wrap of 2 pi is applied per frame.
      if (this.direction < -Math.PI) { this.direction = this.direction + 2 * Math.PI; }
      if (this.direction > Math.PI) { this.direction = this.direction - 2 * Math.PI; }

      // Set the cos and sin ivars here since direction may have changed above.
      this.cos = Math.cos(this.direction);
      this.sin = Math.sin(this.direction);

      // Display the robot at this point in the animation.
      win.repaint();

      // Wait for this animation frame to finish.
      rate.next();
    }
  }

  /**
   * Moves the specified distance in the current direction.
   * In order to make the motion look smooth, this method executes a number of animation "frames",
   * each a few milliseconds in duration.  In each frame, the Robot is advanced along its direction.
   **/
  public void move(double distance) {
    if (!is_on)
      return;

    // Start the trail at the Robot's current location.
    tail_x = (int) Math.round(x);
    tail_y = (int) Math.round(y);
    has_tail = true;

    // Remember the robot's original position converted into x and y coordinates
    double x = this.x;
    double y = this.y;

    // Remember the distance we already moved.
    double moved = 0;


    // Start off with a zero velocity.
    double vel = 0;

    // Timer that controls each animation frame's duration.
    FrameRate rate = new FrameRate(FRAME_SIZE);

    // Move until the distance moved is exactly correct
    while (moved != distance) {
      // The move velocity and acceleration in pixels per frame.
      double maxvel;
      double acc;

      // Set maxvel and acc with respect to the RobotWindow win's speed
      switch (win.getSpeed()) {
        case RobotWindow.FAST: maxvel = FAST_MOVE_VEL; acc = FAST_MOVE_ACC; break;
        // Speed may switch to INSTANT mid-move; the robot then jumps from its original start point
        // to the end and skips the rest of the animation.
        case RobotWindow.INSTANT: {
          // Jump to the correct spot immediately.
          this.x = x + distance * cos;
          // y decreases because screen y grows downward, so a direction of pi/2 moves up the
          // window.
          this.y = y - distance * sin;

          // Draw the trail line.
          win.drawLine(tail_x, tail_y, (int) Math.round(this.x), (int) Math.round(this.y));
          has_tail = false;
          win.repaint();
          return;
        }
        default: maxvel = NORMAL_MOVE_VEL; acc = NORMAL_MOVE_ACC; break;
      }

      // Update the velocity... but don't exceed maxvel
      if (vel > maxvel) vel = maxvel;

      // The next velocity would be newvel = vel + acc.
      double newvel = Math.min(vel + acc, maxvel); // This makes sure we don't exceed max velocity

      // The stopping distance with the next velocity, taking into account
      // rounding and the remaining movement available.
      double stop = Math.min(0.5 * newvel * newvel / acc, distance - moved) - 0.1; // Minus small amount adjusts for rounding defects

      // Compute the move amount for this frame and the next velocity. 
      double newmoved;
      if (moved + stop >= distance) {
        // Bring the Robot to a stop at the end of the line as fast as possible.
        // On the last frame of the animation,
        // move an amount at the current velocity minus friction.
        newmoved = moved + (vel - 0.5 * acc);
        vel = vel - acc;
      } 
      else if (vel + acc < maxvel) {
        // Move at the current velocity plus acceleration.
        double v1 = vel + 0.5 * acc;
        if (moved + v1 + stop <= distance) {
          newmoved = moved + v1;
          vel = vel + acc;
        } else {
          // We already moved distance == t1 * v1 + t2 * v1' - 0.5 * acc * t2 * t2,
          // where t1 == 1 - t2 and v1' is the velocity on the next frame.
          // Solve for the fraction of the frame spent accelerating.
          double frac = Math.max(0, Math.min(1, (- vel + Math.sqrt(vel * vel + 2 * acc * (distance - moved - stop))) / acc));

          // Move that amount at average velocity over the traveled distance (for all of the calculation above)
          newmoved = moved + (vel + 0.5 * acc * frac) * frac;
          vel = vel + acc * frac;

          // Add the distance moved during the final fraction.
          newmoved = newmoved + (vel - 0.5 * acc * (1 - frac)) * (1 - frac);
          vel = vel - acc * (1 - frac);	
        }
      } 
      else if (vel < maxvel) {
        // We reached max velocity, so move at that for the remainder of the frame.
        // We move a fraction of the frame accelerating, and the other fraction at maxvel
        double frac = Math.max(0, Math.min(1, (maxvel - vel) / acc));
        double v1 = vel * frac + 0.5 * acc * frac * frac + (1 - frac) * maxvel;
        if (moved + v1 + stop <= distance) {
          newmoved = moved + v1;
          vel = maxvel;
        }
        else {
          // Reached max velocity before stopping at the end of the line.
          // Solve for the fraction of a frame at maxvel:
          // distance == moved + t1 * maxvel + t2 * maxvel - 0.5 * acc * t2 * t2,
          // where t1 == 1 - t2.
          frac = (distance - stop - moved) / maxvel;
          newmoved = moved + (maxvel * frac + maxvel * (1 - frac) - 0.5 * acc * (1 - frac) * (1 - frac));
          vel = maxvel - acc * (1 - frac);
        }
      } 
      else {	// Constant velocity
        if (moved + vel + stop <= distance) {
          newmoved = (moved + vel);
        } else {
          // End of line reached before displaying all moves in one frame.
          double frac = (distance - stop - moved) / vel;
          newmoved = moved + vel * frac + vel * (1 - frac) - 0.5 * acc * (1 - frac) * (1 - frac);
          vel = vel - acc * (1 - frac);
        }
      }

      // NOTE: newmoved occasionally comes out to be NaN, due to computing roots
      // of negative numbers, etc.
      if (Double.isNaN(newmoved)) {
        break;
      }

      // Update the total amount moved, which starts at 0 and eventually equals the distance.
      // The small extra amount makes sure every frame makes progress.
      moved = Math.min(newmoved + 0.01, distance);

      // Update the Robot's position. 
      // The line will eventually connect to the destination point.
      this.x = x + moved * cos;
      this.y = y - moved * sin;

      // Display the Robot at this point in the animation.
      win.repaint();

      // Wait for this animation frame to finish.
      rate.next();
    }

    // We draw a moving tail over the course of the animation, but we make sure it's accurate when we're done
    // Draw the final trail (this will overwrite any rounding errors in the animation)
    win.drawLine(tail_x, tail_y, (int) Math.round(this.x), (int) Math.round(this.y));

    // No more black line
    has_tail = false;
  }

  /**
   * The Robot merely stays at whatever position it's on.
   **/
  private void wait(int millis) {
    // Do nothing if the Robot is turned off.  Otherwise, 
    // sleep for the designated number of milliseconds using Thread.sleep
    if (!is_on)
      return;

    // Wait
    try { Thread.sleep(millis); } catch (InterruptedException e) { }
  }

  /**
   * Turns the Robot off, preventing further motion.
   **/
  public void switchOff() {
    // Set is_on to false and remove this Robot from the RobotWindow.  
    // Also, call repaint.
    if (!is_on)
      return;
    // turn, move and wait all check is_on first, so after this the robot ignores further commands;
    // a second call returns at once.
    is_on = false;
    // Remove this robot from win and call repaint
    win.removeDrawingItem(this);
    win.repaint();
  }

  /**
   * Draws the robot's control points on top of whatever is
   * there. The Robot draws itself as a circle of diameter 11,
   * centered at its current x and y.  In addition, the Robot
   * draws a small circle in the direction it is pointing.
   * This method is called by RobotWindow's paintComponent method.  The
   * Graphics context given is a Graphics context for the window.
   **/
  public void drawCursor(Graphics g) {
    // Paint is a static method defined below.
    paint(g, x, y, cos, sin);
  }

  /**
   * Draws the robot's trail of black lines over whatever is there.
   * This method is called by RobotWindow's paintComponent method.
   **/
  public void draw(Graphics g) {
    // The tail exists only during a move; finished segments live in the window's image buffer
    // instead.
    if (has_tail) {
      g.setColor(Color.black);
      // Draw a line between the previous location in tail_x and tail_y
      // and the current location in x and y.
      g.drawLine(tail_x, tail_y, (int) Math.round(x), (int) Math.round(y));
    }
  }


  /**
   * Draws a blue robot approximately centered at (x, y) facing in
   * the direction (cos, sin).
   **/
  private static void paint(Graphics g, double x, double y, double cos, double sin) {
    // Center of Robot and nose, measured in graphics coordinates.
    // Use screen coordinates so that last column of pixels will be
    // usable as well.
    int g_x = (int) (x + 0.5);
    // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative coordinates;
    // negative ones truncate toward zero.
    int g_y = (int) (y + 0.5);
    int nx = (int) (x + 5 * cos + 0.5);
    // The nose center sits 5 pixels from the body center along the heading; y is subtracted
    // because screen y grows downward.
    int ny = (int) (y - 5 * sin + 0.5);

    // Huge blue border with large white center (to represent
    // transparency), small blue nose.
    g.setColor(Color.blue);
    // Width 10 + 1 covers g_x - 5 through g_x + 5, so the 11-pixel circle is centered on the
    // rounded point; the other ovals follow the same pattern.
    g.fillOval(g_x - 5, g_y - 5, 10 + 1, 10 + 1);
    g.setColor(Color.white);
    g.fillOval(g_x - 3, g_y - 3, 6 + 1, 6 + 1);
    g.setColor(Color.blue);
    g.fillOval(nx - 2, ny - 2, 4 + 1, 4 + 1);
  }
}
