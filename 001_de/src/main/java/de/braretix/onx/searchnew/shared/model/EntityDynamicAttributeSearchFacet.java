/*
 * Describes a facet over one dynamic attribute of one entity type. Its name is built from both,
 * and it is offered only when the search is limited to that entity type. Equality and hash rest on
 * the derived facet name alone.
 */
package de.braretix.onx.searchnew.shared.model;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.google.common.base.Predicate;

import de.braretix.onx.common.shared.model.attributes.DynamicAttributeId;
import de.braretix.onx.container.shared.model.EntityType;

/**
 * The facet of one dynamic attribute of the entities of a type.
 */
public class EntityDynamicAttributeSearchFacet implements SearchFacet {

	private DynamicAttributeId _attributeId;

	private EntityType _entityType;

	/** For GWT serialization. */
	protected EntityDynamicAttributeSearchFacet() {
	}

	public EntityDynamicAttributeSearchFacet(@Nonnull final DynamicAttributeId attributeId, @Nonnull final EntityType entityType) {
		_attributeId = attributeId;
		_entityType = entityType;
	}

	@Nonnull
	public DynamicAttributeId getAttributeId() {
		return _attributeId;
	}

	@Nonnull
	public EntityType getEntityType() {
		return _entityType;
	}

	@Override
	public String getFacetName() {
		// For an entity type named project and an attribute id color this gives
		// attribute.project.color; two facets with the same pair share a name.
		return "attribute." + _entityType.getName() + "." + _attributeId.getId();
	}

	@Override
	public boolean applyWithoutFilterType(@Nonnull final SearchConfigurationProvider configuration) {
		return false;
	}

	@Override
	public Predicate<FilterType> applyForFilterType(@Nonnull final SearchConfigurationProvider configuration) {
		return new Predicate<FilterType>() {
			@Override
			public boolean apply(@Nullable final FilterType filterType) {
				// TO_ENTITY_TYPE gives null for null and for every non-entity filter type, and
				// equals(null) is false, so only the filter type of this exact entity type passes.
				return _entityType.equals(FilterTypes.TO_ENTITY_TYPE.apply(filterType));
			}
		};
	}

	@Override
	public boolean equals(final Object obj) {
		return obj instanceof EntityDynamicAttributeSearchFacet && getFacetName().equals(((SearchFacet) obj).getFacetName());
	}

	@Override
	public int hashCode() {
		return getFacetName().hashCode();
	}
}
