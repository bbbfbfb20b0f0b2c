/*
 * Shows a parent entity's children as a fullscreen teaser built by EntityWidgetFactory, inside a
 * container that starts hidden. For any order other than random it reuses
 * EntityChildListWidget.EntityTeaserDataProvider, which pages through the mediator and makes the
 * container visible once children are found. For random order it fetches numberOfTeasers random
 * non-archived teasers once, sets visibility from whether any came back, and feeds that fixed list
 * to the fullscreen teaser through an inline provider.
 */
package de.braretix.onx.common.presentation.client.ui.components;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.common.collect.ImmutableList;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import de.braretix.onx.common.presentation.client.ui.PagingWidgetProvider;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.container.presentation.client.EntityChildrenMediator;
import de.braretix.onx.container.presentation.client.EntityClientFactory;
import de.braretix.onx.container.presentation.client.ui.EntityWidgetFactory;
import de.braretix.onx.container.shared.model.ChildEntityTeaserSortType;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityTeaser;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.teasers.TeaserType;
import de.braretix.onx.searchnew.shared.model.ArchiveSubFilter;
import de.braretix.onx.searchnew.shared.model.SubFilter;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityChildrenSlideShowWidget extends Composite {

	@SuppressWarnings("boxing")
	public EntityChildrenSlideShowWidget(final EntityClientFactory clientFactory, final EntityId parentId,
			final EntityType childType, final TeaserType teaserType, final int numberOfTeasers,
			final ChildEntityTeaserSortType childEntityTeaserSortOrder) {
		final FlowPanel container = new FlowPanel();
		// Kept hidden until the data provider or the random fetch finds children.
		container.setVisible(false);
		initWidget(container);

		if (childEntityTeaserSortOrder != ChildEntityTeaserSortType.RANDOM) {
			final PagingWidgetProvider<EntityTeaser> dataProvider = new EntityChildListWidget.EntityTeaserDataProvider(
					parentId, teaserType, childEntityTeaserSortOrder, childType, container);
			EntityWidgetFactory.getFullscreenTeaser(clientFactory, dataProvider, teaserType).show(container);
		} else {
			EntityChildrenMediator.getInstance().getRandomChildrenTeasers(childType, parentId, teaserType,
					numberOfTeasers, ImmutableList.<SubFilter>of(ArchiveSubFilter.NON_ARCHIVED),
					new ErrorHandlingAsyncCallback<List<EntityTeaser>>() {
						@Override
						public void handleSuccess(final List<EntityTeaser> result) {
							// if nothing found hide result
							container.setVisible(!CollectionUtil.isEmpty(result));
							// Answers every page request at once with the same list fetched above,
							// whatever offset and limit are asked for, so paging through the
							// slideshow issues no further server calls.
							final PagingWidgetProvider<EntityTeaser> dataProvider = (offset, limit,
									callback) -> callback
											.onSuccess(new ListAndCount<>(result, offset, offset + limit));
							EntityWidgetFactory.getFullscreenTeaser(clientFactory, dataProvider, teaserType)
									.show(container);
						}
					});
		}
	}
}
