/*
 * Opens a robot window with one robot, a console titled Commands and a Controls window. It then
 * waits for button clicks one at a time. Turn and Move act on the robot and log a line to the
 * console, and each of them raises the count label. Quit ends the loop and disposes all three
 * windows.
 */
import socs.*;

/** A beginner's program: buttons drive a robot, and a console lists each command done. */
public class Demo {
    public static void main(String[] args) {
        RobotWindow robots = new RobotWindow();
        robots.show();
        Robot robot = new Robot(robots, 100, 100);

        IOWindow io = new IOWindow();
        io.setTitle("Commands");

        ButtonWindow buttons = new ButtonWindow("Controls");
        Label count = new Label("Commands: 0");
        Button turn = new Button("Turn");
        Button move = new Button("Move");
        Button quit = new Button("Quit");
        buttons.add(count);
        buttons.add(turn);
        buttons.add(move);
        buttons.add(quit);
        buttons.show();

        int commands = 0;
        Button clicked = buttons.getNextClick();
        while (clicked != quit) {
            if (clicked == turn) {
                robot.turn(90);
                io.println("Turned 90 degrees.");
            } else {
                // Any click other than Turn or Quit lands here; with only these buttons, that is
                // Move.
                robot.move(40);
                io.println("Moved 40 pixels.");
            }
            commands = commands + 1;
            count.setText("Commands: " + commands);
            clicked = buttons.getNextClick();
        }
        io.dispose();
        buttons.dispose();
        robots.dispose();
    }
}
