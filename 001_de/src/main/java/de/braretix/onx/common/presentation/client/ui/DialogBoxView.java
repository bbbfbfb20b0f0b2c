/*
 * Declares a dialog box as a widget with a caption, a headline and replaceable content, which can
 * be shown, centred or positioned, and hidden in several ways.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.PopupPanel;

/**
 * DialogBoxView, with the methods its implementations and callers use.
 */
public interface DialogBoxView extends IsWidget {

	JCDialogBox.JCDialogBoxCaption getCaption();

	void hideWithoutAction();

	void setContent(final IsWidget newcontent);

	void addStyleName(final String style);

	void hide();

	void hide(final boolean autoClosed);

	void show();

	void center();

	/**
	 * As in GWT's PopupPanel, the callback gets the box's measured width and height and sets its
	 * position before it is shown.
	 */
	void setPopupPositionAndShow(final PopupPanel.PositionCallback callback);

	void setHeadline(final String headline);
}
