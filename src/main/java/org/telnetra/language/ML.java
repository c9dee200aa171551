/*
 * Lazily builds one shared instance that loads a language properties file chosen by the default
 * locale, and falls back to the en_US file when that load fails. Callers read strings through
 * lookup or translate, since the ResourceBundle hooks handleGetObject and getKeys throw.
 */
package org.telnetra.language;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ML extends ResourceBundle
{
    private Properties properties;
    /**
     * Stays null until the first getInstance call builds the instance that every later call
     * returns.
     */
    private static ML instance = null;

    public static ML getInstance()
    {

        if (instance == null) {
            instance = new ML();
        }

        return instance;
    }

    private ML()
    {
        super();

        try {
            Locale locale = Locale.getDefault();
            // Locale.toString joins language and country with an underscore, so a default of en_US
            // gives language_en_US.properties, found relative to this class's package.
            String locFile = "language_" + locale.toString() + ".properties";
            InputStream is;
            is = ML.class.getResourceAsStream(locFile);
            properties = new Properties();
            // A missing resource yields a null stream, so load throws and control moves to the
            // en_US fallback.
            properties.load(is);
            is.close();
        } catch (Exception ex) {
            Logger.getLogger(ML.class.getName()).log(Level.SEVERE, null, ex);
            try {
                String locFile = "language_en_US.properties";
                InputStream is;
                is = ML.class.getResourceAsStream(locFile);
                properties = new Properties();
                properties.load(is);
                is.close();
            } catch (Exception ex1) {
                // If the fallback fails too, properties stays an empty Properties and lookup
                // returns null for every key.
                Logger.getLogger(ML.class.getName()).log(Level.SEVERE, null, ex1);
            }
        }
    }

    public final String lookup(String key)
    {
        return properties.getProperty(key);
    }

    /**
     * Translate a key using the loaded language properties.
     *
     * @param key
     *            The key to translate
     * @return Translated value, or null if the key is unknown
     */
    public final String translate(String key)
    {
        return lookup(key);
    }

    @Override
    protected Object handleGetObject(String key)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Enumeration getKeys()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
