/*
 * GWT RPC contract for loading teasers of an entity's children, bound through GWTRequestMapping to
 * the path in URL. One method returns a sample of random teasers up to a limit. The other returns
 * a sorted page chosen by offset and limit, together with a total count in ListAndCount.
 */
package de.braretix.onx.container.presentation.shared;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.RemoteService;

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

import org.gwtwidgets.server.spring.GWTRequestMapping;

@GWTRequestMapping(EntityChildrenRemoteService.URL)
public interface EntityChildrenRemoteService extends RemoteService {

	String URL = "/search/common";

	@Nonnull
	List<EntityTeaser> getRandomChildrenTeasers(EntityType entityType, EntityId childEntityId, @Nonnull TeaserType teaserType, int limit, @Nullable ImmutableList<? extends SubFilter> activeSubFilters);

	/**
	 * Here the active sub-filters are a set, while the random variant takes a list; both methods
	 * accept null.
	 */
	@Nonnull
	ListAndCount<EntityTeaser> getChildrenTeasers(EntityType entityType, EntityId childEntityId, @Nonnull TeaserType teaserType, SortType sortTypeId, int offset, int limit,
			@Nullable ImmutableSet<? extends SubFilter> activeSubFilters);
}
