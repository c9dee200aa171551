/*
 * Edits the watermark settings of the project's items and exports signed copies of photos. Unless
 * headless, the constructor builds the sign-text field, watermark-image browser, photo list, item
 * table and the position, transparency, rotate and scale sub-panels. Choosing an item runs
 * loadEntry, which makes that item's AppHelper the shared settings field and hands the item to
 * each sub-panel. Setters such as setPosition, syncSignText and refresh write into settings and
 * then rebuild and repaint the preview overlay, so they need an item loaded first. export hands
 * the work to a SignTask, and signFile draws every item onto one photo, scales it and writes a
 * numbered file into outputDir.
 */
package org.telnetra.ui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.TableColumnModel;

import org.telnetra.core.AppHelper;
import org.telnetra.core.Log;
import org.telnetra.core.OsUtils;
import org.telnetra.core.ProjectManager;
import org.telnetra.language.ML;
import org.telnetra.main.Startup;
import org.telnetra.tools.Watermark;
import org.telnetra.util.ImageUtils;

import com.drew.metadata.MetadataException;

/**
 * 主体Panle
 *
 */
public class SignPanel extends JPanel implements Refreshable2 {

    final ML messages = ML.getInstance();
    /**
     * The selected item's settings, shared by every setter here; null until loadEntry receives a
     * non-null entry.
     */
    AppHelper settings = null;
    private JFileChooser fileChooser;
    /**
     * Created once by showFontDialog; refresh does nothing while it is null.
     */
    FontChooserDialog fontDialog = null;
    private JButton takenDateButton;
    JTextField signTextField;
    private JButton fontButton;
    /**
     * Parent directory for the files signFile writes; openDir throws while it is null.
     */
    String outputDir;
    private PositionPanel positionPanel;
    private TransparencyPanel transparencyPanel;
    private RotatePanel rotatePanel;
    private ScalePanel scalePanel;
    ImagePanel preview;
    JTextField imagePathField;
    private JButton browseButton;
    private JPanel topPanel;
    private JList fileList;
    /**
     * Rebuilt by updatePhotoList from the project's image path; the photo list model holds the
     * same entries.
     */
    private PhotoFile[] photoFiles;
    JTable table;
    /**
     * Set under the panel's lock by cancelExport and cleared by resetExportCancelled.
     */
    boolean exportCancelled = false;

