/*
 * Builds the advanced-search multi-selection filter for one dynamic attribute of one entity type.
 * The constructor fixes the facet, the attribute's messages and a value-to-label function, which
 * is chosen once by the attribute's input kind: selection inputs show translated option names, and
 * every other kind shows the raw stored value. Facet counts become filter links through a visitor
 * that marks each link active if its value is in the current selection. Person-model counts are
 * keyed by the person's numeric id and labelled with the full name. The current selection is read
 * from the sub-filter with this attribute's id, and each new selection is written back as a new
 * sub-filter with the same id and entity type.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.common.base.Function;
import com.google.common.base.Functions;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.attributes.ArithmeticOperationInput;
import de.braretix.onx.common.shared.model.attributes.DynamicAttributeConfig;
import de.braretix.onx.common.shared.model.attributes.DynamicEntityAttributesMessages;
import de.braretix.onx.common.shared.model.attributes.Input;
import de.braretix.onx.common.shared.model.attributes.NumberInput;
import de.braretix.onx.common.shared.model.attributes.PersonSuggestInput;
import de.braretix.onx.common.shared.model.attributes.SelectOptionMessage;
import de.braretix.onx.common.shared.model.attributes.SelectionInput;
import de.braretix.onx.common.shared.model.attributes.TextAreaInput;
import de.braretix.onx.common.shared.model.attributes.TextInput;
import de.braretix.onx.container.presentation.client.EntityClientFactory;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.searchnew.presentation.client.MultiSelectionFilterLink;
import de.braretix.onx.searchnew.shared.model.EntityDynamicAttributeSearchFacet;
import de.braretix.onx.searchnew.shared.model.EntityDynamicAttributeSubFilter;
import de.braretix.onx.searchnew.shared.model.ModelBasedSearchFacetCounts;
import de.braretix.onx.searchnew.shared.model.PersonModelSearchFacetCounts;
import de.braretix.onx.searchnew.shared.model.PersonSuggest;
import de.braretix.onx.searchnew.shared.model.SearchConfigurationProvider;
import de.braretix.onx.searchnew.shared.model.SearchFacet;
import de.braretix.onx.searchnew.shared.model.SearchFacetCounts;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SubFilter;
import de.braretix.onx.searchnew.shared.model.SubFilterSelector;
import de.braretix.onx.util.shared.NullPermeableFunction;

import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Provides the data for a single dynamic attribute in the advanced search filter
 */
public class EntityDynamicAttributeSubFilterDataProvider extends AbstractMultiSelectionDataProvider<String> {
  /**
   * Resolved once in the constructor for this entity type and attribute id, and used for the
   * filter header.
   */
  private final DynamicEntityAttributesMessages _messages;
  private final EntityType _entityType;
  private final EntityDynamicAttributeSearchFacet _searchFacet;
  private final DynamicAttributeConfig _attributeConfig;
  private final EntityClientFactory _entityClientFactory;
  private final Function<String, String> _labelFunction;

  public EntityDynamicAttributeSubFilterDataProvider(@Nonnull EntityType entityType, @Nonnull final DynamicAttributeConfig attributeConfig, @Nonnull EntityClientFactory entityClientFactory, @Nonnull SearchConfigurationProvider searchConfigurationProvider) {
    super(searchConfigurationProvider);
    _entityType = entityType;
    _attributeConfig = attributeConfig;
    _entityClientFactory = entityClientFactory;
    // Pairs the attribute id with the entity type and is handed to the base class through
    // getSearchFacet.
    _searchFacet = new EntityDynamicAttributeSearchFacet(attributeConfig.getId(), entityType);
    _messages = _entityClientFactory.getDynamicAttributeMessages(entityType, _attributeConfig.getId());
    // This must stay the last step: getLabelFunction reads _attributeConfig, _entityClientFactory
    // and _entityType, which are still null before the assignments above.
    _labelFunction = getLabelFunction();
  }

  @Override
  public String getFilterHeader() {
    // The header is the attribute's localized name, looked up by its id.
    return _messages.name(_attributeConfig.getId());
  }

