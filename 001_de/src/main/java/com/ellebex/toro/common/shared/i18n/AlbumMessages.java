package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Texts with parameters of the album area; the annotations give the default (English)
 * text, a properties file of the same name may translate them.
 */
public interface AlbumMessages extends Messages {

	@DefaultMessage("Max dimension: {0}, {1}")
	String maxDimension(int arg0, int arg1);

	@DefaultMessage("Title exceed maximum length: {0}")
	String titleExceedMaximumLength(int arg0);

	@DefaultMessage("You can uplaod picture type: {0}")
	String youCanUplaodPictureType(String arg0);
}
