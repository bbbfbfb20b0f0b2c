/*
 * Provides the search input, with suggestions from SearchTextBoxSolrSuggestOracle; this box sets
 * that oracle's filter types, context and extra subfilters. Key-up handling cancels pending
 * suggestion requests on empty text, Escape or Enter, and Enter also records the current text.
 * Choosing a suggestion with data tracks it, navigates to its history token, clears the box and
 * notifies the selection handler. A suggestion without data instead restores the earlier text and
 * passes its replacement string to the complete-search handler. _oldText holds the text as it was
 * before the latest setText call or Enter press.
 */
package de.braretix.onx.searchnew.presentation.client;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.ValueBoxBase;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.DataSuggestion;
import de.braretix.onx.common.presentation.client.ui.JCSuggestBox;
import de.braretix.onx.common.presentation.client.ui.TextBoxUtil;
import de.braretix.onx.components.presentation.client.ui.HolmesService;
import de.braretix.onx.searchnew.presentation.client.ui.HistoryTokenSearchSuggestModelVisitor;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.SearchContextModel;
import de.braretix.onx.searchnew.shared.model.StaticFilterType;
import de.braretix.onx.searchnew.shared.model.SubFilter;
import de.braretix.onx.searchnew.shared.model.SuggestModel;

import java.util.Collection;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

public class SearchSuggestBox extends JCSuggestBox {

	private final SearchTextBoxSolrSuggestOracle _suggestOracle;
	private CompleteSearchHandler _completeSearchHandler;
	private SuggestionSelectedHandler _suggestionSelectedHandler;
	/**
	 * Set on each selection; read and cleared by checkIfItemWasSelected.
	 */
	private boolean _itemSelected = false;
	/**
	 * Text that is restored, or used to build the history token, when a suggestion is chosen.
	 */
	private String _oldText = "";

	public SearchSuggestBox(@Nonnull final ClientFactory clientFactory, @Nonnull final String popupAdditionalStyleName, @Nonnull final String trackingContext) {
		super(new SearchTextBoxSolrSuggestOracle(clientFactory), (ValueBoxBase<String>) TextBoxUtil.createTextBoxWithPlaceholder(I18nMediator.SEARCH.searchAction()),
				popupAdditionalStyleName);
		// Kept with its concrete type so the oracle-specific setters below can be called.
		_suggestOracle = (SearchTextBoxSolrSuggestOracle) getSuggestOracle();
		setStyleName("gwt-TextBox");
		getValueBox().addKeyUpHandler((event) -> {
			// Whitespace-only text counts as empty.
			if (getValueBox().getText().trim().equals("") || KeyCodes.KEY_ESCAPE == event.getNativeKeyCode()) {
				cancelSuggestionRequest();
			}
			if (KeyCodes.KEY_ENTER == event.getNativeKeyCode()) {
				// Enter also records the current text so a later selection can restore or use it.
				cancelSuggestionRequest();
				_oldText = getText();
			}
		});
		addSelectionHandler(event -> {
			_itemSelected = true;
			@SuppressWarnings({ "unchecked", "rawtypes" })
			final DataSuggestion<SuggestModel<?, ?>> suggest = (DataSuggestion) event.getSelectedItem();
			final SuggestModel<?, ?> suggestData = suggest.getData();
			// Only suggestions carrying data are tracked, with the query that produced them and
			// the caller's tracking context.
			if (suggestData != null) {
				final HolmesService holmes = clientFactory.getHolmes();
				holmes.track(holmes.createPayload("SEARCH")
						.set("action", "USER_OPEN_SUGGESTION")
						.set("searchQuery", suggest.getOriginalQuery())
						.set("searchResultId", suggestData.getCompoundId())
						.set("source", trackingContext));
			}
			// A suggestion without data is treated as completing the typed search. The text is
			// restored through super.setText so the override does not overwrite _oldText, then the
			// replacement string is handed on. Without a complete-search handler nothing else
			// happens for such a suggestion.
			if ((_completeSearchHandler != null) && (suggestData == null)) {
				// restore old text, then complete
				super.setText(_oldText);
				_completeSearchHandler.onCompleteSearch(suggest.getReplacementString());
			}
			if (suggestData != null) {
				// The history token is built from the text before selection; only then is the box
				// cleared and the optional handler notified.
				History.newItem(suggestData.visit(new HistoryTokenSearchSuggestModelVisitor(_oldText, ClientFactoryImpl.INSTANCE)));
				setValue("");
				if (_suggestionSelectedHandler != null) {
					_suggestionSelectedHandler.onSelect(suggestData);
				}
			}
		});
	}

	@Override
	public void setText(final String text) {
		_oldText = getText();
		super.setText(text);
	}

	public void setCompleteSearchHandler(@Nullable final CompleteSearchHandler handler) {
		_completeSearchHandler = handler;
	}

	public void setSuggestionSelectedHandler(@Nullable final SuggestionSelectedHandler handler) {
		_suggestionSelectedHandler = handler;
	}

	/**
	 * Null means no restriction: the oracle gets the ALL filter.
	 */
	public void setFilterType(@Nullable final FilterType filterType) {
		if (filterType != null) {
			_suggestOracle.setFilterTypes(ImmutableSet.of(filterType));
		} else {
			_suggestOracle.setFilterTypes(ImmutableSet.of(StaticFilterType.ALL));
		}
	}

	public void setSearchContextModel(final SearchContextModel model) {
		_suggestOracle.setSearchContextModel(model);
	}

	public void setAdditionalFilter(final Collection<SubFilter> additionalFilter) {
		_suggestOracle.setAdditionalFilter(additionalFilter);
	}

	public boolean isSuggestionListShowing() {
		return getSuggestionDisplay().isSuggestionListShowing();
	}

	/**
	 * check if an item was selected and reset the flag
	 * 
	 * @return true if an item was selected since the last call of this method,
	 *         false in all other cases
	 */
	public boolean checkIfItemWasSelected() {
		final boolean result = _itemSelected;
		_itemSelected = false;
		return result;
	}

	/**
	 * cancels the suggestion request and hides the suggestion list if it is
	 * showing.
	 */
	public void cancelSuggestionRequest() {
		// Cancels in the oracle first, then hides the list only if it is showing.
		_suggestOracle.cancelSuggestionRequest();
		if (isSuggestionListShowing()) {
			getSuggestionDisplay().hideSuggestions();
		}
	}

	public interface CompleteSearchHandler {
		void onCompleteSearch(String searchText);
	}

	@ParametersAreNonnullByDefault
	public interface SuggestionSelectedHandler {
		void onSelect(SuggestModel<?, ?> suggestModel);
	}

}
