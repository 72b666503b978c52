/*
 * Loads the model files in one directory when constructed: graph files through TensorFlow and .pt
 * files through DJL. Each is kept in entries under its file name without extension, and each
 * TensorFlow Graph is also kept in graphs so closeEntry can close it with its Session. A directory
 * watcher then loads created files, reloads modified ones and closes deleted ones. Callers fetch
 * handles with getSession or getModel. The first fetch of a name appends it to loadOrder, and once
 * more than maxSessions names are there the oldest is closed and loaded again from its file.
 */
package com.welleria.core.session;

import ai.djl.Model;

import com.welleria.core.crypto.PayloadCipher;
import com.welleria.core.watch.DirectoryWatcher;
import com.welleria.core.watch.FileWatcher;
import com.welleria.core.imaging.ByteMasker;
import com.welleria.core.watch.FileAction;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Logger;

import lombok.SneakyThrows;

import org.apache.commons.io.FilenameUtils;
import org.tensorflow.Graph;
import org.tensorflow.Session;
import org.tensorflow.proto.framework.ConfigProto;
import org.tensorflow.proto.framework.GPUOptions;
import org.tensorflow.proto.framework.GraphDef;

public class SessionManager {

	static final Logger logger = Logger.getLogger(SessionManager.class.getName());

	/**
	 * Holds both kinds of model under one key space, so a graph file and a .pt file with the same
	 * base name replace each other.
	 */
	HashMap<String, SessionEntry> entries;

	/**
	 * Shares its keys with entries; a Graph has no entry of its own and is closed only through its
	 * Session's entry.
	 */
	private HashMap<String, Graph> graphs = new HashMap<>();

	/**
	 * Names in order of first fetch through touch, not in order of loading; files loaded at
	 * startup only enter it once fetched.
	 */
	private LinkedList<String> loadOrder = new LinkedList<>();

	private HashSet<String> exempt = new HashSet<>();

	/**
	 * Once loadOrder holds more names than this, touch reloads the oldest one.
	 */
	private int maxSessions = 10;

	final File modelDir;

	/**
	 * Stored form of the graph suffix; file names are compared against getGraphExtension, not
	 * against this constant.
	 */
	public static final String graphExtension = "&cetub";

	public static final String pytorchExtension = ".pt";

	private FileWatcher watcher;

	/**
	 * These three GPU settings go into the ConfigProto of every Session that loadTensorflow
	 * creates.
	 */
	private boolean forceGpuCompatible = false;

	private boolean allowGrowth = false;

	private double gpuMemoryFraction = 1.0d;

	/**
	 * Loads eagerly; an IllegalArgumentException from the directory check escapes if path is not a
	 * directory, because that check runs outside the per-file try blocks.
	 */
	public SessionManager(String path) {

		entries = new HashMap<>();
		this.modelDir = new File(path);
		loadExisting();

	}

	public static String getGraphExtension() {
		// Unscrambled on each call; callers lowercase the file name before matching, so only a
		// lower-case result can match any file.
		return PayloadCipher.unscramble(graphExtension);
	}

	/**
	 * The GPU settings are assigned before loadExisting because loadTensorflow reads them while
	 * loading.
	 */
	public SessionManager(String path, boolean forceGpuCompatible, double gpuMemoryFraction, boolean allowGrowth,
			int maxSessions) {
		entries = new HashMap<>();
		this.modelDir = new File(path);
		this.forceGpuCompatible = forceGpuCompatible;
		this.allowGrowth = allowGrowth;
		this.gpuMemoryFraction = gpuMemoryFraction;
		this.maxSessions = maxSessions;
		loadExisting();
	}

	/**
	 * Returns a new array of the same length and leaves data unchanged; with non-empty data an
	 * empty key gives an ArithmeticException from the modulo.
	 */
	public static byte[] xorBytes(byte[] data, String key1, String key2) {

		char[] ka = key1.toCharArray();
		char[] kb = key2.toCharArray();

		byte[] encryptedArray = new byte[data.length];

		for (int i = 0; i < data.length; i++) {
			encryptedArray[i] = (byte) (data[i] ^ kb[i % kb.length]);
			encryptedArray[i] = (byte) (data[i] ^ ka[i % ka.length]);
		}

		return encryptedArray;

	}

