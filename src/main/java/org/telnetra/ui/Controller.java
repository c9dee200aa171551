/*
 * Builds and runs the main application frame, with all setup done in the constructor. The
 * constructor publishes the frame in the static instance field, installs default templates,
 * subscribes to license updates and loads the license. It then applies the system look and feel,
 * loads the configuration and registers a shutdown hook that saves state on exit. Last, it lays
 * out the sign panel, menus, toolbar and status bar. The show methods open dialogs owned by this
 * frame that work on the shared sign panel, and showError turns numeric codes into message boxes.
 */
package org.telnetra.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.telnetra.action.AboutAction;
import org.telnetra.action.ClearAction;
import org.telnetra.action.ExportAction;
import org.telnetra.action.OpenHomepageAction;
import org.telnetra.action.PlaceholderAction;
import org.telnetra.action.RefreshAction;
import org.telnetra.action.ResetAction;
import org.telnetra.action.SaveAction;
import org.telnetra.action.UndoAction;
import org.telnetra.core.AppConfig;
import org.telnetra.core.LicenseListener;
import org.telnetra.core.LicenseManager;
import org.telnetra.core.Log;
import org.telnetra.core.TemplateInstaller;
import org.telnetra.language.ML;
import org.telnetra.main.Startup;
import org.telnetra.tools.res.RM;

/**
 * 程序控制中心类
 *
 */
public final class Controller extends JFrame implements LicenseListener {

    /**
     * Set at the start of the constructor and later used as the owner of the scale, transparency
     * and position dialogs, so a Controller must be built before those dialogs are opened.
     */
    public static Controller instance = null; //本类对象

    /**
     * Applied with setSize before setLocationRelativeTo, so the window is centred using this size.
     */
    private Dimension windowSize = new Dimension(960, 720); //主窗口大小

    private ML messages = ML.getInstance();

    private SignPanel signPanel;

    private StatusBar statusBar; //状态栏控件

    private ExportAction importAction
            = new ExportAction(messages.translate("aphoto.common.import"));

    private PlaceholderAction exitAction
            = new PlaceholderAction(messages.translate("aphoto.common.exit"));

    private AboutAction aboutAction
            = new AboutAction(messages.translate("aphoto.common.about"));

    private OpenHomepageAction documentAction
            = new OpenHomepageAction(messages.translate("aphoto.common.document"));

    private RefreshAction regAction = new RefreshAction(
            messages.translate("aphoto.common.reg"));

    private ResetAction positionAction = new ResetAction(
            messages.lookup("aphoto.common.position"));

    private UndoAction transparencyAction = new UndoAction(
            messages.lookup("aphoto.common.transparency"));

    private ClearAction settingsAction = new ClearAction(
            messages.lookup("aphoto.common.settings"));

    private SaveAction saveAction;

