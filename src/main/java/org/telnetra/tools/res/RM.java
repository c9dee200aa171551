/*
 * Lazily builds one shared instance that loads image/images.properties beside this class, mapping
 * keys to image file names. getIcon looks up a key and loads that name from the image folder as an
 * ImageIcon.
 */
package org.telnetra.tools.res;

import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

import org.telnetra.language.ML;

public class RM
{
    private Properties properties;
    private static RM instance = null;

    public static RM getInstance()
    {
        if (instance == null) {
            instance = new RM();
        }

        return instance;
    }

    private RM()
    {
        super();

        try {
            String imagesFile = "image/images.properties";
            InputStream is;
            is = RM.class.getResourceAsStream(imagesFile);
            properties = new Properties();
            properties.load(is);
            is.close();
        } catch (Exception ex) {
            Logger.getLogger(ML.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public final ImageIcon getIcon(String key)
    {
        // An unknown key makes getProperty return null, so the path becomes image/null.
        return new ImageIcon(RM.class.getResource("image/" + properties.getProperty(key)));
    }
}
