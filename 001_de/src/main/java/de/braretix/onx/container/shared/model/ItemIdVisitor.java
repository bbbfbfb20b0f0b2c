package de.braretix.onx.container.shared.model;

import com.google.common.base.Function;

import de.braretix.onx.album.shared.model.AlbumId;
import de.braretix.onx.album.shared.model.AlbumImageId;
import de.braretix.onx.comments.shared.model.CommentId;
import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.common.shared.model.StartpageId;
import de.braretix.onx.document.shared.model.DocumentId;
import de.braretix.onx.drive.shared.model.DriveDocumentId;
import de.braretix.onx.drive.shared.model.DriveShareId;
import de.braretix.onx.message.shared.model.ConversationId;
import de.braretix.onx.multiwiki.shared.model.MultiWikiId;
import de.braretix.onx.raweditor.shared.model.RawEditorId;
import de.braretix.onx.survey.shared.model.SurveyId;
import de.braretix.onx.videolink.shared.model.VideolinkId;
import de.braretix.onx.wikieditor.shared.model.WikiEditorId;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageId;

import javax.annotation.Nonnull;

/**
 * Does something per kind of {@link ItemId}: {@link #apply(ItemId)} calls the visit method of the
 * id's class. Extend {@link DefaultItemIdVisitor} to handle only some kinds.
 */
public interface ItemIdVisitor<T> extends Function<ItemId, T> {

	/**
	 * There is one abstract method per id class. FeedId and WikiVersionId instead have throwing
	 * defaults at the end, so implementations need not handle them.
	 */
	T visit(@Nonnull EntityId id);

	T visit(@Nonnull ProfileId id);

	T visit(@Nonnull AlbumId id);

	T visit(@Nonnull AlbumImageId id);

	T visit(@Nonnull VideolinkId id);

	T visit(@Nonnull SurveyId id);

	T visit(@Nonnull CommentId id);

	T visit(@Nonnull DocumentId id);

	T visit(@Nonnull WorkstreamMessageId id);

	T visit(@Nonnull WikiEditorId id);

	T visit(@Nonnull MultiWikiId id);

	T visit(@Nonnull RawEditorId id);

	T visit(@Nonnull DriveDocumentId id);

	T visit(@Nonnull DriveShareId id);

	T visit(@Nonnull NewsPostId id);

	T visit(@Nonnull NewsChannelId id);

	T visit(@Nonnull ConversationId id);

	T visit(@Nonnull StartpageId id);

	/**
	 * Visits the given id.
	 */
	@Override
	default T apply(final ItemId input) {
		// Dispatches on the runtime class through accept; a null input throws
		// NullPointerException.
		return input.accept(this);
	}

	/**
	 * Visits the id of an app's feed; visitors that don't handle feeds reject it.
	 */
	default T visit(@Nonnull final de.braretix.onx.workstream.shared.model.FeedId id) {
		// ItemId.parse builds FeedId and WikiVersionId from strings, so a visitor applied to
		// parsed ids must override these two to avoid the throw.
		throw new UnsupportedOperationException(getClass().getName() + " does not handle feed ids: " + id);
	}

	/**
	 * Visits the id of a wiki version; visitors that don't handle wiki versions reject it.
	 */
	default T visit(@Nonnull final de.braretix.onx.wikieditor.shared.model.WikiVersionId id) {
		throw new UnsupportedOperationException(getClass().getName() + " does not handle wiki version ids: " + id);
	}
}
