/*
 * Keeps application-wide settings in one static Properties object backed by
 * config_aphoto.properties under configDir. load fills it from the file if the file exists,
 * getValue reads from memory, and save writes the whole set back; I/O errors are logged, not
 * thrown.
 */
package org.telnetra.core;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AppConfig{
	
	public static final String  configDir = System.getProperty("user.home")+File.separator+".acein" + File.separator + "aphoto";
	private static String configFileName = "config_aphoto.properties";
	/**
	 * Shared by all callers; any key read before load runs comes back null.
	 */
	private static Properties props = new Properties(); 
	
	public static String getValue(String name){
		return props.getProperty(name);
	}
	public static void load(){
		File f = new File(configDir+File.separator+ configFileName);
		if(f.exists()){
			FileReader fr;
			try {
				fr = new FileReader(f);
				props.load(fr);
				fr.close();
			} catch (IOException e) {
				Logger.getLogger(AppConfig.class.getName()).log(Level.SEVERE, null, e);
			}
		}
	}
	
	/**
	 * Missing folders and the file are created first, then the file is rewritten in full, so keys
	 * no longer in props vanish from disk.
	 */
	public static void save(){
		File f = new File(configDir+File.separator+ configFileName);
		if(!f.exists()){
			try {				
				f.getParentFile().mkdirs();
				f.createNewFile();
			} catch (IOException e) {
				Logger.getLogger(AppConfig.class.getName()).log(Level.SEVERE, null, e);
			}	
		}
		FileWriter fw;
		try {
			fw = new FileWriter(f);
			props.store(fw, "config");
			fw.close();
		} catch (IOException e) {
			Logger.getLogger(AppConfig.class.getName()).log(Level.SEVERE, null, e);
		}
	}
	
	
}
