/*
 * Draws a text label or an image onto an existing Image through its Graphics2D. Opacity, colours,
 * font, position cell, offsets, rotation and scaling all come from AppHelper settings. Both
 * methods follow the same order: clamp opacity into an alpha composite, set quality hints, compute
 * the anchor point, build a rotation transform, draw, then dispose the graphics. drawText anchors
 * on the text baseline taken from FontMetrics, while drawImage anchors the scaled image's top-left
 * corner. The image's getGraphics must return a Graphics2D, as a BufferedImage does, or the cast
 * throws.
 */
package org.telnetra.tools;

import java.awt.AlphaComposite;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import org.telnetra.core.AppHelper;

/**
 * Draws a text or image watermark onto the given image in place. The position picks a 3x3 cell
 * in row-major order, from 0 top-left through 4 centre to 8 bottom-right, with a 20 px margin plus
 * the offsets. Any other value leaves the position at (0, 0).
 */
public class Watermark
{
    /**
     * Positions set yPos as the text baseline. For cell 4 on a 400x300 image with label width 100
     * and font height 20, x = (400 - 100) / 2 = 150 and y = (300 + 20) / 2 = 160.
     */
    public static void drawText(Image image, String label, AppHelper settings)
    {
        // Opacity is getTransparency clamped to 0..100, so 75 draws with alpha 0.75.
        int transparency = settings.getTransparency();
        if (transparency < 0) {
            transparency = 0;
        } else if (transparency > 100) {
            transparency = 100;
        }
        float alpha = transparency / 100.0f;
        Graphics2D g2d = (Graphics2D) image.getGraphics();

        // SRC_OVER with this alpha applies to everything drawn afterwards, the background box as
        // well as the text.
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);

        g2d.setPaint(settings.getFontColor());
        g2d.setFont(settings.getFont());

        int xPos = 0;
        int yPos = 0;

        // Taken after setFont so that widths and heights match the font drawString uses.
        FontMetrics fontMetrics = g2d.getFontMetrics();
        int position = settings.getPosition();
        int offsetX = settings.getOffsetX();
        int offsetY = settings.getOffsetY();

        if (position == 0) {
            xPos = 20 + offsetX;
            // Top row: the baseline sits one font height below the 20 px margin, so with height 20
            // the baseline is at y 40 and the glyphs start near the margin.
            yPos = 20 + fontMetrics.getHeight() + offsetY;
        } else if (position == 1) {
            xPos = (image.getWidth(null) - fontMetrics.stringWidth(label)) / 2 + offsetX;
            yPos = 20 + fontMetrics.getHeight() + offsetY;
        } else if (position == 2) {
            xPos = image.getWidth(null) - 20 - fontMetrics.stringWidth(label) + offsetX;
            yPos = 20 + fontMetrics.getHeight() + offsetY;
        } else if (position == 3) {
            xPos = 20 + offsetX;
            yPos = (image.getHeight(null) + fontMetrics.getHeight()) / 2 + offsetY;
        } else if (position == 4) {
            xPos = (image.getWidth(null) - fontMetrics.stringWidth(label)) / 2 + offsetX;
            yPos = (image.getHeight(null) + fontMetrics.getHeight()) / 2 + offsetY;
        } else if (position == 5) {
            xPos = image.getWidth(null) - 20 - fontMetrics.stringWidth(label) + offsetX;
            yPos = (image.getHeight(null) + fontMetrics.getHeight()) / 2 + offsetY;
        } else if (position == 6) {
            xPos = 20 + offsetX;
            // Bottom row: the baseline is 20 px above the bottom edge, so descenders extend into
            // the margin.
            yPos = image.getHeight(null) - 20 + offsetY;
        } else if (position == 7) {
            xPos = (image.getWidth(null) - fontMetrics.stringWidth(label)) / 2 + offsetX;
            yPos = image.getHeight(null) - 20 + offsetY;
        } else if (position == 8) {
            xPos = image.getWidth(null) - 20 - fontMetrics.stringWidth(label) + offsetX;
            yPos = image.getHeight(null) - 20 + offsetY;
        }
        // setTransform replaces the graphics transform, leaving only this rotation. The rotation
        // turns getRotateAngle degrees about the text centre, which sits (height/2 - descent) above the
        // baseline. With height 20 and descent 4, that is 6 px up.
        AffineTransform aT = AffineTransform.getTranslateInstance(0, 0);

        int stringWidth = fontMetrics.stringWidth(label);
        int stringHeight = fontMetrics.getHeight();
        // With xPos 150 and width 100, the pivot x is 150 + 50 = 200; an angle of 0 leaves the
        // text unrotated.
        aT.rotate(Math.toRadians(settings.getRotateAngle()), xPos + (stringWidth / 2), (yPos - ((stringHeight / 2) - fontMetrics.getDescent())));
        g2d.setTransform(aT);

