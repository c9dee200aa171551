/*
 * Shows the current photo under a transparent overlay that holds the watermark image and sign text
 * of each enabled project, and lets the user zoom with the wheel and drag the picture.
 * setImagePath or reloadImage reads the file and optionally scales it through the SignPanel. It
 * then builds the overlay from ProjectManager's items and starts a TakenDateLoader, which fills
 * takenDate later and rebuilds the overlay so the ${{taken-date}} placeholder gets its value.
 * paint draws image and overlay into the same scaled rectangle, offset by the drag state. The
 * panel registers itself as observer of each project, and refresh rebuilds the overlay and
 * repaints.
 */
package org.telnetra.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.telnetra.core.AppHelper;
import org.telnetra.core.Log;
import org.telnetra.core.ProjectManager;
import org.telnetra.language.ML;
import org.telnetra.main.Startup;
import org.telnetra.tools.Watermark;
import org.telnetra.util.ImageUtils;

/**
 * Preview panel to show image, zoom, drag and watermarking.
 * 
 */
public class ImagePanel extends JPanel implements
        ComponentListener,
        MouseListener,
        MouseMotionListener,
        MouseWheelListener,
        Refreshable{

    /**
     * Supplies scaleImage when scale-before-sign is on in ProjectManager.
     */
    private SignPanel signPanel;

    public ImagePanel(SignPanel signPanel) {
        super();
        this.signPanel = signPanel;
        Startup.addLogHandler(this.getClass());
        
        // The panel listens to its own events; only press, drag, release and wheel do any work.
        addComponentListener(this);
        addMouseListener(this);
        addMouseWheelListener(this);
        addMouseMotionListener(this);
    }

    // image path
    String imagePath = null;
    // image show
    private BufferedImage image;
    // mark
    private BufferedImage overlay;

    /**
     * A path equal to the current one, ignoring case, is logged and not reloaded; reloadImage
     * forces a fresh read. path must be non-null, or equalsIgnoreCase throws.
     */
    final void setImagePath(String path) throws IOException {
        if (path.equalsIgnoreCase(imagePath)) {
            Log.logError("PP: Same image path: " + path);
            return;
        }
        // imagePath is set before loading, so it keeps the new value even if loadImage throws.
        imagePath = path;
        loadImage(imagePath);
    }

    private void loadImage(String pathName) throws IOException {
        File f = new File(pathName);
        // For a directory, loads the first file accepted by ImageUtils.jpegFileFilter() in the
        // order listFiles returns; an empty or unlistable directory leaves the previous image, and
        // imagePath still names the directory.
        if (f.isDirectory()) {
            // a directory shows its first image
            File[] files = f.listFiles(ImageUtils.jpegFileFilter());
            if (files != null && files.length > 0) {
                loadImage(files[0].getAbsolutePath());
            }
            return;
        }
        // ImageIO.read returns null for data it can't decode, which leaves image null so paint
        // draws nothing.
        image = ImageIO.read(f);
        if (ProjectManager.getInstance().isScaleBeforeSign()) {
            image = signPanel.scaleImage(image);
        }
        rebuildOverlay();
        repaint();
        // takenDate is cleared before the loader starts so the overlay never shows the previous
        // photo's date; the loader fills it in and rebuilds again.
        takenDate = null;
        rebuildOverlay();
        repaint();
        new TakenDateLoader(this).start();
    }

    @Override
    public void paint(Graphics graphics) {
        super.paintComponents(graphics);
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        super.paint(g);
        if (image != null) {
            // Example: a 400x300 image at zoom 1.2 is drawn as 480x360.
            float newWidth = image.getWidth() * zoom;
            float newHeight = image.getHeight() * zoom;
            // restrict dragging
            Point newPos = new Point((int) ((getWidth() - newWidth) / 2 + baseX + dragDeltaX),
                    (int) ((getHeight() - newHeight) / 2) + baseY + dragDeltaY);
            // The clamp keeps the image over the panel's centre point: the left edge may go no
            // further right than the centre, and the right edge no further left. dragDeltaX is
            // recomputed so the clamped spot survives mouseReleased. Example: panel 800 wide,
            // image 400 wide, base 0, centred x 200; a drag of +300 gives 500, which is clamped to
            // 400, and dragDeltaX becomes 200.
            if (newPos.x > getWidth() / 2) {
                newPos.x = getWidth() / 2;
                dragDeltaX = (int) (newPos.x - baseX - ((getWidth() - newWidth) / 2));
            } else if (newPos.x + newWidth < getWidth() / 2) {
                newPos.x = (int) (getWidth() / 2 - newWidth);
                dragDeltaX = (int) (newPos.x - baseX - ((getWidth() - newWidth) / 2));
            }
            // Same clamp vertically, using the panel's height.
            if (newPos.y > getHeight() / 2) {
                newPos.y = getHeight() / 2;
                dragDeltaY = (int) (newPos.y - ((getHeight() - newHeight) / 2) - baseY);
            } else if (newPos.y + newHeight < getHeight() / 2) {
                newPos.y = (int) (getHeight() / 2 - newHeight);
                dragDeltaY = (int) (newPos.y - ((getHeight() - newHeight) / 2) - baseY);
            }
            // limit drag finished
            g.drawImage(image, newPos.x, newPos.y,
                    (int) newWidth, (int) newHeight, null);
            // The overlay has the image's pixel size, so drawing it into the same rectangle keeps
            // the marks aligned at any zoom.
            g.drawImage(overlay, newPos.x, newPos.y,
                    (int) newWidth, (int) newHeight, null);
        }
    }

    @Override
    public void componentResized(ComponentEvent e) {
    }

    @Override
    public void componentMoved(ComponentEvent e) {
    }

    @Override
    public void componentShown(ComponentEvent e) {
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }

    /**
     * Reload image and refresh image panel.
     * 
     * @return true if reload successfully
     */
    public final boolean reloadImage() {
        // With no path yet, or an empty one, returns false without touching the image.
        if (this.imagePath == null || this.imagePath.equalsIgnoreCase("")) {
            return false;
        }
        try {
            // Calls loadImage directly, skipping setImagePath's same-path check, so the file is
            // re-read and rescaled.
            this.loadImage(imagePath);
        } catch (IOException ex) {
            Logger.getLogger(ImagePanel.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
        return true;
    }

    /**
     * rebuild overlay with the signature items
     */
    public final void rebuildOverlay() {
        ArrayList<ImageProject> projects = ProjectManager.getInstance().getItems();
        // With no projects the overlay is dropped, so paint shows the bare image.
        if (projects == null || projects.size() <= 0) {
            overlay = null;
            return;
        }
        // A new ARGB layer the size of the image starts fully transparent; with no image, overlay
        // keeps its previous value.
        if (image != null) {
            overlay = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = (Graphics2D) overlay.getGraphics();
            Color transparency = new Color(0, 0, 0, 0);
            g.setColor(transparency);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
        }
        if (overlay != null) {
            // Walks backwards, so item 0 is drawn last and ends up on top of the later items.
            for (int i = projects.size() - 1; i >= 0; i--) {
                projects.get(i).addObserver(this);
                ImageProject ip = projects.get(i);
                // Disabled projects are not drawn but stay observed.
                if (ip.isEnabled()) {
                    AppHelper settings = ip.getSettings();
                    if (settings.getWatermarkImgPath() != null) {
                        Watermark.drawImage(overlay, settings);
                    }
                    if (settings.getSignText() != null) {
                        String content;
                        // Before the loader finishes, or when it found no date, the placeholder
                        // becomes an empty string.
                        if (takenDate != null) {
                            content = settings.getSignText().replace("${{taken-date}}", takenDate);
                        } else {
                            content = settings.getSignText().replace("${{taken-date}}", "");
                        }
                        Watermark.drawText(overlay, content, settings);
                    }
                }
            }
        }
    }

    /**
     * Factor from image pixels to screen pixels; 1 draws at natural size, and mouseWheelMoved
     * keeps it within 0.02..20.
     */
    private float zoom = 1;

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        // Each notch down divides zoom by 1.2 (1 becomes 0.83). Each notch up multiplies it by
        // 1.2. The result is then clamped to 0.02..20.
        if (e.getWheelRotation() > 0) {
            zoom /= (float) Math.pow(1.2, e.getWheelRotation());
        } else if (e.getWheelRotation() < 0) {
            zoom *= (float) Math.pow(1.2, -e.getWheelRotation());
        }
        // limit zoom
        if (zoom > 20) {
            zoom = 20;
        }
        if (zoom < 0.02) {
            zoom = (float) 0.02;
        }
        repaint();
    }
    /**
     * dragStart is the press point, dragDelta the current drag's offset and base the offset from
     * finished drags, all relative to the centred position.
     */
    private Point dragStart = null;
    private int dragDeltaX;
    private int dragDeltaY;
    private int baseX;
    private int baseY;

    @Override
    public void mouseDragged(MouseEvent e) {
        // Relies on mousePressed having set dragStart; the delta is measured from the press point,
        // not from the previous drag event.
        dragDeltaX = e.getX() - dragStart.x;
        dragDeltaY = e.getY() - dragStart.y;
        repaint();
    }

    @Override
    public void mouseMoved(MouseEvent e) {
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
        dragStart = e.getPoint();
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        dragStart = null;
        // Folds the finished drag, as clamped by paint, into the base offset and zeroes the delta,
        // so the next drag starts from where the image rests.
        baseX += dragDeltaX;
        baseY += dragDeltaY;
        dragDeltaX = 0;
        dragDeltaY = 0;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    public final BufferedImage getImage() {
        return image;
    }

    /**
     * Written by TakenDateLoader on its own thread; null means not loaded yet or no date found.
     */
    String takenDate = null;

    /**
     * check if taken date is there, if not, show a message to tell user.
     */
    final void checkTakenDate() {
        // Because the date loads in the background, this also reports the error when called before
        // the loader has finished.
        if (takenDate == null) {
            JOptionPane.showMessageDialog(Controller.instance,
                    ML.getInstance().translate("aphoto.pdate.notakendate"),
                    ML.getInstance().translate("aphoto.common.error"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    public final void refresh() {
        // Runs when a project setting changes, so the overlay is redrawn from the current
        // settings.
        rebuildOverlay();
        repaint();
    }
}
