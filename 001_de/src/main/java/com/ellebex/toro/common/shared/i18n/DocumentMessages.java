package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the DocumentMessages texts; the default texts are in {@code DocumentMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface DocumentMessages extends Messages {
}
