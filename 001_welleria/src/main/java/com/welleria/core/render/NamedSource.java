/*
 * TileSource that runs each tile through the named session with SessionImageTransfer.
 */
package com.welleria.core.render;

import java.awt.image.BufferedImage;

import com.welleria.core.plugin.SessionImageTransfer;
import com.welleria.core.session.SessionManager;

/**
 * Runs each tile through the art filter session of the given name.
 */
public class NamedSource extends TileSource {

    private final SessionManager sessionManager;

    private final String name;

    public NamedSource(SessionManager sessionManager, String name) {
        this.sessionManager = sessionManager;
        this.name = name;
    }

    @Override
    protected BufferedImage render(BufferedImage tile) {
        // The session is looked up on each call rather than stored, so each tile uses whatever the
        // manager holds under that name at that moment.
        return new SessionImageTransfer(tile, sessionManager.getSession(name)).process();
    }
}
