/*
 * Wraps a person type-ahead box and an inline error area in one value panel whose value is the
 * chosen PersonSuggest. Picking a suggestion stores its data as the value, fires change events and
 * then notifies each registered OnSuggestionSelectHandler. Clearing the text to blank resets the
 * value to null. validate() rejects typed text that was never matched to a suggestion, and
 * initValue() preloads a person from a teaser without firing events. Internal updates call the
 * superclass setValue directly because this class's own override empties the text box.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.validator.Validatable;
import com.ellebex.toro.common.shared.i18n.SearchConstants;
import com.ellebex.toro.common.shared.model.ValidationException;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.SuggestOracle;

import de.braretix.onx.common.presentation.client.DataSuggestion;
import de.braretix.onx.common.presentation.client.ui.CompositePanelWithValue;
import de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget;
import de.braretix.onx.common.presentation.client.ui.JCSuggestBox;
import de.braretix.onx.common.presentation.client.ui.TextBoxWithDescription;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.container.presentation.client.OnSuggestionSelectHandler;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.searchnew.presentation.client.PersonSolrSuggestOracle;
import de.braretix.onx.searchnew.shared.model.PersonSuggest;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class PersonSelectWidget extends CompositePanelWithValue<PersonSuggest> implements Validatable {

	private static final SearchConstants SEARCH = I18nMediator.SEARCH;

	private final JCSuggestBox _suggestBox;
	private final TextBoxWithDescription _suggestTextBoxWidget;
	private final InlineFeedbackWidget _inlineFeedbackWidget;
	/**
	 * When true, validate() also shows its error inline; the exception is thrown either way.
	 * Starts false.
	 */
	private boolean _displayErrorInlineWhileValidation = false;
	/**
	 * Listeners are told about a suggestion pick after the value is updated, in the order they
	 * were added.
	 */
	private final List<OnSuggestionSelectHandler> _selectHandler = new ArrayList<>();

	/**
	 * Last suggestion picked from the popup, overwritten on each selection.
	 */
	private DataSuggestion<PersonSuggest> _typeAheadSelectedPerson;

	public PersonSelectWidget() {
		// Default setup: the person search oracle with the "person-select-suggest-popup" popup
		// style.
		this(new PersonSolrSuggestOracle(), "person-select-suggest-popup");
	}

	public PersonSelectWidget(@Nonnull final String suggestPopupCssClass) {
		this(new PersonSolrSuggestOracle(), suggestPopupCssClass);
	}

	public PersonSelectWidget(@Nonnull final SuggestOracle suggestOracle) {
		// This variant passes no popup style class to the suggest box.
		this(suggestOracle, null);
	}

	public PersonSelectWidget(@Nonnull final SuggestOracle suggestOracle, @Nullable final String suggestPopupCssClass) {

		_inlineFeedbackWidget = new InlineFeedbackWidget();

		_suggestTextBoxWidget = new TextBoxWithDescription();

		_suggestBox = new JCSuggestBox(suggestOracle, _suggestTextBoxWidget, suggestPopupCssClass);
		_suggestBox.setStyleName("gwt-TextBox");
		_suggestBox.addSelectionHandler(new SelectionHandler<SuggestOracle.Suggestion>() {
			@Override
			public void onSelection(final SelectionEvent<SuggestOracle.Suggestion> event) {
				// The oracle must deliver DataSuggestion<PersonSuggest> items, otherwise this cast
				// throws ClassCastException.
				_typeAheadSelectedPerson = (DataSuggestion<PersonSuggest>) event.getSelectedItem();
				// Calls the superclass directly so the picked name stays in the text box; the
				// override below would blank it.
				PersonSelectWidget.super.setValue(getValue(), _typeAheadSelectedPerson.getData(), true);

				for (OnSuggestionSelectHandler handler : _selectHandler) {
					handler.onSelection(event);
				}
			}
		});
		_suggestBox.addValueChangeHandler(new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				String value = _suggestBox.getValue();
				// Only blank text resets the value. Editing to other text keeps the previously
				// chosen person until there is a new pick.
				if(StringUtil.isBlank(value)){
					PersonSelectWidget.super.setValue(getValue(), null, true);
				}
			}
		});

		add(_suggestBox);
		add(_inlineFeedbackWidget);

		_suggestTextBoxWidget.setDescriptionText(SEARCH.enterUserName());

	}

	@Override
	protected void setValue(final PersonSuggest oldValue, final PersonSuggest newValue, final boolean fireEvents) {
		// Any value set through this override empties the visible text before the value is stored.
		_suggestTextBoxWidget.setValue("");
		super.setValue(oldValue, newValue, fireEvents);
	}

	public void clearError() {
		_inlineFeedbackWidget.hide();
	}

	public void displayErrorMessage(final String errorMessage) {
		_inlineFeedbackWidget.setMessage(errorMessage);
		_inlineFeedbackWidget.show(InlineFeedbackWidget.InlineType.ERROR);
	}

	@Override
	public void validate() throws ValidationException {
		// Clears any earlier message first so a now-valid state shows no stale error.
		clearError();
		final PersonSuggest selectedValue = getValue();
		// Passes when a person is chosen, or when nothing is chosen and the box is blank. It fails
		// only for non-blank text with no chosen person, e.g. "Mey" typed but no suggestion
		// picked.
		if (selectedValue == null) {
			if(!StringUtil.isBlank(_suggestBox.getValue())){
				if (_displayErrorInlineWhileValidation) {
					displayErrorMessage("TODO bitte was eingeben");
				}
				throw new ValidationException("TODO bitte was eingeben");
			}
		}
	}

	public void setDisplayErrorInlineWhileValidation(final boolean displayErrorInlineWhileValidation) {
		_displayErrorInlineWhileValidation = displayErrorInlineWhileValidation;
	}

	public boolean isDisplayErrorInlineWhileValidation() {
		return _displayErrorInlineWhileValidation;
	}

	public String getText() {
		return _suggestBox.getText();
	}

	public void addOnSuggestionSelectHandler(final OnSuggestionSelectHandler handler) {
		// Rejected up front so the notification loop in the selection handler never meets null.
		if (handler == null) {
			throw new NullPointerException();
		}
		_selectHandler.add(handler);
	}

	/**
	 * Shows the full name without firing events and builds a PersonSuggest from the teaser's id,
	 * blocked and active flags only.
	 */
	public void initValue(@Nonnull final PersonTeaserModel person) {
		// Passing false keeps the suggest box from firing a ValueChangeEvent for this text.
		_suggestBox.setValue(person.getFullName(), false);
		PersonSuggest ps = new PersonSuggest();
		ps.setId(person.getId());
		ps.setBlocked(person.isBlocked());
		ps.setActive(person.isActive());
		// Bypasses the override so the name written just above stays visible.
		super.setValue(getValue(), ps, false);
	}

	@Override
	public void setWidth(final String width) {
		super.setWidth(width);
		// The width goes to both the panel and the inner suggest box.
		_suggestBox.setWidth(width);
	}

	public void setText(final String text) {
		_suggestBox.setText(text);
	}

	public void setFocus(final boolean focused) {
		_suggestBox.setFocus(focused);
	}

	public void markTextAsSelected() {
		// Selects the text inside the box that serves as the suggest box's input.
		_suggestTextBoxWidget.selectAll();
	}

	public void setSuggestPopupStyle(@Nonnull final String styleName, final boolean add) {
		_suggestBox.setSuggestPopupStyleName(styleName, add);
	}

}
