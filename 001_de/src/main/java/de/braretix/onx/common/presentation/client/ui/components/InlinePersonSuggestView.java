/*
 * Inline editor that lets the user pick a person from a suggest box backed by a person suggestion
 * oracle. It keeps the chosen PersonSuggest as the edited value rather than the typed text.
 * Handlers on the suggest box keep _currentValue in step: a selection stores the suggestion's
 * data, and a change to blank text clears it. Enter and Escape, when no suggestion list is open,
 * go to the presenter's save and cancel. The keyDown and blur overrides do nothing, so the key
 * handler registered here is what triggers saving and cancelling.
 */
package de.braretix.onx.common.presentation.client.ui.components;

import com.google.common.base.Strings;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.SuggestBox;
import com.google.gwt.user.client.ui.SuggestOracle;

import de.braretix.onx.common.presentation.client.DataSuggestion;
import de.braretix.onx.common.presentation.client.ui.JCSuggestBox;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.searchnew.presentation.client.PersonSolrSuggestOracle;
import de.braretix.onx.searchnew.shared.model.PersonSuggest;

import javax.annotation.CheckForNull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * An inline person suggester.<br>
 * <br>
 * Allows to search for a person name and returns its {@link PersonSuggest}.
 *
 */
@ParametersAreNonnullByDefault
public class InlinePersonSuggestView extends AbstractInlineEditView implements SingleValueInlineEditView<PersonSuggest> {

    /**
     * Wraps the inherited _inputBox, so the text typed there is what the oracle is asked about and
     * what the Enter check reads.
     */
    private final JCSuggestBox _suggestBox;

    /**
     * Checked on each key press so Enter and Escape meant for an open suggestion list are not
     * taken as save or cancel.
     */
    private final SuggestBox.DefaultSuggestionDisplay _suggestionDisplay;

    /**
     * Stays at the last selected person even while the text is edited; it changes only on a new
     * selection, blank text, Enter on an empty box, or setValue.
     */
    private PersonSuggest _currentValue;

    /**
     * Label text used when no person is set.
     */
    private final String _labelForNullValue;

    public InlinePersonSuggestView(final InlineEditView.Presenter presenter, final String labelForNullValue) {
        super(presenter, true);
        _labelForNullValue = labelForNullValue;
        _suggestBox = new JCSuggestBox(new PersonSolrSuggestOracle(), _inputBox, "inline-suggest");
        _suggestionDisplay = _suggestBox.getSuggestionDisplay();
        _suggestBox.addSelectionHandler(new SelectionHandler<SuggestOracle.Suggestion>() {

            @Override
            public void onSelection(final SelectionEvent<SuggestOracle.Suggestion> event) {
                // The cast expects the oracle to return DataSuggestion<PersonSuggest>; any other
                // suggestion type throws ClassCastException here.
                _currentValue = ((DataSuggestion<PersonSuggest>) event.getSelectedItem()).getData();
            }
        });
        _suggestBox.addValueChangeHandler(new ValueChangeHandler<String>() {

            @Override
            public void onValueChange(final ValueChangeEvent<String> event) {
                final String value = _suggestBox.getValue();
                // Only blank text clears the value; typed text that was not picked from the list
                // leaves the previous person in place.
                if (StringUtil.isBlank(value)) {
                    _currentValue = null;
                }
            }
        });
        _suggestBox.addKeyDownHandler(new KeyDownHandler() {

            @Override
            public void onKeyDown(final com.google.gwt.event.dom.client.KeyDownEvent event) {
                // While the list is showing, this handler ignores the key so it can act on the
                // list instead.
                if (!_suggestionDisplay.isSuggestionListShowing()) {
                    switch (event.getNativeKeyCode()) {
                        case KeyCodes.KEY_ENTER:
                            // Enter on an empty box saves null; text of spaces only is not cleared
                            // here but only through the blank check in the value-change handler.
                            if (Strings.isNullOrEmpty(_inputBox.getValue())) {
                                _currentValue = null;
                            }
                            _presenter.save();
                            // Stops outer handlers from reacting to the same Enter that just
                            // saved.
                            event.stopPropagation();
                            break;
                        case KeyCodes.KEY_ESCAPE:
                            _presenter.cancel();
                            event.stopPropagation();
                            break;
                    }
                }
            }
        });
        _editPanel.insert(_suggestBox, 0);
    }

    @CheckForNull
    private String getCurrentStringValue() {
        // Name of the current person, or null when none is set.
        return _currentValue != null ? _currentValue.getName() : null;
    }

    @Override
    public void showEditor() {
        super.showEditor();
        // delay selection until GWT has updated the UI
        new Timer() {

            @Override
            public void run() {
                // Selecting all text lets the user type over the shown name at once.
                _suggestBox.getValueBox().selectAll();
                _suggestBox.setFocus(true);
            }
        }.schedule(10);
    }

    @Override
    public PersonSuggest getValue() {
        return _currentValue;
    }

    @Override
    public void setValue(final PersonSuggest value) {
        _currentValue = value;
        // setting the value does not trigger the SelectionHandler so we need to
        // do it manually
        _suggestBox.setValue(getCurrentStringValue(), false);
    }

    @Override
    protected String getCurrentLabel() {
        final String stringValue = getCurrentStringValue();
        // Falls back to _labelForNullValue, for example after Enter on an empty box saved null.
        return stringValue != null ? stringValue : _labelForNullValue;
    }

    /**
     * Overridden empty; Enter and Escape are handled by the key-down handler registered on the
     * suggest box in the constructor.
     */
    @UiHandler("_inputBox")
    @Override
    public void keyDown(final KeyDownEvent event) {
        // explicitly do nothing
    }

    /**
     * Overridden empty, so leaving the box takes no action here; saving needs Enter.
     */
    @UiHandler("_inputBox")
    @Override
    public void blur(final BlurEvent event) {
        // explicitly do nothing
    }
}
