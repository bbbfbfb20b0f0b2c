/*
 * Wraps a widget that is also Validatable in a panel built from a UiBinder template, puts that
 * panel where the widget stood in the DOM, and shows the message of any ValidationException the
 * widget throws. wrapValidateableWithValidatorPanel is the only way to create one: it needs the
 * widget to already have a HasReplacementAddPanel parent, marks the widget's place with a div,
 * lets the parent swap the div for the new panel, then moves the widget into _widgetPanel.
 * ValidatorPanelUtils gathers several panels and validates them together, merging their messages
 * into one exception.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.common.presentation.client.validator.Validatable;
import com.ellebex.toro.common.shared.model.ValidationException;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.google.common.collect.Lists;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Node;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * Validates another widget, of which he adds him self as a parent. It also displays the error
 * Messages from an exception the contained widget may throw.
 * 
 */
public final class ValidatorPanel extends Composite implements Validatable {
    private static final ValidatorPanelUIBinder UI_BINDER = GWT.create(ValidatorPanelUIBinder.class);

    /**
     * Filled by UiBinder from the template and hidden in the constructor until an error is
     * displayed.
     */
    @UiField
    InlineFeedbackWidget _errorMessages;

    @UiField
    FlowPanel _widgetPanel;

    /**
     * Set together with _validatableWidget to the same object in setValidateWidget; while null,
     * validate does nothing.
     */
    private Validatable _validatable;

    private Widget _validatableWidget;

    /**
     * Private, so panels come only from wrapValidateableWithValidatorPanel, which also sets the
     * wrapped widget.
     */
    private ValidatorPanel() {
        initWidget(UI_BINDER.createAndBindUi(this));
        _errorMessages.setVisible(false);
    }

    private <V extends Widget & Validatable> void setValidateWidget(
            final @Nonnull V validatableWidget) {
        _validatableWidget = validatableWidget;
        _validatable = validatableWidget;

        // Clearing first leaves the panel holding exactly one widget even if it is set again.
        _widgetPanel.clear();
        _widgetPanel.add(_validatableWidget);
    }

    public void clearError() {
        _errorMessages.setVisible(false);
    }

    public Widget getValidatorWidget() {
        return _validatableWidget;
    }

    @Override
    public void validate() throws ValidationException {
        if (_validatable != null) {
            // The old message is hidden before each run, so a passing validation leaves no stale
            // error visible.
            clearError();
            try {
                _validatable.validate();
            } catch (ValidationException e) {
                displayErrorMessage(InlineFeedbackWidget.InlineType.ERROR, e.getMessage());
                // Rethrown after display so callers such as ValidatorPanelUtils.validate still see
                // the failure.
                throw e;
            }
        }
    }

    public void displayErrorMessage(final InlineFeedbackWidget.InlineType type, final String errorMessage) {
        _errorMessages.setMessage(errorMessage);
        _errorMessages.setType(type);
        _errorMessages.setVisible(true);
    }

    @Nonnull
    public static <V extends Widget & Validatable> ValidatorPanel wrapValidateableWithValidatorPanel(
            final @Nonnull V validatableWidget) {
        final Widget widget = validatableWidget;
        final Widget parent = widget.getParent();
        if (parent != null && parent instanceof HasReplacementAddPanel) {
            final HasReplacementAddPanel parentPanel = (HasReplacementAddPanel) parent;

            final ValidatorPanel validatorWrapper = new ValidatorPanel();

            // The div is inserted while the widget's element is still in its original place;
            // setValidateWidget runs only afterwards, because it moves that element into
            // _widgetPanel.
            final Element tempDiv = DOM.createDiv();
            final Element node = widget.getElement();
            final Node p = node.getParentNode();
            // An element with no DOM parent gets no marker; the div is then passed to
            // addAndReplaceElement without a place in the DOM.
            if (p != null) {
                p.insertBefore(tempDiv, node);
            }
            parentPanel.addAndReplaceElement(validatorWrapper, tempDiv);

            validatorWrapper.setValidateWidget(validatableWidget);
            return validatorWrapper;
        }
        // Reached when the widget has no parent or its parent does not implement
        // HasReplacementAddPanel.
        throw new IllegalStateException(
                "You can only wrap validateableWidget if the are attached to a parent which will implemented HasReplacementAddPanel");
    }

    @UiTemplate("templates/ValidatorPanel.ui.xml")
    interface ValidatorPanelUIBinder extends UiBinder<HTMLPanel, ValidatorPanel> {
    }

    /**
     * Holds a list of panels and validates them as one Validatable; panels join through
     * addWrappedValidatable or addValidatorPanel.
     */
    public static class ValidatorPanelUtils implements Validatable {

        /**
         * Insertion order is the order of validation and of the merged messages; the same panel
         * can be added twice.
         */
        private final List<ValidatorPanel> _validatorPanels = Lists.newLinkedList();

        public ValidatorPanelUtils() {
        }

        public void clearError() {
            for (final ValidatorPanel validatorPanel : _validatorPanels) {
                validatorPanel.clearError();
            }
        }

        /**
         * Errors are hidden before the list is emptied, since afterwards the panels can no longer
         * be reached from here.
         */
        public void clear() {
            clearError();
            _validatorPanels.clear();
        }

        public <V extends Widget & Validatable> ValidatorPanel addWrappedValidatable(
                @Nonnull V validatableWidget) {
            final ValidatorPanel newPanel = wrapValidateableWithValidatorPanel(validatableWidget);
            _validatorPanels.add(newPanel);
            return newPanel;
        }

        public void addValidatorPanel(ValidatorPanel validatorPanel) {
            _validatorPanels.add(validatorPanel);
        }

        public void removeWrappedValidatableById(ValidatorPanel validatorPanel) {
            // Removes only the first matching entry.
            _validatorPanels.remove(validatorPanel);
        }

        @Override
        public void validate() throws ValidationException {
            // Each failing panel's message is HTML-escaped and joined with <BR/>; with failures A
            // and B the exception text is escaped A, then <BR/>, then escaped B.
            StringBuffer htmlErrorMsgStringBuffer = new StringBuffer();
            boolean hasValidationError = false;
            // A failure does not stop the loop, so every panel validates and shows its own
            // message.
            for (final ValidatorPanel validatorPanel : _validatorPanels) {
                try {
                    validatorPanel.validate();
                } catch (ValidationException e) {
                    if (hasValidationError) {
                        htmlErrorMsgStringBuffer.append("<BR/>");
                    }
                    htmlErrorMsgStringBuffer.append(ClientStringUtil.htmlEscape(e.getMessage()));
                    hasValidationError = true;
                }
            }

            if (hasValidationError) {
                throw new ValidationException(htmlErrorMsgStringBuffer.toString());
            }
        }
    }

    /**
     * Same effect as displayErrorMessage with the old message hidden first.
     */
    public void setErrorMessage(@Nonnull final InlineFeedbackWidget.InlineType type, @Nonnull final String errorMessage) {
        clearError();
        displayErrorMessage(type, errorMessage);
    }
}
