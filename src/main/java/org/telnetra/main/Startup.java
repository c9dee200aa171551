/*
 * Starts the program in one of three ways. With no arguments it opens the Controller window. With
 * exactly one argument naming an existing file or folder, it sets that as the ProjectManager image
 * path and exports through a SignPanel. With anything else it only logs an error. addLogHandler
 * lets any class's logger also write to one shared log file, and creates that handler on first
 * use.
 */
package org.telnetra.main;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.telnetra.core.Log;
import org.telnetra.core.ProjectManager;
import org.telnetra.ui.Controller;
import org.telnetra.ui.SignPanel;

public class Startup
{
    public static String version = "1.1.9";
    /**
     * Created once and shared by every logger passed to addLogHandler, so all of them append to
     * the same file.
     */
    private static Handler logHandler;

    public Startup()
    {
        addLogHandler(getClass());
    }

    public static void addLogHandler(Class cl)
    {
        if (cl != null) {
            Logger logger = Logger.getLogger(cl.getName());
             Logger.getLogger(Startup.class.getName()).log(Level.SEVERE, "addHandler()");

            if (logHandler == null) {
                try {
                    // The true flag appends to an existing aphoto.log in the working directory
                    // instead of overwriting it.
                    logHandler = new FileHandler("aphoto.log", true);
                    logHandler.setFormatter(new SimpleFormatter());
                } catch (IOException ex) {
                    Logger.getLogger(Startup.class.getName()).log(Level.SEVERE, null, ex);
                } catch (SecurityException ex) {
                    Logger.getLogger(Startup.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            // If creation failed, logHandler stays null, this logger gets no file handler, and the
            // next call tries to create it again.
            if ((logger != null) && (logHandler != null)) {
                logger.addHandler(logHandler);
            }
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args)
    {
        Log.logMessage(args.length);
        for (int i = 0; i < args.length; i++) {
            Log.logMessage(i + ": " + args[i]);
        }
        if (args.length == 0) {
            Controller c = new Controller();
            c.setVisible(true);
        } else {
            if (args.length == 1) {
                // Only existence is checked, so both a file and a folder pass.
                if (new File(args[0]).exists()) {
                    ProjectManager.getInstance().setImgPath(args[0]);
                    new SignPanel(true).export();
                } else {
                    Log.logError("File or folder doesn't exist: " + args[0]);
                }
            } else {
                Log.logError("Invalid Parameters.");
            }
        }
    }
}
