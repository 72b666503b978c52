/*
 * A base class for dialogs built from an FXML resource. The first show loads the view with the
 * shared resource bundle, asks the Spring context for each controller the FXML names, wraps the
 * root in a new stage and shows it. Later calls show that same stage again. close hides the stage
 * only if it was ever built. setModal has an effect only before the first show, because modality
 * is set once, when the stage is created.
 */
package com.welleria.creator;

import java.io.IOException;
import java.io.UncheckedIOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Modality;
import javafx.stage.Stage;

import org.springframework.context.ApplicationContext;
import org.springframework.core.io.Resource;

/**
 * A dialog whose view is an FXML file. The view and its stage are made at the first show, on the
 * FX thread, so the subclass is fully built before the FXML calls its initialize(). The FXML's
 * controller is taken from the application context.
 */
public class FxmlDialogController {
    private final Resource fxml;
    private final ApplicationContext applicationContext;
    private final AppContext appContext;
    private final String title;
    /**
     * Read only when the stage is first built.
     */
    private boolean modal;
    /**
     * Null until the first show succeeds.
     */
    private Stage stage;

    public FxmlDialogController(Resource fxml, ApplicationContext applicationContext, AppContext appContext, String title) {
        this.fxml = fxml;
        this.applicationContext = applicationContext;
        this.appContext = appContext;
        this.title = title;
    }

    public void setModal(boolean modal) {
        this.modal = modal;
    }

    public void show() {
        if (stage == null) {
            // No location is given; the FXML is read from the resource's stream, and the bundle
            // resolves its %key texts.
            var loader = new FXMLLoader(null, appContext.getResourceBundle());
            // Every controller class the FXML names is fetched with getBean(Class), so controllers
            // are Spring beans and must be unique by type in the context.
            loader.setControllerFactory(applicationContext::getBean);
            // The stream is closed once load returns or throws.
            try (var in = fxml.getInputStream()) {
                Parent root = loader.load(in);
                stage = new Stage();
                stage.setScene(new Scene(root));
            } catch (IOException e) {
                // The stage stays null after a failed load, so a later show tries again.
                throw new UncheckedIOException(e);
            }
            stage.setTitle(title);
            // initModality must come before the stage is first shown; it runs only on the fresh
            // stage.
            if (modal) {
                stage.initModality(Modality.APPLICATION_MODAL);
            }
        }
        stage.show();
    }

    public void close() {
        // Before the first show there is nothing to close.
        if (stage != null) {
            stage.close();
        }
    }
}
