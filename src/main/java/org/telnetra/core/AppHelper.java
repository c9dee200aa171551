package org.telnetra.core;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.net.NetworkInterface;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.metadata.Metadata;
import com.drew.metadata.MetadataException;
import com.drew.metadata.exif.ExifSubIFDDirectory;

/**
 * The watermark settings of one item (ImageProject keeps one per item and stores it in the item's
 * config_aphoto.properties), and the static helpers the program shares.
 */
public class AppHelper {

	private String name = null;
	// -1 none, 0 percent, 1 width, 2 height
	private int scaleType = -1;
	private int scaleValue = 100;
	// position cell 0..8, row by row from the top left
	private int position = 8;
	private int offsetX = 0;
	private int offsetY = 0;
	// opacity 0..100
	private int transparency = 100;
	// rotation in degrees
	private int rotateAngle = 0;
	private String signText = null;
	private Color fontColor = Color.BLACK;
	private Color fontBgColor = Color.YELLOW;
	private boolean showBgColor = false;
	private Font font = new Font("Dialog", Font.PLAIN, 12);
	// watermark image path
	private String watermarkImgPath = null;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getScaleType() {
		return scaleType;
	}

	public final void setScaleType(int scaleType) {
		this.scaleType = scaleType;
	}

	public final int getScaleValue() {
		return scaleValue;
	}

	public final void setScaleValue(int scaleValue) {
		this.scaleValue = scaleValue;
	}

	public final int getPosition() {
		return position;
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	public final int getOffsetX() {
		return offsetX;
	}

	public final void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	public final int getOffsetY() {
		return offsetY;
	}

	public final void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	public final int getTransparency() {
		return transparency;
	}

	public final void setTransparency(int transparency) {
		this.transparency = transparency;
	}

	public final int getRotateAngle() {
		return rotateAngle;
	}

	public final void setRotateAngle(int rotateAngle) {
		this.rotateAngle = rotateAngle;
	}

	public final String getSignText() {
		return signText;
	}

	public final void setSignText(String signText) {
		this.signText = signText;
	}

	public final Color getFontColor() {
		return fontColor;
	}

	/**
	 * A null colour keeps the current one, since saving reads its components.
	 */
	public final void setFontColor(Color fontColor) {
		if (fontColor != null) {
			this.fontColor = fontColor;
		}
	}

	public final Color getFontBgColor() {
		return fontBgColor;
	}

	public final void setFontBgColor(Color fontBgColor) {
		if (fontBgColor != null) {
			this.fontBgColor = fontBgColor;
		}
	}

	public final boolean isShowBgColor() {
		return showBgColor;
	}

	public final void setShowBgColor(boolean showBgColor) {
		this.showBgColor = showBgColor;
	}

	public final Font getFont() {
		return font;
	}

	public final void setFont(Font font) {
		if (font != null) {
			this.font = font;
		}
	}

	public final String getWatermarkImgPath() {
		return watermarkImgPath;
	}

	public final void setWatermarkImgPath(String watermarkImgPath) {
		this.watermarkImgPath = watermarkImgPath;
	}

	/**
	 * The photo's EXIF original date as its raw text, e.g. "2024:05:01 10:20:30", or null when it
	 * has none.
	 */
	public static String getTakenDate(String path) throws IOException, MetadataException {
		Metadata metadata;
		try {
			metadata = ImageMetadataReader.readMetadata(new File(path));
		} catch (ImageProcessingException e) {
			throw new IOException(e);
		}
		for (ExifSubIFDDirectory dir : metadata.getDirectoriesOfType(ExifSubIFDDirectory.class)) {
			String date = dir.getString(ExifSubIFDDirectory.TAG_DATETIME_ORIGINAL);
			if (date != null) {
				return date;
			}
		}
		return null;
	}

	/**
	 * Opens the page in the desktop's browser; where there is none, the failure is only logged.
	 */
	public static void openBrowser(URI uri) {
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(uri);
			} else {
				Log.logError("No browser to open: " + uri);
			}
		} catch (Exception e) {
			Logger.getLogger(AppHelper.class.getName()).log(Level.SEVERE, null, e);
		}
	}

	/**
	 * The hardware address of the first network interface that has one, as hex pairs joined by
	 * '-', or an empty string when there is none.
	 */
	public static String getMacAddress() {
		try {
			Enumeration<NetworkInterface> nics = NetworkInterface.getNetworkInterfaces();
			while (nics != null && nics.hasMoreElements()) {
				byte[] mac = nics.nextElement().getHardwareAddress();
				if (mac != null && mac.length > 0) {
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < mac.length; i++) {
						sb.append(i == 0 ? "" : "-").append(String.format("%02X", mac[i]));
					}
					return sb.toString();
				}
			}
		} catch (IOException e) {
			Logger.getLogger(AppHelper.class.getName()).log(Level.SEVERE, null, e);
		}
		return "";
	}

	/**
	 * The MD5 digest of the text's UTF-8 bytes, as lower-case hex.
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * POSTs the JSON to the licence server that the licenseServer setting of the global config
	 * names, and returns the reply body.
	 */
	public static String sendLicenseRequest(String json) throws IOException {
		String server = AppConfig.getValue("licenseServer");
		if (server == null || server.equals("")) {
			throw new IOException("The global config has no licenseServer setting.");
		}
		HttpPost post = new HttpPost(server);
		post.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
		CloseableHttpClient client = HttpClients.createDefault();
		try {
			return EntityUtils.toString(client.execute(post).getEntity(), "UTF-8");
		} finally {
			client.close();
		}
	}
}
