/*
 * Suggest oracle for entities of the given types. Each entity result becomes a DataSuggestion, and
 * a validation message is attached when an optional validator rejects it. The types are turned
 * into filter types for the base search. The validator runs during conversion, so a rejected
 * entity stays in the list and carries the message of its ValidationException.
 */
package de.braretix.onx.searchnew.presentation.client;

import com.ellebex.toro.common.shared.model.ValidationException;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import de.braretix.onx.common.presentation.client.DataSuggestion;
import de.braretix.onx.container.presentation.client.ui.EntitySelectWidget;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.searchnew.presentation.client.ui.SuggestTeaserMarkupVisitor;
import de.braretix.onx.searchnew.shared.model.DefaultHandlingSearchSuggestModelVisitor;
import de.braretix.onx.searchnew.shared.model.EntitySuggest;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.FilterTypes;
import de.braretix.onx.searchnew.shared.model.SearchSuggestModelVisitor;
import de.braretix.onx.searchnew.shared.model.SuggestModel;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class EntitySolrSuggestOracle extends AbstractSolrSuggestOracle<EntitySuggest> {

    /**
     * May be null, in which case entities are converted without a check.
     */
    private final EntitySelectWidget.EntityTypeAheadSelectValidator _validator;

    public EntitySolrSuggestOracle(@Nonnull ImmutableSet<EntityType> suggestTypes) {
        // Delegates with no validator.
        this(suggestTypes, null);
    }

    public EntitySolrSuggestOracle(@Nonnull ImmutableSet<EntityType> suggestTypes, @Nullable EntitySelectWidget.EntityTypeAheadSelectValidator validator) {
        // Uses the same EntityType-to-FilterType mapping as CommonSearchMediator.suggestEntities.
        // Equal filter types collapse in the set.
        super(ImmutableSet.<FilterType> copyOf(Iterables.transform(suggestTypes, FilterTypes.GET_BY_TYPE)));
        this._validator = validator;
    }

    @Override
    protected SearchSuggestModelVisitor<DataSuggestion<EntitySuggest>> createDataSuggestionConverter(final String originalQuery) {
        return new DefaultHandlingSearchSuggestModelVisitor<DataSuggestion<EntitySuggest>>() {

            @Override
            protected DataSuggestion<EntitySuggest> handleDefault(SuggestModel<?, ?> suggestModel) {
                // Results that are not entities produce null.
                return null;
            };

            @Override
            public DataSuggestion<EntitySuggest> visitEntity(EntitySuggest candidate) {
                // A failed check does not drop the candidate. It writes e.getMessage() into the
                // candidate's validation message, and the suggestion below is still built from
                // that same modified candidate.
                if (_validator != null) {
                    try {
                        _validator.validate(candidate);
                    } catch (ValidationException e) {
                        candidate.setValidationMessage(e.getMessage());
                    }
                }
                // Bundles the name, the teaser markup from SuggestTeaserMarkupVisitor, the
                // original query and the candidate. Validation has already run at this point.
                return new DataSuggestion<EntitySuggest>(candidate.getName(), SuggestTeaserMarkupVisitor.INSTANCE
                        .visitEntity(candidate), originalQuery, candidate);
            }
        };
    }

}
