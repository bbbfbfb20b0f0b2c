/*
 * Builds the form row container from a UiBinder template and exposes its root panel. The label
 * text, mandatory marker and error style are set on the bound template elements, and input
 * controls are appended to that panel.
 */
package de.braretix.onx.common.presentation.client.ui.form.impl;

import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.LabelElement;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.form.ControlGroupView;

public class ControlGroupViewImpl implements ControlGroupView {
    private static final ControlGroupViewUIBinder UI_BINDER = GWT.create(ControlGroupViewUIBinder.class);

    @UiField
    LabelElement _label;

    private final HTMLPanel _controlGroup = UI_BINDER.createAndBindUi(this);
    @UiField
    InlineLabel _labelText;
    @UiField
    InlineLabel _mandatoryMessage;

    @Override
    public void setLabel(String label) {
        _labelText.setText(label);
    }

    @Override
    public void addControls(Widget input) {
        _controlGroup.add(input);
    }

    @Override
    public HTMLPanel getControlGroup() {
        return _controlGroup;
    }

    @Override
    public void setInError(boolean inError) {
        // Adds the "error" style when inError is true and removes it when false.
        _controlGroup.setStyleName("error", inError);
    }

    @Override
    public void setMandatoryText(String mandatoryLabel) {
        // With text, the message is shown and the label gets the "mandatory" class. Without text,
        // only the message is hidden and the label's classes are left as they are.
        if (ClientStringUtil.hasText(mandatoryLabel)) {
            _mandatoryMessage.setText(mandatoryLabel);
            _label.addClassName("mandatory");
            _mandatoryMessage.setVisible(true);
        } else {
            _mandatoryMessage.setVisible(false);
        }
    }

    @UiTemplate("templates/ControlGroupView.ui.xml")
    interface ControlGroupViewUIBinder extends UiBinder<HTMLPanel, ControlGroupViewImpl> {
    }
}
