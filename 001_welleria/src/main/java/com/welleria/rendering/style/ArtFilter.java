/*
 * Describes one downloadable art filter, built from a JSON record, and handles its preview image,
 * its model file and its saved form. The JSON constructor or readExternal fills the fields.
 * getPreview loads the preview from memory, from a disk cache, or through one background download
 * that later refreshes a list cell. downloadBlocking streams the model into the assets directory
 * and stamps downloadTime, which isLatest compares with updateTime to decide whether the cached
 * copies are current. writeExternal stores the version, the type and the getJSON text, and
 * readExternal reads them back in that order.
 */
package com.welleria.rendering.style;

import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.gui.components.AlertDialog;
import com.welleria.desktopapp.gui.components.ProgressView;
import com.welleria.desktopapp.gui.components.StylePreviewCell;
import com.welleria.desktopapp.gui.components.UiFactory;
import com.welleria.desktopapp.util.HttpUtil;
import com.welleria.desktopapp.util.Utils;
import com.welleria.rendering.StyleManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

import javafx.application.Platform;
import javafx.embed.swing.SwingFXUtils;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

import javax.imageio.ImageIO;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class holds all information about an ArtFilter which is fetched from the
 * basefile-structure(JSON).Externalizable indicates that the class is able to
 * write and read itself to/from a stream that is able to be persisted.
 */
public class ArtFilter extends Style {

	private static final Logger LOG = LoggerFactory.getLogger(ArtFilter.class);
	private static final long serialVersionUID = -6317854156485832487L;

	// format version written to and checked on the stream
	public static final int FILEVERSION = 1;

	/**
	 * url is where downloadBlocking fetches the model from; previewUrl is where the background
	 * thread in getPreview fetches the preview image from.
	 */
	protected URL url, previewUrl;

	/**
	 * updateTime comes from the record; downloadTime is set only after a download, and isLatest
	 * needs both to decide whether the local copies are current.
	 */
	protected Date updateTime, downloadTime;

	/**
	 * identifier becomes a file name in both the preview and the assets directory, so file access
	 * first checks it with hasPlainIdentifier.
	 */
	protected String identifier;

	protected String id;

	protected String description;

	protected boolean isPremium;

	/**
	 * Cleared at the start of each downloadBlocking call; the exception field is only overwritten
	 * when a later call fails.
	 */
	private boolean downloadExceptionhappened;

	private IOException downloadException;

	/**
	 * Set before the thread starts, so later calls only record their cell and return null instead
	 * of starting a second thread.
	 */
	private volatile boolean previewDownloading;

	/**
	 * Written on the caller's thread and read on the FX thread, hence volatile; only the most
	 * recent requester is refreshed.
	 */
	private volatile StylePreviewCell previewCell;

	public ArtFilter() {
	}

	public void showInfo(Image image) {

		ImageView iv = new ImageView();
		iv.setImage(image);
		iv.setPreserveRatio(true);
		// The image is shown at 60% of its height with the width scaled to keep the ratio, e.g. a
		// 400 px tall preview is shown 240 px tall.
		iv.setFitHeight(image.getHeight() * 0.6);
		Label title = new Label(this.title);
		Label text = new Label(description);
		text.setWrapText(true);
		new AlertDialog(this.title, iv, UiFactory.createSpacer(0, 15), title, UiFactory.createSpacer(0, 10),
				text);

	}

