package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Texts of the videolink area; the annotations give the default (English)
 * text, a properties file of the same name may translate them.
 */
public interface VideolinkConstants extends Constants {

	@DefaultStringValue("Add videolink popup title")
	String addVideolinkPopupTitle();

	@DefaultStringValue("Added at")
	String addedAt();

	@DefaultStringValue("Author")
	String author();

	@DefaultStringValue("Breadcrumb videos")
	String breadcrumbVideos();

	@DefaultStringValue("Broken video url")
	String brokenVideoUrl();

	@DefaultStringValue("Delete video")
	String deleteVideo();

	@DefaultStringValue("Module configuration may")
	String moduleConfigurationMay();

	@DefaultStringValue("No video links")
	String noVideoLinks();

	@DefaultStringValue("No video links yet, <a>add one</a>")
	String noVideoLinksAddOne();

	@DefaultStringValue("Not supported video hoster")
	String notSupportedVideoHoster();

	@DefaultStringValue("Really want to delete video")
	String reallyWantToDeleteVideo();

	@DefaultStringValue("Video hoster error")
	String videoHosterError();

	@DefaultStringValue("Videolink title")
	String videolinkTitle();

	@DefaultStringValue("Videolinks widget")
	String videolinksWidget();

	@DefaultStringValue("Videos")
	String videos();
}
