/*
 * Lazily created single manager for one project folder. It loads the settings file aphoto.prj and
 * an ordered list of ImageProject items, lets callers read and change settings and add, delete and
 * reorder items, and writes everything back in saveAll. Settings change only in memory until
 * saveAll, and the item order comes from the list file when present, otherwise from a scan for
 * .awm entries.
 */
package org.telnetra.core;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.telnetra.ui.ImageProject;

public class ProjectManager{

	private static ProjectManager instance = null;
	
	private String projectDir;
	private String projectFile;
	private Properties projectProps = new Properties();
	
	/**
	 * Items in display order; saveAll writes them to the list file in this order.
	 */
	private ArrayList items;  
	
	/**
	 * The folder comes from AppConfig's CURRENT_PROJECT, so a saved choice is seen only if
	 * AppConfig.load ran earlier; otherwise a default folder under configDir is created.
	 * loadProperties must precede loadItems because the list file name is itself a setting, and
	 * projectDir must be set before loadItems builds paths from it.
	 */
	private ProjectManager(){
		String path = AppConfig.getValue("CURRENT_PROJECT");
		if(path==null || path.equals("")){
			path = AppConfig.configDir + File.separator + "project";
			File p = new File(path);
			p.mkdirs();
			
		}
		projectFile = path + File.separator + "aphoto.prj";
		
		loadProperties();
		projectDir = path;
		loadItems();
	}
	
	public static ProjectManager getInstance(){
		if(instance==null){
			instance = new ProjectManager();
		}
		return instance;
	}
	
	
	/**
	 * Returns the live list, so changes made through it are what saveAll writes.
	 */
	public final ArrayList getItems() {
		return items;
	}

	public final String getImgPath(){
		return readSetting("imgPath");
	}
	
	public final void setImgPath(String path){
		writeSetting("imgPath",path);
	}

	
	/**
	 * Returns false and writes nothing when the value equals the current one, true otherwise; the
	 * other setters behave the same way.
	 */
	public final boolean setScaleType(int type){
		if(getScaleType()==type)return false;
		writeSetting("scaleType", Integer.toString(type));
		return true;
	}
	public final boolean setScaleValue(int val){
		if(getScaleValue()==val)return false;
		writeSetting("scaleValue", Integer.toString(val));
		return true;
	}

	/**
	 * Defaults to -1 when unset, and a non-numeric stored value makes Integer.parseInt throw
	 * NumberFormatException; the other numeric getters follow this pattern with defaults 1 for the
	 * output format and 100 for the scale value.
	 */
	public final int getScaleType(){
		int rc = -1;
		String val = readSetting("scaleType");
		if(val!=null&&!val.equalsIgnoreCase("")){
			rc = Integer.parseInt(val);
		}
		return rc;
	}

	public final boolean setOutputFormat(int type){
		if(getOutputFormat()==type)return false;
		writeSetting("OutputImgFormat", Integer.toString(type));
		return true;
	}

	public final int getOutputFormat(){
		int rc = 1;
		String val = readSetting("OutputImgFormat");
		if(val!=null&&!val.equalsIgnoreCase("")){
			rc = Integer.parseInt(val);
		}
		return rc;
	}
	public final boolean setScaleBeforeSign(boolean flag){
		if(isScaleBeforeSign()==flag)return false;
		writeSetting("scaleBeforeSign", Boolean.toString(flag));
		return true;
	}
	
	public final boolean isScaleBeforeSign(){
		boolean rc = false;
		String val = readSetting("scaleBeforeSign");
		if(val!=null&&!val.equalsIgnoreCase("")){
			rc = Boolean.parseBoolean(val);
		}
		return rc;
	}
	
	public final int getScaleValue(){
		int rc = 100;
		String val = readSetting("scaleValue");
		if(val!=null&&!val.equalsIgnoreCase("")){
			rc = Integer.parseInt(val);
		}
		return rc;
	}

	
	/**
	 * Falls back to awm.list when wmListFile is unset or empty.
	 */
	private String getWatermarkListName(){
		String fn = "awm.list";
		String val = readSetting("wmListFile");
		if(val!=null&&!val.equalsIgnoreCase("")){
			fn = val;
		}
		return fn;
	}
	
