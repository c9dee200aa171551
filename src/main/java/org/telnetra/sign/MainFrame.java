/*
 * Application main window. Its constructor stores itself in the static instance, sets the system
 * look and feel, loads ConfigStore and registers a shutdown hook that saves it. It then places a
 * SignPanel workspace under a fixed toolbar of transparency, scale and help actions. Those actions
 * call back through instance to open dialogs on that workspace.
 */
package org.telnetra.sign;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

import org.telnetra.action.AboutAction;
import org.telnetra.action.ExitAction;
import org.telnetra.action.ScaleAction;
import org.telnetra.action.TransparencyAction;
import org.telnetra.language.MultiLanguage;
import org.telnetra.main.Startup;
import org.telnetra.tools.res.ResourceManager;
import org.telnetra.util.ConfigStore;
import org.telnetra.core.Log;

/**
 * 
 * 主框架。
 * 
 */
public final class MainFrame extends JFrame {
	
	/**
	 * Global reference assigned in the constructor; the toolbar actions reach the dialogs through
	 * it, and a second frame would replace it.
	 */
	public static MainFrame instance = null;

	private Dimension windowSize = new Dimension(800, 600); 	
	private SignPanel workspace;
	
	/**
	 * 构造主框架。
	 */
	public MainFrame() {
		new ExitAction("Exit");

		instance = this;

		JFrame.setDefaultLookAndFeelDecorated(true);
		JDialog.setDefaultLookAndFeelDecorated(true);
		
		try {
			// A look and feel that cannot be set is ignored, leaving Swing's default.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (UnsupportedLookAndFeelException | ClassNotFoundException | InstantiationException
				| IllegalAccessException ex) {
		}
		
		// Load config.
		ConfigStore.load();
		
		// 向JVM注册关闭钩子.
        Runtime.getRuntime().addShutdownHook(new ShutdownHook(this));

		Log.logPrint("aPhoto: " + Startup.version);

		this.setIconImage(ResourceManager.loadIcon("frame.icon").getImage());
		this.setTitle(MultiLanguage.lookupText("frame.title"));
		this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		this.setSize(this.windowSize);
		
		this.workspace = new SignPanel();
		this.getContentPane().add(this.workspace);
		
		// A null argument centres the window on screen; this runs after setSize so the final size
		// is centred.
		this.setLocationRelativeTo(null);
		
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.add(new TransparencyAction(MultiLanguage.lookupText("aphoto.common.transparency")));
		toolBar.add(new ScaleAction(MultiLanguage.lookupText("aphoto.common.scale")));
		toolBar.add(new AboutAction(MultiLanguage.lookupText("aphoto.common.help")));
		this.getContentPane().add(toolBar, BorderLayout.NORTH);
	}
	
	public final void showScaleDialog() {
		// A new modal dialog is built on each call, so it shows the workspace's current scale type
		// and value. setVisible blocks until the dialog hides.
		ScaleDialog dialog = new ScaleDialog(instance, workspace);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
	}
	
	public final void showTransparencyDialog() {
		ScaleDialog2 dialog = new ScaleDialog2(instance, workspace);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);	
	}

}