	private void loadExisting() {

		// A failure on one file is logged and skipped, so the other models still load.
		for (File graphFile : listTensorflowFiles(modelDir)) {
			try {
				loadTensorflow(graphFile);
			} catch (Exception ex) {
				logger.warning(
						"Could not create Session for : " + graphFile.getName() + " \n redownloading on use! Delete corrupt model");
				ex.printStackTrace();
			}

		}

		for (File modelFile : listPytorchFiles(modelDir)) {
			try {
				loadPytorch(modelFile);
			} catch (Exception ex) {
				logger.warning(
						"Could not create Session for : " + modelFile.getName() + " \n redownloading on use! Delete corrupt model");
				ex.printStackTrace();
			}

		}

		// The watcher starts only after the initial scan, so files already present are loaded here
		// and not again through onFileCreated.
		startWatching();

	}

	public void stopWatching() {

		watcher.stop();
	}

	@SneakyThrows
	private void loadTensorflow(File graphFile) {
		try {

			// The Session is built on the empty Graph; the graph definition is imported into it
			// afterwards.
			final Graph g = new Graph();

			GPUOptions gpuOptions = GPUOptions .newBuilder().setForceGpuCompatible(forceGpuCompatible)
					.setAllowGrowth(allowGrowth).setPerProcessGpuMemoryFraction(gpuMemoryFraction).build();

			ConfigProto gpuConfig = ConfigProto.newBuilder().setGpuOptions(gpuOptions).build();

			Session s = new Session(g, gpuConfig);

			// The file bytes go through ByteMasker, then PayloadCipher, and only the result is
			// parsed as a GraphDef.
			g.importGraphDef(GraphDef
					.parseFrom(PayloadCipher.encrypt(ByteMasker.maskBytes(readBytes(graphFile.getAbsoluteFile().toPath())))));

			String name = nameOf(graphFile);

			// put replaces any entry with the same name; reload closes the old one first.
			entries.put(name, new SessionEntry(graphFile, SessionType.TENSORFLOW, s));

			this.graphs.put(nameOf(graphFile), g);

		} catch (NoClassDefFoundError | UnsatisfiedLinkError ex) {
			ex.printStackTrace();
			throw new Exception("Could not instantiate Graph", ex);
		}

	}

	private void startWatching() {
		try {
			// The callbacks run for files that match either suffix pattern given after the
			// directory path.
			watcher = new DirectoryWatcher();
			watcher.register(new FileAction() {

				@Override
				public void onFileCreated(File file) {
					logger.info("New File Created " + file.getAbsolutePath());
					// The file is loaded by the loader of its own kind.
					if (file.getName().toLowerCase().endsWith(SessionManager.getGraphExtension())) {
						loadTensorflow(file);
					}
					if (file.getName().toLowerCase().endsWith(SessionManager.pytorchExtension)) {
						loadPytorch(file);
					}

				}

				@Override
				public void onFileDeleted(File file) {
					logger.info("File Removed " + file.getAbsolutePath());
					// get returns null for a file that never loaded, and closeEntry then returns
					// without doing anything.
					closeEntry(entries.get(nameOf(file)));
				}

				@Override
				public void onFileModified(File file) {
					logger.info("Handling Modification of File " + file.getName());
					// reload returns quietly when no entry has this name.
					reload(nameOf(file));

				}
			}, modelDir.getPath(), "*" + SessionManager.getGraphExtension(), "*" + SessionManager.pytorchExtension);

			watcher.start();

		} catch (IOException e) {
			// On failure the directory is not watched, but the models already loaded stay usable.
			logger.warning("Unable to register file change listener for " + modelDir);
			e.printStackTrace();
		}

	}

	@SneakyThrows
	private void closeEntry(SessionEntry entry) {

		// A missing entry or handle is ignored, so a repeated delete event does nothing.
		if (Objects.isNull(entry) || Objects.isNull(entry.getHandle())) {
			return;
		}

		switch (entry.getType()) {

		case TENSORFLOW:
			Session s = ((Session) entry.getHandle());
			// The Session is closed before its Graph.
			s.close();

			String name = entry.getBaseName();

			Graph g = this.graphs.get(name);

			if (g != null) {
				g.close();
				this.graphs.remove(name);
			}

			break;
		case PYTORCH:
			((Model) entry.getHandle()).close();
			break;
		default:
			// Thrown as a checked Exception, and allowed without a throws clause by @SneakyThrows.
			throw new Exception("Illegal session type");
		}

		// The key is recomputed from the entry's file, which gives the same name it was stored
		// under.
		entries.remove(entry.getBaseName());

	}

