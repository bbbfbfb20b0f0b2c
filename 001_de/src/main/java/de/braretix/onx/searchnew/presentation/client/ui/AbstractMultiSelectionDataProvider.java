/*
 * Provides the shared behavior for filters that allow several facet values to be selected at once.
 * Links come from the facet counts in the search result for the facet the subclass names,
 * converted by a subclass-supplied visitor that marks the values already selected as active. A
 * selection change rebuilds the SearchParameters: the skip selector's result replaces the
 * subfilters, and then one new subfilter built from the updated value set is added. Subclasses
 * supply the facet, the current selection, the subfilter factory and that selector.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Ordering;
import com.google.common.collect.Sets;

import de.braretix.onx.searchnew.presentation.client.MultiSelectionFilterLink;
import de.braretix.onx.searchnew.shared.model.DefaultSearchFacetCountsVisitor;
import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.SearchConfigurationProvider;
import de.braretix.onx.searchnew.shared.model.SearchFacet;
import de.braretix.onx.searchnew.shared.model.SearchFacetContainsParameters;
import de.braretix.onx.searchnew.shared.model.SearchFacetCounts;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchResult;
import de.braretix.onx.searchnew.shared.model.SimpleSearchFacetCounts;
import de.braretix.onx.searchnew.shared.model.StaticFilterType;
import de.braretix.onx.searchnew.shared.model.SubFilter;
import de.braretix.onx.searchnew.shared.model.SubFilterSelector;

import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public abstract class AbstractMultiSelectionDataProvider<T>
   implements MultipleSelectionFilterPresenter.MultiSelectionFilterLinkDataProvider<T> {

   private final SearchConfigurationProvider _searchConfigurationProvider;

   /**
    * Turns simple facet counts into links whose selection type is the subclass's own type; any
    * other kind of counts falls to visitDefault and yields no links.
    */
   @ParametersAreNonnullByDefault
   protected static abstract class SimpleSearchFacetCountVisitor<T> extends
      DefaultSearchFacetCountsVisitor<ImmutableList<MultiSelectionFilterLink<T>>> {

      private final ImmutableSet<T> _currentlySelected;

      protected SimpleSearchFacetCountVisitor(final ImmutableSet<T> currentlySelected) {
         _currentlySelected = currentlySelected;
      }

      @Override
      public ImmutableList<MultiSelectionFilterLink<T>> visit(
         final SimpleSearchFacetCounts simpleSearchFacetCounts) {
         final ImmutableList.Builder<MultiSelectionFilterLink<T>> filterLinks = ImmutableList.builder();
         // The links follow the iteration order of the facet-count map; each link carries the hit
         // count for its key.
         for (final Map.Entry<String, Long> facet : simpleSearchFacetCounts.getFacetCounts().entrySet()) {
            final T selection = facetKeytoSelection(facet.getKey());
            // A key for which facetKeytoSelection returns null produces no link.
            if (selection != null) {
               // A link is active when its converted value is in the selection set passed at
               // construction.
               final boolean active = _currentlySelected.contains(selection);
               filterLinks.add(
                  new MultiSelectionFilterLink<T>(
                     selection,
                     getLabel(selection),
                     active,
                     facet.getValue()
                  )
               );
            }
         }
         return filterLinks.build();
      }

      @Override
      public ImmutableList<MultiSelectionFilterLink<T>> visitDefault() {
         return ImmutableList.of();
      }

      @Nonnull
      protected abstract String getLabel(final T selection);

      @CheckForNull
      protected abstract T facetKeytoSelection(String facetKey);
   }

   /**
    * Visitor that expects a String as selection and uses the highlighted facet value as label, if one is
    * available.
    */
   @ParametersAreNonnullByDefault
   protected static abstract class HighlightingSearchFacetCountVisitor extends
      DefaultSearchFacetCountsVisitor<ImmutableList<MultiSelectionFilterLink<String>>> {

      /**
       * Plain facet keys that are currently selected; a link is active when its key is in this
       * set.
       */
      private final ImmutableSet<String> _currentlySelected;

      protected HighlightingSearchFacetCountVisitor(final ImmutableSet<String> currentlySelected) {
         _currentlySelected = currentlySelected;
      }

      @Override
      public ImmutableList<MultiSelectionFilterLink<String>> visit(
         final SimpleSearchFacetCounts simpleSearchFacetCounts) {
         final ImmutableList.Builder<MultiSelectionFilterLink<String>> filterLinks = ImmutableList.builder();
         for (final Map.Entry<String, Long> facet : simpleSearchFacetCounts.getFacetCounts().entrySet()) {
            // Null keys are skipped, and each remaining key is used unchanged as the link's
            // selection.
            if (facet.getKey() != null) {
               final boolean active = _currentlySelected.contains(facet.getKey());
               filterLinks.add(
                  new MultiSelectionFilterLink<String>(
                     facet.getKey(),
                     getLabel(facet.getKey(), simpleSearchFacetCounts),
                     active,
                     facet.getValue()
                  )
               );
            }
         }
         return filterLinks.build();
      }

      @Nonnull
      protected String getLabel(
         final String selection,
         final SimpleSearchFacetCounts simpleSearchFacetCounts) {
         // Uses the highlighted value for the key when the map holds one, otherwise the subclass
         // label. getLabel(selection) is evaluated eagerly, even when a highlighted value exists,
         // and must not be null.
         return Optional.fromNullable(
            simpleSearchFacetCounts.getHighlightedFacetValues().get(selection)
         ).or(getLabel(selection));
      }

      @Override
      public ImmutableList<MultiSelectionFilterLink<String>> visitDefault() {
         return ImmutableList.of();
      }

      @Nonnull
      protected abstract String getLabel(String selection);

   }

   public AbstractMultiSelectionDataProvider(SearchConfigurationProvider searchConfigurationProvider) {
      _searchConfigurationProvider = searchConfigurationProvider;
   }

   @Override
   public boolean isFilterApplicable(final SearchParameters searchParameters) {
      // && binds tighter than ||, so this reads (type is ALL && applyWithoutFilterType) ||
      // applyForFilterType(...).apply(filterType). The second check also runs for ALL when the
      // first fails.
      return searchParameters.getFilterTypeOrAll().equals(StaticFilterType.ALL) && getSearchFacet()
         .applyWithoutFilterType(
            _searchConfigurationProvider
         ) || getSearchFacet()
         .applyForFilterType(
            _searchConfigurationProvider
         ).apply(
            searchParameters.getFilterType()
         );
   }

   @Override
   public ImmutableList<MultiSelectionFilterLink<T>> getFilterLinks(
      final SearchParameters searchParameters,
      final SearchResult<FederatedSearchResultEntry> result) {
      // When the result has no counts for this facet, no links are shown.
      final SearchFacetCounts facetCount = result.getFacetCount(getSearchFacet());
      if (facetCount == null) {
         return ImmutableList.of();
      }
      else {
         return facetCount.accept(getSearchFacetCountsVisitor(searchParameters));
      }
   }

   @Override
   public SearchParameters onSelectionChanged(
      final T selection,
      final boolean selected,
      final SearchParameters searchParameters) {
      // The skip selector's result replaces the subfilters before the new one is added.
      // createSubfilter is called even when the new set is empty, e.g. after the last value is
      // deselected.
      return searchParameters
         .withSubfilters(getSkipCurrentSubFilterSelector().on(searchParameters.getSubfilter()))
         .withAdditionalSubfilter(
            createSubfilter(createNewSelection(selection, selected, searchParameters))
         );
   }

   @Override
   public SearchParameters onSelectionsCleared(final SearchParameters searchParameters) {
      // Only the skip selector's result is kept, and no replacement subfilter is added.
      return searchParameters
         .withSubfilters(getSkipCurrentSubFilterSelector().on(searchParameters.getSubfilter()));
   }

   @Nonnull
   protected ImmutableSet<T> createNewSelection(
      final T selection,
      final boolean selected,
      final SearchParameters searchParameters) {
      // For example, with a current selection of {a, b}: selecting c gives {a, b, c}, and
      // selecting a again leaves {a, b}, because the builder drops duplicates. Deselecting b gives
      // {a}, and the values keep the current selection's order.
      if (selected) {
         final ImmutableSet.Builder<T> newValuesBuilder = ImmutableSet.builder();
         newValuesBuilder.addAll(getCurrentlySelected(searchParameters));
         newValuesBuilder.add(selection);
         return newValuesBuilder.build();
      }
      else {
         return ImmutableSet
            .copyOf(Sets.difference(getCurrentlySelected(searchParameters), ImmutableSet.of(selection)));
      }
   }

   @Override
   public boolean isRestrictionSelected(final SearchParameters searchParameters) {
      // The filter counts as restricting as soon as any value is selected.
      return !getCurrentlySelected(searchParameters).isEmpty();
   }

   @Override
   public Ordering<? super MultiSelectionFilterLink<T>> getSelectedFilterOrdering(final SearchResult<FederatedSearchResultEntry> result) {
      final SearchFacetCounts facetCount = result.getFacetCount(getSearchFacet());
      if (facetCount == null) {
         return null;
      }
      // Links are ordered by label, with null labels first, only when the facet is sorted by
      // counts; for every other sort type, and when the result has no counts for this facet, the
      // method returns null.
      switch (facetCount.getSortType()) {
         case COUNTS:
            return Ordering.natural().nullsFirst().onResultOf(MultiSelectionFilterLink.TO_LABEL);
         default:
            return null;
      }
   }

   @Nonnull
   protected abstract SearchFacetCounts.SearchFacetCountsVisitor<ImmutableList<MultiSelectionFilterLink<T>>> getSearchFacetCountsVisitor(
      final SearchParameters searchParameters);

   @Nonnull
   protected abstract SearchFacet getSearchFacet();

   /**
    * Reads this filter's selected values out of the parameters; createNewSelection and
    * isRestrictionSelected both rely on it.
    */
   @Nonnull
   protected abstract ImmutableSet<T> getCurrentlySelected(SearchParameters searchParameters);

   @Nonnull
   protected abstract SubFilter createSubfilter(ImmutableSet<T> currentlySelected);

   /**
    * Its result, applied to the current subfilters, becomes the subfilter set before this filter's
    * new subfilter is added.
    */
   @Nonnull
   protected abstract SubFilterSelector getSkipCurrentSubFilterSelector();

   @Nonnull
   protected MultipleSelectionFilterPresenter.SearchInSelectionsSupport<T> createDefaultSearchInSelectionSupport() {
      // The anonymous support passes itself to the visitor, and it searches within this facet by
      // adding a contains parameter that holds the typed text.
      return new MultipleSelectionFilterPresenter.DefaultSearchInSelectionsSupport<T>() {
         @Override
         public void accept(final MultipleSelectionFilterPresenter.SearchInSelectionsSupport.Visitor<T> visitor) {
            visitor.visit(this);
         }

         @Override
         public SearchParameters getSearchInSelectionParameters(
            final SearchParameters searchParameters, final String searchText) {
            return searchParameters.withSearchFacetParameters(
               new SearchFacetContainsParameters(getSearchFacet(), searchText)
            );
         }
      };
   }
}
