/*
 * Immutable record of one loaded model: its source file, its kind and its native handle, which
 * SessionManager sets to a TensorFlow Session or a DJL Model; getBaseName strips the extension to
 * give the key the entry is stored under.
 */
package com.welleria.core.session;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

public class SessionEntry {

	private final File file;

	private final SessionType type;

	private final Object handle;

	public SessionEntry(File file, SessionType type, Object handle) {
		this.type = type;
		this.handle = handle;
		this.file = file;
	}

	public String getBaseName() {

		return FilenameUtils.removeExtension(file.getName());

	}

	public SessionType getType() {
		return type;
	}

	public Object getHandle() {
		return handle;
	}

	public File getFile() {
		return file;
	}
}
