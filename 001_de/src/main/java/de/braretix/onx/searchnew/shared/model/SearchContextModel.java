package de.braretix.onx.searchnew.shared.model;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.google.gwt.user.client.rpc.IsSerializable;

import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.container.shared.model.EntityId;

/**
 * Where a search looks ({@link SearchContext}) and, for the contexts of one entity, which entity; for those of the
 * contents of a person, whose.
 */
public class SearchContextModel implements IsSerializable {

	private SearchContext _searchContext;

	private EntityId _entityId;

	private ProfileId _profileId;

	/** For GWT serialization. */
	protected SearchContextModel() {
	}

	/**
	 * Does not check that an entity context has an entity. The profile stays null through this
	 * constructor.
	 */
	public SearchContextModel(@Nonnull final SearchContext searchContext, @Nullable final EntityId entityId) {
		_searchContext = searchContext;
		_entityId = entityId;
	}

	/**
	 * @return the model of the context, null for a null context (a search of the entire platform)
	 */
	@CheckForNull
	public static SearchContextModel create(@Nullable final SearchContext searchContext, @Nullable final EntityId entityId) {
		// A null context gives null, not a model of ENTIRE_PLATFORM.
		return searchContext == null ? null : new SearchContextModel(searchContext, entityId);
	}

	/**
	 * @param profileId the person of a context of a person's contents, null for the user's own
	 * @return the model of the context, null for a null context (a search of the entire platform)
	 */
	@CheckForNull
	public static SearchContextModel create(@Nullable final SearchContext searchContext, @Nullable final EntityId entityId,
			@Nullable final ProfileId profileId) {
		final SearchContextModel result = create(searchContext, entityId);
		if (result != null) {
			// Set after construction, since no constructor takes a profile. For a null context the
			// profile is dropped along with the model.
			result._profileId = profileId;
		}
		return result;
	}

	@Nonnull
	public SearchContext getSearchContext() {
		return _searchContext;
	}

	/**
	 * @return the entity of an entity context, null otherwise
	 */
	@CheckForNull
	public EntityId getEntityId() {
		return _entityId;
	}

	/**
	 * @return the person whose contents a context of {@link SearchContext#isMyContentContext()} means, null for the
	 *         user's own
	 */
	@CheckForNull
	public ProfileId getProfileId() {
		return _profileId;
	}

	public boolean isMyContentContext() {
		// Every constructor except the serialization one sets the context that this reads.
		return _searchContext.isMyContentContext();
	}
}
