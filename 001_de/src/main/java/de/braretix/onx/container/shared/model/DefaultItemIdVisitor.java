/*
 * Gives the methods of ItemIdVisitor one shared fallback: each visit overload shown hands its id
 * to the abstract visitDefault and returns that result unchanged. An id's accept method calls
 * visitor.visit(this), as EntityId.accept does, and Java picks the overload for that id's own
 * class. A subclass therefore implements visitDefault for the general case and overrides only the
 * overloads that need their own result. visitDefault sees every id only as an ItemId.
 */
package de.braretix.onx.container.shared.model;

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
 * {@link ItemIdVisitor} that sends every kind of id to {@link #visitDefault(ItemId)}; override
 * the visit methods of the kinds that need their own handling.
 */
public abstract class DefaultItemIdVisitor<T> implements ItemIdVisitor<T> {

	/**
	 * Handles every kind of id whose visit method is not overridden.
	 */
	public abstract T visitDefault(@Nonnull ItemId itemId);

	@Override
	public T visit(@Nonnull final EntityId id) {
		// EntityId.accept lands here. So an entity id gets the default result unless a subclass
		// overrides this overload.
		return visitDefault(id);
	}

	@Override
	public T visit(@Nonnull final ProfileId id) {
		return visitDefault(id);
	}

	@Override
	public T visit(@Nonnull final AlbumId id) {
		return visitDefault(id);
	}

	@Override
	public T visit(@Nonnull final AlbumImageId id) {
		return visitDefault(id);
	}

	@Override
	public T visit(@Nonnull final VideolinkId id) {
		return visitDefault(id);
	}

	@Override
	public T visit(@Nonnull final SurveyId id) {
		return visitDefault(id);
	}

	@Override
	public T visit(@Nonnull final CommentId id) {
		return visitDefault(id);
	}

	@Override
	public T visit(@Nonnull final DocumentId id) {
		return visitDefault(id);
	}

	@Override
	public T visit(@Nonnull final WorkstreamMessageId id) {
		return visitDefault(id);
	}

	@Override
	public T visit(@Nonnull final WikiEditorId id) {
		return visitDefault(id);
	}

	@Override
	public T visit(@Nonnull final MultiWikiId id) {
		return visitDefault(id);
	}

	@Override
	public T visit(@Nonnull final RawEditorId id) {
		return visitDefault(id);
	}

	@Override
	public T visit(@Nonnull final DriveDocumentId id) {
		return visitDefault(id);
	}

	@Override
	public T visit(@Nonnull final DriveShareId id) {
		// Drive shares and drive documents have separate overloads. Overriding one of them leaves
		// the other on the default.
		return visitDefault(id);
	}

	@Override
	public T visit(@Nonnull final NewsPostId id) {
		return visitDefault(id);
	}

	@Override
	public T visit(@Nonnull final NewsChannelId id) {
		return visitDefault(id);
	}

	@Override
	public T visit(@Nonnull final ConversationId id) {
		return visitDefault(id);
	}

	@Override
	public T visit(@Nonnull final StartpageId id) {
		return visitDefault(id);
	}

	/**
	 * The feed id type is written with its full package name. An override must name the same type,
	 * or it becomes a new overload that accept never calls.
	 */
	@Override
	public T visit(@Nonnull final de.braretix.onx.workstream.shared.model.FeedId id) {
		// This is the last forward to the fallback. Every overload above follows the same pattern.
		return visitDefault(id);
	}
}
