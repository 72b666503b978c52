/*
 * Pages through an image array in a window-modal stage, with Previous and Next buttons on either
 * side of a progress bar. Both buttons only move one shared index and then call updateView, which
 * derives the shown image, the progress and both button states from that index. Stage size
 * listeners refit the image and the button row.
 */
package com.welleria.desktopapp.gui.components;

import com.welleria.desktopapp.gui.MainWindow;
import com.welleria.desktopapp.util.Localization;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ProgressBar;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.stage.Modality;
import javafx.stage.Stage;

/**
 * Modal window that pages through a series of images with previous/next buttons and a progress bar.
 */
public class ImageSlideshowDialog {

	private Stage window;

	private Button previousButton;
	private Button nextButton;

	private ImageView imageView;
	private Image[] images;
	private ProgressBar progressBar;

	private BorderPane layout;

	/**
	 * Position in images; while the window is shown it stays in 0..length-1, because Previous is
	 * hidden at 0 and Next closes the window on reaching length.
	 */
	private int index = 0;

	/**
	 * Builds the window from the passed parameters; it is not shown until {@link #show()} is called.
	 */
	public ImageSlideshowDialog(Stage primaryStage, String title, double width, double height, Image... images) {

		// The passed array is kept as is, and updateView at the end of the constructor reads
		// images[0], so at least one image is needed.
		this.images = images;

		previousButton = new Button(Localization.getText("previous"));
		nextButton = new Button(Localization.getText("next"));

		previousButton.setOnAction(this::onPreviousClicked);
		nextButton.setOnAction(this::onNextClicked);

		progressBar = new ProgressBar();
		progressBar.setPrefWidth(265);

		imageView = new ImageView();
		imageView.setFitWidth(width - 50);
		imageView.setFitHeight(height - 150);
		imageView.setPreserveRatio(true);

		layout = new BorderPane();
		BorderPane infoLayout = new BorderPane();
		Scene scene = new Scene(infoLayout);


		layout.setLeft(previousButton);
		layout.setCenter(progressBar);
		layout.setRight(nextButton);

		infoLayout.setCenter(imageView);
		infoLayout.setBottom(layout);

		BorderPane.setAlignment(layout, Pos.CENTER);
		infoLayout.setPadding(new Insets(20, 20, 20, 20));
		scene.getStylesheets().add("style.css");

		window = new Stage();
		window.setWidth(width);
		window.setHeight(height);
		window.setMinWidth(384);
		window.setMinHeight(384);
		window.initOwner(primaryStage);
		window.initModality(Modality.WINDOW_MODAL);
		window.getIcons().add(MainWindow.launcherIcon);
		window.setTitle(title);
		window.setScene(scene);

		window.widthProperty().addListener(this::onResize);
		window.heightProperty().addListener(this::onResize);

		updateView();
		// Applies the fit sizes once from the current stage size, since the width and height
		// listeners only fire on later changes.
		onResize(null, null, null);
	}

	private void onNextClicked(ActionEvent event) {
		// Example with three images: at index 2 the button reads start, and a click makes index 3,
		// equal to the length, so the window closes without calling updateView.
		index++;
		if (index == images.length) {
			close();
			return;
		}

		updateView();

	}

	private void onPreviousClicked(ActionEvent event) {
		index--;
		updateView();

	}

	private void updateView() {

		if (index == images.length - 1) {
			nextButton.setText(Localization.getText("start"));
		} else {
			nextButton.setText(Localization.getText("next"));
		}

		if (index == 0) {
			previousButton.setVisible(false);
		} else {
			previousButton.setVisible(true);
		}

		imageView.setImage(images[index]);

		// Progress is the fraction of the way through: index 1 of three images gives 1.0 / 2 =
		// 0.5, and the last image gives 1.0.
		progressBar.setProgress(1d * index / (images.length - 1));

	}

	private void onResize(Object observable, Object oldValue, Object newValue) {
		imageView.setFitWidth(window.getWidth() - 50);
		imageView.setFitHeight(window.getHeight() - 125);

		// Caps the button row at the smaller of 512 and the stage width; the progress bar then
		// takes the row's current width minus 200.
		layout.setMaxWidth(512.0 > window.getWidth() ? window.getWidth() : 512.0);

		progressBar.setPrefWidth(layout.getWidth() - 200);
	}


	/**
	 * Shows the window on the JavaFX application thread.
	 */
	public void show() {
		Platform.runLater(() -> {
			window.show();
		});
	}

	/**
	 * Like show, the close is queued with Platform.runLater, so the window is still open when this
	 * method returns.
	 */
	public void close() {
		Platform.runLater(() -> {
			window.close();
		});
	}

}