	/**
	 * id, identifier, title, modelUrl, url and isPremium are required; a missing key or a bad URL
	 * stops filling at that point, prints the trace and leaves the remaining fields unset.
	 */
	public ArtFilter(JSONObject data) {
		type = Style.TYPE_ARTFILTER;
		try {
			id = data.getString("id");
			identifier = data.getString("identifier");
			title = data.getString("title");
			url = new URL(data.getString("modelUrl"));
			previewUrl = new URL(data.getString("url"));
			// Only the integer 1 means premium; any other value gives false.
			isPremium = (data.getInt("isPremium") == 1) ? true : false;

			// An absent description becomes the empty string, which hasInfo reads as no info.
			if (!data.isNull("description"))
				description = data.getString("description");
			else
				description = "";

			if (!data.isNull("updateTime"))
				updateTime = Utils.parseDate(data.getString("updateTime"));
		} catch (JSONException | MalformedURLException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Returns the cached preview, the disk copy when it is current, or null while a background
	 * thread downloads it and later refreshes the cell that asked last; one such thread at a time.
	 */
	public Image getPreview(StylePreviewCell cell) {

		if (preview != null && !preview.isError()) {
			return preview;
		}

		// The identifier is part of a file path, so one with a separator or NUL returns null
		// without touching the disk or starting a download.
		if (!hasPlainIdentifier()) {
			LOG.warn("invalid style identifier: " + identifier);
			return null;
		}

		File imageFile = new File(StyleManager.previewDirectory + identifier + ".png");
		imageFile.getParentFile().mkdirs();

		// The disk copy is used only while the record is current; otherwise a fresh image is
		// downloaded even if a file exists.
		if (isLatest()) {
			try {

				Image newImage = new Image(imageFile.toURI().toString());
				// A missing or unreadable file gives an error image rather than an exception, so
				// it falls through to the download.
				if (newImage != null && !newImage.isError()) {
					preview = newImage;
					LOG.info("preview '" + identifier + "' loaded from disk!");
					return newImage;
				}
			} catch (IllegalArgumentException e) {
				LOG.info("preview '" + identifier + "' not downloaded yet! downloading...");
				e.printStackTrace();
			}
		}
		// Stored before the busy check, so a cell asking during a running download is the one
		// refreshed when it finishes.
		previewCell = cell;
		if (previewDownloading)
			return null;
		previewDownloading = true;
		Thread previewThread = new Thread(() -> {
			// Retries every 200 ms with no limit until the remote image loads without error; a
			// daemon thread, so it does not keep the program from exiting.
			do {
				preview = new Image(previewUrl.toExternalForm());
				if (preview == null || preview.isError())
					Utils.sleep(200);
			} while (preview == null || preview.isError());

			try {
				// A failed write is only printed; the in-memory preview is still used and the cell
				// is still refreshed.
				ImageIO.write(SwingFXUtils.fromFXImage(preview, null), "png", imageFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The cell is a JavaFX node, so it is refreshed on the FX application thread, unless it
			// shows another style by then.
			Platform.runLater(() -> {
				// equals comes from Style and compares type and title, so a cell now showing
				// another style is left alone.
				if (this.equals(previewCell.getItem()))
					previewCell.updateItem(this, previewCell.isEmpty());
			});
		});
		previewThread.setDaemon(true);
		previewThread.start();
		return null;
	}

	public String getSessionName() {
		return identifier;
	}

	private boolean hasPlainIdentifier() {
		// For example "vincent" passes, while "../x" and "a\\b" fail.
		return identifier != null && !identifier.isEmpty() && identifier.indexOf('/') < 0
				&& identifier.indexOf('\\') < 0 && identifier.indexOf('\0') < 0;
	}

	/**
	 * No updateTime counts as current; a known update with no download counts as stale; otherwise
	 * the update must be strictly earlier, e.g. updated 10:00 and downloaded 10:05 gives true,
	 * while equal times give false.
	 */
	private boolean isLatest() {

		if (updateTime == null)
			return true;

		if (downloadTime == null)
			return false;

		return updateTime.before(downloadTime);
	}

	public void setUpdated(String updateTime) {
		this.updateTime = Utils.parseDate(updateTime);
	}

	public boolean updated() {
		// The out-of-date message is logged only for a style that was downloaded before.
		if (!isLatest())
			if (downloadTime != null)
				LOG.info("the style \"" + identifier + "\" is out of date!");

		// Besides being current, the model file must exist under the assets directory.
		return isLatest() && hasPlainIdentifier()
				&& new File(DesktopApp.ASSETS_DIR + "/" + identifier + Style.STYLE_EXTENSION).exists();
	}

	/**
	 * Runs on the caller's thread until the whole model is written, and reports failure through
	 * downloadExceptionhappened and getDownloadException instead of throwing.
	 */
	public void downloadBlocking(ProgressView pv) {

		downloadExceptionhappened = false;

		try {

			if (!hasPlainIdentifier())
				throw new IOException("Invalid style identifier: " + identifier);

			File src = new File(DesktopApp.ASSETS_DIR + "/" + identifier + Style.STYLE_EXTENSION);

			LOG.debug("downloading style " + identifier + " (" + title + ")");

			// Data goes to a .tmp file first and is renamed over the model only after the stream
			// closes; the old model is deleted only then, so a failed download keeps it.
			File tmp = new File(src.getPath() + ".tmp");
			// download the file

			if (pv != null)
				pv.setNumTicks(100);

			// The reported content length is the denominator for progress; the bytes actually read
			// do not depend on it.
			long length = HttpUtil.getContentLength(url);

			int count;
			float readbytes = 0f;
			float ticksSent = 0f;
			final int BUFFER = 1024;
			try (BufferedInputStream fis = new BufferedInputStream(url.openStream());
					BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(tmp), BUFFER)) {
				byte data[] = new byte[BUFFER];

				// read returns -1 at end of stream, so the loop ends there.
				while ((count = fis.read(data, 0, BUFFER)) >= 0) {
					readbytes += count;
					fos.write(data, 0, count);
					if (pv != null) {
						// For example, with a length of 2048, after the first 1024 bytes percent
						// is 50 and ticks are sent until 50 have gone out; a fraction such as 50.3
						// rounds up to 51 ticks.
						float percent = (readbytes * 100) / length;
						while (ticksSent < percent) {
							ticksSent++;
							pv.tick();
						}
					}
				}
			}
			// Tops the progress view up to exactly 100 ticks when fewer were sent during reading.
			while (pv != null && ticksSent < 100) {
				ticksSent++;
				pv.tick();
			}

			if (src.exists() && !src.delete())
				LOG.warn("Could not delete old artStyle!");
			if (!tmp.renameTo(src))
				LOG.warn("Could not rename downloaded File!");

			// Stamping downloadTime makes isLatest true for the current updateTime; saveArtFilter
			// then stores the record with that stamp.
			downloadTime = new Date();

			DesktopApp.styleManager.saveArtFilter(this);
		} catch (IOException e) {
			LOG.error("Could not download ArtFilter", e);

			downloadExceptionhappened = true;
			downloadException = e;
		}

	}

	/**
	 * Same keys as the JSON constructor reads, plus downloadTime; both times are written as epoch
	 * milliseconds, which readExternal reads back with getLong.
	 */
	public JSONObject getJSON() {

		JSONObject data = new JSONObject();

		data.put("modelUrl", url.toString());
		data.put("url", previewUrl.toString());

		if (updateTime != null)
			data.put("updateTime", updateTime.getTime());

		data.put("title", title);
		data.put("identifier", identifier);
		data.put("id", id);
		data.put("description", description);
		data.put("isPremium", isPremium ? 1 : 0);

		if (downloadTime != null)
			data.put("downloadTime", downloadTime.getTime());

		return data;
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {

		out.writeInt(FILEVERSION);

		out.writeInt(type);

		// writeUTF holds at most 65535 encoded bytes, which limits the size of the JSON text.
		out.writeUTF(getJSON().toString());
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// A stream with any other version is not read further, so the fields keep their defaults.
		switch (in.readInt()) {
		case FILEVERSION:

			type = in.readInt();

			JSONObject data = new JSONObject(in.readUTF());
			url = new URL(data.getString("modelUrl"));
			previewUrl = new URL(data.getString("url"));

			if (!data.isNull("updateTime"))
				updateTime = new Date(data.getLong("updateTime"));

			if (!data.isNull("downloadTime"))
				downloadTime = new Date(data.getLong("downloadTime"));

			title = data.getString("title");
			identifier = data.getString("identifier");
			id = data.getString("id");

			// Unlike the JSON constructor, this read requires description to be present.
			description = data.getString("description");
			// isPremium is optional here and stays false when absent.
			if (!data.isNull("isPremium"))
				isPremium = (data.getInt("isPremium") == 1) ? true : false;

		}

	}

	public boolean downloadExceptionhappened() {
		return downloadExceptionhappened;
	}

	public IOException getDownloadException() {
		return downloadException;
	}

	public boolean hasInfo() {
		return description.length() > 0;
	}

	public boolean isPremium() {
		return isPremium;
	}

}
