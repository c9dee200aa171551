/*
 * Copies bundled defaults into a template folder under the working directory: a text template, an
 * image template and a watermark image, each loaded as a resource relative to the RM class. Each
 * file is copied only when missing, so files already on disk are not overwritten.
 */
package org.telnetra.core;

import java.io.File;
import java.net.URL;

import org.telnetra.tools.res.RM;

public final class TemplateInstaller {
	
		private static TemplateInstaller instance = null;
		
		private TemplateInstaller(){}
		
		public static TemplateInstaller getInstance(){
			if(instance==null){
				instance = new TemplateInstaller();
			}
			return instance;
		}
		
		/**
		 * Both template folders receive their settings under the same file name,
		 * config_aphoto.properties, and only the source resource differs. Each folder is created
		 * before its copy so the target path exists.
		 */
		public final void installDefaults(){
			String path = System.getProperty("user.dir");
			Log.logMessage(path);
			final String TEXT_IMG_TPL_DIR = "template" + File.separator + "defaulot_text";
			final String IMAGE_IMG_TPL_DIR = "template" + File.separator + "default_image";
			
			final String TEXT_IMG_TPL_FILE = "text/config_aphoto.properties";
			final String IMAGE_IMG_TPL_FILE = "text/config_aphoto_img.properties";
			final String USER_CONFIG_FILE = "config_aphoto.properties";
			
			final String WATERMARK_IMAGE = "image/sign.png";
			
			File textTplDir = new File(path + File.separator + TEXT_IMG_TPL_DIR);
			if(!textTplDir.exists()){
				textTplDir.mkdirs();
			}
			
			// create default text templates
			File f = new File(textTplDir.getAbsolutePath() + File.separator + USER_CONFIG_FILE);
			if(!f.exists()){
				URL u = RM.class.getResource(TEXT_IMG_TPL_FILE);
				FileUtils.copyUrlToFile(u, f);
			}
			
			File imageTplDir = new File(path + File.separator + IMAGE_IMG_TPL_DIR);
			if(!imageTplDir.exists()){
				imageTplDir.mkdirs();
			}
			
			// create default image templates
			f = new File(imageTplDir.getAbsolutePath() + File.separator + USER_CONFIG_FILE);
			if(!f.exists()){
				URL u = RM.class.getResource(IMAGE_IMG_TPL_FILE);
				FileUtils.copyUrlToFile(u, f);
			}
			
			// create watermark image
			f = new File(imageTplDir.getAbsolutePath() + File.separator + "watermark.png");
			if(!f.exists()){
				URL u = RM.class.getResource(WATERMARK_IMAGE);
				FileUtils.copyUrlToFile(u, f);
			}
		}
		
		
}
