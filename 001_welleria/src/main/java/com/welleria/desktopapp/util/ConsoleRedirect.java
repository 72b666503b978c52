/*
 * Mirrors text printed to the standard streams into the SLF4J logger, with error output at error
 * level and normal output at info level. It can also remove Log4j's root "Console" appender once
 * the streams are wrapped.
 */
package com.welleria.desktopapp.util;

import java.io.PrintStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConsoleRedirect {

    final static Logger log = LoggerFactory.getLogger(ConsoleRedirect.class);

    public static PrintStream wrapStream(PrintStream ps, boolean error) {
        // Only print(String) is overridden, so only that call reaches the logger; other writes go
        // through the superclass straight to the wrapped stream.
        return new PrintStream(ps) {
            final PrintStream delegate = ps;
            final boolean isError = error;

            @Override
            public void print(String s) {
                delegate.print(s);
                if (isError)
                    log.error(s);
                else
                    log.info(s);
            }
        };
    }

    public static void disableConsoleLogging() {
        redirectStandardStreams();
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        LoggerConfig loggerConfig = context.getConfiguration().getLoggerConfig("");
        loggerConfig.removeAppender("Console");
    }


    /**
     * Calling this twice wraps the wrappers, so each printed string is then logged twice.
     */
    public static void redirectStandardStreams() {
        System.setOut(wrapStream(System.out, false));
        System.setErr(wrapStream(System.err, true));
    }
}
