/*
 * Async comment calls for the client. Adding and deleting answer with a page of comments plus a
 * count, so the caller can redraw the list after one round trip.
 */
package de.braretix.onx.comments.presentation.shared;

import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.comments.shared.model.CommentId;
import de.braretix.onx.comments.shared.model.GenericComment;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemId;

import javax.annotation.Nullable;

/**
 * GWT async counterpart of CommentsRemoteService: same method names, in the same parameter order, with an
 * AsyncCallback added as the last parameter.
 */
public interface CommentsRemoteServiceAsync {

	/**
	 * max and newestFirst set the size and order of the page the callback receives after the add.
	 */
	void addComment(final String text, @Nullable String customInfo, final ItemId parentId, final int max, final boolean newestFirst, final AsyncCallback<ListAndCount<GenericComment>> callback);

	/**
	 * Takes the same paging arguments as addComment and answers with the page that follows the
	 * deletion.
	 */
	void deleteComment(@Nullable CommentId id, final int max, final boolean newestFirst, final AsyncCallback<ListAndCount<GenericComment>> callback);

	void getCommentsByParentId(final ItemId id, final int max, final boolean newestFirst, final AsyncCallback<ListAndCount<GenericComment>> callback);

	void getCommentCount(final GlobalId id, final AsyncCallback<Integer> callback);

	/**
	 * Unlike add and delete, this answers with the single changed comment, not a page.
	 */
	void editComment(final CommentId id, final String text, final AsyncCallback<GenericComment> callback);
}
