/*
 * Shows a description text in the text area while it holds no real content, marked by an extra CSS
 * class, and hides it while the user edits. A private empty flag decides whether the visible text
 * is the description or user input, and the event handlers and the overridden setText and getText
 * all share it. Focus clears the description. Blur puts it back if the area is still empty. Change
 * and key-press events recompute the flag from the raw text. getText returns an empty string
 * whenever the flag is set, so callers never receive the description.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.event.dom.client.KeyPressHandler;
import com.google.gwt.user.client.ui.TextArea;

public class TextAreaWithDescription extends TextArea {

    public static final String DESCRIPTION_TEXT_ADDITONAL_STYLE = "gwt-TextArea-DescriptionText";

    protected void initHandlers() {
        addFocusHandler(new FocusHandler() {
            @Override
            public void onFocus(final FocusEvent event) {
                if (_empty) {
                    // Calls the superclass setter directly, because the overridden setText would
                    // treat empty input as a request to show the description again.
                    TextAreaWithDescription.super.setText("");
                    removeStyleName(DESCRIPTION_TEXT_ADDITONAL_STYLE);
                }
            }
        });

        addBlurHandler(new BlurHandler() {
            @Override
            public void onBlur(final BlurEvent event) {
                if (_empty) {
                    TextAreaWithDescription.super.setText(_descriptionText);
                    addStyleName(DESCRIPTION_TEXT_ADDITONAL_STYLE);
                }
            }
        });

        addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(final ChangeEvent event) {
                updateEmpty();
            }
        });

        addKeyPressHandler(new KeyPressHandler() {
            @Override
            public void onKeyPress(final KeyPressEvent event) {
                updateEmpty();
            }
        });
    }

    /**
     * Whitespace-only text counts as empty, so "  " sets the flag just as "" or null does.
     */
    private void updateEmpty() {
        String text = super.getText();
        if (text != null && text.trim().length() > 0) {
            _empty = false;
        } else {
            _empty = true;
        }
    }

    private String _descriptionText;
    /**
     * Starts true so that a description set before any input is shown at once.
     */
    private boolean _empty = true;

    public TextAreaWithDescription() {
        super();
        initHandlers();
    }

    public TextAreaWithDescription(final Element element) {
        super(element);
        initHandlers();
    }

    public void setDescriptionText(final String descriptionText) {
        this._descriptionText = descriptionText;
        if (_empty) {
            super.setText(descriptionText);
            addStyleName(DESCRIPTION_TEXT_ADDITONAL_STYLE);
        }
    }

    public String getDescriptionText() {
        return this._descriptionText;
    }

    @Override
    public void setText(final String text) {
        if (text != null && text.trim().length() > 0) {
            _empty = false;
            super.setText(text);
            removeStyleName(DESCRIPTION_TEXT_ADDITONAL_STYLE);

        } else {
            _empty = true;
            // The box shows the description instead of the given text, and getText then reports an
            // empty string.
            super.setText(_descriptionText);
            addStyleName(DESCRIPTION_TEXT_ADDITONAL_STYLE);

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