    public SignPanel(final boolean headless) {
        Startup.addLogHandler(this.getClass());

            // In headless mode no widget is built and every widget field stays null, leaving only
            // non-widget paths such as signFile and scaleImage usable.
            if (!headless) {
                this.signTextField = new JTextField(40);
                this.signTextField.setText(
                        this.messages.lookup("sign.txt"));
                this.signTextField.getDocument().addDocumentListener(
                        new DocumentChangeListener(this));

                this.setName("Form");
                // 签名
                this.signTextField.setName("signTxtField");
                JPanel signPanel = new JPanel(new BorderLayout());
                signPanel.add(this.signTextField);

                this.takenDateButton = new JButton(this.messages.lookup(
                        "sign.takendate"));
                this.takenDateButton.addActionListener(
                        new ResetActionListener(this));
                signPanel.add(this.takenDateButton, BorderLayout.WEST);

                this.fontButton = new JButton(this.messages.lookup(
                        "sign.font"));
                this.fontButton.addActionListener(new ClearActionListener(this));
                signPanel.add(this.fontButton, BorderLayout.EAST);

                // 输入框
                this.imagePathField = new JTextField();
                // Not editable, so the watermark path changes only through the browse dialog.
                this.imagePathField.setEditable(false);
                // 按钮
                this.browseButton = new JButton(this.messages.translate(
                        "sign.imgpath.browse"));
                this.browseButton.addActionListener(new BrowseActionListener(this));
                this.imagePathField.addKeyListener(
                        new DeleteKeyReleaseListener(this));

                JPanel imagePanel = new JPanel(new BorderLayout());
                imagePanel.setPreferredSize(new Dimension(200, 30));
                imagePanel.add(this.imagePathField);
                imagePanel.add(this.browseButton, BorderLayout.EAST);

                this.topPanel = new JPanel();
                this.topPanel.setLayout(new BoxLayout(this.topPanel,
                        BoxLayout.Y_AXIS));
                this.topPanel.setPreferredSize(new Dimension(200, 60));
                this.topPanel.add(signPanel);
                this.topPanel.add(imagePanel);
                // 中间预览PANEL
                this.preview = new ImagePanel(this);

                JPanel previewPanel = new JPanel(new BorderLayout());
                previewPanel.add(this.preview, BorderLayout.CENTER);
                this.setLayout(new BorderLayout());

                this.add(previewPanel, BorderLayout.CENTER);
                this.initFileList();
                // 右边面板
                JPanel eastPanel = new JPanel(new BorderLayout());
                JPanel tablePanel = new JPanel(new BorderLayout());


                // A placeholder model; refreshTable replaces it with one built from the project's
                // items.
                FileTableModel dataModel = new FileTableModel();

                this.table = new JTable();
                this.table.setModel(dataModel);
                this.table.setTableHeader(null);
                this.table.setPreferredScrollableViewportSize(new Dimension(
                        450, 30));
                ListSelectionModel selectionModel =
                        this.table.getSelectionModel();
                selectionModel.addListSelectionListener(
                        new RowSelectionListener(this));
                this.table.addKeyListener(new DeleteKeyTypedListener(this));
                JScrollPane fileListPanel = new JScrollPane(this.table);

                fileListPanel.setMaximumSize(new Dimension(120, 74));
                fileListPanel.setPreferredSize(new Dimension(180, 74));

                tablePanel.add(fileListPanel, BorderLayout.CENTER);
                // ADD
                JPanel opPanel = new JPanel();
                JButton add = new JButton("+");
                add.addActionListener(new RefreshActionListener(this));
                opPanel.add(add);
                // REMOVE
                JButton remove = new JButton("-");
                remove.addActionListener(new ReloadActionListener(this));
                opPanel.add(remove);
                // UP
                JButton up = new JButton("↑");
                up.addActionListener(new SelectedRowsCheckListener(this));
                opPanel.add(up);
                // DOWN
                JButton down = new JButton("↓");
                down.addActionListener(new SelectedRowsEditListener(this));
                opPanel.add(down);

                tablePanel.add(opPanel, BorderLayout.SOUTH);
                eastPanel.add(tablePanel, BorderLayout.NORTH);
                JPanel tabTopPanel = new JPanel(new BorderLayout());
                tabTopPanel.add(this.topPanel, BorderLayout.NORTH);
                eastPanel.add(tabTopPanel, BorderLayout.CENTER);

                JPanel settingPanel = new JPanel();
                settingPanel.setLayout(new BoxLayout(settingPanel,
                        BoxLayout.Y_AXIS));
                // Tab
                this.positionPanel = new PositionPanel();
                settingPanel.add(this.positionPanel);

                this.transparencyPanel = new TransparencyPanel();
                settingPanel.add(this.transparencyPanel);

                this.rotatePanel = new RotatePanel();
                settingPanel.add(this.rotatePanel);

                this.scalePanel = new ScalePanel();
                settingPanel.add(this.scalePanel);

                JTabbedPane tabs = new JTabbedPane();
                tabs.addTab(this.messages.translate("aphoto.common"),
                        null, settingPanel,
                        this.messages.translate(
                                "aphoto.common.watermark.type.text"));
                eastPanel.add(tabs, BorderLayout.SOUTH);

                this.add(eastPanel, BorderLayout.EAST);
                // Starts with the controls disabled; refreshTable then selects the first row if
                // there is one and enables the controls only when rows exist.
                this.loadEntry(null);
                this.refreshTable();
            }
    }

