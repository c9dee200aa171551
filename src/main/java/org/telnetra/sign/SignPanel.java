/*
 * Panel for stamping a text watermark onto photos. It holds the source path, sign text, font,
 * colour, opacity and scale settings, shows a live preview, and writes signed PNG copies. The
 * constructor loads the settings from ConfigStore, and each one is written back when it changes,
 * so they survive restarts. The listener classes in this package read and write its
 * package-private fields directly: Browse sets imagePath, the taken-date button sets takenDate,
 * and Sign sets outputDir and then calls signImage for each file. Font and text changes rebuild
 * the preview watermark through applyWatermark.
 */
package org.telnetra.sign;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.telnetra.language.MultiLanguage;
import org.telnetra.tools.TextWatermark;
import org.telnetra.tools.WatermarkConfig;
import org.telnetra.util.ConfigStore;
import org.telnetra.util.ImageUtils;
import org.telnetra.core.Log;

public class SignPanel extends JPanel implements FontChooserListener, WatermarkConfig {

    JFileChooser fileChooser;
    String imagePath;
    FontChooser fontDialog = null;
    Font font = new Font("Dialog", Font.PLAIN, 12);
    Color color = Color.BLACK;
    /**
     * Watermark opacity from 0 to 100, as set by the scale dialog's slider; it defaults to 100
     * unless transparencyValue is stored.
     */
    private int transparency = 100;
    private String signText;
    private JButton submitButton;
    private JButton browseButton;
    JTextField imagePathField;
    JTextField signTextField;
    String outputDir;
    ImagePanel preview;
    /**
     * Text within the sign text that signImage swaps for each file's own taken date; null means no
     * swapping takes place.
     */
    String takenDate = null;
    private int scaleType = -1; //latest scale type, default is no scale
    /**
     * A percentage when scaleType is 0 and a target size in pixels when it is 1 or 2; it is
     * ignored for -1.
     */
    private int scaleValue = 100;

