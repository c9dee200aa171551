/*
 * Draws a text watermark in place onto an image, at its bottom-right corner, blended at a given
 * opacity.
 */
package org.telnetra.tools;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;

/**
 * 文字水印打印类
 */
public class TextWatermark {
    
    /**
     * 画水印
     * @param opacity 0-100 透明度
     */
    public static void drawWatermark(Image image, String text, Font font, Color color, int opacity){
        
        // Out-of-range values are clamped, so 150 becomes 100, while 45 maps to an alpha of 0.45.
        if(opacity < 0){
            opacity = 0;
        }else if(opacity > 100){
            opacity = 100;
        }
        
        float opacityF = opacity / 100.0f;
        
        // Image.getGraphics works only for off-screen images such as a BufferedImage.
        Graphics2D myGraphics = (Graphics2D)image.getGraphics();
        
        Composite alpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacityF);
        myGraphics.setComposite(alpha);
        
        myGraphics.setPaint(color);
        myGraphics.setFont(font);
        FontMetrics fm = myGraphics.getFontMetrics(); //得到字体属性
        
        int stringWidth = fm.stringWidth(text); //文字的宽度
        
        // The text ends 20 px from the right edge with its baseline 20 px above the bottom; an
        // image 800 wide and text 120 wide give x = 660.
        myGraphics.drawString(text, (image.getWidth(null) - 20) - stringWidth , image.getHeight(null) - 20);
        myGraphics.dispose();
    }
}
