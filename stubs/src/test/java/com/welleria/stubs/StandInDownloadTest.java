package com.welleria.stubs;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.welleria.core.session.SessionManager;
import com.welleria.desktopapp.DesktopApp;
import com.welleria.rendering.StyleManager;
import com.welleria.rendering.style.ArtFilter;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Needs the stand-in server running (README "Build and test"): the program's own StyleManager and
 * ArtFilter fetch the style list and a model from it, and SessionManager loads the model.
 */
class StandInDownloadTest {

    @TempDir
    static Path home;

    @Test
    void downloadsStyleListAndModelAndLoadsItAsSession() throws IOException {
        System.setProperty("user.home", home.toString());
        DesktopApp.taskRunner = new StyleManager();
        List<ArtFilter> filters = DesktopApp.taskRunner.getArtFilters();
        assertFalse(filters.isEmpty());

        Files.createDirectories(Path.of(DesktopApp.ASSETS_DIR)); // as RenderingManager.initCore does
        ArtFilter filter = filters.get(0);
        filter.downloadBlocking(null);
        assertFalse(filter.downloadExceptionhappened());

        SessionManager sessions = new SessionManager(DesktopApp.ASSETS_DIR);
        assertNotNull(sessions.getSession(filter.getSessionName()));
    }
}