    /**
     * A null entry only disables the controls and keeps the previous settings. Otherwise the
     * entry's settings become the shared settings and fill the text fields, each sub-panel gets
     * the entry through setItem, and the preview is redrawn.
     */
    private void loadEntry(ImageProject entry) {
        if (entry == null) {
            this.setControlsEnabled(false);
            return;
        }

        this.settings = entry.getSettings();
        // A null sign text or watermark image path is shown as empty text.
        if (this.settings.getSignText() != null) {
            this.signTextField.setText(this.settings.getSignText());
        } else {
            this.signTextField.setText("");
        }

        if (this.settings.getWatermarkImgPath() != null) {
            this.imagePathField.setText(this.settings.getWatermarkImgPath());
        } else {
            this.imagePathField.setText("");
        }

        this.positionPanel.setItem(entry);
        this.transparencyPanel.setItem(entry);
        this.rotatePanel.setItem(entry);
        this.scalePanel.setItem(entry);
        this.setControlsEnabled(true);
        this.preview.rebuildOverlay();
        this.preview.repaint();
    }

    /**
     * Also toggles the transparency and position actions of Controller.instance, so the controller
     * must exist whenever this runs.
     */
    private void setControlsEnabled(boolean enabled) {
        Controller.instance.getTransparencyAction().setEnabled(enabled);
        Controller.instance.getPositionAction().setEnabled(enabled);
        this.takenDateButton.setEnabled(enabled);
        this.signTextField.setEnabled(enabled);
        this.fontButton.setEnabled(enabled);
        this.imagePathField.setEnabled(enabled);
        this.browseButton.setEnabled(enabled);
        this.positionPanel.setEnabled(enabled);
        this.transparencyPanel.setEnabled(enabled);
        this.rotatePanel.setEnabled(enabled);
        this.scalePanel.setEnabled(enabled);
    }

    /**
     * Places the photo list on the west side; when the project already has an image path it
     * previews that path and fills the list.
     */
    private void initFileList() {
        this.fileList = new JList(new String[0]);
        this.fileList.setCellRenderer(new PhotoFileRenderer());
        this.fileList.addListSelectionListener(
                new TableSelectionListener(this));
        JScrollPane listScroll = new JScrollPane(this.fileList);
        listScroll.setMaximumSize(new Dimension(120, 200));
        listScroll.setPreferredSize(new Dimension(180, 200));
        this.add(listScroll, BorderLayout.WEST);
        if (ProjectManager.getInstance().getImgPath() != null) {
            try {
                this.preview.setImagePath(ProjectManager.getInstance().
                        getImgPath());
            } catch (IOException e) {
                Logger.getLogger(SignPanel.class.getName()).
                        log(Level.SEVERE, null, e);
            }
            this.updatePhotoList();
        }
    }

    /**
     * Returns without touching the list when the project's path is null, empty or missing. A
     * directory yields one entry per file passed by the JPEG filter, and a single file yields one
     * entry whatever its type.
     */
    private void updatePhotoList() {
        Log.logMessage("updatePhotoList");
        String imgPath =
                ProjectManager.getInstance().getImgPath();
        if ((imgPath == null)
                || imgPath.equalsIgnoreCase("")) {
            return;
        }

        File f = new File(imgPath);
        if (!f.exists()) {
            return;
        }

        DefaultListModel listModel = new DefaultListModel();
        if (f.isDirectory()) {
            File[] files = f.listFiles(ImageUtils.jpegFileFilter());
            this.photoFiles = new PhotoFile[files.length];

            for (int i = 0; i < files.length; i++) {
                this.photoFiles[i] = new PhotoFile(files[i]);
            }
        } else {
            this.photoFiles = new PhotoFile[]{
                        new PhotoFile(f)
                    };
        }

        for (int j = 0; j < this.photoFiles.length; j++) {
            listModel.addElement(this.photoFiles[j]);
        }


        if (this.fileList != null) {
            this.fileList.setModel(listModel);
            // Selecting index 0 fires the list's selection listener; on an empty model nothing is
            // selected.
            this.fileList.setSelectedIndex(0);
        }

        StatusBar statusBar = Controller.instance.getStatusBar();
        if (statusBar != null) {
            // The status shows the translated label followed by the photo count, e.g. 12 for a
            // folder of twelve JPEGs.
            statusBar.setStatus(this.messages.translate(
                    "aphoto.signpanel.import.photonumber")
                    + this.photoFiles.length);
        }
    }

