package de.braretix.onx.like.presentation.client.ui;

import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.like.shared.model.LikeStatus;

/**
 * LikeView, with the methods its implementations and callers use.
 */
public interface LikeView {

	void setPresenter(LikeView.Presenter presenter);

	void setLikeStatus(LikeStatus likeStatus);

	void showWaitIcon();

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter {

		void onLikeToggle();

		/**
		 * Opens the likers popup at popupPos, or closes it if it is open.
		 */
		void toggleLikersPopup(final Widget popupPos);

		void onLoad();

		void onUnload();
	}
}
