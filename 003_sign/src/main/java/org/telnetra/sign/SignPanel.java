package org.telnetra.sign;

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
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.TableColumnModel;

import org.telnetra.core.AppState;
import org.telnetra.core.Config;
import org.telnetra.core.Console;
import org.telnetra.core.PhotoSettings;
import org.telnetra.core.SystemUtil;
import org.telnetra.language.ML;
import org.telnetra.main.Startup;
import org.telnetra.metadata.MetadataException;
import org.telnetra.tools.ExportTools;

/**
 * Panel for signing photos.
 * 
 * Also included is options for modifying the transparency, position and rotation
 * on the text/image.
 */
public class SignPanel extends JPanel implements SignPanelListener {


	ML messages = ML.getInstance();

	PhotoSettings settings = null;




	private JFileChooser fileChooser;
	
	WatermarkDialog watermarkDialog = null;	
	private JButton takenDateButton;
	JTextField signTextField;
	private JButton fontButton;

	String outputDir;

	private TextOptionsPanel textOptionsPanel;
	private TransparencyPanel transparencyPanel;
	private LayoutOptionsPanel layoutOptionsPanel;
	private SizeOptionsPanel sizeOptionsPanel;
	PreviewPanel previewPanel;
	private JTabbedPane tabbedPane;
	JTextField imagePathField;
	private JButton browseButton;


	private JList photoList;

	
	private PhotoEntry[] photos;
	JTable projectTable;



	/**
	 * Builds every control before showConfig(null) disables them. If the config cannot be loaded,
	 * the IOException is only logged and the panel stays partly built.
	 */
	public SignPanel() {
		Startup.checkInstantiation(this.getClass());
		
		try {

			Config.load("CURRENT_PROJECT");


			signTextField = new JTextField(40);
			signTextField.setText(messages.getString("sign.txt"));
			signTextField.getDocument().addDocumentListener(
					new ImagePathListener(this));

			
			this.setName("Form"); // NOI18N
			BrowseActionListener browseListener = new BrowseActionListener(this);
			tabbedPane = new javax.swing.JTabbedPane();
			signTextField.setName("signTxtField");


			//Watermark Text

			JPanel textPanel = new JPanel(new BorderLayout());




			textPanel.add(signTextField);

			takenDateButton = new JButton(messages.getString("sign.takendate"));
			takenDateButton.addActionListener(new TakenDateListener(this));
			textPanel.add(takenDateButton, BorderLayout.WEST);

			fontButton = new JButton(messages.getString("sign.font"));
			fontButton.addActionListener(new FontActionListener(this));
			textPanel.add(fontButton, BorderLayout.EAST);

			//Watermark Image
			imagePathField = new JTextField();
			imagePathField.setEditable(false);
			browseButton = new JButton(messages.getLabel("sign.imgpath.browse"));
			browseButton.addActionListener(browseListener);
			imagePathField.addKeyListener(new ClearPathKeyListener(this));

			JPanel imagePanel = new JPanel(new BorderLayout());
			imagePanel.add(imagePathField);
			imagePanel.add(browseButton, BorderLayout.EAST);

			this.tabbedPane.addTab(messages.getLabel("aphoto.common.watermark.type.text"), null, textPanel, messages.getLabel("aphoto.common.watermark.type.text"));
			this.tabbedPane.addTab(messages.getLabel("aphoto.common.watermark.type.image"), null, imagePanel, messages.getLabel("aphoto.common.watermark.type.image"));
			JPanel centerPanel = new JPanel(new BorderLayout());		
			centerPanel.add(tabbedPane, BorderLayout.SOUTH);
			// The preview must exist before initPhotoList, which may load an image into it
			// straight away.
			previewPanel = new PreviewPanel(this);


			JPanel top = new JPanel(new BorderLayout());

			top.add(centerPanel, BorderLayout.NORTH);
			top.add(previewPanel, BorderLayout.CENTER);
			this.setLayout(new BorderLayout());
			this.add(top, BorderLayout.CENTER);

			initPhotoList();
			
			// Project panel for exporting a list of photos with watermark.		
			JPanel exportPanel = new JPanel(new BorderLayout());
			JPanel tablePanel  = new JPanel(new BorderLayout());
			ProjectTableModel model = new ProjectTableModel();
			projectTable = new JTable();
			projectTable.setModel(model);
			projectTable.setTableHeader(null);
			projectTable.setPreferredScrollableViewportSize(new Dimension(550, 30));
			projectTable.getSelectionModel().addListSelectionListener(new PhotoRowSelectionListener(this));
			
			JScrollPane jsp = new JScrollPane(projectTable);
			jsp.setMaximumSize(new Dimension(120, 200));
			jsp.setPreferredSize(new Dimension(180, 200));
			tablePanel.add(jsp, BorderLayout.CENTER);
			
			JPanel buttonPanel = new JPanel();
			
			JButton addButton = new JButton("+");
			addButton.addActionListener(new AddPhotoListener(this));
			buttonPanel.add(addButton);
			JButton delButton = new JButton("-");
			delButton.addActionListener(new RemovePhotoListener(this));
			buttonPanel.add(delButton);
			JButton upButton = new JButton("\u2191");
			upButton.addActionListener(new MoveUpListener(this));
			buttonPanel.add(upButton);
			JButton dwnButton = new JButton("\u2193");
			dwnButton.addActionListener(new MoveDownListener(this));
			buttonPanel.add(dwnButton);
			
			tablePanel.add(buttonPanel, BorderLayout.SOUTH);
			
			exportPanel.add(tablePanel, BorderLayout.CENTER);

			
			JPanel optionsPanel = new JPanel();
			
			optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.Y_AXIS));
			
			

