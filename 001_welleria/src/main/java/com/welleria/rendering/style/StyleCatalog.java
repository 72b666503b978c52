/*
 * Holds the list of available styles as JSON arrays, filled when the object is built. The
 * constructor calls loadStyles, which creates empty arrays, runs loadImagePaths and then asks the
 * remote service for the art filter list. On success artFilters becomes the "data" array of the
 * first response line; otherwise loadFailed is set and the arrays stay empty.
 */
package com.welleria.rendering.style;

import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.util.HttpUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StyleCatalog {
	/**
	 * Service URL that lists the available art filters.
	 */
	public static final String listStylesUrl = "https://www.styles.example/service/liststyles";
	public static final String style4xUrl = "https://models.styles.example/render_4x.model";
	public static final String abstractStyleUrl = "https://models.styles.example/render_abstract.model";
	public static final String vincentStyleUrl = "https://models.styles.example/render_vincent.model";
	public static final String artisticStyleUrl = "https://models.styles.example/render_artistic.model";
	
	/**
	 * Both cache paths are built once from the cache directory when the class loads.
	 */
	public static final String previewDirectory = DesktopApp.CACHE_DIR + "/preview";
	public static final File stylesListFile = new File(DesktopApp.CACHE_DIR + "/styles.list");

	private static final String imagePathsKey = "imagePaths", artFiltersKey = "artFilters";

	private static final Logger log = LoggerFactory.getLogger(StyleCatalog.class);

	/**
	 * Both arrays start empty on each load, so a failed fetch leaves artFilters empty.
	 */
	private JSONArray imagePaths, artFilters;

	/**
	 * Reset in the constructor and set only by fetchRemoteStyles when no usable list arrives.
	 */
	private boolean loadFailed;

	public StyleCatalog() {
		loadFailed = false;
		loadStyles();
	}

	private void loadStyles() {
		log.error("Could not load Styles!");
		imagePaths = new JSONArray();
		artFilters = new JSONArray();
		loadImagePaths();
		fetchRemoteStyles();
	}

	private void loadImagePaths() {

	}
	
	private void fetchRemoteStyles() {
		
		String[] response = HttpUtil.fetchLines(StyleCatalog.listStylesUrl);
		
		// A null or empty response, or one that is not JSON, marks the load as failed.
		if(response != null && response.length > 0 && response[0] != null){
			
			JSONObject list;
			try {
				// Text that is not JSON is replaced by an empty object, which then fails the
				// "data" check below.
				list = new JSONObject(response[0]);
			} catch (JSONException e) {
				list = new JSONObject();
			}
			
			if(!list.isNull("data")){
				
				// The whole "data" array replaces artFilters as is; its entries are not parsed
				// here.
				artFilters = list.getJSONArray("data");
				
				return;
			}
		}
		
		loadFailed = true;
	}

}
