package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the AlbumMessages texts; the default texts are in {@code AlbumMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface AlbumMessages extends Messages {

	String maxDimension(final int count1, final int count2);

	String titleExceedMaximumLength(final int count);

	String youCanUplaodPictureType(final String text);
}
