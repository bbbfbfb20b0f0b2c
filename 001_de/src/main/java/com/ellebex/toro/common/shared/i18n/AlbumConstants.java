package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the AlbumConstants texts; the default texts are in {@code AlbumConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface AlbumConstants extends Constants {

	String albumDescription();

	String albumLocation();

	String albumName();

	String albumOverviewPage();

	String albumSuccessfullyDeleted();

	String alignLeft();

	String alignRight();

	String alignTopBottom();

	String authorAlbum();

	String closePictureUploadDialog();

	String deleteImage();

	String height();

	String hideAdditionalSettings();

	String horizontalSpace();

	String imageSettings();

	String images();

	String lockAspectRatio();

	String moduleConfigurationMay();

	String myAlbums();

	String noImagesUploadedYet();

	String noImagesUploadedYetAddOne();

	String noPhotosSelectedToDelete();

	String notifyOtherUsers();

	String photos();

	String picture();

	String pictures();

	String reallyWantToDeleteAlbum();

	String reallyWantToDeletePhoto();

	String realyWantToDeleteSelectedImages();

	String selectOrCreateAlbum();

	String showAdditionalSettings();

	String title();

	String unlockAspectRatio();

	String uploadPhotos();

	String width();
}
