/*
 * Supplies the album screens' fixed texts through GWT Constants. An implementation obtained with
 * GWT.create returns, for each method, the text for the active locale, or the annotated English
 * default if no translation exists. The lookup key is the method name, so renaming a method cuts
 * it off from existing translations. These texts take no arguments; the album texts with
 * placeholders are in AlbumMessages.
 */
package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Texts of the album area; the annotations give the default (English)
 * text, a properties file of the same name may translate them.
 */
public interface AlbumConstants extends Constants {

	@DefaultStringValue("Description")
	String albumDescription();

	@DefaultStringValue("Location")
	String albumLocation();

	@DefaultStringValue("Name")
	String albumName();

	@DefaultStringValue("All albums")
	String albumOverviewPage();

	@DefaultStringValue("The album was deleted.")
	String albumSuccessfullyDeleted();

	/**
	 * The three alignment labels, together with the spacing and size labels, name the image
	 * settings.
	 */
	@DefaultStringValue("Align left")
	String alignLeft();

	@DefaultStringValue("Align right")
	String alignRight();

	@DefaultStringValue("Align top and bottom")
	String alignTopBottom();

	@DefaultStringValue("Album of")
	String authorAlbum();

	/**
	 * Has the same default as other "Close" keys, but it is its own key, so the upload dialog's
	 * button can be worded differently in a locale.
	 */
	@DefaultStringValue("Close")
	String closePictureUploadDialog();

	@DefaultStringValue("Delete image")
	String deleteImage();

	@DefaultStringValue("Height")
	String height();

	/**
	 * Paired with showAdditionalSettings as the two states of one toggle; translate both together.
	 */
	@DefaultStringValue("Hide additional settings")
	String hideAdditionalSettings();

	@DefaultStringValue("Horizontal space")
	String horizontalSpace();

	@DefaultStringValue("Image settings")
	String imageSettings();

	@DefaultStringValue("Images")
	String images();

	/**
	 * Paired with unlockAspectRatio as the two states of one toggle.
	 */
	@DefaultStringValue("Lock aspect ratio")
	String lockAspectRatio();

	/**
	 * DocumentConstants has a method of the same name with a different text; each interface
	 * resolves its own keys.
	 */
	@DefaultStringValue("Who may add images")
	String moduleConfigurationMay();

	@DefaultStringValue("My albums")
	String myAlbums();

	@DefaultStringValue("No images yet.")
	String noImagesUploadedYet();

	/**
	 * The value carries markup: "add one" sits inside an <a> element, so a translation must keep
	 * the <a>…</a> pair around its own words.
	 */
	@DefaultStringValue("No images uploaded yet, <a>add one</a>")
	String noImagesUploadedYetAddOne();

	@DefaultStringValue("Please choose the photos to delete.")
	String noPhotosSelectedToDelete();

	@DefaultStringValue("Notify other users")
	String notifyOtherUsers();

	@DefaultStringValue("Photos")
	String photos();

	@DefaultStringValue("Picture")
	String picture();

	@DefaultStringValue("Pictures")
	String pictures();

	@DefaultStringValue("Do you really want to delete this album?")
	String reallyWantToDeleteAlbum();

	@DefaultStringValue("Do you really want to delete this photo?")
	String reallyWantToDeletePhoto();

	@DefaultStringValue("Do you really want to delete the selected images?")
	String realyWantToDeleteSelectedImages();

	@DefaultStringValue("Choose or create an album")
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
