/*
 * Loads the list of art filters from the style service, falling back first to an XOR-encoded copy
 * on disk and then to the art filter cache, and keeps local image styles in a file-backed cache
 * keyed by their source file. The constructor fills the filter list on a background thread, and
 * later calls to getArtFilters return that list once it is set. prepareStyleWithProgress picks a
 * path by the chosen renderer: it downloads a single art filter, or it passes the renderer to
 * ensureModelDownloaded, which fetches its model file. Both paths download on a worker thread,
 * optionally behind a ProgressView, and then poll the asset manager until the matching session
 * exists. Image styles are added by import or random download and removed by removeImageStyle, and
 * each of these saves the cache and refreshes the main window's style list.
 */
package com.welleria.rendering;

import com.welleria.cache.FileBackedCache;
import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.RenderType;
import com.welleria.desktopapp.gui.components.AlertDialog;
import com.welleria.desktopapp.gui.components.ProgressView;
import com.welleria.desktopapp.gui.components.UiFactory;
import com.welleria.desktopapp.util.HttpUtil;
import com.welleria.desktopapp.util.Localization;
import com.welleria.desktopapp.util.Utils;
import com.welleria.rendering.style.ArtFilter;
import com.welleria.rendering.style.ArtFilterLoader;
import com.welleria.rendering.style.ImageStyle;
import com.welleria.rendering.style.ImageStyleLoader;
import com.welleria.rendering.style.Style;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import javafx.application.Platform;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages art filters, local image styles and the download of render models.
 * The style list is fetched in the background on construction.
 */
