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
 * Draws a text or image watermark onto the given image in place. gridSize picks a 3x3 cell in
 * row-major order, from 0 top-left through 4 centre to 8 bottom-right, with a 20 px margin plus
 * the offsets. Any other value leaves the position at (0, 0).
 */
public class Watermark
{
    public static void drawText(Image image, String label, AppHelper aHelper)
    {
        // Opacity is getTransparency clamped to 0..100, so 75 draws with alpha 0.75.
        int alpha = aHelper.getTransparency();
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 100) {
            alpha = 100;
        }
        float trans = alpha / 100.0f;
        Graphics2D g2d = (Graphics2D) image.getGraphics();

        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, trans));
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);

        g2d.setPaint(aHelper.getFontColor());
        g2d.setFont(aHelper.getFont());

        int xPos = 0;
        int yPos = 0;

        FontMetrics fontMetrics = g2d.getFontMetrics();
        int gridSize = aHelper.getPosition();
        int offsetX = aHelper.getOffsetX();
        int offsetY = aHelper.getOffsetY();

        if (gridSize == 0) {
            xPos = 20 + offsetX;
            // yPos is the text baseline, so top cells add the font height to keep the glyphs below
            // the margin.
            yPos = 20 + fontMetrics.getHeight() + offsetY;
        } else if (gridSize == 1) {
            xPos = (image.getWidth(null) - fontMetrics.stringWidth(label)) / 2 + offsetX;
            yPos = 20 + fontMetrics.getHeight() + offsetY;
        } else if (gridSize == 2) {
            xPos = image.getWidth(null) - 20 - fontMetrics.stringWidth(label) + offsetX;
            yPos = 20 + fontMetrics.getHeight() + offsetY;
        } else if (gridSize == 3) {
            xPos = 20 + offsetX;
            // Puts the baseline half a line below the middle. For a 400 px image and a 20 px line
            // this gives 210.
            yPos = (image.getHeight(null) + fontMetrics.getHeight()) / 2 + offsetY;
        } else if (gridSize == 4) {
            xPos = (image.getWidth(null) - fontMetrics.stringWidth(label)) / 2 + offsetX;
            yPos = (image.getHeight(null) + fontMetrics.getHeight()) / 2 + offsetY;
        } else if (gridSize == 5) {
            xPos = image.getWidth(null) - 20 - fontMetrics.stringWidth(label) + offsetX;
            yPos = (image.getHeight(null) + fontMetrics.getHeight()) / 2 + offsetY;
        } else if (gridSize == 6) {
            xPos = 20 + offsetX;
            yPos = image.getHeight(null) - 20 + offsetY;
        } else if (gridSize == 7) {
            xPos = (image.getWidth(null) - fontMetrics.stringWidth(label)) / 2 + offsetX;
            yPos = image.getHeight(null) - 20 + offsetY;
        } else if (gridSize == 8) {
            xPos = image.getWidth(null) - 20 - fontMetrics.stringWidth(label) + offsetX;
            yPos = image.getHeight(null) - 20 + offsetY;
        }
        // setTransform replaces the graphics transform, leaving only this rotation. The rotation
        // turns getRotateAngle degrees about the text centre, which sits (height/2 - descent) above the
        // baseline. With height 20 and descent 4, that is 6 px up.
        AffineTransform aT = AffineTransform.getTranslateInstance(0, 0);

        int stringWidth = fontMetrics.stringWidth(label);
        int stringHeight = fontMetrics.getHeight();
        aT.rotate(Math.toRadians(aHelper.getRotateAngle()), xPos + (stringWidth / 2), (yPos - ((stringHeight / 2) - fontMetrics.getDescent())));
        g2d.setTransform(aT);

        if (aHelper.isShowBgColor()) {
            g2d.setColor(aHelper.getFontBgColor());
            // The box top is at yPos - ascent, so it covers the glyph area. It uses the same alpha
            // and rotation as the text.
            g2d.fillRoundRect(xPos, yPos - fontMetrics.getAscent(), stringWidth, stringHeight, 3, 3);
        }

        // Restores the text paint, which setColor replaced.
        g2d.setPaint(aHelper.getFontColor());
        g2d.drawString(label, xPos, yPos);
        g2d.dispose();
    }

    public static void drawImage(Image image, AppHelper aHelper)
    {
        BufferedImage watermark = null;
        
        // getWatermarkImgPath is read. A null path or an unreadable file returns
        // without drawing.
        if(aHelper.getWatermarkImgPath() == null){
            return;
        }

        try {
            watermark = ImageIO.read(new File(aHelper.getWatermarkImgPath()));
        } catch (IOException ex) {
            Logger.getLogger(Watermark.class.getName()).log(Level.SEVERE, null, ex);
        }

        if (watermark == null) {
            return;
        }

        int alpha = aHelper.getTransparency();
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 100) {
            alpha = 100;
        }
        float trans = alpha / 100.0f;
        Graphics2D g2d = (Graphics2D) image.getGraphics();

        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, trans));
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);

        int xPos = 0;
        int yPos = 0;

        // Index 0 scales both sides by getScaleValue percent: 200x100 at 50 gives 100x50. Index 1
        // sets the width to getScaleValue px and keeps the aspect: 200x100 at 80 gives 80x40. Index
        // 2 fixes the height likewise. Integer division truncates.
        int imageResizeIndex = aHelper.getScaleType();
        int imageResizeByPercent = aHelper.getScaleValue();
        int imageWidth = watermark.getWidth();
        int imageHeight = watermark.getHeight();
        if (imageResizeIndex == 0) {
            imageWidth = (imageWidth * imageResizeByPercent) / 100;
            imageHeight = (imageHeight * imageResizeByPercent) / 100;
        } else if (imageResizeIndex == 1) {
            // Height must be computed before the width is overwritten, because it uses the
            // original width.
            imageHeight = (imageHeight * imageResizeByPercent) / imageWidth;
            imageWidth = imageResizeByPercent;
        } else if (imageResizeIndex == 2) {
            imageWidth = (imageWidth * imageResizeByPercent) / imageHeight;
            imageHeight = imageResizeByPercent;
        }

        int gridSize = aHelper.getPosition();
        int offsetX = aHelper.getOffsetX();
        int offsetY = aHelper.getOffsetY();

        // Unlike drawText, these positions give the watermark's top-left corner.
        if (gridSize == 0) {
            xPos = 20 + offsetX;
            yPos = 20 + offsetY;
        } else if (gridSize == 1) {
            xPos = (image.getWidth(null) - imageWidth) / 2 + offsetX;
            yPos = 20 + offsetY;
        } else if (gridSize == 2) {
            xPos = image.getWidth(null) - 20 - imageWidth + offsetX;
            yPos = 20 + offsetY;
        } else if (gridSize == 3) {
            xPos = 20 + offsetX;
            yPos = (image.getHeight(null) - imageHeight) / 2 + offsetY;
        } else if (gridSize == 4) {
            xPos = (image.getWidth(null) - imageWidth) / 2 + offsetX;
            yPos = (image.getHeight(null) - imageHeight) / 2 + offsetY;
        } else if (gridSize == 5) {
            xPos = image.getWidth(null) - 20 - imageWidth + offsetX;
            yPos = (image.getHeight(null) - imageHeight) / 2 + offsetY;
        } else if (gridSize == 6) {
            xPos = 20 + offsetX;
            yPos = image.getHeight(null) - 20 - imageHeight + offsetY;
        } else if (gridSize == 7) {
            xPos = (image.getWidth(null) - imageWidth) / 2 + offsetX;
            yPos = image.getHeight(null) - 20 - imageHeight + offsetY;
        } else if (gridSize == 8) {
            xPos = image.getWidth(null) - 20 - imageWidth + offsetX;
            yPos = image.getHeight(null) - 20 - imageHeight + offsetY;
        }

        // Concatenated transforms apply to the image in reverse order: scale, then rotate about
        // the scaled centre, then translate to (xPos, yPos).
        AffineTransform aT = AffineTransform.getTranslateInstance(xPos, yPos);
        aT.rotate(Math.toRadians(aHelper.getRotateAngle()), imageWidth / 2, imageHeight / 2);
        aT.scale((double) imageWidth / (double) watermark.getWidth(),
                (double) imageHeight / (double) watermark.getHeight());
        g2d.drawImage(watermark, aT, null);
        g2d.dispose();
    }
}
