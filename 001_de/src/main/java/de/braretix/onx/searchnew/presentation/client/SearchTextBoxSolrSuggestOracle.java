/*
 * Builds the search box's autocomplete list from SuggestModel candidates. The inherited conversion
 * produces the candidate suggestions, and this subclass then appends one trailing "show all
 * results" entry rendered through a SafeHtml template. The anonymous visitor from
 * createDataSuggestionConverter turns a model into a suggestion that carries the model, its name
 * and its teaser markup. The oracle starts with ALL as its only filter type, and
 * getI18nElementType derives a label from whatever filter types are current.
 */
package de.braretix.onx.searchnew.presentation.client;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.gwt.core.client.GWT;
import com.google.gwt.safehtml.client.SafeHtmlTemplates;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.DataSuggestion;
import de.braretix.onx.searchnew.presentation.client.ui.SuggestTeaserMarkupVisitor;
import de.braretix.onx.searchnew.shared.model.DefaultHandlingSearchSuggestModelVisitor;
import de.braretix.onx.searchnew.shared.model.SearchSuggestModelVisitor;
import de.braretix.onx.searchnew.shared.model.StaticFilterType;
import de.braretix.onx.searchnew.shared.model.SuggestModel;

import java.util.Collection;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Specialization of the {@link AbstractSolrSuggestOracle} for {@link SuggestModel}s.
 *
 */
@ParametersAreNonnullByDefault
public class SearchTextBoxSolrSuggestOracle extends AbstractSolrSuggestOracle<SuggestModel<?, ?>> {

   /**
    * A single template implementation, produced through GWT deferred binding, is shared by all
    * instances.
    */
   private static final CompleteSearchTemplate COMPLETE_SEARCH_TEMPLATE =
      GWT.create(CompleteSearchTemplate.class);

   private final ClientFactory _clientFactory;

   public SearchTextBoxSolrSuggestOracle(final ClientFactory clientFactory) {
      // The initial filter-type set holds only ALL, so getI18nElementType starts out returning the
      // generic "all elements" text.
      super(ImmutableSet.of(StaticFilterType.ALL));
      _clientFactory = clientFactory;
   }

   @Nonnull
   private String getI18nElementType() {
      // ALL anywhere in the set wins over any other type; otherwise the plural label of the first
      // type is used, e.g. a set holding only type X yields labelPlural(X).
      if (getFilterTypes().contains(StaticFilterType.ALL)) {
         return I18nMediator.SEARCH.allElement();
      }
      else {
         // If the set is empty, contains(ALL) is false and getFirst falls back to ALL, so the
         // result is labelPlural(ALL).
         return ClientFilterTypes.labelPlural(getFirst(getFilterTypes(), StaticFilterType.ALL));
      }
   }

   /**
    * Returns the iterable's first element, or defaultValue when the iterable is empty or its first
    * element is null; with a non-null default the result is never null.
    */
   @Nonnull
   private <T> T getFirst(final Iterable<T> iterable, final T defaultValue) {
      //noinspection ConstantConditions
      return MoreObjects.firstNonNull(Iterables.getFirst(iterable, null), defaultValue);
   }

   @Override
   protected List<DataSuggestion<SuggestModel<?, ?>>> convertToFormattedSuggestions(
      final String originalQuery,
      final Collection<SuggestModel<?, ?>> candidates) {
      // The extra slot holds the "show all results" entry appended after the converted candidates.
      final List<DataSuggestion<SuggestModel<?, ?>>> suggestions = Lists.newArrayListWithCapacity(
         candidates.size() + 1
      );
      final SafeHtml completeSearch = COMPLETE_SEARCH_TEMPLATE.completeSearch(
         SafeHtmlUtils.fromTrustedString(I18nMediator.SEARCH.showAllResults())
      );
      suggestions.addAll(
         super.convertToFormattedSuggestions(originalQuery, candidates)
      );
      // Added last so the complete-search entry always follows the candidates; its null model is
      // what sets it apart from the candidate suggestions.
      suggestions.add(
         new DataSuggestion<SuggestModel<?, ?>>(originalQuery, completeSearch.asString(), originalQuery, null)
      );
      return suggestions;
   }

   @Override
   protected SearchSuggestModelVisitor<DataSuggestion<SuggestModel<?, ?>>> createDataSuggestionConverter(
      final String originalQuery) {
      return new DefaultHandlingSearchSuggestModelVisitor<DataSuggestion<SuggestModel<?, ?>>>() {
         @Override
         protected DataSuggestion<SuggestModel<?, ?>> handleDefault(final SuggestModel<?, ?> suggestModel) {
            // The model name becomes the replacement text, the teaser markup becomes the display
            // text, and the original query and the model travel with the suggestion.
            return new DataSuggestion<SuggestModel<?, ?>>(
               suggestModel.getName(),
               suggestModel.visit(SuggestTeaserMarkupVisitor.INSTANCE),
               originalQuery,
               suggestModel
            );
         }
      };
   }

   @ParametersAreNonnullByDefault
   interface CompleteSearchTemplate extends SafeHtmlTemplates {

      /**
       * The argument is SafeHtml, so it is inserted into the wrapping markup as is, without
       * further escaping.
       */
      @Template(
         "<div class='search-typeahead-popup-suggest-item-complete'>" +
         "<span class='j-notification-color j-notification-hover-bg-color'>" +
         "{0}" +
         "</span>" +
         "</div>"
      )
      @Nonnull
      SafeHtml completeSearch(SafeHtml suggestText);
   }

}