    final void refreshTable() {
        // A new model is built from ProjectManager's items on every call, so the table shows the
        // current list after adds and removals.
        ArrayList items = ProjectManager.getInstance().getItems();
        FileTableModel dataModel = new FileTableModel(items);
        if (table != null) {
            table.setModel(dataModel);
            // setModel recreates the table's columns by default, so the width, renderer and editor
            // of column 0 must be set again after each rebuild.
            TableColumnModel colModel = this.table.getColumnModel();
            colModel.getColumn(0).setPreferredWidth(20);
            colModel.getColumn(0).setWidth(20);
            colModel.getColumn(0).setMaxWidth(20);
            colModel.getColumn(0).setCellRenderer(new EyeToggleRenderer());
            colModel.getColumn(0).setCellEditor(new ToggleCellEditor());
            if (this.table.getRowCount() > 0) {
                this.table.setRowSelectionInterval(0, 0);
            }
            this.setControlsEnabled(this.table.getRowCount() > 0);
            this.preview.rebuildOverlay();
            this.preview.repaint();
        }
    }

    /**
     * Serves two sources. A null event picks the project's image path, file or directory, and
     * reloads the photo list; the browse button picks a watermark image for the current settings.
     * The chooser is created once and reused, so its filter and file-and-directory mode persist
     * between calls.
     */
    public final void onBrowse(ActionEvent evt) throws IOException {
        if (this.fileChooser == null) {
            this.fileChooser = new JFileChooser();
            final FileNameExtensionFilter filter = new FileNameExtensionFilter(
                    "JPG & GIF Images", "jpg", "gif", "png", "bmp");
            this.fileChooser.setFileFilter(filter);
            this.fileChooser.setFileSelectionMode(
                    JFileChooser.FILES_AND_DIRECTORIES);
        }

        if (evt == null) {
            this.fileChooser.setMultiSelectionEnabled(false);
            String path = ProjectManager.getInstance().getImgPath();
            if (path != null) {
                File f = new File(path);
                if (f.exists()) {
                    // JFileChooser uses a file's parent when it is given a file, so the dialog
                    // opens beside the last choice.
                    this.fileChooser.setCurrentDirectory(new File(path));
                }
            }

        } else if (evt.getSource() == this.browseButton) {
            this.fileChooser.setMultiSelectionEnabled(false);
            // Reads the current item's settings, so an item must be loaded before browsing.
            String path = this.settings.getWatermarkImgPath();
            if (path != null) {
                File f = new File(path);
                if (f.exists()) {
                    this.fileChooser.setCurrentDirectory(new File(path));
                }
            }
        }
        int returnVal = this.fileChooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            if (evt == null) {
                File file = this.fileChooser.getSelectedFile();
                String imgPath = file.getPath();
                ProjectManager.getInstance().setImgPath(imgPath);
                this.preview.setImagePath(imgPath);
                this.updatePhotoList();
            } else if (evt.getSource() == this.browseButton) {
                File file = this.fileChooser.getSelectedFile();
                String imgPath = file.getPath();
                this.settings.setWatermarkImgPath(imgPath);
                this.imagePathField.setText(imgPath);
                this.preview.reloadImage();
            } else {
                Log.logError("Invalid Action");
            }
        }
    }

    /**
     * 导出
     */
    public final void export() {

        if (Controller.instance != null) {
            Controller.instance.getSaveAction().setEnabled(false);
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }

        SignTask task = new SignTask(this);
        task.addPropertyChangeListener(new ProgressPropertyListener(this));

        if (Controller.instance == null) {
            task.signFiles();
        } else {
            task.execute();
        }
    }

    /**
     * 缩放图片
     */
    static BufferedImage scaleImage(BufferedImage image) {

        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        int scaleType = ProjectManager.getInstance().getScaleType();
        int scaleValue = ProjectManager.getInstance().getScaleValue();
        // 按比例缩放
        if (scaleType == 0) {
            imageWidth = image.getWidth() * scaleValue / 100;
            imageHeight = image.getHeight() * scaleValue / 100;
            // 按宽度缩放
        } else if (scaleType == 1) {
            imageWidth = scaleValue;
            imageHeight = image.getHeight() * imageWidth / image.getWidth();
            // 按高度缩放
        } else if (scaleType == 2) {
            imageWidth = image.getWidth() * scaleValue / image.getHeight();
            imageHeight = scaleValue;
        }

        // The output keeps the source image type; a custom type, which has no constant to build
        // from, becomes RGB, with alpha when the source has it.
        int type = image.getType();
        if (type == BufferedImage.TYPE_CUSTOM) {
            type = image.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB
                    : BufferedImage.TYPE_INT_RGB;
        }
        // A computed size of 0, e.g. rate 1 on a 60-pixel-wide photo (60*1/100 = 0), makes the
        // BufferedImage constructor throw.
        BufferedImage imageOut = new BufferedImage(imageWidth, imageHeight, type);
        final Graphics2D g = imageOut.createGraphics();

        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        // The source and destination rectangles stretch the whole input over the output, using the
        // bilinear hint set above.
        g.drawImage(image, 0, 0, imageWidth, imageHeight, 0, 0,
                image.getWidth(), image.getHeight(), null);
        g.dispose();

        return imageOut;
    }

    /**
     * Called back by the font dialog, which registered this panel through addListener. It copies
     * the dialog's font, colours and background choice into the current item's settings and
     * redraws.
     */
    @Override
    public final void refresh() {
        if (this.fontDialog != null) {
            this.settings.setFont(this.fontDialog.getSampleFont());
            this.settings.setFontColor(this.fontDialog.
                    getSelectedForeground());
            this.settings.setFontBgColor(this.fontDialog.
                    getSelectedBackground());
            this.settings.setShowBgColor(
                    this.fontDialog.isBackgroundSelected());
            this.preview.rebuildOverlay();
            this.preview.repaint();
        }
    }

    final void syncSignText() {
        String signText = this.settings.getSignText();
        // The sign text is written only when the field differs from it or none is stored. This
        // avoids needless overlay rebuilds.
        if ((signText == null)
                || !this.signTextField.getText().equals(signText)) {
            signText = this.signTextField.getText();
            this.settings.setSignText(signText);
            // The preview check lets this run even when no preview was built.
            if (this.preview != null) {
                this.preview.rebuildOverlay();
                this.preview.repaint();
            }
        }
    }

    /**
     * Unlike the offset setters, this always stores and redraws, even when the position is
     * unchanged.
     */
    public final void setPosition(int position) {
        this.settings.setPosition(position);
        this.preview.rebuildOverlay();
        this.preview.repaint();
    }

    public final void setTransparency(int transparency) {
        this.settings.setTransparency(transparency);
        this.preview.rebuildOverlay();
        this.preview.repaint();
    }

    public final ImagePanel getPreview() {
        return this.preview;
    }

    /**
     * Returns early on an unchanged offset, so repeated events with the same value do not rebuild
     * the overlay.
     */
    public final void setOffsetX(int offsetX) {
        if (this.settings.getOffsetX() == offsetX) {
            return;
        }
        this.settings.setOffsetX(offsetX);
        this.preview.rebuildOverlay();
        this.preview.repaint();
    }

    public final void setOffsetY(int offsetY) {
        // Same early return as setOffsetX.
        if (this.settings.getOffsetY() == offsetY) {
            return;
        }
        this.settings.setOffsetY(offsetY);
        this.preview.rebuildOverlay();
        this.preview.repaint();
    }

    public final AppHelper getSettings() {
        return this.settings;
    }

    /**
     * Sets the flag while holding the panel's own monitor.
     */
    public final void cancelExport() {
        synchronized (this) {
            exportCancelled = true;
        }
    }

    /**
     * The event itself is not used; every document change simply resyncs the sign text.
     */
    final void signTextChanged(DocumentEvent de) {
        this.syncSignText();
    }

    /**
     * 在签名末尾插入拍摄日期占位符
     */
    final void insertTakenDate() {
        // The user is told first when the previewed photo has no taken date. signFile replaces the
        // placeholder per photo with that photo's taken date, or removes it when none can be read.
        this.preview.checkTakenDate();
        // The placeholder is appended at the end, after any text already typed.
        this.signTextField.setText(this.signTextField.getText()
                + "${{taken-date}}");
        this.syncSignText();
    }

    /**
     * 显示字体设置对话框
     */
    final void showFontDialog() {
        if (this.fontDialog == null) {
            this.fontDialog = new FontChooserDialog(Controller.instance);
            this.fontDialog.addListener(this);
            this.fontDialog.setSampleFont(this.settings.getFont());
            this.fontDialog.setSelectedForeground(
                    this.settings.getFontColor());
            this.fontDialog.setSelectedBackground(
                    this.settings.getFontBgColor());
            this.fontDialog.setBackgroundSelected(
                    this.settings.isShowBgColor());
        }
        this.fontDialog.setLocationRelativeTo(Controller.instance);
        this.fontDialog.setVisible(true);
    }

    /**
     * Loads the chosen photo into the preview; a read failure is logged and not passed on.
     */
    final void showPhoto(PhotoFile photo) {
        try {
            this.preview.setImagePath(photo.getFile().getPath());
        } catch (IOException e) {
            Logger.getLogger(SignPanel.class.getName()).
                    log(Level.SEVERE, null, e);
        }
    }

    final void selectEntry(ImageProject entry) {
        this.loadEntry(entry);
    }

    /**
     * Collects the entries for all selected rows first and removes them in one call, so no removal
     * can shift the remaining row indices partway through. Row indices are used directly as model
     * indices.
     */
    final void removeSelectedRows() {
        int[] selectedRows = this.table.getSelectedRows();
        ImageProject[] entries = new ImageProject[selectedRows.length];
        for (int i = 0; i < selectedRows.length; i++) {
            Log.logError("Remove " + i + ":" + selectedRows[i]);
            entries[i] = ((FileTableModel) this.table.getModel()).
                    getRow(selectedRows[i]);
        }
        ProjectManager.getInstance().removeItems(entries);
    }

    final void createItem() {
        ProjectManager.getInstance().createItem();
    }

    /**
     * 为单个文件加签名并保存到输出目录
     */
    final void signFile(File file) {
        Log.logMessage("sign(" + file.getName() + ")");
        ArrayList items = ProjectManager.getInstance().getItems();
        if (((items != null) && (items.size() > 0))
                || (ProjectManager.getInstance().getScaleType() != -1)) {
            try {
                BufferedImage image = ImageIO.read(file);
                // Scaling before signing puts the watermarks on the resized photo at their own
                // size; scaling after signing resizes them together with the photo.
                if (ProjectManager.getInstance().isScaleBeforeSign()) {
                    image = scaleImage(image);
                }
                // With no items but a scale type set, the loop starts at -1, so the photo is only
                // scaled and saved.
                for (int i = (items == null) ? -1 : items.size() - 1; i >= 0; i--) {
                    AppHelper itemSettings =
                            ((ImageProject) items.get(i)).getSettings();
                    String text = itemSettings.getSignText();
                    if ((text != null) && text.contains("${{taken-date}}")) {
                        String takenDate = null;
                        try {
                            // The date is read for this file alone; either read failure is logged
                            // and leaves takenDate null.
                            takenDate = AppHelper.getTakenDate(
                                    file.getAbsolutePath());
                        } catch (IOException e) {
                            Logger.getLogger(SignPanel.class.getName()).
                                    log(Level.SEVERE, null, e);
                        } catch (MetadataException e) {
                            Logger.getLogger(SignPanel.class.getName()).
                                    log(Level.SEVERE, null, e);
                        }
                        Log.logMessage(file.getAbsolutePath()
                                + ": , " + text);
                        if (takenDate != null) {
                            // replace swaps every occurrence, so a text with the placeholder twice
                            // gets the date twice.
                            text = text.replace("${{taken-date}}", takenDate);
                        } else {
                            text = text.replace("${{taken-date}}", "");
                        }
                    }
                    if (itemSettings.getWatermarkImgPath() != null) {
                        Watermark.drawImage(image, itemSettings);
                    }
                    if (text != null) {
                        Watermark.drawText(image, text, itemSettings);
                    }
                }
                String name = file.getName();
                // The base name ends at the first dot: photo.small.jpg gives photo. A name without a
                // dot is the base name.
                int dot = name.indexOf('.');
                String baseName = (dot < 0) ? name : name.substring(0, dot);
                // Codes 0 to 3 pick jpg, png, gif and bmp; any other code keeps the jpg default.
                int format = ProjectManager.getInstance().getOutputFormat();
                String extension = "jpg";
                switch (format) {
                    case 0:
                        extension = "jpg";
                        break;
                    case 1:
                        extension = "png";
                        break;
                    case 2:
                        extension = "gif";
                        break;
                    case 3:
                        extension = "bmp";
                        break;
                    default:
                        break;
                }
                // 找一个不存在的输出文件名
                int index = 1;
                File outFile;
                for (outFile = new File(this.outputDir + File.separator
                        + baseName + 1 + "." + extension); outFile.exists();
                        outFile = new File(this.outputDir + File.separator
                                + baseName + index + "." + extension)) {
                    index++;
                }
                if (!ProjectManager.getInstance().isScaleBeforeSign()) {
                    image = scaleImage(image);
                }
                // No writer for this image and format, e.g. alpha to jpg, writes nothing.
                if (!ImageIO.write(image, extension, outFile)) {
                    throw new IOException("No " + extension + " writer for " + file);
                }
            } catch (Exception e) {
                // Any failure, such as an unreadable photo, is printed and this file is skipped, so
                // one bad photo does not end the batch; no exception leaves this method.
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开输出目录
     */
    final void openDir(String dirName) throws Exception {
        Log.logMessage("SignPanel::openDir -> " + dirName);
        if (this.outputDir == null) {
            Log.logError("Dir object is null: " + dirName);
            throw new Exception("Inavlid parameter dirName.");
        }
        File dir = new File(dirName);
        if (!dir.exists()) {
            Log.logError("Dir doesn't exist: " + dirName);
            throw new FileNotFoundException(dirName);
        }
        if (Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();
            if (desktop.isSupported(Desktop.Action.OPEN)) {
                try {
                    Desktop.getDesktop().open(dir);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!OsUtils.isUnix()) {
                        Log.logError("Not Unix: " + dirName);
                        Logger.getLogger(SignPanel.class.getName()).
                                log(Level.SEVERE, null, e);
                        return;
                    }
                    try {
                        String command = "nautilus " + dirName;
                        // Passing the name as its own array element keeps a path with spaces as
                        // one argument.
                        Runtime.getRuntime().exec(
                                new String[]{"nautilus", dirName});
                        System.out.println(command);
                    } catch (IOException ex) {
                        Log.logError("Open failed: " + dirName);
                        Logger.getLogger(SignPanel.class.getName()).
                                log(Level.SEVERE, null, ex);
                    }
                }
            } else {
                Log.logError("Desktop.Action.OPEN is not supported.: "
                        + dirName);
                Logger.getLogger(SignPanel.class.getName()).
                        log(Level.SEVERE, "Desktop.Action.OPEN is not supported.");
            }
            // Returns here whether or not the folder opened; only a missing Desktop reaches the
            // lines below.
            return;
        }
        Log.logError("AWT Desktop is not supported: " + dirName);
        Logger.getLogger(SignPanel.class.getName()).
                log(Level.SEVERE, "AWT Desktop is not supported.");
    }

    /**
     * Clears the flag whatever value is passed, and always returns false.
     */
    final boolean resetExportCancelled(boolean value) {
        this.exportCancelled = false;
        return false;
    }
}
