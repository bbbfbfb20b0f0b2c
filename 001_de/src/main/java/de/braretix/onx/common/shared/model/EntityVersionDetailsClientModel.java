package de.braretix.onx.common.shared.model;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import javax.annotation.Nonnull;

/**
 * A version of an entity as the list of versions shows it: with its author, its reviewers and what
 * the user may do with it.
 */
public class EntityVersionDetailsClientModel extends EntityVersionClientModel {

	private static final long serialVersionUID = 1L;

	private PersonTeaserModel _author;
	private ImmutableList<PersonTeaserModel> _reviewers;
	private ImmutableSet<Action> _allowedActions;

	/** For GWT serialization only. */
	protected EntityVersionDetailsClientModel() {
	}

	/**
	 * @param version the version
	 * @param author its author
	 * @param reviewers the persons who reviewed it
	 * @param allowedActions what the user may do with it
	 */
	public EntityVersionDetailsClientModel(@Nonnull final IEntityVersion version, @Nonnull final PersonTeaserModel author,
			@Nonnull final ImmutableList<PersonTeaserModel> reviewers, @Nonnull final ImmutableSet<Action> allowedActions) {
		// The superclass copies the version's values. The author teaser is stored beside the
		// author id from the version, and nothing checks that the two match.
		super(version);
		_author = author;
		// All three are stored as given and must not be null. The getters return these same
		// instances.
		_reviewers = reviewers;
		_allowedActions = allowedActions;
	}

	@Nonnull
	public PersonTeaserModel getAuthor() {
		return _author;
	}

	@Nonnull
	public ImmutableList<PersonTeaserModel> getReviewers() {
		return _reviewers;
	}

	@Nonnull
	public ImmutableSet<Action> getAllowedActions() {
		return _allowedActions;
	}
}
