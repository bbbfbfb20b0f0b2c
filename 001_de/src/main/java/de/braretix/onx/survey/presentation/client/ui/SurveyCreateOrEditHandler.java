/*
 * Turns history tokens for the survey create/edit page into an entity app page opened on the
 * entity's surveys tab. A token carries a survey id, a parent id, the parent's item type name and
 * an index. token() builds such tokens, and getParentItemIdFromParams reads the parent part back.
 * Without a parent, the survey is loaded first to find its parent entity and the tab opens in
 * config mode; with an entity parent, the tab opens in create mode with no lookup.
 * getItemIdOfWidget reports the owning item: the token's parent when there is no survey id,
 * otherwise the loaded survey's parent.
 */
package de.braretix.onx.survey.presentation.client.ui;

import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryTokenState;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.shared.model.LongId;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.common.shared.util.TokenUtil;
import de.braretix.onx.container.presentation.client.ui.JustEntityAppPage;
import de.braretix.onx.container.presentation.client.ui.WidgetPartOfEntityHistoryItemHandler;
import de.braretix.onx.container.presentation.client.ui.model.SelectedTab;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemType;
import de.braretix.onx.container.shared.model.StaticEntityTab;
import de.braretix.onx.survey.shared.model.DBSurvey;
import de.braretix.onx.survey.shared.model.SurveyDetails;
import de.braretix.onx.survey.shared.model.SurveyId;

import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class SurveyCreateOrEditHandler extends WidgetPartOfEntityHistoryItemHandler
{
	public SurveyCreateOrEditHandler(ClientFactory clientFactory)
	{
		super(clientFactory);
	}

	@Override
	public void createWidget(final ClientFactory clientFactory, HistoryTokenState state,
			final HistoryItemHandler.WidgetCreatedCallback callback, final PageTitleCallback titleCallback)
	{
		TokenUtil.TokenIdAndParams tokenIdAndParams = state.getTokenIdAndParams();
		final SurveyId id = SurveyId.valueOf(tokenIdAndParams.getLong(0));
		GlobalId parentItemId = getParentItemIdFromParams(tokenIdAndParams.getParams());
		// The index is the fourth token parameter, coming after the survey id, the parent id and
		// the parent type.
		final int index = tokenIdAndParams.intParam(3);

		// No parent in the token means an existing survey is being edited, so its details are
		// fetched to learn the owning entity before the page can be built.
		if (parentItemId == null)
		{
			_clientFactory.surveyClientFactory().controller()
					.getSurveyDetailsById(id, new ErrorHandlingAsyncCallback<SurveyDetails>()
					{
						@Override
						public void handleSuccess(SurveyDetails result)
						{
							final EntityId entityId = result.getParentEntity().getId();
							SelectedTab selectedTab = SelectedTab
									.create(StaticEntityTab.SURVEYS.name(), "CONFIG_SURVEY", new String[]{
											GlobalId.asString(entityId), GlobalId.asString(id),
											Integer.toString(index)});
							clientFactory.entityFactory().getJustEntityAppPage(entityId, selectedTab,
									titleCallback, null, new ErrorHandlingAsyncCallback<JustEntityAppPage>(
											clientFactory)
									{
										@Override
										public void handleSuccess(JustEntityAppPage page)
										{
											callback.onWidgetCreated(page);
										}
									});
						}
					});
		}
		else
		{
			// Only an entity can be the parent of a new survey; any other parent item type makes
			// this method throw.
			if (!(parentItemId instanceof EntityId))
			{
				throw new UnsupportedOperationException("Can't... create... survey... must... abort...");
			}

			final EntityId entityId = (EntityId) parentItemId;
			// The tab parameters use the same order as in the config branch: entity id, survey id
			// and index, each as a string.
			SelectedTab selectedTab = SelectedTab.create(StaticEntityTab.SURVEYS.name(), "CREATE_SURVEY",
					new String[]{GlobalId.asString(entityId), GlobalId.asString(id),
							Integer.toString(index)});
			clientFactory.entityFactory().getJustEntityAppPage(entityId, selectedTab, titleCallback,
					null, new ErrorHandlingAsyncCallback<JustEntityAppPage>(clientFactory)
					{
						@Override
						public void handleSuccess(JustEntityAppPage result)
						{
							callback.onWidgetCreated(result);
						}
					});
		}
	}

	@Override
	public Object[] getDefaultParams()
	{
		return null;
	}

	@Override
	public String getParamTypes()
	{
		// One letter per token parameter, in the order token() writes them and the reads in this
		// class expect.
		return "LLSL";
	}

	@Override
	public void getItemIdOfWidget(final List<?> params, final AsyncCallback<GlobalId> callback)
	{
		// The raw first parameter goes to valueOf; a null result is treated as "no survey id in
		// the token".
		final SurveyId id = SurveyId.valueOf((Long) params.get(0));

		if (id == null)
		{
			try
			{
				GlobalId itemId = getParentItemIdFromParams(params);
				if (itemId == null)
				{
					callback.onFailure(new IllegalStateException("SurveyId or ParentId needed"));
					return;
				}
				// The parent is parsed a second time here, giving the same non-null value as
				// itemId.
				callback.onSuccess(getParentItemIdFromParams(params));
			}
			catch (IllegalArgumentException e)
			{
				// An unknown item type name reaches this point as an IllegalArgumentException and
				// is handed to the callback instead of being thrown.
				callback.onFailure(e);
			}
		}
		else
		{
			_clientFactory.surveyClientFactory().controller()
					.getRemoteBySurveyId(id, new AsyncCallback<DBSurvey>()
					{
						@Override
						public void onSuccess(DBSurvey result)
						{
							// A missing survey is reported as a failure rather than passing a null
							// parent on.
							if (result == null)
							{
								callback.onFailure(new IllegalArgumentException("Survey does not exists"));
								return;
							}

							callback.onSuccess(result.getParentId());
						}

						@Override
						public void onFailure(Throwable caught)
						{
							callback.onFailure(caught);
						}
					});
		}
	}

	@CheckForNull
	private GlobalId getParentItemIdFromParams(List<?> params) throws IllegalArgumentException
	{
		// Both the parent id and the type must be present. A missing id or a blank type means
		// there is no parent and the method returns null, while a non-blank type name that matches
		// no item type throws.
		Long id = (Long) params.get(1);
		if (id == null)
		{
			return null;
		}
		String type = (String) params.get(2);
		if (StringUtil.isBlank(type))
		{
			return null;
		}
		ItemType itemType = ItemType.getItemTypeByName(type);
		if (itemType == null)
		{
			throw new IllegalArgumentException("Unknown item type");
		}
		return GlobalId.create(id, itemType);
	}

	@Nonnull
	public static String token(@Nullable SurveyId id, @Nullable GlobalId parentId, int index)
	{
		// The parent type is written as its enum name so getParentItemIdFromParams can look it up
		// again by name; with no parent, both id and type are null. For example, token(null,
		// entity, 0) describes creating a new survey under that entity with index 0.
		String parentIdType = parentId != null ? parentId.getType().name() : null;
		return ClientFactoryImpl.INSTANCE.historyManager().createHistoryItem(HistoryToken.CONFIG_SURVEY,
				LongId.value(id), parentId, parentIdType, Long.valueOf(index));
	}
}