    public SignPanel() {
        try {
            // Empty stored strings leave the defaults in place; a non-numeric one throws
            // NumberFormatException, which the IOException catch below does not cover, so it
            // propagates out of the constructor.
            if (null != ConfigStore.getValue("scaleType")) {
                String st = ConfigStore.getValue("scaleType");
                if (null != st && !st.equalsIgnoreCase("")) {
                    scaleType = Integer.parseInt(st);
                }
            }
            if (null != ConfigStore.getValue("scaleValue")) {
                String sv = ConfigStore.getValue("scaleValue");
                if (null != sv && !sv.equalsIgnoreCase("")) {
                    scaleValue = Integer.parseInt(sv);
                }
            }
            if (null != ConfigStore.getValue("transparencyValue")) {
                String tv = ConfigStore.getValue("transparencyValue");
                if (null != tv && !tv.equalsIgnoreCase("")) {
                    transparency = Integer.parseInt(tv);
                }
            }
           
            imagePathField = new JTextField(MultiLanguage.lookupText("sign.imgpath.txt"));
            browseButton = new JButton(MultiLanguage.lookupText("sign.imgpath.browse"));


            signTextField = new JTextField(40);
            // The listener is added before setText, so setting the default text already calls
            // updateSignText; preview is still null at that point, which is why updateSignText
            // checks for it.
            signTextField.getDocument().addDocumentListener(new SignTextListener(this));
            signTextField.setText(MultiLanguage.lookupText("sign.txt"));

            submitButton = new JButton(MultiLanguage.lookupText("sign.submit"));
            this.setName("Form");
            imagePathField.setEditable(false);
            imagePathField.setName("imgPathField");
            browseButton.setName("browseBtn");
            browseButton.addActionListener(new BrowseListener(this));
            signTextField.setName("signTxtField");
            submitButton.setName("Sign");
            submitButton.addActionListener(new SignListener(this));

            JPanel imagePathP = new JPanel(new BorderLayout());
            imagePathP.add(imagePathField);
            imagePathP.add(browseButton, BorderLayout.EAST);

            JPanel signTextP = new JPanel(new BorderLayout());
            signTextP.add(signTextField);
            JButton takenDateBtn = new JButton(MultiLanguage.lookupText("sign.takendate"));
            takenDateBtn.addActionListener(new TakenDateListener(this));
            signTextP.add(takenDateBtn, BorderLayout.WEST);
            JButton fontBtn = new JButton(MultiLanguage.lookupText("sign.font"));
            fontBtn.addActionListener(new FontListener(this));
            signTextP.add(fontBtn, BorderLayout.EAST);

            JPanel centerPanel = new JPanel(new BorderLayout());
            centerPanel.add(imagePathP, BorderLayout.CENTER);
            centerPanel.add(signTextP, BorderLayout.SOUTH);


            preview = new ImagePanel(this);
            this.setLayout(new BorderLayout());
            this.add(centerPanel, BorderLayout.NORTH);
            this.add(preview, BorderLayout.CENTER);
            this.add(submitButton, BorderLayout.SOUTH);

            if (null != ConfigStore.getValue("signTxt")) {
                signTextField.setText(ConfigStore.getValue("signTxt"));
            }
            // The font size defaults to 12 but is used only when a font family is stored; once red
            // is present, the colour also needs the green and blue keys.
            int size = 12;
            if (null != ConfigStore.getValue("font-size")) {
                size = Integer.parseInt(ConfigStore.getValue("font-size"));
            }
            if (null != ConfigStore.getValue("font-color-red")) {
                int red = Integer.parseInt(ConfigStore.getValue("font-color-red"));
                int green = Integer.parseInt(ConfigStore.getValue("font-color-green"));
                int blue = Integer.parseInt(ConfigStore.getValue("font-color-blue"));
                color = new Color(red, green, blue);
            }
            if (null != ConfigStore.getValue("font-family")) {
                String family = ConfigStore.getValue("font-family");
                int bold = 0;
                if (null != ConfigStore.getValue("font-bold")) {
                    bold = ConfigStore.getValue("font-bold").equalsIgnoreCase("true") ? Font.BOLD : 0;
                }
                int italic = 0;
                if (null != ConfigStore.getValue("font-italic")) {
                    italic = ConfigStore.getValue("font-italic").equalsIgnoreCase("true") ? Font.ITALIC : 0;
                }
                // Bold and italic combine by OR, so both true gives Font.BOLD | Font.ITALIC.
                font = new Font(family, bold | italic, size);
            }

            if (null != ConfigStore.getValue("imgPath")) {
                imagePath = ConfigStore.getValue("imgPath");
                imagePathField.setText(imagePath);
                // Restores the last signed path at startup and shows it in the preview.
                preview.loadImage(imagePath);
            }
            if (null != ConfigStore.getValue("takendate")) {
                takenDate = ConfigStore.getValue("takendate");
            }

        } catch (IOException ex) {
            Logger.getLogger(SignPanel.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Signs one image: it reads the file, resolves the taken-date text, draws the watermark at
     * full size, scales the result by the current settings and writes a PNG into outputDir. An
     * exception from any step, including an unreadable file, is printed and ends only this file,
     * so a folder run goes on with the next one.
     */
    void signImage(File file) {
        try {
            BufferedImage bImage = ImageIO.read(file);
            signText = signTextField.getText();
            // The stored text is the raw text with the marker still in it, so the next start
            // restores the marker rather than one file's date.
            ConfigStore.setValue("signTxt", signText);
            //replace the taken date in the text with the date read from this file
            if (null != takenDate) {
                String newDate = ImageUtils.readTakenDate(file.getAbsolutePath());
                Log.logMessage(file.getAbsolutePath() + ": " + takenDate + ", " + signText);
                if (null != newDate) {
                    // Every occurrence of the marker is replaced; for a file with no readable
                    // date, the marker is removed instead.
                    signText = signText.replace(takenDate, newDate);
                } else {
                    signText = signText.replace(takenDate, "");
                }
            }
            // The watermark is drawn before scaling, so the text shrinks or grows with the image.
            TextWatermark.drawWatermark(bImage, signText, font, color,transparency);

            //set the ouput file name
            String sourceFileName = file.getName();
            // The base name ends at the first dot, so holiday.beach.jpg gives holiday; a name with
            // no dot makes substring throw, and that file is skipped.
            int dotPosition = sourceFileName.indexOf('.');
            String outputFileNameBase = sourceFileName.substring(0, dotPosition);
            int count = 1;
            // Numbering starts at 1 and counts past existing files: if holiday1.png is already
            // present, the output becomes holiday2.png.
            File outFile = new File(outputDir + File.separator + outputFileNameBase + "1" + ".png");
            while (outFile.exists()) {
                outFile = new File(outputDir + File.separator + outputFileNameBase + (++count) + ".png");
            }

            BufferedImage scaled = bImage;

            //determine scaleType and scale
            if (this.scaleType == 0) {  //rate
                // Percentage: with scaleValue 50, a 4000x3000 image becomes 2000x1500; the integer
                // arithmetic multiplies before it divides.
                Image out = bImage.getScaledInstance(bImage.getWidth() * scaleValue / 100, bImage.getHeight() * scaleValue / 100, Image.SCALE_SMOOTH);
                scaled = ImageUtils.toBufferedImage(out);
            } else if (this.scaleType == 1) { //fix width
                // Fixed width keeps the aspect ratio: a width of 800 on a 4000x3000 image gives a
                // height of 3000 * 800 / 4000 = 600.
                Image out = bImage.getScaledInstance(this.scaleValue, bImage.getHeight() * this.scaleValue / bImage.getWidth(), Image.SCALE_SMOOTH);
                scaled = ImageUtils.toBufferedImage(out);
            } else if (this.scaleType == 2) { //fix height
                // Fixed height works the same way: a height of 600 on a 4000x3000 image gives a
                // width of 4000 * 600 / 3000 = 800.
                Image out = bImage.getScaledInstance(bImage.getWidth() * this.scaleValue / bImage.getHeight(), this.scaleValue, Image.SCALE_SMOOTH);
                scaled = ImageUtils.toBufferedImage(out);
            }

            ImageIO.write(scaled, "png", outFile);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called back by the font dialog: it takes the dialog's font and colour, redraws the preview,
     * and stores each attribute under the keys the constructor reads.
     */
    @Override
    public final void onFontChosen() {
        if (null != fontDialog) {
            font = fontDialog.getChosenFont();

            color = fontDialog.getChosenColor();
            preview.applyWatermark();
            preview.repaint();

            int size = font.getSize();
            ConfigStore.setValue("font-size", size + "");
            ConfigStore.setValue("font-color-red", color.getRed() + "");
            ConfigStore.setValue("font-color-green", color.getGreen() + "");
            ConfigStore.setValue("font-color-blue", color.getBlue() + "");
            ConfigStore.setValue("font-family", font.getFamily());
            ConfigStore.setValue("font-bold", font.isBold() ? "true" : "false");
            ConfigStore.setValue("font-italic", font.isItalic() ? "true" : "false");
        }

    }

    /**
     * Syncs the cached signText from the field and redraws the preview, but only when the text has
     * actually changed, so repeated document events cost nothing.
     */
    final void updateSignText() {
        if (!signTextField.getText().equals(signText)) {
            signText = signTextField.getText();
            if (null != preview) {
                preview.applyWatermark();
                preview.repaint();
            }
        }

    }

    /**
     * Watermark text for the preview; it re-syncs from the field first, so a caller always gets
     * the field's current text.
     */
    @Override
    public final String getText() {
        if (!signTextField.getText().equals(signText)) {
            signText = signTextField.getText();
            preview.applyWatermark();
        }
        return signText;
    }

    @Override
    public final Color getColor() {
        return color;
    }

    @Override
    public Font getFont() {
        return font;
    }

    @Override
    public final int getOpacity() {
        return transparency;
    }

    /**
     * Persists the opacity and redraws the preview at once; the scale dialog calls this during
     * slider moves and on Cancel.
     */
    public final void setTransparency(int value) {
        this.transparency = value;
        ConfigStore.setValue("transparencyValue", value + "");

        preview.applyWatermark();
        preview.repaint();
    }

    public final ImagePanel getPreview() {
        return preview;
    }

    public final void setScaleType(int scaleType) {
        this.scaleType = scaleType;
        ConfigStore.setValue("scaleType", scaleType + "");

    }

    public final void setScaleValue(int scaleValue) {
        this.scaleValue = scaleValue;

        ConfigStore.setValue("scaleValue", scaleValue + "");

    }

    public final int getScaleType() {
        return scaleType;
    }

    public final int getScaleValue() {
        return scaleValue;
    }
}