	private String nameOf(File file) {

		return FilenameUtils.removeExtension(file.getName());
	}

	@SneakyThrows
	private void loadPytorch(File modelFile) {

		// The DJL model is named with the full file name including the extension, while the entry
		// key drops it.
		String name = modelFile.getName();
		Path path = Paths.get(modelFile.getAbsolutePath());
		Model model = Model.newInstance(name);

		model.load(path);

		entries.put(nameOf(modelFile), new SessionEntry(modelFile, SessionType.PYTORCH, model));
	}

	public Session getSession(String name) {

		touch(name);

		// Returns null for an unknown name; a PyTorch entry under the name makes the cast throw
		// ClassCastException.
		return Optional.ofNullable(entries.get(name)).map(SessionEntry::getHandle).map(Session.class::cast).orElse(null);

	}

	public Model getModel(String name) {

		touch(name);

		// An unknown name makes this throw NullPointerException, unlike getSession.
		return ((Model) entries.get(name).getHandle());

	}

	// Records first use of a session; once the limit is exceeded the oldest one is reloaded
	private void touch(String name) {

		// Names in exempt are neither counted nor ever reloaded by the limit.
		if (exempt.contains(name)) {

			return;

		}

		if (!loadOrder.contains(name)) {

			loadOrder.add(name);

			logger.info("Adding Session " + name + " " + loadOrder.size() + "/" + this.maxSessions);

			// With maxSessions 10, the 11th distinct name raises the size to 11, so the first name
			// is polled and the size drops back to 10.
			if (loadOrder.size() > this.maxSessions) {

				logger.info(loadOrder.size() + " loaded sessions exeeds max of " + this.maxSessions
						+ " reloading first loaded Session in list...");

				// pollFirst removes the name, so the reloaded model is counted again as new on its
				// next fetch.
				reload(loadOrder.pollFirst());

			}

		}

	}

	private void reload(String name) {
		logger.info("Reloading Model " + name);

		// The entry is read before closeEntry removes it, because its file and type are needed
		// afterwards to load the model again.
		SessionEntry entry = entries.get(name);

		if (Objects.isNull(entry))
			return;

		try {

			// A close failure is only logged, and loading is attempted anyway.
			closeEntry(entry);
		} catch (Exception ex) {
			ex.printStackTrace();
			logger.warning("Could not remove session " + name);

		}

		try {
			if (SessionType.TENSORFLOW.equals(entry.getType())) {

				loadTensorflow(entry.getFile());

			}

			if (SessionType.PYTORCH.equals(entry.getType())) {
				loadPytorch(entry.getFile());
			}

		} catch (Exception ex) {

			ex.printStackTrace();
			logger.warning("Reloading Session : " + name + "Failed! CRITICAL ERROR!");

		}

	}

	public int getMaxSessions() {
		return maxSessions;
	}

	public int getLoadedCount() {
		// Counts the names that have been fetched, which can differ from the number of loaded
		// entries.
		return loadOrder.size();
	}

	public String[] getLoadedNames() {

		String[] arr = new String[loadOrder.size()];

		// Returns a copy, so the caller cannot change loadOrder through it.
		return loadOrder.toArray(arr);

	}

	private static File[] listTensorflowFiles(File directory) {

		if (!directory.isDirectory()) {
			throw new IllegalArgumentException(directory + " is no directory.");
		}

		// Matching lowercases the file name, so a graph file whose suffix differs only in case is
		// still found.
		return directory
				.listFiles(file -> file.getName().toLowerCase().endsWith(SessionManager.getGraphExtension()));

	}

	private static File[] listPytorchFiles(File directory) {

		if (!directory.isDirectory()) {
			throw new IllegalArgumentException(directory + " is no directory.");
		}

		return directory.listFiles(file -> file.getName().toLowerCase().endsWith(SessionManager.pytorchExtension));

	}
	
	/**
	 * A read failure is rethrown, so only the load of that model fails.
	 */
	private static byte[] readBytes(Path path) throws IOException {
		try {
			// Reads the whole file into memory at once.
			return Files.readAllBytes(path);
		} catch (final IOException e) {
			e.printStackTrace();
			System.err.println("Failed to read [" + path + "]: " + e.getMessage());
			throw e;
		}
	}

}
