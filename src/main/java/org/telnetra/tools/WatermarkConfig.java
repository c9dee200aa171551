/*
 * Supplies the text, color, font and opacity, from 0 to 100, of a text watermark.
 */
package org.telnetra.tools;

import java.awt.Color;
import java.awt.Font;

public interface WatermarkConfig {
    
    /**
     * 水印文字
     */
    public String getText();
    
    /**
     * 字体颜色
     */
    public Color getColor();
    
    /**
     * 字体
     */
    public Font getFont();
    
    /**
     * 不透明度 0~100
     */
    public int getOpacity();
    
    
}
