/*
 * Text box that shows a description while it is empty and unfocused. A focus flag makes
 * setDescriptionText and setText leave a focused box alone. Empty state is recomputed from the raw
 * text on change and key-up, and getText hides the description by returning an empty string.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.user.client.ui.TextBox;

public class TextBoxWithDescription extends TextBox {

    protected void initHandlers() {
        addFocusHandler(e -> {
            _focus = true;
            if (_empty) {
                TextBoxWithDescription.super.setText("");
            }
        });

        addBlurHandler(e -> {
            _focus = false;
            if (_empty) {
                TextBoxWithDescription.super.setText(_descriptionText);
            }
        });

        addChangeHandler(e -> {
            updateEmpty();
        });

        addKeyUpHandler(e -> {
            updateEmpty();
        });
    }

    private void updateEmpty() {
        String text = super.getText();
        if (text != null && text.trim().length() > 0) {
            _empty = false;
        } else {
            _empty = true;
        }
    }

    private String _descriptionText;
    private boolean _empty = true;
    private boolean _focus = false;

    public TextBoxWithDescription() {
        super();
        initHandlers();
    }

    public void setDescriptionText(final String descriptionText) {
        this._descriptionText = descriptionText;
        // A focused box is skipped so the description stays out of an active edit; blur shows it
        // later if the box is still empty.
        if (_empty && !_focus) {
            super.setText(descriptionText);
        }
    }

    public String getDescriptionText() {
        return this._descriptionText;
    }

    @Override
    public void setText(final String text) {
        // While the box is focused, any text, even blank, marks it as not empty and is written as
        // is, so the description never replaces what the user is editing.
        if (text != null && text.trim().length() > 0 || _focus) {
            _empty = false;
            super.setText(text);

        } else {
            _empty = true;
            super.setText(_descriptionText);

        }
    }

    @Override
    public String getText() {
        if (_empty) {
            return "";
        } else {
            return super.getText();
        }
    }
}
