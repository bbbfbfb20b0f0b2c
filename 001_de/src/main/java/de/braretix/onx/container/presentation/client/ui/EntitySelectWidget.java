/*
 * Lets a user pick one entity of the given types by typing into a suggest box whose suggestions
 * come from an EntitySolrSuggestOracle built over those types, and keeps the picked EntityId as
 * the widget value. A popup selection is first passed to the optional validator. If it fails, the
 * value is cleared, the text is emptied and the message is shown inline. If it passes, the value
 * becomes the suggestion's id and the registered select handlers are told. Blanking the text
 * clears the value, and validate() checks that any typed text still belongs to a selected entity.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.validator.Validatable;
import com.ellebex.toro.common.shared.model.ValidationException;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.SuggestBox;
import com.google.gwt.user.client.ui.SuggestOracle;

import de.braretix.onx.common.presentation.client.DataSuggestion;
import de.braretix.onx.common.presentation.client.ui.CompositePanelWithValue;
import de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget;
import de.braretix.onx.common.presentation.client.ui.JCSuggestBox;
import de.braretix.onx.common.presentation.client.ui.TextBoxWithDescription;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.container.presentation.client.OnSuggestionSelectHandler;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.searchnew.presentation.client.EntitySolrSuggestOracle;
import de.braretix.onx.searchnew.shared.model.EntitySuggest;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class EntitySelectWidget extends CompositePanelWithValue<EntityId> implements Validatable {
    /**
     * Entity types offered as suggestions. The constructor rejects an empty set, and when the set
     * holds exactly one type the text box gets a hint specific to that type.
     */
    private final Set<EntityType> _suggestTypes;

    private final SuggestBox _suggestBox;
    private final TextBoxWithDescription _suggestTextBoxWidget;

    private final InlineFeedbackWidget _inlineFeedbackWidget = new InlineFeedbackWidget();

    /**
     * Suggestion chosen most recently from the popup, which validate() compares against the
     * current text. Both setValue and initValue reset it to null, so it is null whenever the value
     * was set by code.
     */
    private EntitySuggest _lastSelectedSuggest = null;
    /**
     * When true, validate() shows its error inline as well as throwing it.
     */
    private boolean _displayErrorInlineWhileValidation = false;

    /**
     * May be null, and then every selected suggestion is accepted.
     */
    private final EntityTypeAheadSelectValidator _validator;
    private DataSuggestion<EntitySuggest> _typeAheadSelectedEntity;

    /**
     * Called in registration order, only after a selection has passed validation and the value has
     * been set. Rejected selections never reach them.
     */
    private final List<OnSuggestionSelectHandler> _selectHandler = new ArrayList<OnSuggestionSelectHandler>();

    private EntitySolrSuggestOracle _entitySolrSuggestOracle;

    /**
     * Builds the widget without a validator, so every selected suggestion is accepted.
     */
    public EntitySelectWidget(final Set<EntityType> suggestTypes, //
            @Nullable final String optionalSuggestPopupPanelStyleName) {
        this(suggestTypes, null, optionalSuggestPopupPanelStyleName);
    }

    /**
     * Uses the fixed popup style name entity-select-suggest-popup.
     */
    public EntitySelectWidget(final Set<EntityType> suggestTypes, //
            final EntityTypeAheadSelectValidator validator) {

        this(suggestTypes, validator, "entity-select-suggest-popup");

    }

    public EntitySelectWidget(final Set<EntityType> suggestTypes, //
            final EntityTypeAheadSelectValidator validator, //
            @Nullable final String optionalSuggestPopupPanelStyleName) {
        // An empty type set is refused with IllegalArgumentException before any child widget is
        // built.
        if (suggestTypes.isEmpty()) {
            throw new IllegalArgumentException("Set of EntityTypes must not be emtpy.");
        }

        this._suggestTypes = suggestTypes;
        this._validator = validator;

        this._suggestTextBoxWidget = new TextBoxWithDescription();
        _entitySolrSuggestOracle = new EntitySolrSuggestOracle(ImmutableSet.copyOf(_suggestTypes), _validator);
        this._suggestBox = new JCSuggestBox(_entitySolrSuggestOracle, _suggestTextBoxWidget,
                optionalSuggestPopupPanelStyleName);

        _suggestBox.setStyleName("gwt-TextBox");
        _suggestBox.addSelectionHandler(new SelectionHandler<SuggestOracle.Suggestion>() {

            @Override
            public void onSelection(final SelectionEvent<SuggestOracle.Suggestion> event) {
                // Suggestions are expected to be DataSuggestion items carrying an EntitySuggest.
                // Any other suggestion type fails at this cast.
                _typeAheadSelectedEntity = (DataSuggestion<EntitySuggest>) event.getSelectedItem();

                final EntitySuggest suggest = _typeAheadSelectedEntity.getData();
                _lastSelectedSuggest = suggest;

                // The previous inline error is hidden before validating, so only the outcome of
                // this selection is shown.
                if (_validator != null) {
                    clearError();
                    try {
                        _validator.validate(suggest);
                    } catch (final ValidationException e) {
                        // Resets the value to null and fires a change event through the base
                        // setValue. The text is emptied separately on the next line.
                        EntitySelectWidget.super.setValue(getValue(), null, true);
                        _suggestBox.setText("");
                        displayErrorMessage(e.getMessage());
                        return;
                    }
                }

                // The base setValue is called, not the override, because the override would empty
                // the text box and forget the _lastSelectedSuggest that was just recorded.
                EntitySelectWidget.super.setValue(getValue(), suggest.getId(), true);

                for (final OnSuggestionSelectHandler handler : _selectHandler) {
                    handler.onSelection(event);
                }
            }
        });

        // Only blanking the text clears the selection. Other edits leave the value unchanged and
        // are caught later by validate().
        _suggestBox.addValueChangeHandler(new ValueChangeHandler<String>() {

            @Override
            public void onValueChange(final ValueChangeEvent<String> event) {
                final String value = _suggestBox.getValue();
                if (StringUtil.isBlank(value)) {
                    EntitySelectWidget.super.setValue(getValue(), null, true);
                }
            }
        });

        add(_suggestBox);
        add(_inlineFeedbackWidget);

        _suggestTextBoxWidget.setDescriptionText(getSuggestTextBoxDescriptionText());
    }

    @Nonnull
    private String getSuggestTextBoxDescriptionText() {
        // With exactly one type, the hint is that type's own enter-name text. With two or more
        // types, a generic name label is used.
        if (_suggestTypes.size() == 1) {
            final EntityType type = Iterables.getOnlyElement(_suggestTypes);
            final EntityConstants entityConstants = I18nMediator.getEntityConstantsByEntityType(type);

            return entityConstants.enterNameOfEntityHere(type);
        } else {
            return I18nMediator.BASIC_CONSTANTS.name();
        }
    }

    /**
     * Changing the value from code forgets the last popup selection and clears the text, since the
     * text would no longer match the new id.
     */
    @Override
    protected void setValue(final EntityId oldValue, final EntityId newValue, final boolean fireEvents) {
        this._lastSelectedSuggest = null;
        this._suggestTextBoxWidget.setValue("");

        super.setValue(oldValue, newValue, fireEvents);
    }

    /**
     * Shows the entity's name and sets its id without firing events. Because _lastSelectedSuggest
     * is null afterwards, validate() skips the name comparison and accepts this name even though
     * no suggestion was picked.
     */
    public void initValue(@Nonnull final EntityInfo entityTeaser) {
        this._lastSelectedSuggest = null;
        this._suggestBox.setValue(entityTeaser.getName(), false);

        super.setValue(getValue(), entityTeaser.getId(), false);
    }

    public void clearError() {
        this._inlineFeedbackWidget.hide();
    }

    public void displayErrorMessage(final String errorMessage) {
        this._inlineFeedbackWidget.setMessage(errorMessage);
        this._inlineFeedbackWidget.show(InlineFeedbackWidget.InlineType.ERROR);
    }

    @Override
    public void validate() throws ValidationException {
        clearError();
        // Text was typed but no entity is currently selected.
        if (getValue() == null && !StringUtil.isBlank(_suggestBox.getValue())) {
            throw selectASuggestedItemError();
        }

        // A selection exists but the text was edited afterwards. For example, picking an entity
        // named Alpha and then typing Alpha2 makes the text differ from the suggestion's name, so
        // validation fails.
        if (this._lastSelectedSuggest != null && getValue() != null && !_suggestBox.getValue().equals(
                _lastSelectedSuggest.getName())) {
            throw selectASuggestedItemError();
        }
    }

    @Nonnull
    private ValidationException selectASuggestedItemError() {
        final String pleaseSelectASuggestedItem = I18nMediator.BASIC_CONSTANTS.pleaseSelectASuggestedItem();

        if (this._displayErrorInlineWhileValidation) {
            displayErrorMessage(pleaseSelectASuggestedItem);
        }

        return new ValidationException(pleaseSelectASuggestedItem);
    }

    public void setDisplayErrorInlineWhileValidation(final boolean displayErrorInlineWhileValidation) {
        this._displayErrorInlineWhileValidation = displayErrorInlineWhileValidation;
    }

    public boolean isDisplayErrorInlineWhileValidation() {
        return this._displayErrorInlineWhileValidation;
    }

    /**
     * Returns the displayed text in the SuggestBox. This text is not necessarily the same as the name of the selected
     * entity, e.g. when the text was changed after the selection.
     *
     * @return text
     */
    public String getText() {
        return _suggestBox.getText();
    }

    /**
     * Null handlers are rejected at registration, so the selection loop never meets one.
     */
    public void addOnSuggestionSelectHandler(final OnSuggestionSelectHandler handler) {
        if (handler == null) {
            throw new NullPointerException();
        }

        _selectHandler.add(handler);
    }

    @Override
    public void setWidth(final String width) {
        // The width is applied to both the container and the inner suggest box.
        super.setWidth(width);
        _suggestBox.setWidth(width);
    }

    /**
     * Sets only the visible text. The value and the last selection stay as they are, so a later
     * validate() can fail.
     */
    public void setText(final String text) {
        _suggestBox.setText(text);
    }

    /**
     * Specifies whether this widget should take focus or not.
     *
     * @param focused
     *        <code>true</code> to focus the widget
     */
    public void setFocus(final boolean focused) {
        _suggestBox.setFocus(focused);
    }

    /**
     * Enables or disables the widget.
     *
     * @param enabled
     *        true to enable the widget, false to disable it
     */
    public void setEnabled(boolean enabled) {
        _suggestBox.setEnabled(enabled);
    }

    /**
     * Called with each chosen suggestion. Throwing ValidationException rejects the suggestion, and
     * its message is shown inline.
     */
    public interface EntityTypeAheadSelectValidator {
        public void validate(@Nonnull EntitySuggest entityTeaser) throws ValidationException;
    }

}
