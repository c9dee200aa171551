package org.telnetra.sign;

/**
 * 确认字体选择时会受到通知的监听
 */
public interface FontChooserListener {
	/**
	 * 确认字体选择时会受到通知
	 */
	void onFontChosen();
}
