/*
 * A composite field showing a prefix label, an editable subdomain text box and a suffix label; its
 * value is the text box content. validate() rejects a blank value only when mandatory, and any
 * other value that is shorter than three characters or fails URL_PATTERN, throwing the same
 * localized message in each case.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.validator.Validatable;
import com.ellebex.toro.common.shared.model.ValidationException;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.TextBox;

import de.braretix.onx.common.presentation.client.ui.CompositePanelWithValue;
import de.braretix.onx.common.shared.util.StringUtil;

public class SubdomainTextBox extends CompositePanelWithValue<String> implements Validatable {

    /**
     * Letter-or-digit runs joined by single dots or hyphens: "ab-c" matches, while "a--b", "-abc"
     * and "abc-" fail, since String.matches needs the whole string to match.
     */
    public static final String URL_PATTERN = "[A-Za-z0-9]+([.-]?[A-Za-z0-9])*";

    /**
     * Checked before the pattern, so "ab" fails although it matches URL_PATTERN.
     */
    public static final int MINIMUM_URL_LENGTH = 3;

    private final TextBox _subdomain = new TextBox();

    private final InlineLabel _prefix = new InlineLabel();

    private final InlineLabel _suffix = new InlineLabel();

    private boolean _mandatory = false;

    public SubdomainTextBox() {
        add(_prefix);
        add(_subdomain);
        add(_suffix);
    }

    @Override
    public String getValue() {
        return _subdomain.getValue();
    }

    @Override
    protected void setValue(final String oldValue, final String newValue, final boolean fireEvents) {
        // The text box is set before the superclass runs, so getValue, which reads the text box,
        // already returns newValue then.
        _subdomain.setText(newValue);
        super.setValue(oldValue, newValue, fireEvents);
    }

    @Override
    public void validate() throws ValidationException {

        final String value = getValue();

        // A value StringUtil.isBlank accepts passes whenever the field is not mandatory.
        if (StringUtil.isBlank(value)) {
            if (_mandatory) {
                throw new ValidationException(I18nMediator.BASIC_CONSTANTS.subdomainMayOnlyContain());
            }
        }
        else if (!isValidUrl(value)) {
            throw new ValidationException(I18nMediator.BASIC_CONSTANTS.subdomainMayOnlyContain());
        }
    }

    private boolean isValidUrl(final String s) {
        // Null and too-short input are rejected before the regex runs.
        return s == null || s.length() < MINIMUM_URL_LENGTH
                ? false
                : s.matches(URL_PATTERN);
    }

    public void setMandatory(final boolean mandatory) {
        this._mandatory = mandatory;
    }

    public void setPrefix(final String text) {
        _prefix.setText(text);
    }

    public void setSuffix(final String suffix) {
        _suffix.setText(suffix);
    }
}
