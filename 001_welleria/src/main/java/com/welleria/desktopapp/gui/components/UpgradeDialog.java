/*
 * Lays out an upgrade offer in a GridPane: a header image on the left, a heading across two
 * columns, eleven bulleted feature labels in two columns and a purchase button underneath. The
 * constructor only builds the grid. showDialog wraps it in a window-modal, non-resizable stage
 * sized to the scene and blocks until that stage closes. The purchase button opens a web page
 * through the main window's host services and closes that stage.
 */
package com.welleria.desktopapp.gui.components;

import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.gui.MainWindow;
import com.welleria.desktopapp.util.Localization;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.RowConstraints;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;

public class UpgradeDialog  {
	
	private Stage ownerStage;
	private Stage dialogStage;
	private GridPane contentGrid;
	private String message;
	private Button upgradeButton;


	public UpgradeDialog(Stage ownerStage, String message, Image header, Image bullet) {
		
		this.ownerStage = ownerStage;
		this.message = message;
		
		this.contentGrid = new GridPane();
		contentGrid.setPadding(new Insets(50, 50, 50, 50));
		contentGrid.setHgap(20);
		contentGrid.setVgap(10);

		
		this.upgradeButton = new Button(Localization.getText("buy_UPGRADE_NOW"));
		upgradeButton.prefWidth(300);
		upgradeButton.prefHeight(75);
		upgradeButton.setMinSize(300, 75);

		// dialogStage is assigned in showDialog, which is also when this button first appears on
		// screen, so the field is set by the time this handler runs.
		upgradeButton.setOnAction(e -> {
			DesktopApp.mainWindow.getHostServices()
					.showDocument("https://www.app-vendor.example/subscription/fastaccess");
			dialogStage.close();
		});
		upgradeButton.getStyleClass().add("upgrade-now-button");
		ImageView firstColumnImage = new ImageView(header);
		// The translation moves the image 50 pixels down on screen without changing how the grid
		// lays out its row span.
		firstColumnImage.setTranslateY(50);
		
		Label title = new Label(Localization.getText("buy_all_features"));
		title.setAlignment(Pos.CENTER);
		title.getStyleClass().add("buy-header1");
		
		// The heading's second line is made of three labels in one HBox, so each part can carry
		// its own style class.
		Label tmpLabel1 = new Label(Localization.getText("buy_get") + " ");
		tmpLabel1.setAlignment(Pos.CENTER);
		tmpLabel1.getStyleClass().add("buy-header1");

		Label tmpLabel2 = new Label(Localization.getText("Deep Art Effects "));
		tmpLabel2.setAlignment(Pos.CENTER);
		tmpLabel2.getStyleClass().add("buy-header2");

		Label tmpLabel3 = new Label(Localization.getText("PRO"));
		tmpLabel3.setAlignment(Pos.CENTER);
		tmpLabel3.getStyleClass().add("buy-header3");

		HBox hboxHeader = new HBox(tmpLabel1, tmpLabel2, tmpLabel3);
		hboxHeader.setAlignment(Pos.TOP_CENTER);

		VBox headTextBox =  new VBox(title, hboxHeader);
		headTextBox.setAlignment(Pos.TOP_CENTER);


		Label watermark = new Label(Localization.getText("buy_watermark"));
		Label moreStyles = new Label(Localization.getText("buy_more") + " Art Styles");
		Label webcam = new Label(Localization.getText("buy_webcam"));
		Label resize = new Label(Localization.getText("buy_resize"));
		Label print = new Label(Localization.getText("buy_print"));
		Label video = new Label(Localization.getText("buy_video"));
		Label colorize = new Label(Localization.getText("buy_colorize"));
		Label batch = new Label(Localization.getText("buy_batch"));
		Label cli = new Label(Localization.getText("buy_cli"));
		Label own_styles = new Label(Localization.getText("buy_own_styles"));
		Label generate_artwork = new Label(Localization.getText("buy_generate_artwork"));

		watermark.getStyleClass().add("buy-argument");
		moreStyles.getStyleClass().add("buy-argument");
		webcam.getStyleClass().add("buy-argument");
		resize.getStyleClass().add("buy-argument");
		print.getStyleClass().add("buy-argument");
		video.getStyleClass().add("buy-argument");
		colorize.getStyleClass().add("buy-argument");
		batch.getStyleClass().add("buy-argument");
		cli.getStyleClass().add("buy-argument");
		own_styles.getStyleClass().add("buy-argument");
		generate_artwork.getStyleClass().add("buy-argument");

		// Column 0 is 380 wide for the header image and column 1 is a 50-pixel gap; columns 2 and
		// 3 share one 300-wide constraint that centres their content.
		ColumnConstraints col1Width = new ColumnConstraints(380);
		ColumnConstraints col2Width = new ColumnConstraints(50);
		ColumnConstraints col3Width = new ColumnConstraints(300);

		col3Width.setHalignment(HPos.CENTER);			// Center Button in Column


		// Rows in order: 0 hero 120, 1 title 30, 2 to 7 items 50 each, 8 spacer 10, and 9 and 10
		// items 50 each, eleven rows in all.
		RowConstraints rowHero = new RowConstraints(120);
		RowConstraints rowItem = new RowConstraints(50);
		RowConstraints rowTitle = new RowConstraints(30);
		RowConstraints rowEmpty = new RowConstraints(10);
		
		contentGrid.getColumnConstraints().addAll(col1Width,col2Width, col3Width, col3Width);
		contentGrid.getRowConstraints().addAll(rowHero, rowTitle, rowItem, rowItem, rowItem, rowItem, rowItem, rowItem, rowEmpty, rowItem, rowItem);
		ImageView ivwCheckBullet;

		// Each bullet gets a new ImageView because a node can have only one parent; all the views
		// share the same Image.
		ivwCheckBullet = new ImageView(bullet);
		HBox itemBox1 = new HBox(20,ivwCheckBullet, watermark);
		itemBox1.setAlignment(Pos.CENTER_LEFT);

		ivwCheckBullet = new ImageView(bullet);
		HBox itemBox2 = new HBox(20,ivwCheckBullet, moreStyles);
		itemBox2.setAlignment(Pos.CENTER_LEFT);

		ivwCheckBullet = new ImageView(bullet);
		HBox itemBox3 = new HBox(20,ivwCheckBullet, webcam);
		itemBox3.setAlignment(Pos.CENTER_LEFT);

		ivwCheckBullet = new ImageView(bullet);
		HBox itemBox4 = new HBox(20,ivwCheckBullet, resize);
		itemBox4.setAlignment(Pos.CENTER_LEFT);

		ivwCheckBullet = new ImageView(bullet);
		HBox itemBox5 = new HBox(20,ivwCheckBullet, print);
		itemBox5.setAlignment(Pos.CENTER_LEFT);

		ivwCheckBullet = new ImageView(bullet);
		HBox itemBox6 = new HBox(20,ivwCheckBullet, video);
		itemBox6.setAlignment(Pos.CENTER_LEFT);

		ivwCheckBullet = new ImageView(bullet);
		HBox itemBox7 = new HBox(20,ivwCheckBullet, colorize);
		itemBox7.setAlignment(Pos.CENTER_LEFT);

		ivwCheckBullet = new ImageView(bullet);
		HBox itemBox8 = new HBox(20,ivwCheckBullet, batch);
		itemBox8.setAlignment(Pos.CENTER_LEFT);

		ivwCheckBullet = new ImageView(bullet);
		HBox itemBox9 = new HBox(20,ivwCheckBullet, cli);
		itemBox9.setAlignment(Pos.CENTER_LEFT);

		ivwCheckBullet = new ImageView(bullet);
		HBox itemBox10 = new HBox(20,ivwCheckBullet, own_styles);
		itemBox10.setAlignment(Pos.CENTER_LEFT);

		ivwCheckBullet = new ImageView(bullet);
		HBox itemBox11 = new HBox(20,ivwCheckBullet, generate_artwork);
		itemBox11.setAlignment(Pos.CENTER_LEFT);

		HBox hboxBtnBuy = new HBox(upgradeButton);
		hboxBtnBuy.setAlignment(Pos.CENTER);

		// The image spans rows 0 to 8 of column 0; the heading sits in row 0 across columns 2 and
		// 3.
		contentGrid.add(firstColumnImage,0, 0,1,9);
		contentGrid.add(headTextBox, 2, 0, 2, 1);

		// Features 1 to 6 fill column 2, rows 2 to 7, and features 7 to 11 fill column 3, rows 2
		// to 6.
		contentGrid.add(itemBox1, 2, 2);
		contentGrid.add(itemBox2, 2, 3);
		contentGrid.add(itemBox3, 2, 4);
		contentGrid.add(itemBox4, 2, 5);
		contentGrid.add(itemBox5, 2, 6);
		contentGrid.add(itemBox6, 2, 7);
		contentGrid.add(itemBox7, 3, 2);
		contentGrid.add(itemBox8, 3, 3);
		contentGrid.add(itemBox9, 3, 4);
		contentGrid.add(itemBox10, 3, 5);
		contentGrid.add(itemBox11, 3, 6);
		// The purchase button spans columns 2 and 3 over rows 9 and 10 and is centred by its HBox.
		contentGrid.add(hboxBtnBuy, 2, 9, 2,2);
		contentGrid.autosize();
	}

	/**
	 * Must be called after construction. It creates the stage each time it is called, blocks in
	 * showAndWait until that stage closes, and returns true however it was closed.
	 */
	public boolean showDialog() {

		Scene scene = new Scene(contentGrid);
		scene.getStylesheets().add("style.css");

		dialogStage = new Stage();
		dialogStage.setTitle(message);
		dialogStage.setResizable(false);
		dialogStage.setScene(scene);
		dialogStage.initOwner(ownerStage);
		dialogStage.initModality(Modality.WINDOW_MODAL);
		dialogStage.getIcons().add(MainWindow.launcherIcon);
		dialogStage.setOnCloseRequest(we -> dialogStage.close());
		dialogStage.sizeToScene();

		dialogStage.showAndWait();
		return true;
	}	
}
