package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Texts of the album area; the annotations give the default (English)
 * text, a properties file of the same name may translate them.
 */
public interface AlbumConstants extends Constants {

	@DefaultStringValue("Album description")
	String albumDescription();

	@DefaultStringValue("Album location")
	String albumLocation();

	@DefaultStringValue("Album name")
	String albumName();

	@DefaultStringValue("Album overview page")
	String albumOverviewPage();

	@DefaultStringValue("Album successfully deleted")
	String albumSuccessfullyDeleted();

	@DefaultStringValue("Align left")
	String alignLeft();

	@DefaultStringValue("Align right")
	String alignRight();

	@DefaultStringValue("Align top bottom")
	String alignTopBottom();

	@DefaultStringValue("Author album")
	String authorAlbum();

	@DefaultStringValue("Close picture upload dialog")
	String closePictureUploadDialog();

	@DefaultStringValue("Delete image")
	String deleteImage();

	@DefaultStringValue("Height")
	String height();

	@DefaultStringValue("Hide additional settings")
	String hideAdditionalSettings();

	@DefaultStringValue("Horizontal space")
	String horizontalSpace();

	@DefaultStringValue("Image settings")
	String imageSettings();

	@DefaultStringValue("Images")
	String images();

	@DefaultStringValue("Lock aspect ratio")
	String lockAspectRatio();

	@DefaultStringValue("Module configuration may")
	String moduleConfigurationMay();

	@DefaultStringValue("My albums")
	String myAlbums();

	@DefaultStringValue("No images uploaded yet")
	String noImagesUploadedYet();

	@DefaultStringValue("No images uploaded yet, <a>add one</a>")
	String noImagesUploadedYetAddOne();

	@DefaultStringValue("No photos selected to delete")
	String noPhotosSelectedToDelete();

	@DefaultStringValue("Notify other users")
	String notifyOtherUsers();

	@DefaultStringValue("Photos")
	String photos();

	@DefaultStringValue("Picture")
	String picture();

	@DefaultStringValue("Pictures")
	String pictures();

	@DefaultStringValue("Really want to delete album")
	String reallyWantToDeleteAlbum();

	@DefaultStringValue("Really want to delete photo")
	String reallyWantToDeletePhoto();

	@DefaultStringValue("Realy want to delete selected images")
	String realyWantToDeleteSelectedImages();

	@DefaultStringValue("Select or create album")
	String selectOrCreateAlbum();

	@DefaultStringValue("Show additional settings")
	String showAdditionalSettings();

	@DefaultStringValue("Title")
	String title();

	@DefaultStringValue("Unlock aspect ratio")
	String unlockAspectRatio();

	@DefaultStringValue("Upload photos")
	String uploadPhotos();

	@DefaultStringValue("Width")
	String width();
}