  @Override
  protected SearchFacetCounts.SearchFacetCountsVisitor<ImmutableList<MultiSelectionFilterLink<String>>> getSearchFacetCountsVisitor(SearchParameters searchParameters) {
    // The selection is read once when the visitor is built, so every link in one pass is compared
    // against the same snapshot.
    final ImmutableSet<String> currentlySelected = getCurrentlySelected(searchParameters);
    return new HighlightingSearchFacetCountVisitor(currentlySelected) {
      @Override
      protected String getLabel(String facetId) {
        // Plain facet entries get their labels from the function picked at construction, so
        // selection values show their translated names.
        return _labelFunction.apply(facetId);
      }

      @Override
      public final ImmutableList<MultiSelectionFilterLink<String>> visit(PersonModelSearchFacetCounts searchFacetCounts) {
        ImmutableList.Builder<MultiSelectionFilterLink<String>> links = ImmutableList.builder();
        // Entries whose person model is null are skipped, so the list can be shorter than the
        // counts it came from.
        for (ModelBasedSearchFacetCounts.SearchFacetCountEntry<PersonTeaserModel> facet : searchFacetCounts.getFacetCounts()) {
          PersonTeaserModel value = facet.getFacetModel();
          if (value != null) {
            // The filter value is the person's numeric id as a decimal string, so id 42 becomes
            // "42". toFilterLinkFunction uses the same format, which lets selections made from
            // suggestions match these links.
            String facetId = Long.toString(value.getId().getId());
            boolean active = currentlySelected.contains(facetId);
            // Person links are labelled with the full name, not through the label function.
            links.add(new MultiSelectionFilterLink<>(facetId, value.getFullName(), active, facet.getCount()));
          }
        }
        return links.build();
      }
    };
  }

  @Override
  protected SearchFacet getSearchFacet() {
    return _searchFacet;
  }

  @Override
  protected ImmutableSet<String> getCurrentlySelected(SearchParameters searchParameters) {
    EntityDynamicAttributeSubFilter subFilter = searchParameters.getEntityDynamicAttributeSubFilter(_attributeConfig.getId());
    // With no sub-filter for this attribute, an empty set is returned instead of null, so callers
    // can call contains on it directly.
    return subFilter != null ? subFilter.getFilterValues() : ImmutableSet.<String>of();
  }

  @Override
  protected SubFilter createSubfilter(ImmutableSet<String> newSelection) {
    // The given set replaces any earlier selection for this attribute. An empty set still produces
    // a sub-filter.
    return new EntityDynamicAttributeSubFilter(_attributeConfig.getId(), _entityType, newSelection);
  }

  @Override
  protected SubFilterSelector getSkipCurrentSubFilterSelector() {
    return SubFilterSelector.selectAll().skipEntityDynamicAttributeSubFilter(_attributeConfig.getId());
  }

  @Nonnull
  private Function<String, String> getLabelFunction() {
    Function<String, String> valueLabelFunction = _attributeConfig.getInput().accept(new Input.InputVisitor<Function<String, String>>() {
      @Override
      public Function<String, String> visit(SelectionInput input) {
        // The translations are fetched once, for the configured option values only. The returned
        // function keeps the map, so later label lookups don't call the factory.
        final Map<String, SelectOptionMessage> valueTranslations = _entityClientFactory.getSelectableValueTranslations(_entityType, _attributeConfig.getId(), input.getValues());
        return new Function<String, String>() {
          @Override
          public String apply(String value) {
            SelectOptionMessage selectOptionMessage = valueTranslations.get(value);
            // A value with no translation falls back to itself. For example, a stored value "x"
            // that is not among the options is labelled "x".
            return selectOptionMessage != null ? selectOptionMessage.name(value) : value;
          }
        };
      }

      @Override
      public Function<String, String> visit(TextInput input) {
        // For free-form inputs, the stored value is shown unchanged as the label.
        return Functions.identity();
      }

      @Override
      public Function<String, String> visit(TextAreaInput input) {
        return Functions.identity();
      }

      @Override
      public Function<String, String> visit(NumberInput input) {
        return Functions.identity();
      }

      @Override
      public Function<String, String> visit(PersonSuggestInput suggestInput) {
        return Functions.identity();
      }

      @Override
      public Function<String, String> visit(ArithmeticOperationInput input) {
        return Functions.identity();
      }
    });
    return valueLabelFunction;
  }

