package de.braretix.onx.tasks.business.model;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.tasks.shared.model.TaskId;
import de.braretix.onx.tasks.shared.model.TaskListId;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A task in a person's list: what to do, who asked for it, and the item it is about.
 */
@ParametersAreNonnullByDefault
public final class TaskBO {

	/**
	 * All fields are final and set once, so a task never changes after it is made.
	 */
	private final TaskId _id;
	private final TaskListId _listId;
	private final PersonId _creatorId;
	private final PersonId _assigneeId;
	private final String _title;
	private final String _description;
	@Nullable
	private final TaskId _parentId;
	/**
	 * linkName and linkUrl hold what createRecommendationTask passes as entityName and entityUrl.
	 */
	private final String _linkName;
	private final String _linkUrl;

	/**
	 * Values are stored as given. Only parentId may be null; the rest are non-null by the class's
	 * default annotation, which nothing checks at run time.
	 */
	public TaskBO(final TaskId id, final TaskListId listId, final PersonId creatorId, final PersonId assigneeId,
			final String title, final String description, @Nullable final TaskId parentId, final String linkName,
			final String linkUrl) {
		_id = id;
		_listId = listId;
		_creatorId = creatorId;
		_assigneeId = assigneeId;
		_title = title;
		_description = description;
		_parentId = parentId;
		_linkName = linkName;
		_linkUrl = linkUrl;
	}

	@Nonnull
	public TaskId getId() {
		return _id;
	}

	@Nonnull
	public TaskListId getListId() {
		return _listId;
	}

	@Nonnull
	public PersonId getCreatorId() {
		return _creatorId;
	}

	@Nonnull
	public PersonId getAssigneeId() {
		return _assigneeId;
	}

	@Nonnull
	public String getTitle() {
		return _title;
	}

	@Nonnull
	public String getDescription() {
		return _description;
	}

	/** The task this one was handed on from, null for a first task. */
	@CheckForNull
	public TaskId getParentId() {
		return _parentId;
	}

	/** The name of the item the task is about. */
	@Nonnull
	public String getLinkName() {
		return _linkName;
	}

	/** The address of the item the task is about. */
	@Nonnull
	public String getLinkUrl() {
		return _linkUrl;
	}
}
