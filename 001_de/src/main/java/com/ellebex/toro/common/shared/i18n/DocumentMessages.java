/*
 * Holds no document texts with parameters yet; it extends GWT Messages.
 */
package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Messages;

public interface DocumentMessages extends Messages {
}
