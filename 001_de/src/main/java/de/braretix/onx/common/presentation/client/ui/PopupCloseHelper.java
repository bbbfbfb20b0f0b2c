package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.dom.client.Element;


/**
 * PopupCloseHelper, with the methods its implementations and callers use.
 */
public interface PopupCloseHelper {

	/**
	 * Clicks inside an ignored element do not count as outside clicks; considerElement makes one
	 * count again.
	 */
	void ignoreElement(final Element element);

	void considerElement(final Element element);

	void setHandler(final ClosePopupClickHandler handler);

	void setHistoryMode(final HistoyMode historyMode);

	/**
	 * The handler is only told while registered; pair each call with unregisterHandler.
	 */
	void registerHandler();

	void unregisterHandler();

	/**
	 * Told when the person clicks outside the popup.
	 */
	interface ClosePopupClickHandler {

		void onClick();
	}

	/**
	 * Whether a change of the history token counts as a click outside the popup.
	 */
	enum HistoyMode {
		CONSIDER_HISTORY_CHANGE,
		IGNORE_HISTORY_CHANGE
	}
}
