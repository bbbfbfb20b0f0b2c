package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.util.client.WidgetUtil;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.shared.model.ValidationError;

import java.util.Collection;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A validation panel with attached validatable widget. Error messages are displayed below the
 * validatable widget.
 * 
 */
@ParametersAreNonnullByDefault
public class ValidatableWidget<T extends Widget> extends Composite {

    /**
     * contained widget which should be displayed and where errors must be displayed if necessary
     */
    protected final T _validatableWidget;

    private final InlineFeedbackWidget _errorMessageWidget = new InlineFeedbackWidget(InlineFeedbackWidget.InlineType.ERROR, false);
    
    @Nullable
    private String _fieldId;

    /**
     * The panel order puts the error widget below the wrapped widget.
     */
    public ValidatableWidget(final T validatableWidget) {
        _validatableWidget = validatableWidget;

        final FlowPanel panel = new FlowPanel();
        initWidget(panel);
        panel.add(_validatableWidget);
        panel.add(_errorMessageWidget);
    }

    /**
     * Display an error message from the given map for the field id of the contained validatable
     * widget.
     */
    public void displayErrorMessage(Map<String, Collection<ValidationError>> validationErrorMap) {
        // If no field id is set, the map is looked up with a null key.
        final String errorMsgs = ValidationTextUtil.getErrorMessagesForFieldId(validationErrorMap, _fieldId);
        // An empty result leaves the error widget as it is, so any message shown earlier stays
        // visible.
        if (errorMsgs.length() > 0) {
            _errorMessageWidget.setMessage(errorMsgs.toString());
            _errorMessageWidget.setVisible(true);
        }
    }
    
    /**
     * Display an error message from the given text.
     */
    public void displayErrorMessage(String message) {
        _errorMessageWidget.setMessage(message);
        _errorMessageWidget.setVisible(true);
    }

    /**
     * Only hides the widget. The last message text stays set until the next display call.
     */
    public void clearErrorMessages() {
        _errorMessageWidget.setVisible(false);
    }

    public void setFieldId(@Nullable String fieldId) {
        _fieldId = fieldId;
    }
    
    @CheckForNull
    public String getFieldId() {
        return _fieldId;
    }
    
    /**
     * Affects only the wrapped widget, not this panel, so a visible error message stays shown.
     */
    @Override
    public void setVisible(boolean visible) {
        _validatableWidget.setVisible(visible);
    }

    @Override
    public boolean isVisible() {
        return _validatableWidget.isVisible();
    }
    
    public void setAutocompleteOff() {
        WidgetUtil.setAutocompleteOff(_validatableWidget);
    }

}
