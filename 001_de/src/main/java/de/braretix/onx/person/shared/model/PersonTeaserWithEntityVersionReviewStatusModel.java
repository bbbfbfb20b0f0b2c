package de.braretix.onx.person.shared.model;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * A reviewer of a version of an entity and where his review stands.
 */
public class PersonTeaserWithEntityVersionReviewStatusModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Where the review of one reviewer stands. */
	public enum ReviewStatus {
		/** The version is not in review (yet). */
		NEW,
		/** The version waits for his decision. */
		IN_REVIEW,
		/**
		 * The reviewer has accepted the version.
		 */
		ACCEPTED,
		/**
		 * The reviewer has declined the version.
		 */
		DECLINED
	}

	private PersonTeaserModel _personTeaser;
	private ReviewStatus _reviewStatus;

	/** For GWT serialization only. */
	protected PersonTeaserWithEntityVersionReviewStatusModel() {
	}

	/**
	 * Both values are stored as given; nothing here checks them for null.
	 */
	public PersonTeaserWithEntityVersionReviewStatusModel(@Nonnull final PersonTeaserModel personTeaser,
			@Nonnull final ReviewStatus reviewStatus) {
		_personTeaser = personTeaser;
		_reviewStatus = reviewStatus;
	}

	@Nonnull
	public PersonTeaserModel getPersonTeaser() {
		return _personTeaser;
	}

	@Nonnull
	public ReviewStatus getReviewStatus() {
		return _reviewStatus;
	}
}
