/*
 * Handles history tokens for the entity edit page, whose parameter list holds an entity id at
 * index 0 and a tab name at index 1. createWidget parses these parameters, fetches the entity
 * details asynchronously, hands the page widget to the callback and then sets the page title.
 * getItemIdOfWidget reads the id from the same parameters. token builds a history string in the
 * other direction, from an id and a tab.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryManager;
import com.ellebex.toro.client.mediator.HistoryTokenState;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.common.base.Enums;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.container.presentation.client.ui.model.SelectedTab;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.i18n.EntityMessages;
import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.GlobalId;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class EntityEditHandler extends WidgetPartOfEntityHistoryItemHandler {

	/**
	 * Constructor
	 *
	 * @param clientFactory factory
	 */
	public EntityEditHandler(final ClientFactory clientFactory) {
		super(clientFactory);
	}

	@Override
	public void createWidget(final ClientFactory clientFactory, final HistoryTokenState token,
	                         final HistoryItemHandler.WidgetCreatedCallback callback, final PageTitleCallback titleCallback) {
		// The catch only covers failures that happen before the asynchronous call returns, such as
		// parse errors. Exceptions thrown inside handleSuccess are not routed to onCreationFailed.
		try {
			final ParamModel paramModel = parseParams(token.getTokenIdAndParams().getParams());

			clientFactory
					.entityFactory()
					.controller()
					.getDetailsById(paramModel._id, new ErrorHandlingAsyncCallback<EntityDetails>() {

						@Override
						public void handleSuccess(final EntityDetails entity) {
							// The widget is delivered before the title is set, and the title
							// combines the entity name with the localized name of its type.
							callback.onWidgetCreated(_clientFactory.entityFactory()
									.getJustEntityAppPage(entity, SelectedTab.create(paramModel._tab), titleCallback, null));

							final EntityType type = entity.getType();
							final EntityMessages entityMessages = clientFactory.entityFactory()
									.entityMessages(type);
							final EntityConstants entityConstants = clientFactory.entityFactory()
									.entityConstants(type);

							titleCallback.setPageTitle(entityMessages.entityPageTitle(
									entity.getName(),
									entityConstants.entity(type)
							));
						}
					});
		} catch (final RuntimeException ex) {
			callback.onCreationFailed(ex);
		}
	}

	@Override
	public Object[] getDefaultParams() {
		// The id slot defaults to null and the tab slot defaults to BASE, giving the two entries
		// that parseParams reads.
		return new Object[]{null, EditEntityHistoryTokenTabName.BASE.toString()};
	}

	@Override
	public String getParamTypes() {
		return "LS";
	}

	@Override
	public void getItemIdOfWidget(final List<?> params, final AsyncCallback<GlobalId> callback) {
		// Unlike createWidget, parse failures here are not caught, so they propagate to the caller
		// instead of reaching callback.onFailure.
		final ParamModel paramModel = parseParams(params);
		callback.onSuccess(paramModel._id);
	}

	@Nonnull
	private ParamModel parseParams(final List<?> params) {
		// If params hold a value of the wrong type, the cast throws. In createWidget that
		// exception is caught as a RuntimeException.
		final EntityId id = EntityId.valueOf((Long) params.get(0));
		// An unknown tab name falls back to BASE, so "FOO" becomes "BASE". The tab is kept as the
		// enum constant's name.
		final String selectedTab = Enums.getIfPresent(EditEntityHistoryTokenTabName.class, (String) params.get(1))
				.or(EditEntityHistoryTokenTabName.BASE).name();
		if (id != null) {
			return new ParamModel(id, selectedTab);
		}
		else {
			throw new IllegalStateException("EntityId in URL params must not be null");
		}
	}

	private static final class ParamModel {
		private final EntityId _id;
		private final String _tab;

		private ParamModel(@Nonnull final EntityId id, @Nonnull final String tab) {
			_id = id;
			_tab = tab;
		}
	}

	@Nonnull
	public static String token(final HistoryManager historyManager, final EntityId id, final CoreApp entityApp, final EditEntityHistoryTokenTabName tabName) {
		// Archived news entities get a fixed path instead of a history-manager token, for example
		// "/archivednews/channel/<id>/settings/BASE". Every other app goes through the
		// CONFIG_ENTITY history item with the numeric id and the tab name.
		if (CoreApp.ARCHIVED_NEWS == entityApp) {
			return "/archivednews/channel/" + id.asString() + "/settings/" + tabName.name();
		} else {
			return historyManager.createHistoryItem(HistoryToken.CONFIG_ENTITY, id.getId(), tabName.name());
		}
	}
}
