/*
 * Loads one properties file of UI text for the default locale when the class is first used, and
 * answers key lookups from it through lookupText and translate, which behave alike.
 */
package org.telnetra.language;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 多语言支持
 */
public class MultiLanguage extends ResourceBundle {

    private static Properties properties = null; 
    
    static{
        try {
            Locale locale = Locale.getDefault();
            // For locale zh_CN the name is language_zh_CN.properties, resolved relative to this
            // class's package on the classpath.
            String languageFileName = new StringBuilder("language_").append(locale.toString()).append(".properties").toString();
            InputStream is = MultiLanguage.class.getResourceAsStream(languageFileName);
            properties = new Properties();
            // A missing file makes getResourceAsStream return null, so load throws and control
            // moves to the en_US fallback.
            properties.load(is);
            is.close();
        } catch (Exception ex) {
            Logger.getLogger(MultiLanguage.class.getName()).log(Level.SEVERE, null, ex);  
            try{
                InputStream is = MultiLanguage.class.getResourceAsStream("language_en_US.properties");
                // properties is replaced before loading, so if the fallback also fails, lookups
                // find an empty set and return null instead of failing.
                properties = new Properties();
                properties.load(is);
                is.close();
            } catch (Exception ex2) {
                Logger.getLogger(MultiLanguage.class.getName()).log(Level.SEVERE, null, ex2);  
            }
        }  
    }
    
    public static String lookupText(String key){
        // Returns null for a key absent from the loaded file.
        return properties.getProperty(key);
    }   
    
    public static String translate(String key) { 
        return properties.getProperty(key);
    }  

    @Override
    protected Object handleGetObject(String key) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Enumeration getKeys() {
        throw new UnsupportedOperationException("Not supported yet.");
    } 
    
}
