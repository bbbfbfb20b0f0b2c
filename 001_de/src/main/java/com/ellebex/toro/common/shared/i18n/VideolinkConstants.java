package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the VideolinkConstants texts; the default texts are in {@code VideolinkConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface VideolinkConstants extends Constants {

	String addVideolinkPopupTitle();

	String addedAt();

	String author();

	String breadcrumbVideos();

	String brokenVideoUrl();

	String deleteVideo();

	String moduleConfigurationMay();

	String noVideoLinks();

	String noVideoLinksAddOne();

	String notSupportedVideoHoster();

	String reallyWantToDeleteVideo();

	String videoHosterError();

	String videolinkTitle();

	String videolinksWidget();

	String videos();
}
