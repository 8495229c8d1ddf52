/*
 * Starts the game by building one PaintCanvas with an Exit command and showing it. Later startApp
 * calls only slow down the existing canvas, and destroyApp releases it.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet {

    PaintCanvas canvas=null;

    public void startApp() {
        
        // startApp runs again each time the MIDlet resumes from a pause, so the canvas, its
        // command and its listener are built only on the first call.
        if (canvas == null) {

            canvas = new PaintCanvas();
            canvas.setTitle("Roguelike Mobile");
            Command exit = new Command("Exit", Command.EXIT, 0);
            canvas.addCommand(exit);
            //Exit command shuts the MIDlet down
            canvas.setCommandListener(new CommandListener() {

                public void commandAction(Command c, Displayable d) {
                    // notifyDestroyed does not call destroyApp, so the listener calls it first to
                    // release the canvas.
                    destroyApp(true);
                    MainMidlet.this.notifyDestroyed();

                }
            });

            //set canvas to current display
            Display.getDisplay(this).setCurrent(canvas);

        } else {

            // On a later start, the existing canvas is kept and only setSlowDown(25) is applied.
            canvas.setSlowDown(25);
        }
    }

    public void pauseApp() {
        System.gc();
    }

    public void destroyApp(boolean unconditional) {
        canvas.DestroyMe();
        canvas = null;
        System.gc();
    }
}
