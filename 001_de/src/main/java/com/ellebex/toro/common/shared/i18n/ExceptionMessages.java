package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the ExceptionMessages texts; the default texts are in {@code ExceptionMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface ExceptionMessages extends Messages {

	String illegalEmail(final String text1, final String text2);
}
