/*
 * Suggest oracle whose search asks the base class for the DOCUMENTS filter only. It turns each
 * drive-document result into a DataSuggestion through a visitor that the base class receives from
 * createDataSuggestionConverter. Every other kind of suggestion model maps to null.
 */
package de.braretix.onx.searchnew.presentation.client;

import com.ellebex.toro.util.client.LoggingUtil;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.presentation.client.DataSuggestion;
import de.braretix.onx.searchnew.presentation.client.ui.SuggestTeaserMarkupVisitor;
import de.braretix.onx.searchnew.shared.model.DefaultHandlingSearchSuggestModelVisitor;
import de.braretix.onx.searchnew.shared.model.DriveDocumentSuggest;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.SearchSuggestModelVisitor;
import de.braretix.onx.searchnew.shared.model.StaticFilterType;
import de.braretix.onx.searchnew.shared.model.SuggestModel;

public class DriveDocumentSolrSuggestOracle extends AbstractSolrSuggestOracle<DriveDocumentSuggest> {

    public DriveDocumentSolrSuggestOracle() {
        // Only the DOCUMENTS filter type is requested.
        super(ImmutableSet.<FilterType>of(StaticFilterType.DOCUMENTS));
    }

    @Override
    protected SearchSuggestModelVisitor<DataSuggestion<DriveDocumentSuggest>> createDataSuggestionConverter(final String originalQuery) {
        return new DefaultHandlingSearchSuggestModelVisitor<DataSuggestion<DriveDocumentSuggest>>(){

            @Override
            protected DataSuggestion<DriveDocumentSuggest> handleDefault(SuggestModel<?, ?> suggestModel) {
                // Non-document results produce null instead of a suggestion.
                return null;
            }
            @Override
            public DataSuggestion<DriveDocumentSuggest> visitDriveDocument(DriveDocumentSuggest document) {
               // Logs the plain and the highlighted name for each document it converts.
               LoggingUtil.info(this, document.getName()+" "+document.getHtmlHighlightedName());
               // Bundles the document's name, its teaser markup from SuggestTeaserMarkupVisitor,
               // the query as typed and the document itself into the suggestion.
               return new DataSuggestion<DriveDocumentSuggest>(document.getName(),
                       SuggestTeaserMarkupVisitor.INSTANCE.visitDriveDocument(document), originalQuery,
                       document);
            }
        };
    }

}
