/*
 * Provides the shared behavior for filters that allow one facet value at a time and that are
 * expressed as a subfilter in the search parameters. The subclass reads the current subfilter from
 * the parameters, and each link is marked selected when its facet maps to an equal subfilter.
 * Choosing a facet keeps the subfilters the selector returns and adds the facet's subfilter, if
 * there is one.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.shared.i18n.SearchConstants;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import de.braretix.onx.searchnew.presentation.client.SingleSelectionFilterLink;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SubFilter;
import de.braretix.onx.searchnew.shared.model.SubFilterSelector;

import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class AbstractSingleSelectSubFilterDataProvider<T> implements
   AbstractSingleSelectionFilterPresenter.SingleSelectionFilterLinkDataProvider<T> {

   /**
    * Localized search texts, shared by subclasses for their link labels.
    */
   protected static final SearchConstants SEARCH_CONSTANTS = I18nMediator.SEARCH;

   @Nonnull
   protected abstract SubFilterSelector getSubFilterSelector();

   /**
    * Convert a single facet to a sub filter.
    *
    * @param facetKey
    *    the facet
    *
    * @return the sub filter, or {@code null} if no sub filter should be provided
    */
   @CheckForNull
   protected abstract SubFilter getSubfilterForFacet(@Nonnull T facetKey);

   @CheckForNull
   protected abstract SubFilter getCurrentSelection(@Nonnull SearchParameters searchParameters);

   @Override
   public final void withSelectionLinks(
      final SearchParameters searchParameters,
      final AbstractSingleSelectionFilterPresenter.SelectionLinksAvailableCallback<T> callback) {
      // The current selection is resolved once from the parameters before the subclass builds the
      // links.
      withSelectionLinks(getCurrentSelection(searchParameters), callback);
   }

   protected abstract void withSelectionLinks(
      @Nullable SubFilter currentSelection,
      @Nonnull AbstractSingleSelectionFilterPresenter.SelectionLinksAvailableCallback<T> callback);

   @Nonnull
   protected SingleSelectionFilterLink<T> createSingleSelectionLink(
      @Nonnull final IconType icon,
      @Nonnull final String label,
      @Nullable final SubFilter currentlySelected,
      @Nonnull final T facet,
      final boolean defaultSelection) {
      // Objects.equals treats two nulls as equal: with no current selection, a facet that maps to
      // no subfilter is marked selected, as an "all" option would be.
      return new SingleSelectionFilterLink<T>(
         icon,
         label,
         Objects.equals(currentlySelected, getSubfilterForFacet(facet)),
         facet,
         defaultSelection);
   }

   @Override
   public SearchParameters withSelection(final SearchParameters searchParameters, final T searchFacet) {
      // Copied into a mutable hash set so the facet's subfilter can be added; an equal subfilter
      // already present is not duplicated.
      final Set<SubFilter> newSubFilter = Sets.newHashSet(getSubFilterSelector().on(searchParameters.getSubfilter()));
      final SubFilter subfilter = getSubfilterForFacet(searchFacet);
      // A facet without a subfilter leaves only the selector's subfilters, which drops any
      // restriction from this filter.
      if (subfilter != null) {
         newSubFilter.add(subfilter);
      }
      return searchParameters.withSubfilters(ImmutableSet.copyOf(newSubFilter));
   }

   @Override
   public boolean isRestrictionSelected(final SearchParameters searchParameter) {
      // A restriction is selected exactly when the subclass reports a current subfilter.
      final SubFilter currentSelection = getCurrentSelection(searchParameter);
      return currentSelection!=null;
   }
}
