/*
 * Declares the fixed texts of the video link pages as a GWT Constants interface. GWT generates
 * each method to return its default string unless a translation is present.
 */
package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Texts of the videolink area; the annotations give the default (English)
 * text, a properties file of the same name may translate them.
 */
public interface VideolinkConstants extends Constants {

	@DefaultStringValue("Add video")
	String addVideolinkPopupTitle();

	@DefaultStringValue("Added at")
	String addedAt();

	@DefaultStringValue("Author")
	String author();

	/**
	 * Has the same default as videolinksWidget and videos, but each is a separate key, so each can
	 * be translated differently.
	 */
	@DefaultStringValue("Videos")
	String breadcrumbVideos();

	@DefaultStringValue("This video address does not work.")
	String brokenVideoUrl();

	@DefaultStringValue("Delete video")
	String deleteVideo();

	@DefaultStringValue("Who may add videos")
	String moduleConfigurationMay();

	@DefaultStringValue("No videos yet.")
	String noVideoLinks();

	/**
	 * The default holds an <a> element, so this text is markup and must be shown as HTML for the
	 * link to appear.
	 */
	@DefaultStringValue("No video links yet, <a>add one</a>")
	String noVideoLinksAddOne();

	@DefaultStringValue("This video site is not supported.")
	String notSupportedVideoHoster();

	@DefaultStringValue("Do you really want to delete this video?")
	String reallyWantToDeleteVideo();

	@DefaultStringValue("The video site could not be reached.")
	String videoHosterError();

	@DefaultStringValue("Title")
	String videolinkTitle();

	@DefaultStringValue("Videos")
	String videolinksWidget();

	@DefaultStringValue("Videos")
	String videos();
}
