package de.braretix.onx.workstream.shared.model.messages;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.shared.model.Identifiable;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageId;

import java.io.Serializable;
import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A message of a workstream (feed) as the user sees it: where it was posted (the origin: an entity, a profile or
 * an app's feed), who wrote it and when, and what the user may do with it.
 */
public abstract class WorkstreamMessage implements Identifiable<WorkstreamMessageId>, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Exposed through Identifiable, so code keyed on that interface can handle messages by this
	 * id.
	 */
	private WorkstreamMessageId _id;
	private ItemId _originId;
	private String _originName;
	private PersonTeaserModel _author;
	private Date _publishedAt;
	private ImmutableSet<Action> _may;

	/** For GWT serialization only. */
	protected WorkstreamMessage() {
	}

	/**
	 * Protected, so only subclasses such as posts build messages. Only the origin name may be
	 * null.
	 */
	protected WorkstreamMessage(@Nonnull final WorkstreamMessageId id, @Nonnull final ItemId originId,
			@Nullable final String originName, @Nonnull final PersonTeaserModel author, @Nonnull final Date publishedAt,
			@Nonnull final ImmutableSet<Action> may) {
		_id = id;
		_originId = originId;
		_originName = originName;
		_author = author;
		_publishedAt = publishedAt;
		// Stored as given: an immutable set of the actions allowed to the user the message was
		// built for.
		_may = may;
	}

	@Override
	@Nonnull
	public WorkstreamMessageId getId() {
		return _id;
	}

	/** The item whose feed holds the message. */
	@Nonnull
	public ItemId getOriginId() {
		return _originId;
	}

	/** The name of that item, null if it has none. */
	@CheckForNull
	public String getOriginName() {
		return _originName;
	}

	@Nonnull
	public PersonTeaserModel getAuthor() {
		return _author;
	}

	@Nonnull
	public Date getPublishedAt() {
		return _publishedAt;
	}

	/** What the user may do with the message (edit, delete, pin, comment). */
	@Nonnull
	public ImmutableSet<Action> getMay() {
		return _may;
	}
}
