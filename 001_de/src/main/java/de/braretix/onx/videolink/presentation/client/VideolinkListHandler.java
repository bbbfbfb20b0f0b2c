/*
 * History handler for the list of video links under a parent. Tokens carry the parent's numeric id
 * and its ItemType name (param types "LS"), which parseParams turns back into a GlobalId. For
 * entity parents, token() links into the entity overview's videos tab instead. In that case
 * createWidget loads the entity app page asynchronously. For other parents it asks
 * VideolinkMediator for a list widget.
 */
package de.braretix.onx.videolink.presentation.client;

import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryTokenState;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.presentation.client.ui.JustEntityAppPage;
import de.braretix.onx.container.presentation.client.ui.WidgetPartOfEntityHistoryItemHandler;
import de.braretix.onx.container.presentation.client.ui.model.SelectedTab;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemType;
import de.braretix.onx.container.shared.model.StaticEntityTab;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class VideolinkListHandler extends WidgetPartOfEntityHistoryItemHandler
{
	public VideolinkListHandler(final ClientFactory clientFactory)
	{
		super(clientFactory);
	}

	private GlobalId parseParams(final List<?> params)
	{
		// Expects at least two params in token order: a Long id at index 0 and an ItemType name at
		// index 1; a different type or an unknown name makes the cast or valueOf throw.
		return GlobalId.create((Long)params.get(0), ItemType.valueOf((String)params.get(1)));
	}

	@Override
	public void getItemIdOfWidget(final List<?> params, final AsyncCallback<GlobalId> callback)
	{
		callback.onSuccess(parseParams(params));
	}

	@Override
	public void createWidget(final ClientFactory clientFactory, final HistoryTokenState state,
		final HistoryItemHandler.WidgetCreatedCallback callback, final PageTitleCallback titleCallback)
	{
		final GlobalId parentId = parseParams(state.getTokenIdAndParams().getParams());
		// Whether the parsed id is an EntityId decides the path, which depends on what
		// GlobalId.create returns for the item type.
		if (parentId instanceof EntityId)
		{
			// The widget callback fires only on success; failures go to
			// ErrorHandlingAsyncCallback's own handling.
			clientFactory.entityFactory().getJustEntityAppPage((EntityId)parentId,
				SelectedTab.create(StaticEntityTab.VIDEOS.name()), titleCallback, null,
				new ErrorHandlingAsyncCallback<JustEntityAppPage>()
				{

					@Override
					public void handleSuccess(final JustEntityAppPage result)
					{
						callback.onWidgetCreated(result);
					}

				});
		}
		else
			VideolinkMediator.getInstance().videolinkListWidget(parseParams(state.getTokenIdAndParams().getParams()),
				callback, clientFactory);
		// Runs on both paths right away, possibly before the asynchronous entity page has arrived.
		titleCallback.setPageTitle(I18nMediator.VIDEO.breadcrumbVideos());
	}

	@Override
	public Object[] getDefaultParams()
	{
		return null;
	}

	@Override
	public String getParamTypes()
	{
		return "LS";
	}

	@Nonnull
	public static String token(final GlobalId parentId)
	{
		// Mirrors createWidget. The non-entity branch writes the id and then the type name, the
		// same order parseParams reads them back.
		if (parentId instanceof EntityId)
			return EntityOverviewHandler.token((EntityId)parentId, StaticEntityTab.VIDEOS);
		else
			return ClientFactoryImpl.INSTANCE.historyManager().createHistoryItem(HistoryToken.MDL_VIDEOS, parentId,
				parentId.getType().name());
	}
}