    /**
     * Class constructor
     */
    public Controller() {

        instance = this;
        // Done first, before any startup step that might log.
        Startup.addLogHandler(getClass());

        TemplateInstaller.getInstance().installDefaults();

        // The frame subscribes before loadLicense runs, so any license update raised while loading
        // reaches onLicenseUpdate.
        LicenseManager.getInstance().addListener(this);
        LicenseManager.getInstance().loadLicense();

        //
        // Create main window
        //
        JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(true);

        //设置窗口显示风格
        try {
            // If the system look and feel can't be applied, each of the four checked exceptions is
            // swallowed and the current look and feel stays in place.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (UnsupportedLookAndFeelException ex) {
            // keep the default look and feel
        } catch (IllegalAccessException ex) {
            // keep the default look and feel
        } catch (ClassNotFoundException ex) {
            // keep the default look and feel
        } catch (InstantiationException ex) {
            // keep the default look and feel
        }


        //Load configurations
        AppConfig.load();

        //Save state of app when app exits
        // Runs on any normal JVM exit, including EXIT_ON_CLOSE, and saves the configuration and
        // projects.
        Runtime.getRuntime().addShutdownHook(new ShutdownHook(this));

        //
        // 初始化程序主窗口
        //
        Log.logPrint("aPhoto: " + Startup.version);

        // The frame icon comes from the resource manager under the key "frame.icon".
        setIconImage(RM.getInstance().getIcon("frame.icon").getImage());

        String title = messages.lookup("frame.title");
        // The title is built as "<frame title> <version> - <license name>", for example "aPhoto 2
        // - Trial" if the lookup gives "aPhoto", the version is "2" and the license name is
        // "Trial".
        setTitle(title + " " + Startup.version
                + " - " + LicenseManager.getInstance().getLicenseName());
                
        // Closing the window exits the JVM, and that exit runs the shutdown hook registered above.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(windowSize);

        signPanel = new SignPanel(false);
        // Adding with no constraint puts the panel in the CENTER of the content pane's default
        // BorderLayout, leaving NORTH for the toolbar and SOUTH for the status bar.
        getContentPane().add(signPanel);
        
        // A null argument centres the frame on the screen; this comes after setSize so the final
        // size is used.
        setLocationRelativeTo(null);

        //
        // Create menu
        //
        JMenuBar mnuBar = new JMenuBar();

        JMenu mnuFile = new JMenu(messages.translate("aphoto.common.file"));
        // The same importAction instance also goes on the toolbar below, so the menu item and the
        // toolbar button share its text, icon and enabled state.
        mnuFile.add(new JMenuItem(importAction));
        mnuFile.addSeparator();
        mnuFile.add(new JMenuItem(exitAction));
        mnuBar.add(mnuFile);

        JMenu mnuHelp = new JMenu(messages.translate("aphoto.common.help"));

        mnuHelp.add(new JMenuItem(documentAction));

        // A new PurchaseAction is built here and is not kept in a field.
        mnuHelp.add(new JMenuItem(new PurchaseAction(this, messages.translate("aphoto.common.purchase"))));

        //把注册放在帮助菜单下
        mnuHelp.add(new JMenuItem(regAction));

        mnuHelp.add(new JMenuItem(aboutAction));

        mnuBar.add(mnuHelp);

        setJMenuBar(mnuBar);

        // Using JToolBar and JButton
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        // Adding an Action directly makes the toolbar create a button bound to that action.
        toolBar.add(importAction);
        toolBar.addSeparator();

        toolBar.add(settingsAction);
        toolBar.add(positionAction);
        toolBar.add(transparencyAction);

        toolBar.addSeparator();

        //Submit
        saveAction = new SaveAction("", RM.getInstance().getIcon("btn.sign.icon"));
        JButton btn = new JButton(saveAction);
        btn.setToolTipText(messages.lookup("sign.submit"));
        toolBar.add(btn);

        // Layout main window
        //
        getContentPane().add(toolBar, BorderLayout.NORTH);
        // Add status bar
        //
        statusBar = new StatusBar();
        // JFrame.add forwards to the content pane, so the status bar takes the SOUTH area of the
        // same BorderLayout.
        add(statusBar, BorderLayout.SOUTH);
    }

    public final void showScaleDialog() {
        // The owner is the static instance rather than this; they are the same object once the
        // constructor has run.
        ScaleDialog dialog = new ScaleDialog(Controller.instance, signPanel);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
    }

    /**
     * Shows the transparency dialog
     */
    public final void showTransparencyDialog() {
        TransparencyDialog dialog = new TransparencyDialog(Controller.instance, signPanel);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
    }

    /**
     * Shows the position dialog
     */
    public final void showPositionDialog() {
        // PositionDialog is constructed as modal, so setVisible(true) blocks here until the dialog
        // hides itself.
        PositionDialog dialog = new PositionDialog(Controller.instance, signPanel);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
    }

    /**
     * Launches the registration dialog
     */
    public final void showRegistrationDialog() {
        RegistrationDialog dialog = new RegistrationDialog(this);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
    }

    /**
     * Codes 101, 102 and 201 get a fixed English explanation, and any other code gets a generic
     * text. For example, 201 shows "201: Please make sure your network is available." under the
     * title "Error Code: 201", while 500 shows "Error Code: 500".
     */
    public final void showError(final int error) {
        String message = null;

        if (error == 101) {
            message = error + ": Your actived softwares are over than your license limit.";
        } else if (error == 102) {
            message = error + ": Please make sure your account and sn are correct.";
        } else if (error == 201) {
            message = error + ": Please make sure your network is available.";
        } else {
            message = "Error Code: " + error;
        }

        JOptionPane.showMessageDialog(this, message,
                "Error Code: " + error, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Package-private, so only classes in this UI package can reach the status bar.
     */
    final StatusBar getStatusBar() {
        return statusBar;
    }

    public final SignPanel getSignPanel() {
        return signPanel;
    }

    public final SaveAction getSaveAction() {
        return saveAction;
    }

    /**
     * The toolbar's position and transparency actions are exposed so other code can work with the
     * buttons that use them.
     */
    public final ResetAction getPositionAction() {
        return positionAction;
    }

    public final UndoAction getTransparencyAction() {
        return transparencyAction;
    }

    @Override
    public final void onLicenseUpdate(String licenseName) {
        String title = messages.lookup("frame.title");
        setTitle(title + " - " + licenseName);
    }
}