	private void loadItems(){
		File[] files = null;
		File listFile = null;
		
		String listName = getWatermarkListName();
		if(listName!=null&&!listName.equalsIgnoreCase("")){
			listFile = new File(projectDir + File.separator + listName);
		}
		
		// use the item list file if present, otherwise scan the project directory
		if(listFile!=null&&listFile.exists()){
			FileReader f = null;			
			BufferedReader br = null;
			try { 
				f = new FileReader(listFile);
				br = new BufferedReader(f);
				Vector v = new Vector();				
				String line;
			    // Each line is trimmed and lines starting with # are skipped, so a file holding "#
			    // order", "a.awm", "b.awm" yields two items in that order, resolved inside
			    // projectDir.
			    while ((line = br.readLine()) != null) {
			       line = line.trim();
			       if(!line.startsWith("#")){
			    	   v.addElement(line);
			       }
			    }
			    files = new File[v.size()];
			    int i = 0;
			    for (Iterator it = v.iterator(); it.hasNext();) {
					files[i] = new File(projectDir + File.separator + (String)it.next());
					i++;
				}
			}catch(FileNotFoundException e){
				Logger.getLogger(ProjectManager.class.getName()).log(Level.SEVERE, null, e);
			} catch (IOException e) {
				Logger.getLogger(ProjectManager.class.getName()).log(Level.SEVERE, null, e);

			}finally {
				try {
					if(br != null)br.close();
				} catch (IOException e) {
					Logger.getLogger(ProjectManager.class.getName()).log(Level.SEVERE, null, e);
				}
			}
		}else{
			// With no list file, items come in whatever order listFiles returns the .awm entries.
			File dir = new File(projectDir);
			files = dir.listFiles(new ProjectFileFilter());			
		}

		items = new ArrayList();
		// files stays null when the list file cannot be read or the directory is missing.
		for (int i = 0; files != null && i < files.length; i++) {
			ImageProject item = new ImageProject(files[i]);
			items.add(item);
		}
		
	}
	
	private String readSetting(String key){
		return projectProps.getProperty(key);
	}

	private void writeSetting(String key,String val){
		projectProps.setProperty(key, val);
	}

	
	private void loadProperties(){
		File file = new File(projectFile);
		if(file.exists()){
			FileReader f;
			try {
				f = new FileReader(file);
				projectProps.load(f);
				f.close();
			} catch (IOException e) {
				Logger.getLogger(AppConfig.class.getName()).log(Level.SEVERE, null, e);
			}
		}
	}
	
	/**
	 * Saves in three steps: each item's own properties, then the list file with one item name per
	 * line in the current order, then the project settings; a failure in one step is logged and
	 * the later steps still run.
	 */
	public final void saveAll() {
		int n = items.size();
		for(int i=0;i<n;i++){
			ImageProject item = (ImageProject)items.get(i);
			item.saveProperties();
		}
		
		FileWriter f=null;
		BufferedWriter bw=null;
		
		try {
			try{
				File listFile = new File(projectDir+ File.separator+ getWatermarkListName());
				f = new FileWriter(listFile);
				bw = new BufferedWriter(f);
				for(int i=0;i<n;i++){
					ImageProject item = (ImageProject)items.get(i);
					bw.write(item.getFile().getName() + "\n");
				}
				
			}catch (IOException e) {
				Logger.getLogger(ProjectManager.class.getName()).log(Level.SEVERE, null, e);
			}finally {
				if(bw!=null)bw.close();
				if(f!=null)f.close();
			}
		}catch (IOException e) {
			Logger.getLogger(ProjectManager.class.getName()).log(Level.SEVERE, null, e);
		}
			
		File file = new File(projectFile);
		if(!file.exists()){
			try {				
				file.getParentFile().mkdirs();
				file.createNewFile();
			} catch (IOException e) {
				Logger.getLogger(AppConfig.class.getName()).log(Level.SEVERE, null, e);
			}	
		}
		FileWriter f2;
		try {
			f2 = new FileWriter(file);
			projectProps.store(f2, "config");
			f2.close();
		} catch (IOException e) {
			Logger.getLogger(AppConfig.class.getName()).log(Level.SEVERE, null, e);
		}
	}
	
	/**
	 * Picks the first free name: new.awm, then new2.awm, new3.awm and so on, because n++ yields 2
	 * before incrementing. The entry is created as a directory and the item goes to the top of the
	 * list.
	 */
	public final void createItem(){
		File newProject = new File(projectDir + File.separator + "new.awm");
		int n = 2;
		while(newProject.exists()){
			newProject = new File(projectDir + File.separator + "new" + n++ + ".awm");
		}
		newProject.mkdirs();
		ImageProject project = new ImageProject(newProject);
		items.add(0, project);
	}

	/**
	 * Deletes each item's directory before dropping it from the list; an IllegalArgumentException
	 * from the delete is printed and the item is still removed. A null or empty array does
	 * nothing.
	 */
	public final void removeItems(ImageProject[] _items) {
		if(_items == null || _items.length<=0)return;
		for(int i = 0;i<_items.length;i++){
			ImageProject item = _items[i];
			try {
				File f = item.getFile();
				FileUtils.deleteDirectory(f.getAbsolutePath());
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			if(items.contains(item))items.remove(item);
		}
	}

	/**
	 * Moves the item one place up, e.g. idx 2 goes to 1 and the former item at 1 goes to 2; idx 0
	 * returns false and leaves the list unchanged.
	 */
	public final boolean moveUp(int idx){
		if(idx-1<0){
			return false;
		}
		ImageProject item = (ImageProject)items.get(idx);
		items.remove(item);
		items.add(idx -1, item);
		return true;
	}

	/**
	 * The last index returns false; any other index moves the item one place down.
	 */
	public final boolean moveDown(int idx){
		if(idx+1>items.size()-1){
			return false;
		}
		ImageProject item = (ImageProject)items.get(idx);
		items.remove(item);
		items.add(idx+1, item);
		return true;
	}

	
	
}