  @Override
  public MultipleSelectionFilterPresenter.SearchInSelectionsSupport<String> getSearchInSelectionSupport() {
    // The visitor returns absent only for selection inputs. The orNull below turns that into null,
    // so callers get null, not a support object, for selection attributes.
    Optional<MultipleSelectionFilterPresenter.SearchInSelectionsSupport<String>> searchInSelectionsSupport = _attributeConfig.getInput().accept(new Input.InputVisitor<Optional<MultipleSelectionFilterPresenter.SearchInSelectionsSupport<String>>>() {
      @Override
      public Optional<MultipleSelectionFilterPresenter.SearchInSelectionsSupport<String>> visit(SelectionInput input) {
        return Optional.absent();
      }

      @Override
      public Optional<MultipleSelectionFilterPresenter.SearchInSelectionsSupport<String>> visit(TextInput input) {
        return Optional.<MultipleSelectionFilterPresenter.SearchInSelectionsSupport<String>>of(createDefaultSearchInSelectionSupport());
      }

      @Override
      public Optional<MultipleSelectionFilterPresenter.SearchInSelectionsSupport<String>> visit(TextAreaInput input) {
        return Optional.<MultipleSelectionFilterPresenter.SearchInSelectionsSupport<String>>of(createDefaultSearchInSelectionSupport());
      }

      @Override
      public Optional<MultipleSelectionFilterPresenter.SearchInSelectionsSupport<String>> visit(PersonSuggestInput suggestInput) {
        // Person inputs get a person-suggest variant. Its accept passes this object to the
        // visitor, so the visitor's overload for this type handles it.
        return Optional.<MultipleSelectionFilterPresenter.SearchInSelectionsSupport<String>>of(new MultipleSelectionFilterPresenter.PersonSuggestSearchInSelectionsSupport<String>() {

          @Override
          public void accept(MultipleSelectionFilterPresenter.SearchInSelectionsSupport.Visitor<String> visitor) {
            visitor.visit(this);
          }

          @Override
          public Function<PersonSuggest, MultiSelectionFilterLink<String>> toFilterLinkFunction(SearchParameters searchParameters) {

            // The selection is captured when the function is created, not each time it is applied,
            // so the function must be rebuilt after the parameters change.
            final ImmutableSet<String> currentlySelected = getCurrentlySelected(searchParameters);
            return new NullPermeableFunction<PersonSuggest, MultiSelectionFilterLink<String>>() {
              @Override
              protected MultiSelectionFilterLink<String> applySafe(PersonSuggest input) {
                String facetId = Long.toString(input.getId().getId());
                // Suggestions carry no facet count, so the count is null. The label is the
                // highlighted HTML name, and the id format matches the facet links.
                return new MultiSelectionFilterLink<>(facetId, input.getHtmlHighlightedName(), currentlySelected.contains(facetId), null);
              }
            };

          }

        });
      }

      @Override
      public Optional<MultipleSelectionFilterPresenter.SearchInSelectionsSupport<String>> visit(NumberInput numberInput) {
        return Optional.<MultipleSelectionFilterPresenter.SearchInSelectionsSupport<String>>of(createDefaultSearchInSelectionSupport());
      }

      @Override
      public Optional<MultipleSelectionFilterPresenter.SearchInSelectionsSupport<String>> visit(ArithmeticOperationInput input) {
        return Optional.<MultipleSelectionFilterPresenter.SearchInSelectionsSupport<String>>of(createDefaultSearchInSelectionSupport());
      }
    });
    return searchInSelectionsSupport.orNull();
  }
}
