/*
 * Maps icon keys to image paths through images.properties, read once at class initialization, and
 * builds Swing icons from those paths.
 */
package org.telnetra.tools.res;

import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

import org.telnetra.language.MultiLanguage;

public class ResourceManager {
    
    private static Properties imageProperties = null; 
    
    static{
        try {
            
            InputStream is = ResourceManager.class.getResourceAsStream("images.properties");
            // Assigned before loading, so a failed read leaves an empty set rather than null.
            imageProperties = new Properties();
            imageProperties.load(is);
            is.close();
        } catch (Exception ex) {
            Logger.getLogger(MultiLanguage.class.getName()).log(Level.SEVERE, null, ex);  
        }  
    }
    
    public static ImageIcon loadIcon(String key) {
        String imageCfg = imageProperties.getProperty(key); 
        // A relative path in the file resolves against this class's package; a key absent from the
        // file yields a null path.
        return new ImageIcon(ResourceManager.class.getResource(imageCfg));
    }  
    
}
