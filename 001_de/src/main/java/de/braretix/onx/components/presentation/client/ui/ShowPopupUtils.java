package de.braretix.onx.components.presentation.client.ui;

import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import javax.annotation.Nonnull;

public class ShowPopupUtils {

	/**
	 * perform showRelativeTo logic and prepared content on popuppanel
	 *
	 * @param popupPanel
	 *            {@link PopupPanel} to show
	 * @param content
	 *            content of the {@link PopupPanel}
	 * @param relativeTo
	 *            {@link UIObject} to show relative to.
	 */
	public static void showRelativeTo(@Nonnull final PopupPanel popupPanel, @Nonnull final Widget content, @Nonnull final UIObject relativeTo) {
		showPopupAction(popupPanel, content, new ShowPopupCallback() {

			@Override
			public void action() {
				popupPanel.showRelativeTo(relativeTo);
			}
		});
	}

	/**
	 * Show popup relative to widget if not already showing otherwise hide it
	 *
	 * @param popup
	 *            {@link PopupPanel} to show
	 * @param content
	 *            content of the {@link PopupPanel}
	 * @param position
	 *            {@link Widget} to show relative to.
	 */
	public static void toggleRelativeTo(@Nonnull final PopupPanel popup, @Nonnull final Widget content, @Nonnull final Widget position) {
		// The same content is set again on each show, replacing any earlier widget.
		if (!popup.isShowing()) {
			showRelativeTo(popup, content, position);
		} else {
			popup.hide();
		}
	}

	/**
	 * Positions the top of the popup at the bottom of the specified UIObject.
	 *
	 * @param popupPanel
	 *            {@link PopupPanel} to show
	 * @param content
	 *            content of the {@link PopupPanel}
	 * @param relativeTo
	 *            {@link UIObject} to show relative to.
	 */
	public static void showBelow(@Nonnull final PopupPanel popupPanel, @Nonnull final Widget content, @Nonnull final UIObject relativeTo) {
		showAndPosition(popupPanel, content, new PopupPanel.PositionCallback() {

			@Override
			public void setPosition(final int offsetWidth, final int offsetHeight) {
				final int left = relativeTo.getAbsoluteLeft();
				// Places the popup just under the target: for example, top 100 plus height 20
				// gives 120.
				final int top = relativeTo.getAbsoluteTop() + relativeTo.getOffsetHeight();
				popupPanel.setPopupPosition(left, top);
			}
		});
	}

	/**
	 * Perform the actual logic for popup and position.
	 *
	 * @param popupPanel
	 *            {@link PopupPanel} to show
	 * @param content
	 *            content of the {@link PopupPanel}
	 * @param positionCallback
	 *            {@link PopupPanel.PositionCallback} for positioning
	 */
	public static void showAndPosition(@Nonnull final PopupPanel popupPanel, @Nonnull final Widget content, @Nonnull final PopupPanel.PositionCallback positionCallback) {
		showPopupAction(popupPanel, content, new ShowPopupCallback() {

			@Override
			public void action() {
				// The callback receives the popup's offset size before it becomes visible,
				// avoiding a flash at the wrong position.
				popupPanel.setPopupPositionAndShow(positionCallback);
			}
		});
	}

	public static void show(@Nonnull final PopupPanel popupPanel, @Nonnull final Widget content) {
		showPopupAction(popupPanel, content, new ShowPopupCallback() {

			@Override
			public void action() {
				popupPanel.show();
			}
		});
	}

	public static void showPopupAction(@Nonnull final PopupPanel popupPanel, @Nonnull final Widget content, @Nonnull final ShowPopupCallback callback) {
		// Content is set before the action, so the size and position computed on show reflect the
		// new content.
		popupPanel.setWidget(content);
		callback.action();
	}

	public interface ShowPopupCallback {
		public void action();
	}

}
