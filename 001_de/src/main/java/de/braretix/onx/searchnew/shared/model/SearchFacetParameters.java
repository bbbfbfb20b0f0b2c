package de.braretix.onx.searchnew.shared.model;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * What a search counts per facet beside finding its results ({@link StaticSearchFacetParameters}, or the
 * values of one facet that contain a text: {@link SearchFacetContainsParameters}).
 */
public interface SearchFacetParameters extends IsSerializable {
}
