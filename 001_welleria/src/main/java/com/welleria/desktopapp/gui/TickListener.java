package com.welleria.desktopapp.gui;

import com.welleria.core.ProgressListener;

/**
 * Receives render progress for the GUI; the same callback as the core's {@link ProgressListener}.
 */
@FunctionalInterface
public interface TickListener extends ProgressListener {
}