        if (settings.isShowBgColor()) {
            g2d.setColor(settings.getFontBgColor());
            // The box's top is the baseline minus the ascent and its height is the full font
            // height, so it covers the text's ascent and descent; arcs of 3 round the corners.
            g2d.fillRoundRect(xPos, yPos - fontMetrics.getAscent(), stringWidth, stringHeight, 3, 3);
        }

        // Set again because setColor for the background replaced the current paint.
        g2d.setPaint(settings.getFontColor());
        g2d.drawString(label, xPos, yPos);
        // Releases this Graphics; the drawing stays in the image.
        g2d.dispose();
    }

    public static void drawImage(Image image, AppHelper settings)
    {
        BufferedImage watermark = null;
        
        // getWatermarkImgPath is read. A null path or an unreadable file returns
        // without drawing.
        if(settings.getWatermarkImgPath() == null){
            return;
        }

        try {
            watermark = ImageIO.read(new File(settings.getWatermarkImgPath()));
        } catch (IOException ex) {
            Logger.getLogger(Watermark.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Null also covers ImageIO.read finding no reader for the file's format, since it returns
        // null then rather than throwing.
        if (watermark == null) {
            return;
        }

        int transparency = settings.getTransparency();
        if (transparency < 0) {
            transparency = 0;
        } else if (transparency > 100) {
            transparency = 100;
        }
        float alpha = transparency / 100.0f;
        Graphics2D g2d = (Graphics2D) image.getGraphics();

        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);

        int xPos = 0;
        int yPos = 0;

        // Type 0 scales both sides by getScaleValue percent: 200x100 at 50 gives 100x50. Type 1
        // sets the width to getScaleValue px and keeps the aspect: 200x100 at 80 gives 80x40. Type
        // 2 fixes the height likewise. Integer division truncates.
        int scaleType = settings.getScaleType();
        int scaleValue = settings.getScaleValue();
        int watermarkWidth = watermark.getWidth();
        int watermarkHeight = watermark.getHeight();
        // Any scale type other than 0, 1 or 2 keeps the file's own size.
        if (scaleType == 0) {
            watermarkWidth = (watermarkWidth * scaleValue) / 100;
            watermarkHeight = (watermarkHeight * scaleValue) / 100;
        } else if (scaleType == 1) {
            watermarkHeight = (watermarkHeight * scaleValue) / watermarkWidth;
            watermarkWidth = scaleValue;
        } else if (scaleType == 2) {
            watermarkWidth = (watermarkWidth * scaleValue) / watermarkHeight;
            watermarkHeight = scaleValue;
        }

        int position = settings.getPosition();
        int offsetX = settings.getOffsetX();
        int offsetY = settings.getOffsetY();

        // Positions give the scaled image's top-left corner. For cell 8 on a 400x300 image with a
        // 100x50 watermark, x = 400 - 20 - 100 = 280 and y = 300 - 20 - 50 = 230.
        if (position == 0) {
            xPos = 20 + offsetX;
            yPos = 20 + offsetY;
        } else if (position == 1) {
            xPos = (image.getWidth(null) - watermarkWidth) / 2 + offsetX;
            yPos = 20 + offsetY;
        } else if (position == 2) {
            xPos = image.getWidth(null) - 20 - watermarkWidth + offsetX;
            yPos = 20 + offsetY;
        } else if (position == 3) {
            xPos = 20 + offsetX;
            yPos = (image.getHeight(null) - watermarkHeight) / 2 + offsetY;
        } else if (position == 4) {
            xPos = (image.getWidth(null) - watermarkWidth) / 2 + offsetX;
            yPos = (image.getHeight(null) - watermarkHeight) / 2 + offsetY;
        } else if (position == 5) {
            xPos = image.getWidth(null) - 20 - watermarkWidth + offsetX;
            yPos = (image.getHeight(null) - watermarkHeight) / 2 + offsetY;
        } else if (position == 6) {
            xPos = 20 + offsetX;
            yPos = image.getHeight(null) - 20 - watermarkHeight + offsetY;
        } else if (position == 7) {
            xPos = (image.getWidth(null) - watermarkWidth) / 2 + offsetX;
            yPos = image.getHeight(null) - 20 - watermarkHeight + offsetY;
        } else if (position == 8) {
            xPos = image.getWidth(null) - 20 - watermarkWidth + offsetX;
            yPos = image.getHeight(null) - 20 - watermarkHeight + offsetY;
        }

        // The transforms apply to image points in reverse order of these calls: the image is first
        // scaled to the target size, then turned about the centre of that box, then moved to
        // (xPos, yPos).
        AffineTransform aT = AffineTransform.getTranslateInstance(xPos, yPos);
        aT.rotate(Math.toRadians(settings.getRotateAngle()), watermarkWidth / 2, watermarkHeight / 2);
        // The factors map source pixels to the target size, so a 200 px wide file scaled to 100 px
        // uses 0.5.
        aT.scale((double) watermarkWidth / (double) watermark.getWidth(),
                (double) watermarkHeight / (double) watermark.getHeight());
        g2d.drawImage(watermark, aT, null);
        g2d.dispose();
    }
}