public class StyleManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(StyleManager.class);

    //style-service
    public static final String styleListUrl = "https://www.renderhost.example/service/liststyles";
    /**
     * Each model URL is paired in ensureModelDownloaded with a file of the same name under the
     * assets directory, and the URL's last-modified time decides whether that local file is
     * replaced.
     */
    public static final String superResolutionModelUrl = "https://models.renderhost.example/render_superres_gan.model";
    public static final String abstractModelUrl = "https://models.renderhost.example/render_abstract.model";
    public static final String vincentModelUrl = "https://models.renderhost.example/render_vincent.model";
    public static final String vincentV2ModelUrl = "https://models.renderhost.example/render_vincent_v2.model";
    public static final String artisticModelUrl = "https://models.renderhost.example/render_artistic.model";
    public static final String segmentationModelUrl = "https://models.renderhost.example/render_segmentation.model";
    public static final String colorizeModelUrl = "https://models.renderhost.example/render_colorize.model";
    public static final String ganArtworkModelUrl = "https://models.renderhost.example/render_gan_artwork.model";
    public static final String sketchModelUrl = "https://models.renderhost.example/render_sketch.model";
    public static final String photoStyleModelUrl = "https://models.renderhost.example/render_wct2.model";
    /**
     * The first line of this service's response is parsed as JSON whose "data" object carries a
     * "uuid" and a "preview" image URL.
     */
    public static final String randomStyleUrl = "https://www.renderhost.example/service/getRandomStyle";



    public static final String previewDirectory = DesktopApp.CACHE_DIR + "/preview";
    /**
     * Holds the last style list JSON, encoded with Utils.xorWithKey before Utils.saveObject writes
     * it; readStyleListCache reverses this.
     */
    public static final File styleListFile = new File(DesktopApp.CACHE_DIR + "/styles.list");

    /**
     * This name and the character key below are passed together to Utils.xorWithKey on both save
     * and read, so changing either leaves an existing styles.list file unreadable as before.
     */
    private static final String STYLE_LIST_KEY = "stylelist";

    private static final char[] cipherKey = new char[] { 'p', 'l', 'a', 'c', 'e', 'h', 'o', 'l', 'd', 'e', 'r' };

    /**
     * Keyed by each filter's JSON string, as in getArtFilters and saveArtFilter.
     */
    private final FileBackedCache<String, ArtFilter> artFilterCache;
    /**
     * Keyed by the image file each style was built from; removeImageStyle removes entries by that
     * same file.
     */
    private final FileBackedCache<File, ImageStyle> imageStyleCache = new FileBackedCache<>(
            new File(DesktopApp.CACHE_DIR + "/styles.cache"), new ImageStyleLoader()
    );
    /**
     * Null until getArtFilters has filled it; once set, it is returned as is and never refetched.
     */
    private List<ArtFilter> artFilters;

    //Progress
    private ProgressView progressView;
    /**
     * Cleared at the start of ensureModelDownloaded and set by its download task on an
     * IOException, together with downloadException.
     */
    private boolean modelDownloadFailed;
    private IOException downloadException;
    /**
     * Set to true when a download path starts; prepareStyleWithProgress resets it right after
     * showing its progress view, and the model task resets it once the session is ready.
     */
    private boolean downloading;

    public StyleManager() {
        artFilterCache = new FileBackedCache<>(
                new File(DesktopApp.CACHE_DIR + "/artFilter.cache"), new ArtFilterLoader()
        );

        // Fetching on a separate thread lets the constructor return without waiting for the
        // network.
        new Thread(this::getArtFilters).start();
    }

    /**
     * The list source is chosen in order: the network, then the encoded file, then the art filter
     * cache. Only a list read from the file is filtered down to filters already downloaded.
     */
    public List<ArtFilter> getArtFilters() {
        if (artFilters == null) {

            String[] styleListLines = HttpUtil.fetchLines(styleListUrl);
            String styleListJSON = "";
            boolean isOnline = true;

            // A null fetch result counts as offline, so the list is read from styles.list and only
            // downloaded filters are kept below.
            if (styleListLines == null) {
                styleListJSON = readStyleListCache();
                isOnline = false;
            } else {
                // The whole JSON document is expected on the first response line.
                styleListJSON = styleListLines[0];
            }

            // When neither the network nor the file gives a list, every filter in the art filter
            // cache is used.
            if (styleListJSON == null) {
                artFilters = artFilterCache.getAll(new ArtFilter[0]);
            } else {
                // The list is written back even when it came from the file, so the file always
                // matches the list that was parsed last.
                Utils.saveObject(Utils.xorWithKey(styleListJSON, STYLE_LIST_KEY, cipherKey), StyleManager.styleListFile);

                JSONObject obj = new JSONObject(styleListJSON);
                JSONArray array = obj.getJSONArray("data");
                List<ArtFilter> retrievedStyles = new LinkedList<>();
                List<JSONObject> retrievedJSON = new LinkedList<>();

                for (int i = 0; i < array.length(); i++) {
                    ArtFilter artFilter = new ArtFilter(array.getJSONObject(i));
                    // Offline, a list of five entries of which two are already downloaded yields
                    // two filters; online, all five are kept.
                    if (isOnline || artFilter.updated()) {
                        retrievedStyles.add(artFilter);
                        retrievedJSON.add(array.getJSONObject(i));
                    }
                }

                artFilters = retrievedStyles;

                // The counter pairs each kept filter with its own JSON by position among the kept
                // entries.
                int counter = 0;
                for (ArtFilter artFilter : retrievedStyles) {
                    // Only downloaded filters are cached, each under the JSON it was built from.
                    if (artFilter.updated()) {
                        artFilterCache.put(retrievedJSON.get(counter).toString(), artFilter);
                    }
                    counter++;
                }
            }
        }
        return artFilters;
    }

    private String readStyleListCache() {
        Object cachedStyleList = Utils.loadObject(styleListFile);
        // The loaded object is cast to String, so the file must hold what getArtFilters saved.
        return cachedStyleList == null ? null : Utils.xorWithKey((String) cachedStyleList, STYLE_LIST_KEY, cipherKey);
    }

    /**
     * Checks for the filter, then removes it under its JSON key, so the put that follows leaves a
     * single entry, and saves the cache to disk at once.
     */
    public void saveArtFilter(ArtFilter artFilter) {
        if (artFilterCache.contains(artFilter)) {
            artFilterCache.remove(artFilter.getJSON().toString());
        }
        artFilterCache.put(artFilter.getJSON().toString(), artFilter);
        artFilterCache.save();
    }

    public List<ImageStyle> getImageStyles() {
        return imageStyleCache.getAll(new ImageStyle[0]);
    }

    public Style prepareStyle(Style style) {
        return prepareStyleWithProgress(style, true);
    }

    /**
     * With the art-style renderer, the first filter in the list is used. Otherwise the first image
     * style in the cache's iteration order is used. With no image styles, the preference is
     * switched to the art-style renderer and the method recurses once, which then takes the first
     * branch.
     */
    public Style getDefaultStyle() {
        if (DesktopApp.preferences.chosenRenderer == RenderType.artstyleAI) {
            LOGGER.debug("getting first style!");
            return prepareStyleWithProgress(getArtFilters().get(0), true);
        }
        Iterator<ImageStyle> imageStyles = imageStyleCache.values().iterator();
        Style style = imageStyles.hasNext() ? imageStyles.next() : null;
        if (style == null) {
            DesktopApp.preferences.chosenRenderer = RenderType.artstyleAI;
            return getDefaultStyle();
        }
        return prepareStyleWithProgress(style, true);
    }

    /**
     * Titles match case-insensitively. A filter not yet downloaded is downloaded on the calling
     * thread before preparing, and the result is null when that download failed or no title
     * matches.
     */
    public ArtFilter findArtFilter(String styleTitle){
        for (ArtFilter a : getArtFilters()) {
            if (a.getTitle().equalsIgnoreCase(styleTitle)) {
                if (!a.updated()) {
                    a.downloadBlocking(null);
                }
                if (a.downloadExceptionhappened()) {
                    return null;
                }
                // No progress view is shown here; since the filter is downloaded by now, preparing
                // it only applies the premium check or, for other renderers, the model check.
                return (ArtFilter) prepareStyleWithProgress(a, false);
            }
        }
        return null;
    }

    /**
     * For the art-style renderer the style must be an ArtFilter. A premium filter without an
     * active subscription gives null, and a filter not yet downloaded is fetched on a new thread
     * while this method returns at once. Any other renderer makes sure its model exists and
     * returns the style unchanged.
     */
    public Style prepareStyleWithProgress(Style defaultStyle, boolean showProgress) {
            if (DesktopApp.preferences.chosenRenderer == RenderType.artstyleAI) {
                ArtFilter f = (ArtFilter) defaultStyle;
                if (!f.isPremium() || DesktopApp.subscriptionManager.isSubscriptionActive()) {
                    LOGGER.debug("using ARTFILTER... checking if available!");
                    if (!f.updated()) {
                        //style not downloaded!
                        downloading = true;
                        // Cleared so that, without a progress view, downloadBlocking receives null
                        // rather than a view left by an earlier call.
                        progressView = null;
                        LOGGER.debug("Style not available... downloading!");
                        // Wrapping the thread start in a Runnable lets the same work be handed to
                        // a ProgressView as its start action or run directly.
                        Runnable open = () -> {
                            new Thread(() -> {
                                f.downloadBlocking(progressView);
                                if (f.downloadExceptionhappened() && showProgress) {
                                    Platform.runLater(()->{
                                        new AlertDialog(
                                                Localization.getText("render_could_not_download_title"),
                                                UiFactory.createLabel(Localization.getText("render_faststyle_not_downloaded")),
                                                UiFactory.createLabel("Error: " + f.getDownloadException().getMessage()));
                                    });
                                    progressView.close();
                                }
                                if (f.downloadExceptionhappened())
                                    return;
                                LOGGER.debug("waiting for download to finish...");
                                // Polls every 20 ms until the asset manager holds the session
                                // named by the filter, so the progress view closes only once the
                                // style can be used.
                                while (!DesktopApp.assetManager.hasSession(f.getSessionName())) {
                                    Utils.sleep(20);
                                }
                                LOGGER.debug("succesfully downloaded style!");

                                if(showProgress)
                                    progressView.close();

                            }).start();
                        };

                        if (showProgress) {
                            DesktopApp.mainWindow.refreshView();
                            // The download runnable is passed as the view's start action, and the
                            // stop button is disabled so the download cannot be cancelled from the
                            // view.
                            progressView = new ProgressView(DesktopApp.mainWindow.getPrimaryStage(), Localization.getText("render_downloading_style"), false, open, () -> {
                            });
                            progressView.getStop().setDisable(true);
                            progressView.show();
                            downloading = false;
                        }
                        else{
                            open.run();
                        }
                    }
                    // The download runs on another thread, so this check sees only a failure
                    // already recorded when it is reached.
                    if(f.downloadExceptionhappened()){
                        return null;
                    }
                    return f;
                } else return null;
            } else {
                ensureModelDownloaded(DesktopApp.preferences.chosenRenderer, showProgress, null);
                return defaultStyle;
            }
    }

    /**
     * Returns true when a download was started or the render type needs no model, false when the
     * local model is already current. The callback runs in every path except a malformed URL or a
     * failed download, and after a download only once the session is ready.
     */
    public boolean ensureModelDownloaded(RenderType renderType, boolean showProgress, Runnable actionAfterDownload) {
        // local, so that calls from several threads (e.g. the segmentation of a new source image)
        // do not download or wait for each other's model
        File modelFile;
        URL modelUrl;
        // Each call starts with the failure flag cleared, so a failure from an earlier model does
        // not carry over.
        modelDownloadFailed = false;
        downloading = true;

        try {
            switch (renderType) {
                case abstractAI:
                    modelFile = new File(DesktopApp.ASSETS_DIR + "/render_abstract.model");
                    modelUrl = new URL(abstractModelUrl);
                    break;
                case vincentAI:
                    modelFile = new File(DesktopApp.ASSETS_DIR + "/render_vincent.model");
                    modelUrl = new URL(vincentModelUrl);
                    break;
                case vincentV2AI:
                    modelFile = new File(DesktopApp.ASSETS_DIR + "/render_vincent_v2.model");
                    modelUrl = new URL(vincentV2ModelUrl);
                    break;
                case artisticAI:
                    modelFile = new File(DesktopApp.ASSETS_DIR + "/render_artistic.model");
                    modelUrl = new URL(artisticModelUrl);
                    break;
                case photoStyleTransferAI:
                    modelFile = new File(DesktopApp.ASSETS_DIR + "/render_wct2.model");
                    modelUrl = new URL(photoStyleModelUrl);
                    break;
                case superResolutionAI:
                    modelFile = new File(DesktopApp.ASSETS_DIR + "/render_superres_gan.model");
                    modelUrl = new URL(superResolutionModelUrl);
                    break;
                case segmentationAI:
                    modelFile = new File(DesktopApp.ASSETS_DIR + "/render_segmentation.model");
                    modelUrl = new URL(segmentationModelUrl);
                    break;
                case colorizeAI:
                    modelFile = new File(DesktopApp.ASSETS_DIR + "/render_colorize.model");
                    modelUrl = new URL(colorizeModelUrl);
                    break;
                case ganArtwork:
                    modelFile = new File(DesktopApp.ASSETS_DIR + "/render_gan_artwork.model");
                    modelUrl = new URL(ganArtworkModelUrl);
                    break;
                case sketchToArtworkAI:
                    modelFile = new File(DesktopApp.ASSETS_DIR + "/render_sketch.model");
                    modelUrl = new URL(sketchModelUrl);
                    break;
                // Render types with no model run the callback at once on the calling thread and
                // count as handled.
                default:
                    if(actionAfterDownload!=null)
                        actionAfterDownload.run();
                    return true;
            }
        } catch (MalformedURLException e) {
            // Returns without running the callback.
            LOGGER.error("Malformed URL!", e);
            return true;
        }

        // A download happens when the file is missing or the server's last-modified time is later
        // than the file's, for example 2000 ms on the server against 1000 ms locally.
        if (!modelFile.exists() ||
                new Date(HttpUtil.getLastModified(modelUrl)).after(new Date(modelFile.lastModified()))) {
            // An outdated file is deleted first; a failed delete is only logged and the download
            // still goes on.
            if (modelFile.exists()) {
                if (!modelFile.delete()) {
                    LOGGER.warn("Could not delete outdated model!");
                }
            }

            Runnable task = () -> {
                try {
                    // Writing to a ".tmp" file and renaming it afterwards means a partial download
                    // never sits under the model name that the existence check above tests.
                    File tmpModelFile = new File(modelFile.getPath() + ".tmp");

                    System.out.println("downloading to file: " + tmpModelFile.getAbsolutePath());

                    // The content length is the divisor for the percentage shown in the progress
                    // view.
                    long contentLength = HttpUtil.getContentLength(modelUrl);

                    float downloadedBytes = 0;
                    float updatedTicks = 0;
                    int READ_BUFFER = 1024;

                    // One tick stands for one percent of the download.
                    if (showProgress)
                        progressView.setNumTicks(100);

                    try (BufferedInputStream bufferedInputStream = new BufferedInputStream(modelUrl.openStream())) {
                        try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(tmpModelFile), READ_BUFFER)) {

                            byte[] data = new byte[READ_BUFFER];
                            int in;
                            while ((in = bufferedInputStream.read(data, 0, READ_BUFFER)) >= 0) {
                                downloadedBytes += in;
                                bufferedOutputStream.write(data, 0, in);
                                if (showProgress) {
                                    // With contentLength 2000, after the first 1024 bytes progress
                                    // is 51.2, and the loop ticks until updatedTicks reaches 52.
                                    // After all 2000 bytes it ticks on to 100.
                                    float progress = 100 * downloadedBytes / contentLength;
                                    while (updatedTicks < progress) {
                                        updatedTicks++;
                                        progressView.tick();
                                    }
                                }
                            }
                        }
                    }

                    // A failed rename is only logged, and the task still goes on to wait for the
                    // session.
                    if (!tmpModelFile.renameTo(modelFile)) {
                        LOGGER.warn("Could not rename downloaded File!");
                    }
                } catch (IOException e) {
                    LOGGER.error("Could not download model File!", e);
                    modelDownloadFailed = true;
                    downloadException = e;
                }
                // On failure the dialog is built on the FX thread and the view is closed; the task
                // then returns before the callback runs.
                if(modelDownloadFailed) {
                    if(showProgress) {
                        Platform.runLater(() -> {
                            new AlertDialog(Localization.getText("title_ERROR_could_not_download"),
                                    UiFactory.createLabel(Localization.getText("ERROR_faststyle_not_downloaded")),
                                    UiFactory.createLabel("Error: " + downloadException.getMessage()));
                        });
                        progressView.close();
                    }
                    else{
                        LOGGER.error("Could not download model File!", downloadException);
                    }
                    return;
                }

                // The session name is the model file name without its ".model" suffix, e.g.
                // "render_vincent.model" gives "render_vincent"; this loop blocks the download
                // thread until the asset manager reports that session ready.
                while (!DesktopApp.assetManager.hasSession(modelFile.getName().substring(0, modelFile.getName().lastIndexOf(".model")))) {
                    Utils.sleep(20);
                }

                if(progressView!=null)
                    progressView.close();

                downloading = false;

                // Callers' actions open file choosers and dialogs, so they run on the FX thread
                // as on the path without a download.
                if(actionAfterDownload!=null)
                    Platform.runLater(actionAfterDownload);
            };

            // With progress, the task runs on a new thread started by the view's start action.
            // Without it, the task runs on the calling thread and blocks until the model is
            // downloaded and its session is ready.
            if (showProgress) {
                progressView = new ProgressView(DesktopApp.mainWindow.getPrimaryStage(), Localization.getText("render_downloading_style"), false, () -> {
                    Thread thread = new Thread(task);
                    thread.start();
                }, () -> {
                });
                progressView.getStop().setDisable(true);
                progressView.show();
                System.out.println("PROGRESS IS SHOWN...");
            } else {
                task.run();
            }

            // True means a download was started, not that it has finished.
            return true;
        }

        // The model is current, so the callback runs directly on the calling thread.
        if(actionAfterDownload!=null)
            actionAfterDownload.run();
        return false;
    }

    /**
     * Writes both caches to their files, for example before checking hasUnsavedChanges again.
     */
    public void saveCaches() {

        artFilterCache.save();
        imageStyleCache.save();

    }

    public void removeImageStyle(Style selectedStyle) {
        // only image styles are kept in the image style cache
        if(selectedStyle.getType()== Style.TYPE_ARTFILTER)
            return;

        // The image style is removed by its source file, then the cache is saved and the style
        // list redrawn.
        imageStyleCache.remove(((ImageStyle)selectedStyle).getFile());
        imageStyleCache.save();
        DesktopApp.mainWindow.refreshStyles();
    }

    public void importLocalStyle() {
        // A null result, as when the chooser is closed without a choice, adds nothing, yet the
        // cache is still saved and the list refreshed.
        File selectedFile = DesktopApp.mainWindow.openCustomFile();
        if(selectedFile!=null) {
            imageStyleCache.put(selectedFile,
                    new ImageStyle(selectedFile));
        }
        imageStyleCache.save();
        DesktopApp.mainWindow.refreshStyles();
    }

    public void downloadRandomStyle() {
        String[] response = HttpUtil.fetchLines(randomStyleUrl);
        // Objects.requireNonNull throws a NullPointerException when the fetch returns null, and
        // only the first response line is parsed.
        JSONObject obj = new JSONObject(Objects.requireNonNull(response)[0]);

        if (!obj.isNull("data")) {
            try {
                JSONObject json = obj.getJSONObject("data");
                String uuid = json.getString("uuid");
                String previewUrl = json.getString("preview");

                // The preview is stored in the cache directory under the style's uuid.
                File randomStylePreview = new File(DesktopApp.CACHE_DIR + "/" + uuid + ".png");
                File cacheDirectory = new File(DesktopApp.CACHE_DIR).getCanonicalFile();
                // Canonical paths resolve ".." segments, so a uuid containing one that points
                // outside the cache directory is rejected before anything is written.
                if (!randomStylePreview.getCanonicalFile().toPath().startsWith(cacheDirectory.toPath())) {
                    throw new IOException("Invalid style id: " + uuid);
                }
                // The preview image is read from its URL and written to the file built above.
                ImageIO.write(ImageIO.read(new URL(previewUrl)), "jpg", randomStylePreview);

                imageStyleCache.put(randomStylePreview,
                        new ImageStyle(randomStylePreview));

                imageStyleCache.save();
                DesktopApp.mainWindow.refreshStyles();

            } catch (IOException | JSONException e) {
                LOGGER.error("Could not get random Style!", e);
            }
        }
    }

    /**
     * True while either cache holds changes not yet written by save.
     */
    public boolean hasUnsavedChanges() {
        return imageStyleCache.isDirty() || artFilterCache.isDirty();
    }

    public boolean isDownloading() {
        return downloading;
    }

}
