/*
 * Supplies the entity client's RPC proxies, translation objects, input views and page widgets. The
 * constructor points two GWT RPC proxies at fixed paths. Attribute and select-option message
 * objects are created once per key and kept in static maps shared by all instances; the shown code
 * never removes entries from them. Search result widgets are cached per instance in a bounded map
 * keyed by entity, tab and context hierarchy, and a cache hit is updated with the new parameters
 * instead of rebuilt. One JustEntityAppPage is created lazily and reused for every entity shown,
 * with setEntity replacing its content.
 */
package de.braretix.onx.container.presentation.client;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.ellebex.toro.common.shared.util.UrlUtil;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.gwt.i18n.dynamic.client.AbstractDynamicI18n;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.presenter.EntityOptionsPresenter;
import de.braretix.onx.common.presentation.client.ui.EntityOptionsView;
import de.braretix.onx.common.presentation.client.ui.EntityOptionsViewImpl;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidgetProvider;
import de.braretix.onx.common.presentation.client.ui.form.DynamicAttributeInputView;
import de.braretix.onx.common.presentation.client.ui.form.impl.ArithmeticOperationInputView;
import de.braretix.onx.common.presentation.client.ui.form.impl.DropDownInputView;
import de.braretix.onx.common.presentation.client.ui.form.impl.PersonSuggestInputView;
import de.braretix.onx.common.presentation.client.ui.form.impl.TextAreaInputView;
import de.braretix.onx.common.presentation.client.ui.form.impl.TextInputView;
import de.braretix.onx.common.presentation.client.ui.teasers.EntitySelectedParentTeaserWidget;
import de.braretix.onx.common.presentation.client.ui.teasers.EntitySlideshowTeaserView;
import de.braretix.onx.common.presentation.client.ui.teasers.EntitySlideshowTeaserViewImpl;
import de.braretix.onx.common.shared.i18n.EntityTranslationUtil;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.model.attributes.ArithmeticOperationInput;
import de.braretix.onx.common.shared.model.attributes.DynamicAttributeConfig;
import de.braretix.onx.common.shared.model.attributes.DynamicAttributeId;
import de.braretix.onx.common.shared.model.attributes.DynamicEntityAttributesMessages;
import de.braretix.onx.common.shared.model.attributes.Input;
import de.braretix.onx.common.shared.model.attributes.NumberInput;
import de.braretix.onx.common.shared.model.attributes.PersonSuggestInput;
import de.braretix.onx.common.shared.model.attributes.SelectOptionMessage;
import de.braretix.onx.common.shared.model.attributes.SelectionInput;
import de.braretix.onx.common.shared.model.attributes.TextAreaInput;
import de.braretix.onx.common.shared.model.attributes.TextInput;
import de.braretix.onx.container.presentation.client.presenter.ParentEntityListSuggestionPresenter;
import de.braretix.onx.container.presentation.client.ui.EntityCreateBaseDataView;
import de.braretix.onx.container.presentation.client.ui.EntityCreateBaseDataViewImpl;
import de.braretix.onx.container.presentation.client.ui.EntityCreatePopupHandler;
import de.braretix.onx.container.presentation.client.ui.EntityEditBaseDataView;
import de.braretix.onx.container.presentation.client.ui.EntityEditBaseDataViewImpl;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.presentation.client.ui.EntitySearchTabWidget;
import de.braretix.onx.container.presentation.client.ui.JustEntityAppPage;
import de.braretix.onx.container.presentation.client.ui.ParentEntityListSuggestionView;
import de.braretix.onx.container.presentation.client.ui.ParentEntityListSuggestionViewImpl;
import de.braretix.onx.container.presentation.client.ui.model.SelectedTab;
import de.braretix.onx.container.presentation.client.ui.navigator.EntityNavigatorBreadcrumbView;
import de.braretix.onx.container.presentation.client.ui.navigator.EntityNavigatorBreadcrumbViewImpl;
import de.braretix.onx.container.presentation.client.ui.navigator.EntityNavigatorSearchResultWidget;
import de.braretix.onx.container.presentation.shared.EntityConfigController;
import de.braretix.onx.container.presentation.shared.EntityConfigControllerAsync;
import de.braretix.onx.container.presentation.shared.EntityEditRemoteService;
import de.braretix.onx.container.presentation.shared.EntityEditRemoteServiceAsync;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.i18n.EntityMessages;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityDetailsNotVisibleException;
import de.braretix.onx.container.shared.model.EntityDetailsPublicData;
import de.braretix.onx.container.shared.model.EntityDynamicAttributeClientModel;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityTab;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.StaticEntityTab;
import de.braretix.onx.searchnew.presentation.client.ui.SearchFilterPresenter;
import de.braretix.onx.searchnew.presentation.client.ui.SearchResultWidget;
import de.braretix.onx.searchnew.shared.model.SearchParameters;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityClientFactoryImpl implements EntityClientFactory {
  /**
   * Cache key for tab and navigator widgets. Two keys are equal only when id, tab and context
   * hierarchy are each equal by their own equals. hashCode hashes the same three values, which
   * keeps equals and hashCode consistent as a HashMap key.
   */
  @ParametersAreNonnullByDefault
  private static final class EntityTabWidgetCacheKey {
    
    private final EntityId _id;
    private final EntityTab _tab;
    private final ImmutableList<EntityId> _contextHierarchy;

    private EntityTabWidgetCacheKey(EntityId id, EntityTab tab, ImmutableList<EntityId> contextHierarchy) {
      _id = id;
      _tab = tab;
      _contextHierarchy = contextHierarchy;
    }
    
    @Override
    public boolean equals(Object obj) {
      // Because && binds tighter than ||, the cast runs only after instanceof succeeds. The
      // three-element arrays are then compared element by element.
      return this == obj || obj instanceof EntityTabWidgetCacheKey && Arrays.equals(hashObjects(), ((EntityTabWidgetCacheKey) obj).hashObjects());
    }
    
    @Nonnull
    private Object[] hashObjects() {
      return new Object[]{_id, _tab, _contextHierarchy};
    }

    @Override
    public int hashCode() {
      // The array is passed as the varargs argument, so the hash is computed over the three
      // fields, not over the array's identity.
      return Objects.hashCode(hashObjects());
    }

    @Override
    public String toString() {
      return MoreObjects.toStringHelper(this)
          .add("id", _id)
          .add("tab", _tab)
          .add("contextHierarchy", _contextHierarchy)
          .toString();
    }
    
  }

  private static final String VALUE_SEPERATOR = ", ";
  /**
   * Keyed by the entity type and attribute key part. Because the map is static, every factory
   * instance reuses the same message object for a key.
   */
  private static final Map<String, DynamicEntityAttributesMessages> ENTITY_ATTRIBUTES_MAP = Maps.newHashMap();
  /**
   * Outer key is the full prefix Entity/Attributes/<part>/values/, inner key is the raw option
   * value. Inner maps are mutated in place as new values appear.
   */
  private static final Map<String, Map<String, SelectOptionMessage>> ENTITY_ATTRIBUTE_VALUE_TRANSLATIONS = Maps.newHashMap();

  private final EntityConfigControllerAsync _entityConfigController = GWT.create(EntityConfigController.class);
  private final EntityEditRemoteServiceAsync _entityEditRemoteService = GWT.create(EntityEditRemoteService.class);
  private final ClientFactory _clientFactory;
  // keeps at most 10 widgets, evicting the least recently inserted one
  private final LinkedHashMap<EntityTabWidgetCacheKey, SearchResultWidget> _entitySearchTabWidgets = new LinkedHashMap<EntityTabWidgetCacheKey, SearchResultWidget>() {
    private static final long serialVersionUID = 1;

    @Override
    protected boolean removeEldestEntry(final Map.Entry<EntityTabWidgetCacheKey, SearchResultWidget> eldest) {
      // LinkedHashMap calls this after each put. When an 11th entry makes size 11, the eldest is
      // dropped, bringing the size back to 10. The map is built without access order, so cache
      // hits in the getters below do not protect an entry from eviction.
      return size() > 10;
    }
  };
  /**
   * Created on first use by either getJustEntityAppPage overload and shared by both afterwards.
   */
  private JustEntityAppPage _entityAppPage;
  
  public EntityClientFactoryImpl(final ClientFactory clientFactory) {
    // Each endpoint is set before the proxy can be handed out, so callers of
    // entityConfigController() and entityEditRemoteService() get a configured proxy.
    UrlUtil.setRemoteServiceUrl(_entityConfigController, "/entity/config");
    UrlUtil.setRemoteServiceUrl(_entityEditRemoteService, "/entityEdit");
    _clientFactory = clientFactory;
  }

  @Override
  public EntityConfigControllerAsync entityConfigController() {
    return _entityConfigController;
  }
  
  @Override
  public void withDynamicAttributeMessages(EntityType entityType, DynamicAttributeId attributeId, AsyncCallback<DynamicEntityAttributesMessages> msgCallback) {
    // The callback runs synchronously and only onSuccess is ever called, so it finishes before
    // this method returns.
    msgCallback.onSuccess(getDynamicAttributeMessages(entityType, attributeId));
  }

  @Override
  public DynamicEntityAttributesMessages getDynamicAttributeMessages(EntityType entityType, DynamicAttributeId attributeId) {
    // The same type and attribute pair always gives the same key. It serves both as the cache key
    // and as the key prefix of the message object.
    final String translationKey = EntityTranslationUtil.getEntityTypeAttributesKeyPart(entityType, attributeId);
    // Only the first call for a key creates a message object; later calls return that same
    // instance.
    if (ENTITY_ATTRIBUTES_MAP.containsKey(translationKey)) {
      return ENTITY_ATTRIBUTES_MAP.get(translationKey);
    }

    final DynamicEntityAttributesMessages dynamicAttributesMessages = GWT.create(DynamicEntityAttributesMessages.class);
    ((AbstractDynamicI18n) dynamicAttributesMessages).setKeyPrefix(translationKey);
    ENTITY_ATTRIBUTES_MAP.put(translationKey, dynamicAttributesMessages);
    return dynamicAttributesMessages;
  }

  @Override
  public DynamicAttributeInputView<String> getInputView(final DynamicAttributeConfig config,
      final DynamicAttributeInputView.Presenter<String> presenter,
      final EntityType entityType,
      @Nullable final String personSuggestPopupStyle) {
    // Dispatches on the concrete input type and builds one view per kind. NumberInput reuses the
    // plain TextInputView. Only SelectionInput needs option translations, and only
    // PersonSuggestInput uses the popup style.
    return config.getInput().accept(new Input.InputVisitor<DynamicAttributeInputView<String>>() {

      @Override
      public DynamicAttributeInputView<String> visit(final SelectionInput multiInput) {
        // Guarantees that a message object exists for each selectable value before the drop-down
        // is built.
        final Map<String, SelectOptionMessage> valueTranslations = getSelectableValueTranslations(entityType, config.getId(), multiInput.getValues());
        return new DropDownInputView(presenter, multiInput, valueTranslations);
      }

      @Override
      public DynamicAttributeInputView<String> visit(final TextInput textInput) {
        return new TextInputView(presenter);
      }

      @Override
      public DynamicAttributeInputView<String> visit(final TextAreaInput textAreaInput) {
        return new TextAreaInputView(presenter);
      }

      @Override
      public DynamicAttributeInputView<String> visit(final NumberInput numberInput) {
        return new TextInputView(presenter);
      }
      
      @Override
      public DynamicAttributeInputView<String> visit(final ArithmeticOperationInput input) {
        return new ArithmeticOperationInputView(presenter);
      }

      @Override
      public DynamicAttributeInputView<String> visit(final PersonSuggestInput suggestInput) {
        return new PersonSuggestInputView(presenter, personSuggestPopupStyle);
      }
    });
  }

  @Override
  public EntityConstants entityConstants(final EntityType type) {
    return I18nMediator.getEntityConstantsByEntityType(type);
  }

  @Override
  public EntityMessages entityMessages(final EntityType type) {
    return I18nMediator.getEntityMessagesByEntityType(type);
  }

  @Override
  public ClientEntityConfig entityConfig(final EntityType type) {
    return HostPropertiesMediator.getClientEntityConfig(type);
  }

  @Override
  public Map<String, SelectOptionMessage> getSelectableValueTranslations(EntityType type, DynamicAttributeId attributeId, ImmutableList<String> values) {
    // For a key part P and an option value v, the message key built below is
    // Entity/Attributes/P/values/v.
    final String attributePrefix = "Entity/Attributes/"
        + EntityTranslationUtil.getEntityTypeAttributesKeyPart(type, attributeId)
        + "/values/";
    
    // The cache is keyed by attribute only, not by the value list. A later call with other values
    // adds messages for those values to the cached map.
    final Map<String, SelectOptionMessage> cachedTranslations = ENTITY_ATTRIBUTE_VALUE_TRANSLATIONS.get(attributePrefix);
    
    final Map<String, SelectOptionMessage> translations = cachedTranslations != null ? cachedTranslations : Maps.<String, SelectOptionMessage>newHashMap();
    for (final String value : values) {
      // Values already present are skipped. Duplicates in the list and repeated calls therefore
      // create no new message object.
      if (translations.containsKey(value)) {
        continue;
      }
      final String translationKey = attributePrefix + value;
      final SelectOptionMessage message = GWT.create(SelectOptionMessage.class);
      ((AbstractDynamicI18n) message).setKeyPrefix(translationKey);
      translations.put(value, message);
    }
    
    // On the first call this stores the new map. On later calls it stores the same map again,
    // since that map was mutated in place. The returned map is the shared cached one, so callers
    // also see values added by later calls.
    ENTITY_ATTRIBUTE_VALUE_TRANSLATIONS.put(attributePrefix, translations);
    return translations;
  }

  @Override
  public String getDynamicAttributeTranslation(final EntityType type, final EntityDynamicAttributeClientModel dynamicAttribute) {
    // Fills in the cache for every value of the attribute, so the lookup below finds a message for
    // each non-null value.
    final Map<String, SelectOptionMessage> translations = getSelectableValueTranslations(type, dynamicAttribute.getAttributeId(), dynamicAttribute.getValues());
    
    final Iterable<String> translatedValues = Iterables.transform(dynamicAttribute.getValues(), 
        new Function<String, String>() {
            
          @Override
          @Nullable
          public String apply(final String value) {
            // Each value is replaced by its message's name(value). A value with no message is kept
            // as it is.
            if (value != null) {
              final SelectOptionMessage message = translations.get(value);
              if (message != null) {
                return message.name(value);
              }
            }
            
            return value;
          }
        });
    // Joiner walks the lazy transformed view. For values [a, b] translated as A and B, the result
    // is "A, B".
    return Joiner.on(VALUE_SEPERATOR).join(translatedValues);
  }

  @Override
  public EntitySlideshowTeaserView getEntitySlideshowTeaserView(final EntitySlideshowTeaserView.Presenter presenter) {
    return new EntitySlideshowTeaserViewImpl(presenter);
  }

  @Override
  public EntityCreateBaseDataView getEntityCreateBaseDataView(final EntityType type, final EntityCreatePopupHandler entityCreatePopupHandler) {
    // Create and edit views both receive the shared client factory rather than a new one.
    return new EntityCreateBaseDataViewImpl(type, _clientFactory, entityCreatePopupHandler);
  }

  @Override
  public EntityEditBaseDataView getEntityEditBaseDataView(final EntityType type) {
    return new EntityEditBaseDataViewImpl(type, _clientFactory);
  }

  @Override
  public EntityMediator controller() {
    // controller() and mediator() both return the same EntityMediator singleton.
    return EntityMediator.getInstance();
  }

  @Override
  public ParentEntityListSuggestionView createParentEntityListSuggestionView(
      int itemsPerPage,
      ParentEntityListSuggestionPresenter presenter,
      PanelPagingWidgetProvider<EntityInfo> provider) {
    return new ParentEntityListSuggestionViewImpl(itemsPerPage, provider);
  }

  @Override
  public IsWidget createEntitySelectedParentTeaserWidget(
      EntityInfo entityInfo, 
      ParentEntityListSuggestionView.ParentSelectedCallback parentSelectedCallback) {
    return new EntitySelectedParentTeaserWidget(entityInfo, parentSelectedCallback, null);
  }

  @Override
  public EntityEditRemoteServiceAsync entityEditRemoteService() {
    return _entityEditRemoteService;
  }

  @Override
  public EntityOptionsPresenter entityOptionsPresenter() {
    // A new presenter is built on each call, unlike the cached services and singletons above.
    return new EntityOptionsPresenter(_clientFactory);
  }

  @Override
  public EntityNavigatorBreadcrumbView navigatorBreadcrumbView(final EntityId entityId, final SearchParameters searchParameters) {
    return new EntityNavigatorBreadcrumbViewImpl(entityId, searchParameters);
  }

  @Override
  public EntityId getCurrentLayoutEntityId() {
    return EntityMediator.getInstance().getCurrentLayoutEntityId();
  }
  
  @Override
  public EntityId getCurrentEntityId() {
    return EntityMediator.getInstance().getCurrentEntityId();
  }
  
  @Override
  public JustEntityAppPage getJustEntityAppPage(
      final EntityDetails entity, 
      final SelectedTab selectedTab,
      final PageTitleCallback currentPageTitleCallback, 
      final SearchParameters searchParameters) {
    // setEntity replaces the page's previous entity. Any earlier returned reference is the same
    // object and will now show this entity too.
    if (_entityAppPage == null) {
      _entityAppPage = new JustEntityAppPage(_clientFactory);
    }
    
    _entityAppPage.setEntity(entity, selectedTab, currentPageTitleCallback, searchParameters);
    return _entityAppPage;
  }

  @Override
  public void getJustEntityAppPage(
      final EntityId id, 
      final SelectedTab selectedTab,
      final PageTitleCallback currentPageTitleCallback, 
      final SearchParameters searchParameters,
      final AsyncCallback<JustEntityAppPage> callback) {
    // Asynchronous. The caller's callback is invoked only after the details request completes.
    controller().getDetailsById(id, new AsyncCallback<EntityDetails>() {
      
      @Override
      public void onFailure(final Throwable t) {
        // An entity that cannot be seen still gets a page. The exception itself is passed as the
        // public data, the selected tab and search parameters are dropped, and the page title is
        // set from the exception's name after the callback has received the page.
        if (t instanceof EntityDetailsNotVisibleException) {
          final EntityDetailsNotVisibleException entity = (EntityDetailsNotVisibleException) t;
          callback.onSuccess(getJustEntityAppPage(entity, currentPageTitleCallback));
          currentPageTitleCallback.setPageTitle(entity.getName());
        } else {
          // Any other failure is forwarded unchanged, and no page is built.
          callback.onFailure(t);
        }
      }
      
      @Override
      public void onSuccess(final EntityDetails result) {
        // Visible entity: the caller's tab, title callback and search parameters are applied to
        // the shared page.
        callback.onSuccess(getJustEntityAppPage(result, selectedTab, currentPageTitleCallback, searchParameters));
      }
    });
  }

  @Override
  public JustEntityAppPage getJustEntityAppPage(final EntityDetailsPublicData entity, final PageTitleCallback currentPageTitleCallback) {
    if (_entityAppPage == null) {
      _entityAppPage = new JustEntityAppPage(_clientFactory);
    }
    _entityAppPage.setEntity(entity, currentPageTitleCallback);
    return _entityAppPage;
  }

  @Override
  public EntityOptionsView getEntityOptionsView() {
    return new EntityOptionsViewImpl(_clientFactory);
  }

  @Override
  public EntityMediator mediator() {
    return EntityMediator.getInstance();
  }

  @Override
  public SearchResultWidget getEntitySearchTabWidget(final EntityId entityId, final EntityTab entityTab, final SearchParameters searchParameters, final IsWidget customNoDataView) {
    // Only the context hierarchy from the search parameters is part of the key. Other parameter
    // changes reuse the cached widget and are pushed into it below.
    final EntityTabWidgetCacheKey cacheKey = new EntityTabWidgetCacheKey(entityId, entityTab, searchParameters.getContextHierarchy());
    final SearchResultWidget cached = _entitySearchTabWidgets.get(cacheKey);
    if (cached != null) {
      // A cached widget gets the current parameters and no-data view, so reuse never shows stale
      // settings.
      cached.setSearchParameters(searchParameters);
      cached.setNoDataWidget(customNoDataView);
      return cached;
    }
      
    final SearchResultWidget newWidget = new EntitySearchTabWidget(_clientFactory, searchParameters, customNoDataView);
    // Inserting may evict the eldest entry once the cache holds more than 10.
    _entitySearchTabWidgets.put(cacheKey, newWidget);
    return newWidget;
  }
  
  @Override
  public SearchResultWidget getEntityNavigatorSearchResultWidget(final SearchParameters searchParameters, final SearchFilterPresenter filterPresenter, final EntityInfo entity) {
    // Navigator widgets share the same map and key shape as tab widgets, using the HIERARCHY tab.
    // A tab widget requested with that tab for the same entity and hierarchy resolves to the same
    // key.
    final EntityTabWidgetCacheKey cacheKey = new EntityTabWidgetCacheKey(entity.getId(), StaticEntityTab.HIERARCHY, searchParameters.getContextHierarchy());
    final SearchResultWidget cached = _entitySearchTabWidgets.get(cacheKey);
    if (cached != null) {
      cached.setSearchParameters(searchParameters);
      // A cached navigator widget gets the new parameters and filter callback, but keeps the
      // entity it was built with.
      cached.setSearchFilterCallback(filterPresenter);
      return cached;
    }
    
    final SearchResultWidget newWidget = new EntityNavigatorSearchResultWidget(_clientFactory, searchParameters, filterPresenter, entity);
    _entitySearchTabWidgets.put(cacheKey, newWidget);
    return newWidget;
  }
  
  @Override
  public void invalidateEntityTabWidgetCache(final EntityOverviewHandler.EntityTabWidgetContext context) {
    // After removal, the next getter call with this entity, tab and hierarchy builds a fresh
    // widget. If the key is absent, nothing changes.
    _entitySearchTabWidgets.remove(new EntityTabWidgetCacheKey(context.getEntityId(), context.getEntityTab(), context.getContextHierarchy()));
  }

}
