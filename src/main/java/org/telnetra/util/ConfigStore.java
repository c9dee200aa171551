/*
 * Keeps application settings in one static Properties shared by all callers. getValue and setValue
 * touch only memory. load merges config_aphoto.properties from .acein/aphoto under the user's home
 * into it, and save writes the whole set back to that file.
 */
package org.telnetra.util;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 配置抽象
 */
public class ConfigStore {
    
    private static String configDir = System.getProperty("user.home") + File.separator + ".acein" + File.separator + "aphoto";
    private static String configFileName = "config_aphoto.properties";
    
    private static Properties properties = new Properties();
    
    public static String getValue(String key){
        // Returns null for a key that was never set or loaded.
        return properties.getProperty(key);
    }
    
    
    public static void setValue(String key, String value){
        properties.setProperty(key, value);
    }
    
    /**
     * 从文件里面加载
     */
    public static void load(){
        
        File configFile = new File(configDir + File.separator + configFileName);
        
        // A missing file is not an error, and the settings stay as they are. Loading merges, so
        // keys absent from the file keep their current values.
        if(configFile.exists()){
            try {
                FileReader reader = new FileReader(configFile);
                properties.load(reader);
                
                reader.close();
            } catch (IOException ex) {
                Logger.getLogger(ConfigStore.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
    }
    
    /**
     * 存入到文件
     */
    public static void save(){
        
        File configFile = new File(configDir + File.separator + configFileName);
        
        if(!configFile.exists()){

            try { 
                // If creating the file fails, the error is only logged and the write below is
                // still attempted.
                configFile.getParentFile().mkdirs();
                configFile.createNewFile();
            } catch (IOException ex) {
                Logger.getLogger(ConfigStore.class.getName()).log(Level.SEVERE, null, ex);
            } 
        }
        
        
        try {
            FileWriter writer = new FileWriter(configFile);
            // Overwrites the file with every current key, headed by a "config" comment line.
            properties.store(writer, "config");
            writer.close();
        } catch (IOException ex) {
            Logger.getLogger(ConfigStore.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
