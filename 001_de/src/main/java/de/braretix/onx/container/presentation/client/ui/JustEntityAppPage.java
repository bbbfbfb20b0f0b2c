/*
 * Page that hosts a JustEntityAppWidget for one entity. It reuses the widget when the same entity
 * id is set again and builds a new one otherwise. The full-details setEntity also builds a
 * callback that turns a tab name chosen in the widget into a history token. Settings tabs lead to
 * the edit page, other tabs to overview or search tokens, and a null name to the plain overview.
 * The public-data overload passes no such callback.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.google.gwt.user.client.History;

import de.braretix.gwt.jsinterop.Callback;
import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.ui.JustPageExpanded;
import de.braretix.onx.container.presentation.client.ui.model.SelectedTab;
import de.braretix.onx.container.shared.model.DefaultEntityTabVisitor;
import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityDetailsPublicData;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityTab;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.util.EntityTabUtils;
import de.braretix.onx.searchnew.presentation.client.SearchHandler;
import de.braretix.onx.searchnew.shared.model.ArchiveSubFilter;
import de.braretix.onx.searchnew.shared.model.FilterTypes;
import de.braretix.onx.searchnew.shared.model.SearchContext;
import de.braretix.onx.searchnew.shared.model.SearchParameters;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class JustEntityAppPage extends JustPageExpanded {

	private JustEntityAppWidget _justEntityAppWidget;
	private final ClientFactory _clientFactory;

	public JustEntityAppPage(final ClientFactory clientFactory) {
		this._clientFactory = clientFactory;
	}

	public void setEntity(final EntityDetails entity, final SelectedTab selectedTab,
			final PageTitleCallback currentPageTitleCallback, @Nullable final SearchParameters searchParameters) {

		// When the widget is reused below, this newly built callback is not passed on, so the
		// widget keeps the callback created along with it, including the entity captured at that
		// time.
		final Callback<String> tabSelectionCallback = tabName -> {
			final EntityId entityId = entity.getId();

			if (tabName != null) {
				// check if a settings tab was selected

				final EditEntityHistoryTokenTabName settingsTabName = EditEntityHistoryTokenTabName.VALUE_OF_MAP
						.get(tabName);

				// A name found in VALUE_OF_MAP is a settings tab and is routed to the edit token
				// instead of an overview tab.
				if (settingsTabName != null) {

					// The app is read from the widget's current entity, not from the captured
					// entity.
					final CoreApp entityCoreApp = _justEntityAppWidget.getCurrentEntity().getApp();

					final String settingsToken = EntityEditHandler.token(ClientFactoryImpl.INSTANCE.historyManager(),
							entityId, entityCoreApp, settingsTabName);

					History.newItem(settingsToken);
				} else {

					final EntityTab entityTab = EntityTabUtils.fromName(tabName);

					// The default case is an overview token for the tab. Child-entity tabs add
					// search parameters filtered by the child type. The archived-content tab jumps
					// to a search over the entity and its subentities restricted to archived
					// items.
					final String entityTabNameWithParameters = entityTab.accept(new DefaultEntityTabVisitor<String>() {

						@Override
						protected String visitDefault() {
							return EntityOverviewHandler.token(entityId, entityTab);
						}

						public String visitChildEntities(final EntityType type) {

							return EntityOverviewHandler.token(entityId, entityTab,
									SearchHandler.entitySpecificParameters(entity, FilterTypes.getByEntityType(type)));
						}

						public String visitArchivedContent() {
							return SearchHandler.tokenFor(SearchHandler
									.parameters(null, SearchContext.ENTITY_AND_SUBENTITIES, entityId)
									.withAdditionalSubfilter(ArchiveSubFilter.ARCHIVED));
						}
					});

					History.newItem(entityTabNameWithParameters);
				}
			} else {
				// A null tab name returns to the entity overview without a tab.
				History.newItem(EntityOverviewHandler.token(entityId));
			}
		};

		// An update is chosen only when a widget exists and shows the same entity id; any other id
		// replaces the whole widget and page content.
		if ((_justEntityAppWidget != null) && _justEntityAppWidget.getCurrentEntity().getId().equals(entity.getId())) {
			_justEntityAppWidget.updateEntity(entity, selectedTab, searchParameters, currentPageTitleCallback, false);
		} else {
			_justEntityAppWidget = new JustEntityAppWidget(_clientFactory, entity, selectedTab,
					currentPageTitleCallback, tabSelectionCallback, searchParameters);
			setContent(_justEntityAppWidget);
		}
	}

	public void setEntity(final EntityDetailsPublicData entity,
			final PageTitleCallback currentPageTitleCallback) {
		// Same reuse rule as above, but for public data, with no tab callback or search
		// parameters.
		if ((_justEntityAppWidget != null) && _justEntityAppWidget.getCurrentEntity().getId().equals(entity.getId())) {
			_justEntityAppWidget.updateEntity(entity);
		} else {
			_justEntityAppWidget = new JustEntityAppWidget(_clientFactory, entity, currentPageTitleCallback);
			setContent(_justEntityAppWidget);
		}
	}

}
