/*
 * Supplies the "search in" single-selection filter, which limits a search to a context entity.
 * withSelectionLinks loads the entity's info asynchronously through the controller and hands the
 * finished links to the callback. The entire-platform link always comes first and is the only one
 * marked as the default. The two entity-specific links are added only when the info is not null,
 * and a failed load delivers an empty list. Choosing a link changes only the search context in the
 * parameters. Whether the filter is applicable, and whether it counts as restricting, also depends
 * on host properties.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.common.shared.i18n.SearchConstants;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.shared.model.HostPropertiesBean;
import de.braretix.onx.container.presentation.client.EntityClientFactory;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.searchnew.presentation.client.SingleSelectionFilterLink;
import de.braretix.onx.searchnew.shared.model.SearchContext;
import de.braretix.onx.searchnew.shared.model.SearchContextFacet;
import de.braretix.onx.searchnew.shared.model.SearchParameters;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntitySearchContextFilterDataProvider implements AbstractSingleSelectionFilterPresenter.SingleSelectionFilterLinkDataProvider<SearchContextFacet> {

  private final EntityClientFactory _entityClientFactory;
  private final SearchConstants _searchConstants;
  private final HostPropertiesBean _hostPropertiesBean;

  public EntitySearchContextFilterDataProvider(EntityClientFactory entityClientFactory, SearchConstants searchConstants, HostPropertiesBean hostPropertiesBean) {
    _entityClientFactory = entityClientFactory;
    _searchConstants = searchConstants;
    _hostPropertiesBean = hostPropertiesBean;
  }

  @Override
  public void withSelectionLinks(SearchParameters parameters, final AbstractSingleSelectionFilterPresenter.SelectionLinksAvailableCallback<SearchContextFacet> callback) {
    final SearchContext selectedContext = parameters.getSearchContext();
    final EntityId selectedEntityId = parameters.getContextEntityId();
    // With no context entity there is nothing to offer. The method returns without ever calling
    // the callback, so the presenter receives no selections at all, not even an empty list.
    if (selectedEntityId == null) {
      return;
    }
    // get the info on the entity to offer its context options
    _entityClientFactory.controller().getInfoById(selectedEntityId, new AsyncCallback<EntityInfo>() {
      @Override
      public void onSuccess(EntityInfo result) {
        ImmutableList.Builder<SingleSelectionFilterLink<SearchContextFacet>> builder = ImmutableList.builder();
        // entire platform is always an option
        addFilterLink(builder, IconType.GLOBE, _searchConstants.entirePlatform(), SearchContext.ENTIRE_PLATFORM, selectedEntityId, selectedContext, true);
        // If the entity info is null, only the entire-platform link is delivered.
        if (result != null) {
          EntityConstants entityConstants = _entityClientFactory.entityConstants(result.getType());
          IconType icon = _entityClientFactory.entityConfig(result.getType()).getIcon();
          // Both entity links use the icon configured for the entity's type, and only their labels
          // and contexts differ.
          addFilterLink(builder, icon, entityConstants.thisEntityAndSubItems(), SearchContext.ENTITY_AND_SUBENTITIES, selectedEntityId, selectedContext, false);
          addFilterLink(builder, icon, entityConstants.thisEntity(), SearchContext.ENTITY, selectedEntityId, selectedContext, false);
        }
        callback.setSelections(builder.build());
      }

      @Override
      public void onFailure(Throwable caught) {
        // On failure even the entire-platform link is left out, because the callback gets an empty
        // list.
        callback.setSelections(ImmutableList.<SingleSelectionFilterLink<SearchContextFacet>> of());
      }
    });
  }

  private void addFilterLink(ImmutableList.Builder<SingleSelectionFilterLink<SearchContextFacet>> linkList, IconType icon, String label, SearchContext linkSearchContext, EntityId entityId, @Nullable SearchContext selectedContext, boolean defaultSelection) {
    // If no facet can be built for this context, the link is silently dropped.
    Optional<SearchContextFacet> searchContextFacet = SearchContextFacet.forContext(linkSearchContext, entityId, null);
    if (searchContextFacet.isPresent()) {
      // A link is active when its context equals the selected one. If the selected context is
      // null, no link is active.
      linkList.add(new SingleSelectionFilterLink<>(icon, label, selectedContext == linkSearchContext, searchContextFacet.get(), defaultSelection));
    }
  }

  @Override
  public boolean isFilterApplicable(SearchParameters searchParameters) {
    SearchContext selectedContext = searchParameters.getSearchContext();
    EntityId selectedEntityId = searchParameters.getContextEntityId();
    // All four conditions must hold: an entity id and a context are set, the context is not a "my
    // content" context, and the host setting shows the search context.
    return selectedEntityId != null && selectedContext != null && !selectedContext.isMyContentContext() && _hostPropertiesBean.isSearchContextShown();
  }

  @Override
  public String getFilterHeader() {
    return _searchConstants.searchIn();
  }

  @Override
  public SearchParameters withSelection(SearchParameters searchParameters, SearchContextFacet searchFacet) {
    // Only the context is taken from the facet. The entity id held in the facet is not applied
    // here.
    return searchParameters.withSearchContext(searchFacet.getSearchContext());
  }

  @Override
  public boolean isRestrictionSelected(SearchParameters searchParameters) {
    // This is true when the host always shows this filter, or when the context differs from entire
    // platform; an unset context counts as entire platform. For example, ENTITY gives true, and an
    // unset context with the host flag off gives false.
    return _hostPropertiesBean.isAlwaysShowSearchContextFilter() || searchParameters.getSearchContextOrEntirePlatform() != SearchContext.ENTIRE_PLATFORM;
  }

}
