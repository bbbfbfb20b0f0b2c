/*
 * Plain text inline editor whose value is the text of the inherited input box; its label shows
 * that same text.
 */
package de.braretix.onx.common.presentation.client.ui.components;

import com.google.common.base.Strings;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * An editor providing some kind of user interface for changing a single value.<br>
 *
 */
@ParametersAreNonnullByDefault
public class SingleValueInlineEditViewImpl extends AbstractInlineEditView implements SingleValueInlineEditView<String> {

    public SingleValueInlineEditViewImpl(final InlineEditView.Presenter presenter, final boolean showInlineEditButtons) {
        super(presenter, showInlineEditButtons);
    }

    @Override
    public void setValue(final String value) {
        // false updates the text without firing a ValueChangeEvent.
        _inputBox.setValue(value, false);
    }

    @Override
    public String getValue() {
        return _inputBox.getValue();
    }

    @Override
    protected String getCurrentLabel() {
        // A null text gives an empty label rather than null.
        return Strings.nullToEmpty(getValue());
    }

}
