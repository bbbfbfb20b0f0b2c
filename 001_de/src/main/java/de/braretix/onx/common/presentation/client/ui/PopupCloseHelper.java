package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.dom.client.Element;

import de.braretix.onx.common.presentation.client.ui.impl.ClosePopupClickHandler;
import de.braretix.onx.common.presentation.client.ui.impl.HistoyMode;

/**
 * PopupCloseHelper, with the methods its implementations and callers use.
 */
public interface PopupCloseHelper {

	void ignoreElement(final Element element);

	void considerElement(final Element element);

	void setHandler(final ClosePopupClickHandler handler);

	void setHistoryMode(final HistoyMode historyMode);

	void registerHandler();

	void unregisterHandler();
}