			textOptionsPanel = new TextOptionsPanel();
			optionsPanel.add(textOptionsPanel);
			transparencyPanel = new TransparencyPanel();
			optionsPanel.add(transparencyPanel);
			layoutOptionsPanel = new LayoutOptionsPanel();
			optionsPanel.add(layoutOptionsPanel);
			sizeOptionsPanel = new SizeOptionsPanel();
			optionsPanel.add(sizeOptionsPanel);

			
			
			exportPanel.add(optionsPanel, BorderLayout.SOUTH);
			this.add(exportPanel, BorderLayout.EAST);
			// Controls stay disabled until a project row is selected. This call must come after
			// all option panels exist, since it touches each of them.
			showConfig(null);
			
			refreshProjectTable();

		} catch (IOException ex) {
			Logger.getLogger(SignPanel.class.getName()).log(Level.SEVERE, null, ex);
		}
		
	}
	
	/**
	 * Show a configuration in the panel.
	 * 
	 * @param config The config to show.
	 */
	void showConfig(final ProjectConfig config) {
		// A null config only disables the controls; the current settings reference is kept.
		if (config == null) {
			setControlsEnabled(false);
			return;
		}
		
		// Edits made through settings change the watermark object of the shown project.
		settings = config.getWatermark();
		
		// Null text or image path is shown as an empty field.
		if (settings.getText() != null) {
			signTextField.setText(settings.getText());
		} else {
			signTextField.setText("");
		}
		if (settings.getImagePath() != null) {
			imagePathField.setText(settings.getImagePath());
		} else {
			imagePathField.setText("");
		}
		
		textOptionsPanel.loadConfig(config);
		transparencyPanel.loadConfig(config);
		layoutOptionsPanel.loadConfig(config);
		sizeOptionsPanel.loadConfig(config);
		
		setControlsEnabled(true);
		previewPanel.updatePreview();
		previewPanel.repaint();
	}
	
	/**
	 * Also toggles the frame's project save and export controls, so they follow whether a project
	 * is shown.
	 */
	private void setControlsEnabled(final boolean b) {
		
		AppContext.instance.getProjectSaveControl().setEnabled(b);
		AppContext.instance.getProjectExportControl().setEnabled(b);
		tabbedPane.setEnabled(b);
		takenDateButton.setEnabled(b);
		signTextField.setEnabled(b);
		fontButton.setEnabled(b);
		imagePathField.setEnabled(b);
		browseButton.setEnabled(b);
		
		textOptionsPanel.setEnabled(b);
		transparencyPanel.setEnabled(b);
		layoutOptionsPanel.setEnabled(b);
		sizeOptionsPanel.setEnabled(b);
		
	}

	/**
	 * Initializes a defualt photo list to update when a directory is provided
	 */
	private void initPhotoList(){
		// The list starts empty and is filled once a photos path is known.
		String[] empty = {};
		photoList = new JList(empty);
		photoList.setCellRenderer(new PhotoListRenderer());
		photoList.addListSelectionListener(new PhotoSelectionListener(this));

		JScrollPane jsp = new JScrollPane(photoList);
		jsp.setMaximumSize(new Dimension(120, 200));
		jsp.setPreferredSize(new Dimension(180, 200));

		this.add(jsp, BorderLayout.WEST);

		if(AppState.getInstance().getPhotosPath() != null){
			try {
				previewPanel.loadImage(AppState.getInstance().getPhotosPath());
			} catch (IOException ex) {
				Logger.getLogger(SignPanel.class.getName()).log(Level.SEVERE, null, ex);
			}
			updatePhotoList();
		}

	}

	/**
	 * Reloads the photo list from the current photos path.
	 */
	private void updatePhotoList(){

		Console.debug("updatePhotoList");
		String path = AppState.getInstance().getPhotosPath();
		// A null or empty path, or one that does not exist, leaves the previous list unchanged.
		if(path == null || path.equalsIgnoreCase("")){
			return;
		}

		File selectedFile = new File(path);

		if(!selectedFile.exists()){
			return;
		} 

		DefaultListModel model = new DefaultListModel();
		if(selectedFile.isDirectory()){

			File[] files = selectedFile.listFiles(PhotoSettings.getImageFileFilter());
			photos = new PhotoEntry[files.length];
			for(int i = 0; i < files.length; i++){
				photos[i] = new PhotoEntry(files[i]);
			}

		}else{

			// A single file path gives a one-entry list.
			PhotoEntry singleton[] = new PhotoEntry[1];
			singleton[0] = new PhotoEntry(selectedFile);
			photos = singleton;

		}

		for(int i = 0; i < photos.length; i++){
			model.addElement(photos[i]);
		}

		if(photoList != null){
			photoList.setModel(model);
			// Selecting the first row fires PhotoSelectionListener, which loads that photo into
			// the preview.
			photoList.setSelectedIndex(0);
		}

		StatusBar sb = AppContext.instance.getStatusBar();

		if(sb != null){
			// The message is followed by the number of photos found, for example "...12".
			sb.showMessage(messages.getLabel("aphoto.signpanel.import.photonumber") + photos.length);
		}
	}
	
	/**
	 * Builds a fresh model from the projects in AppState on every call. Setting the model rebuilds
	 * the columns, so the width, renderer and editor of column 0 are applied again each time.
	 */
	final void refreshProjectTable() {
		ArrayList<ProjectConfig> projects = AppState.getInstance().getProjects();
		ProjectTableModel model = new ProjectTableModel(projects);
		if (projectTable != null) {
			projectTable.setModel(model);
			
			TableColumnModel tcm = projectTable.getColumnModel();
			tcm.getColumn(0).setPreferredWidth(20);
			tcm.getColumn(0).setWidth(20);
			tcm.getColumn(0).setMaxWidth(20);
			tcm.getColumn(0).setCellRenderer(new VisibilityCellRenderer());
			tcm.getColumn(0).setCellEditor(new VisibilityCellEditor());
			
			previewPanel.updatePreview();
			previewPanel.repaint();
		}
	}

	/**
	 * With a null action, picks the photos path, which may be a file or a directory. With
	 * browseButton as source, picks the watermark image. The chooser is created once and reused.
	 */
	public final void browse(final ActionEvent action) throws IOException {
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
			FileNameExtensionFilter fileFilter = new FileNameExtensionFilter(
					"JPG & GIF Images", "jpg", "gif", "png", "bmp");
			fileChooser.setFileFilter(fileFilter);
			fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		}
		if (action == null) {
			fileChooser.setMultiSelectionEnabled(false);
			String path = AppState.getInstance().getPhotosPath();
			if (path != null) {
				if (new File(path).exists()) {
					fileChooser.setCurrentDirectory(new File(path));
				}
			}	
		} else if (action.getSource() == browseButton) {

			fileChooser.setMultiSelectionEnabled(false);
			// browseButton is only enabled after showConfig has set settings.
			String path = settings.getImagePath();
			if (path != null) {
				if (new File(path).exists()) {
					fileChooser.setCurrentDirectory(new File(path));
				}
			}
		}



		int returnVal = fileChooser.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			if (action == null) {
				String currPath = fileChooser.getSelectedFile().getPath();
				AppState.getInstance().setPhotosPath(currPath);
				previewPanel.loadImage(currPath);
				updatePhotoList();
			} else if (action.getSource() == browseButton) {
				String currPath = fileChooser.getSelectedFile().getPath();
				this.settings.setImagePath(currPath);
				this.imagePathField.setText(currPath);
			} else {
				Console.info("Invalid Action");
			}
		}
	}

	boolean exporting = false;
	/**
	 * Starts exporting the photos in a background worker.
	 */
	public final void export() {
		AppContext.instance.getExportControl().setEnabled(false);
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		ExportWorker ew = new ExportWorker(this);
		ew.addPropertyChangeListener(new ProgressListener(this));
		ew.execute();
	}

	
	
	/**
	 * Scale type 0 is a percent: 4000x3000 at 50 gives 2000x1500. Type 1 fixes the width: 800
	 * gives 800x600. Type 2 fixes the height: 600 gives 800x600. Any other type keeps the size but
	 * still copies the image. Multiplying before dividing keeps integer precision. A result of 0
	 * in either dimension makes the BufferedImage constructor throw IllegalArgumentException.
	 */
	static BufferedImage scaleImage(final BufferedImage image) {
		
		int wid = image.getWidth(), hig = image.getHeight();
		int typ = AppState.getInstance().getScaleType();
		int siz = AppState.getInstance().getScaleSize();

		// 0: percent, 1: fixed width, 2: fixed height
		if (typ == 0) {
			wid = image.getWidth() * siz / 100;
			hig = image.getHeight() * siz / 100;
		} else if (typ == 1) {
			wid = siz;
			hig = image.getHeight() * wid / image.getWidth();
		} else if (typ == 2) {
			wid = image.getWidth() * siz / image.getHeight();
			hig = siz;
		}
		BufferedImage resizedImage = new BufferedImage(wid, hig, image.getType());
		Graphics2D g = resizedImage.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, wid, hig, 0, 0, image.getWidth(), image
				.getHeight(), null);
		g.dispose();

		return resizedImage;
	}

	/**
	 * Copies font, colours and style from the dialog into the current settings. Does nothing if
	 * the dialog was never opened.
	 */
	@Override
	public final void applySettings() {
		
		if (this.watermarkDialog != null) {
			settings.setFont(watermarkDialog.getSelectedFont());
			settings.setTextColor(watermarkDialog.getTextColor());
			settings.setOutlineColor(watermarkDialog.getOutlineColor());
			settings.setTextStyle(watermarkDialog.getTextStyle());
			previewPanel.updatePreview();
			previewPanel.repaint();
		}
	}

	/**
	 * Writes the text and refreshes the preview only when the field differs from the stored text.
	 * The preview is refreshed only once it exists.
	 */
	final void updateSignText() {
		String st = this.settings.getText();
		if (st == null || !signTextField.getText().equals(st)) {
			String text = this.signTextField.getText();
			settings.setText(text);
			if (this.previewPanel != null) {
				previewPanel.updatePreview();
				previewPanel.repaint();
			}
		}
	}

	public final void setOpacity(final int value) {
		settings.setOpacity(value);
		previewPanel.updatePreview();
		previewPanel.repaint();
	}

	public final void setRotation(final int value) {
		settings.setRotation(value);
		previewPanel.updatePreview();
		previewPanel.repaint();
	}

	public final PreviewPanel getPreviewPanel() {
		return previewPanel;
	}

	/**
	 * Skips the preview rebuild when the position is unchanged.
	 */
	public final void setHorizontalPosition(final int value) {
		if (settings.getHorizontalPosition() == value)
			return;
		settings.setHorizontalPosition(value);
		previewPanel.updatePreview();
		previewPanel.repaint();
	}

	public final void setVerticalPosition(final int value) {
		if (settings.getVerticalPosition() == value)
			return;
		settings.setVerticalPosition(value);
		previewPanel.updatePreview();
		previewPanel.repaint();
	}

	public final PhotoSettings getSettings() {
		return settings;
	}
	
	public final void beginExport() {
		// The flag is set under the panel's lock.
		synchronized (this) {
			exporting = true;
		}
	}

	/**
	 * Writes one photo with the watermarks of all projects into the output directory.
	 */
	final void exportPhoto(final File file) {
		ArrayList<ProjectConfig> projects = AppState.getInstance().getProjects();
		if ((projects != null && projects.size() > 0) || AppState.getInstance().getScaleType() != -1) {
			try {
				BufferedImage image = ImageIO.read(file);
				if (AppState.getInstance().isScaleBeforeSign()) {
					image = scaleImage(image);
				}
				for (int i = projects.size() - 1; i >= 0; i--) {
					PhotoSettings watermark = projects.get(i).getWatermark();
					String text = watermark.getText();
					// The placeholder is filled per file with that photo's taken date. If the date
					// cannot be read, the placeholder is removed.
					if (text != null && text.contains("${{taken-date}}")) {
						String takenDate = null;
						try {
							takenDate = PhotoSettings.readTakenDate(file.getAbsolutePath());
						} catch (IOException ex) {
							Logger.getLogger(SignPanel.class.getName()).log(Level.SEVERE, null, ex);
						} catch (MetadataException ex) {
							Logger.getLogger(SignPanel.class.getName()).log(Level.SEVERE, null, ex);
						}
						Console.trace(file.getAbsolutePath() + ": , " + text);
						if (takenDate != null) {
							text = text.replace("${{taken-date}}", takenDate);
						} else {
							text = text.replace("${{taken-date}}", "");
						}
					}
					// Within one project the image watermark is drawn before the text, so the text
					// lies over the image.
					if (watermark.getImagePath() != null) {
						ExportTools.drawImageWatermark(image, watermark);
					}
					if (text != null) {
						ExportTools.drawTextWatermark(image, text, watermark);
					}
				}
				String name = file.getName();
				// The base name ends at the first dot: "photo.raw.jpg" gives "photo".
				String baseName = name.substring(0, name.indexOf('.'));
				int format = AppState.getInstance().getOutputFormat();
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
					// An unknown format keeps the jpg extension.
					default:
						break;
				}
				// Pick the first numbered file name that does not exist yet
				int index = 1;
				File outFile = new File(outputDir + File.separator + baseName + index + "." + extension);
				while (outFile.exists()) {
					index++;
					outFile = new File(outputDir + File.separator + baseName + index + "." + extension);
				}
				// Scaling happens once, either before signing (watermarks are drawn at output
				// size) or here (watermarks are scaled with the photo).
				if (!AppState.getInstance().isScaleBeforeSign()) {
					image = scaleImage(image);
				}
				ImageIO.write(image, extension, outFile);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Opens a directory in the desktop file browser.
	 */
	final void openDir(final String dirName) throws Exception {
		Console.trace("SignPanel::openDir -> " + dirName);
		if (dirName == null) {
			throw new Exception("Inavlid parameter dirName.");
		}
		File dir = new File(dirName);
		if (!dir.exists()) {
			throw new FileNotFoundException(dirName);
		}
		if (Desktop.isDesktopSupported()) {
			Desktop desktop = Desktop.getDesktop();
			if (desktop.isSupported(Desktop.Action.OPEN)) {
				try {
					desktop.open(dir);
				} catch (IOException ex) {
					ex.printStackTrace();
					if (SystemUtil.isLinux()) {
						try {
							String command = "nautilus " + dirName;
							Runtime.getRuntime().exec(new String[] {"nautilus", dirName});
							System.out.println(command);
						} catch (IOException ex2) {
							Logger.getLogger(SignPanel.class.getName()).log(Level.SEVERE, null, ex2);
						}
						return;
					}
					Logger.getLogger(SignPanel.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
			return;
		}
		Logger.getLogger(SignPanel.class.getName()).log(Level.SEVERE, "AWT Desktop is not supported.");
	}
}
