package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Texts with parameters of the album area; the annotations give the default (English)
 * text, a properties file of the same name may translate them.
 */
public interface AlbumMessages extends Messages {

	/**
	 * Arguments fill the placeholders in order: (800, 600) gives "At most 800 x 600 pixels."
	 */
	@DefaultMessage("At most {0} x {1} pixels.")
	String maxDimension(int arg0, int arg1);

	@DefaultMessage("The title is too long: at most {0} characters.")
	String titleExceedMaximumLength(int arg0);

	/**
	 * The size is passed as text, so the caller formats it: "2" gives "up to 2 MB".
	 */
	@DefaultMessage("You can upload JPG, PNG or GIF pictures up to {0} MB.")
	String youCanUplaodPictureType(String arg0);
}
