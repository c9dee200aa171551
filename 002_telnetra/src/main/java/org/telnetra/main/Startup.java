package org.telnetra.main;

import org.telnetra.sign.MainFrame;

public class Startup {
    
    public static String version = "1.0.9";
    


    
    /**
     * Entry point: builds the main window and makes it visible.
     */
    public static void main(String[] args) {
        MainFrame mainFrame = new MainFrame();
        mainFrame.setVisible(true);
    } 
}
