/*
 * Facet for one search context with its optional entity and person; forContext is the public way
 * to build one and refuses contexts missing a required id, while the facet name, which encodes the
 * context and ids, decides equality and hashing. Whether it applies depends only on the
 * configuration's search context switch, whatever the filter type.
 */
package de.braretix.onx.searchnew.shared.model;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.EntityId;

/**
 * The facet of one search context: the results in an entity (with or without its sub-entities) or in the
 * contents of a person.
 */
public class SearchContextFacet implements SearchFacet {

	private SearchContext _searchContext;

	private EntityId _entityId;

	private PersonId _personId;

	/** For GWT serialization. */
	protected SearchContextFacet() {
	}

	/**
	 * Private so that ids are checked by forContext first.
	 */
	private SearchContextFacet(final SearchContext searchContext, @Nullable final EntityId entityId,
			@Nullable final PersonId personId) {
		_searchContext = searchContext;
		_entityId = entityId;
		_personId = personId;
	}

	/**
	 * @return the facet of the context; absent where the context needs an entity or a person that is not given
	 */
	@Nonnull
	public static Optional<SearchContextFacet> forContext(final SearchContext searchContext, @Nullable final EntityId entityId,
			@Nullable final PersonId personId) {
		// For example MEMBER with no person, or ENTITY with a null entity id, gives absent;
		// ENTIRE_PLATFORM always passes, and ids the context does not need are kept anyway.
		if (searchContext.isMyContentContext() && personId == null
				|| (searchContext == SearchContext.ENTITY || searchContext == SearchContext.ENTITY_AND_SUBENTITIES)
						&& entityId == null) {
			return Optional.absent();
		}
		return Optional.of(new SearchContextFacet(searchContext, entityId, personId));
	}

	@Nonnull
	public SearchContext getSearchContext() {
		return _searchContext;
	}

	@CheckForNull
	public EntityId getEntityId() {
		return _entityId;
	}

	@CheckForNull
	public PersonId getPersonId() {
		return _personId;
	}

	@Override
	public String getFacetName() {
		// For example ENTITY with an entity whose getId() is 7 and no person gives
		// context.ENTITY.7; ids are appended entity first, then person.
		return "context." + _searchContext.name() + (_entityId == null ? "" : "." + _entityId.getId())
				+ (_personId == null ? "" : "." + _personId.getId());
	}

	@Override
	public boolean applyWithoutFilterType(@Nonnull final SearchConfigurationProvider configuration) {
		return configuration.isShowSearchContextFilter();
	}

	@Override
	public Predicate<FilterType> applyForFilterType(@Nonnull final SearchConfigurationProvider configuration) {
		return configuration.isShowSearchContextFilter() ? Predicates.<FilterType>alwaysTrue() : Predicates.<FilterType>alwaysFalse();
	}

	@Override
	public boolean equals(final Object obj) {
		// Equal facet names mean equal facets, so the context and both ids all count.
		return obj instanceof SearchContextFacet && getFacetName().equals(((SearchContextFacet) obj).getFacetName());
	}

	@Override
	public int hashCode() {
		return getFacetName().hashCode();
	}
}
