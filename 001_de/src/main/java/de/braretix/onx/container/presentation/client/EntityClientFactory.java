/*
 * Declares the client-side access point that entity screens use to reach remote services,
 * localized texts, type configuration, and ready-made views and pages. Parameters are non-null
 * unless marked Nullable. Every value-returning method is declared non-null except the two
 * current-id getters. Dynamic attribute messages come in a callback form and a direct form, and
 * the entity app page has three overloads, taking full details, an id or public data.
 */
package de.braretix.onx.container.presentation.client;

import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.google.common.collect.ImmutableList;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.presentation.client.presenter.EntityOptionsPresenter;
import de.braretix.onx.common.presentation.client.ui.EntityOptionsView;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidgetProvider;
import de.braretix.onx.common.presentation.client.ui.form.DynamicAttributeInputView;
import de.braretix.onx.common.presentation.client.ui.teasers.EntitySlideshowTeaserView;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.model.attributes.DynamicAttributeConfig;
import de.braretix.onx.common.shared.model.attributes.DynamicAttributeId;
import de.braretix.onx.common.shared.model.attributes.DynamicEntityAttributesMessages;
import de.braretix.onx.common.shared.model.attributes.SelectOptionMessage;
import de.braretix.onx.container.presentation.client.presenter.ParentEntityListSuggestionPresenter;
import de.braretix.onx.container.presentation.client.ui.EntityCreateBaseDataView;
import de.braretix.onx.container.presentation.client.ui.EntityCreatePopupHandler;
import de.braretix.onx.container.presentation.client.ui.EntityEditBaseDataView;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.presentation.client.ui.JustEntityAppPage;
import de.braretix.onx.container.presentation.client.ui.ParentEntityListSuggestionView;
import de.braretix.onx.container.presentation.client.ui.model.SelectedTab;
import de.braretix.onx.container.presentation.client.ui.navigator.EntityNavigatorBreadcrumbView;
import de.braretix.onx.container.presentation.shared.EntityConfigControllerAsync;
import de.braretix.onx.container.presentation.shared.EntityControllerAsync;
import de.braretix.onx.container.presentation.shared.EntityEditRemoteServiceAsync;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.i18n.EntityMessages;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityDetailsPublicData;
import de.braretix.onx.container.shared.model.EntityDynamicAttributeClientModel;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityTab;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.searchnew.presentation.client.ui.SearchFilterPresenter;
import de.braretix.onx.searchnew.presentation.client.ui.SearchResultWidget;
import de.braretix.onx.searchnew.shared.model.SearchParameters;

import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface EntityClientFactory {

    @Nonnull
    EntityConfigControllerAsync entityConfigController();

    /**
     * Callback form of getDynamicAttributeMessages with the same type and attribute; the messages
     * arrive through the callback instead of being returned.
     */
    void withDynamicAttributeMessages(EntityType currentEntityType, DynamicAttributeId dynamicAttributeId, AsyncCallback<DynamicEntityAttributesMessages> callback);

    @Nonnull
    DynamicEntityAttributesMessages getDynamicAttributeMessages(EntityType currentEntityType, DynamicAttributeId dynamicAttributeId);

    /**
     * May return null, as may getCurrentEntityId, so callers have to handle the case of no current
     * entity.
     */
    @CheckForNull
    EntityId getCurrentLayoutEntityId();

    @CheckForNull
    EntityId getCurrentEntityId();

    /**
     * selectedTexts is the only optional argument; the returned input view is typed to String
     * values, like the presenter it takes.
     */
    @Nonnull
    DynamicAttributeInputView<String> getInputView(DynamicAttributeConfig dynamicAttributeConfig, DynamicAttributeInputView.Presenter<String> presenter, EntityType entityType, @Nullable String selectedTexts);

    @Nonnull
    Map<String, SelectOptionMessage> getSelectableValueTranslations(EntityType entityType, DynamicAttributeId attrId, ImmutableList<String> possibleValues);

    /**
     * Constants, messages and configuration are each looked up per entity type and are declared
     * never to be null.
     */
    @Nonnull
    EntityConstants entityConstants(EntityType type);

    @Nonnull
    EntityMessages entityMessages(EntityType type);

    @Nonnull
    ClientEntityConfig entityConfig(EntityType type);

    @Nonnull
    String getDynamicAttributeTranslation(EntityType entityType, EntityDynamicAttributeClientModel eda);

    @Nonnull
    EntitySlideshowTeaserView getEntitySlideshowTeaserView(EntitySlideshowTeaserView.Presenter presenter);

    /**
     * The create view needs a popup handler besides the entity type, while the edit view below
     * needs only the type.
     */
    @Nonnull
    EntityCreateBaseDataView getEntityCreateBaseDataView(EntityType type, final EntityCreatePopupHandler handler);

    @Nonnull
    EntityEditBaseDataView getEntityEditBaseDataView(EntityType entityType);

    @Nonnull
    EntityControllerAsync controller();

    @Nonnull
    EntityMediator mediator();

    @Nonnull
    ParentEntityListSuggestionView createParentEntityListSuggestionView(final int maxSuggestionsPerChooser, final ParentEntityListSuggestionPresenter presenter, final PanelPagingWidgetProvider<EntityInfo> pagingWidgetProvider);

    @Nonnull
    IsWidget createEntitySelectedParentTeaserWidget(EntityInfo entity, ParentEntityListSuggestionView.ParentSelectedCallback callback);

    @Nonnull
    EntityEditRemoteServiceAsync entityEditRemoteService();

    @Nonnull
    EntityOptionsPresenter entityOptionsPresenter();

    /**
     * Both the current entity id and the search parameters are required to build the breadcrumb
     * view.
     */
    @Nonnull
    EntityNavigatorBreadcrumbView navigatorBreadcrumbView(EntityId currentEntityId, SearchParameters search);

    /**
     * Synchronous overload for callers that already hold full EntityDetails; searchParameters may
     * be null.
     */
    @Nonnull
    JustEntityAppPage getJustEntityAppPage(EntityDetails details, SelectedTab selectedTab, final PageTitleCallback titleCallback, @Nullable SearchParameters searchParameters);

    /**
     * Id-based overload that hands the page to the callback instead of returning it, so the page
     * is usable only once the callback fires.
     */
    void getJustEntityAppPage(EntityId entityId, SelectedTab selectedTab, final PageTitleCallback titleCallback, @Nullable SearchParameters searchParams, AsyncCallback<JustEntityAppPage> callback);

    /**
     * Overload built from public data alone; it takes no selected tab and no search parameters.
     */
    @Nonnull
    JustEntityAppPage getJustEntityAppPage(EntityDetailsPublicData publicData, final PageTitleCallback titleCallback);

    @Nonnull
    EntityOptionsView getEntityOptionsView();

    /**
     * tabContent may be null; the entity id, tab and search parameters are required.
     */
    @Nonnull
    SearchResultWidget getEntitySearchTabWidget(final EntityId entityId, final EntityTab tab, final SearchParameters searchParameters, @Nullable IsWidget tabContent);

    /**
     * searchFilterPresenter may be null, but entityInfo and searchParameters must be given.
     */
    @Nonnull
    SearchResultWidget getEntityNavigatorSearchResultWidget(SearchParameters searchParameters, @Nullable SearchFilterPresenter searchFilterPresenter, EntityInfo entityInfo);

    void invalidateEntityTabWidgetCache(EntityOverviewHandler.EntityTabWidgetContext ctx);
}
