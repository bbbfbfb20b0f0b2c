package de.braretix.onx.comments.presentation.client;

import de.braretix.onx.comments.presentation.client.ui.SingleCommentView;
import de.braretix.onx.comments.presentation.shared.CommentsRemoteServiceAsync;

/**
 * CommentClientFactory, with the methods its implementations and callers use.
 */
public interface CommentClientFactory {

	/**
	 * The view for one comment, reporting to the presenter.
	 */
	SingleCommentView singleComponentView(final SingleCommentView.Presenter presenter);

	/**
	 * The async comments service.
	 */
	CommentsRemoteServiceAsync controller();
}
