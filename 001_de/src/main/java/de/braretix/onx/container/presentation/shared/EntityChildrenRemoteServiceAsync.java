/*
 * Client stub for loading the child entities of an entity as teasers, either as a random sample or
 * as a sorted page. Each call returns at once, and the result arrives later in the callback's
 * onSuccess, or in onFailure if the call fails.
 */
package de.braretix.onx.container.presentation.shared;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityTeaser;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.teasers.TeaserType;
import de.braretix.onx.searchnew.shared.model.SortType;
import de.braretix.onx.searchnew.shared.model.SubFilter;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * GWT async counterpart of EntityChildrenRemoteService: same method names, in the same parameter order, with an
 * AsyncCallback added as the last parameter.
 */
public interface EntityChildrenRemoteServiceAsync {

	/**
	 * Unlike getChildrenTeasers, this takes no sort or offset and returns no count. Its optional
	 * subfilters come as a list here but as a set there.
	 */
	void getRandomChildrenTeasers(final EntityType entityType, final EntityId childEntityId, @Nonnull TeaserType teaserType, final int limit, @Nullable ImmutableList<? extends SubFilter> activeSubFilters, final AsyncCallback<List<EntityTeaser>> callback);

	/**
	 * offset and limit select one page of children in sortTypeId order, and ListAndCount carries
	 * that page along with a count.
	 */
	void getChildrenTeasers(final EntityType entityType, final EntityId childEntityId, @Nonnull TeaserType teaserType, final SortType sortTypeId, final int offset, final int limit, @Nullable ImmutableSet<? extends SubFilter> activeSubFilters, final AsyncCallback<ListAndCount<EntityTeaser>> callback);
}
