/*
 * Supplies the tag facet to the shared multi-selection filter base class by filling in only the
 * tag-specific pieces. The current selection is read from the tag sub-filter of the search
 * parameters, and facet counts become links labelled with the raw tag text. A new selection is
 * wrapped back into a tag sub-filter. The skip selector it returns selects every sub-filter except
 * the tag one.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.searchnew.presentation.client.MultiSelectionFilterLink;
import de.braretix.onx.searchnew.shared.model.SearchConfigurationProvider;
import de.braretix.onx.searchnew.shared.model.SearchFacet;
import de.braretix.onx.searchnew.shared.model.SearchFacetCounts;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.StaticSearchFacet;
import de.braretix.onx.searchnew.shared.model.SubFilter;
import de.braretix.onx.searchnew.shared.model.SubFilterSelector;
import de.braretix.onx.searchnew.shared.model.TagSubFilter;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class TagSubFilterDataProvider extends AbstractMultiSelectionDataProvider<String> {

  public TagSubFilterDataProvider(SearchConfigurationProvider searchConfigurationProvider) {
    super(searchConfigurationProvider);
  }

  @Override
  public String getFilterHeader() {
    return I18nMediator.SEARCH.searchTags();
  }

  @Override
  protected SearchFacet getSearchFacet() {
    return StaticSearchFacet.TAG;
  }

  @Override
  protected SearchFacetCounts.SearchFacetCountsVisitor<ImmutableList<MultiSelectionFilterLink<String>>> getSearchFacetCountsVisitor(
                                                                                                                                   SearchParameters searchParameters) {
    // The visitor receives the current selection. The label is the tag itself, with no translation
    // or lookup.
    return new HighlightingSearchFacetCountVisitor(getCurrentlySelected(searchParameters)) {
      @Override
      protected String getLabel(final String tag) {
        return tag;
      }
    };
  }

  @Override
  protected SubFilter createSubfilter(ImmutableSet<String> newSelectionValues) {
    // Wraps the complete new selection, not a change to it, so an empty set gives a tag sub-filter
    // with no values.
    return new TagSubFilter(newSelectionValues);
  }

  @Override
  protected ImmutableSet<String> getCurrentlySelected(SearchParameters searchParameters) {
    final TagSubFilter subfilter = searchParameters.getTagSubfilter();
    // When the parameters hold no tag sub-filter, the selection is returned as an empty set rather
    // than null.
    return subfilter != null ? subfilter.getFilterValues() : ImmutableSet.of();
  }

  @Override
  protected SubFilterSelector getSkipCurrentSubFilterSelector() {
    // Starts from all sub-filters and drops only the tag one.
    return SubFilterSelector.selectAll().skipTagSubFilter();
  }

  @Override
  public MultipleSelectionFilterPresenter.SearchInSelectionsSupport<String> getSearchInSelectionSupport() {
    // Uses the base class default for searching within the selectable tags.
    return createDefaultSearchInSelectionSupport();
  }
}
