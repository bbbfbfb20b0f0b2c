/*
 * Text area whose height follows its content. It never becomes shorter than the height measured
 * when it is attached. When the text is blank it shows a description text with a marker style
 * instead; focus clears that text and blur restores it. _empty records whether the real content is
 * blank. getText returns "" while the description is shown. Each key, change or focus event is
 * forwarded to the presenter.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.util.client.LoggingUtil;
import com.google.common.base.Strings;
import com.google.gwt.core.client.JavaScriptException;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.event.dom.client.KeyPressHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.user.client.ui.TextArea;

import de.braretix.onx.common.shared.util.StringUtil;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A textarea that resizes automatically to the amount of text. The initial
 * height set by the user will be respected and text that shorter than the
 * initial height will not cause shrinking.
 * 
 * Methods {@link #getText()} and {@link #setText(String)} will handle text
 * case and setDescriptionText() is respected.
 */
@ParametersAreNonnullByDefault
public class GrowingTextArea extends TextArea implements TextAreaView {

    /**
     * Measured in onLoad; stays 0 until the widget is attached, so recalcHeight before that grows
     * only to the scroll height.
     */
    protected int _initialHeight = 0;
    /**
     * True while the real content is blank; it decides whether the box currently shows the
     * description text and whether getText returns "".
     */
    private boolean _empty = true;
    /**
     * 0 or less means no limit.
     */
    private int _maxLength = 0;
    private String _descriptionText;
    private Presenter _presenter;

    /**
     * Creates an empty TextArea.
     */
    public GrowingTextArea() {
        this(Presenter.NOP);
    }

    public GrowingTextArea(final Presenter presenter) {

        _presenter = presenter;

        getElement().getStyle().setOverflow(Style.Overflow.HIDDEN);
        addStyleName("gwt-TextArea-DescriptionText");

        addKeyDownHandler(new KeyDownHandler() {
            @Override
            public void onKeyDown(KeyDownEvent event) {
                onUpdate();
            }
        });

        addKeyUpHandler(new KeyUpHandler() {
            @Override
            public void onKeyUp(KeyUpEvent event) {
                onUpdate();
            }
        });

        addFocusHandler(new FocusHandler() {

            @Override
            public void onFocus(FocusEvent event) {
                if (_empty) {
                    // The description text is cleared so that typing starts in an empty box;
                    // calling super bypasses this class's setText, which would put the description
                    // back.
                    GrowingTextArea.super.setText("");
                    removeStyleName("gwt-TextArea-DescriptionText");
                }
                _presenter.onFocus();
            }
        });

        addBlurHandler(new BlurHandler() {

            @Override
            public void onBlur(BlurEvent event) {
                if (_empty) {
                    // Empty content puts the description text back on blur, together with its
                    // marker style.
                    GrowingTextArea.super.setText(_descriptionText);
                    addStyleName("gwt-TextArea-DescriptionText");
                }
                _presenter.onBlur();
            }
        });

        addChangeHandler(new ChangeHandler() {

            @Override
            public void onChange(ChangeEvent event) {
                onUpdate();
            }
        });

        addKeyPressHandler(new KeyPressHandler() {

            @Override
            public void onKeyPress(KeyPressEvent event) {
                onUpdate();
            }
        });
    }

    public void setPresenter(Presenter presenter) {
        _presenter = presenter;
    }

    /**
     * Runs on every key down, key press, key up and change event, so both limit and height keep up
     * while the user types.
     */
    private void onUpdate() {
        final String text = super.getText();
        // Blankness is decided from the raw text before any truncation.
        _empty = StringUtil.isBlank(text);
        if (!_empty) {
            if (_maxLength > 0) {
                // Do not write more chars than max length but silently ignore all characters over that
                if (text.length() > _maxLength) {
                    // Anything beyond the limit is cut off, for example with a limit of 5
                    // "abcdefg" becomes "abcde"; no event reports the cut.
                    super.setText(text.substring(0, _maxLength));
                }
            }
        }

        recalcHeight();
        _presenter.onUpdate();
    }

    /**
     * @see com.google.gwt.user.client.ui.UIObject#setVisible(boolean)
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            // While hidden the element has no usable scroll height, so the height is measured
            // again when it is shown.
            recalcHeight();
        }
    }

    /**
     * @see com.google.gwt.user.client.ui.Widget#onLoad()
     */
    @Override
    protected void onLoad() {
        super.onLoad();
        // a JavaScript exception here is only logged
        try {
            // The attached height at first load becomes the minimum height for all later resizing.
            _initialHeight = this.getOffsetHeight();
            recalcHeight();
        } catch (JavaScriptException e) {
            LoggingUtil.log(this, "onLoad() error: " + e);
        }
    }

    public void recalcHeight() {
        // The box is reset to the minimum height first, so that scrollHeight reflects the content
        // and not the old height, which lets it shrink again. For example, with a minimum of 40px
        // and content needing 120px, the result is 120px; after text is deleted it falls back to
        // 40px.
        setHeight(_initialHeight + "px");
        setHeight(Math.max(_initialHeight, getElement().getScrollHeight()) + "px");
    }

    @Override
    public void setText(String text) {
        _empty = StringUtil.isBlank(text);
        // Blank input shows the description text, and the marker style is set or removed to match.
        super.setText(_empty ? _descriptionText : text);
        setStyleName("gwt-TextArea-DescriptionText", _empty);
        // Sizing needs layout, which is only available once the element is attached.
        if (isAttached()) {
            recalcHeight();
        }
    }

    @Override
    public void setVisibleLines(int lines) {
        super.setVisibleLines(lines);
        recalcHeight();
    }

    @Override
    @Nonnull
    public String getText() {
        // While the description text is displayed, that placeholder must not be returned as user
        // content.
        if (_empty) {
            return "";
        }
        return Strings.nullToEmpty(super.getText());
    }

    public int getMaxLength() {
        return _maxLength;
    }

    public void setMaxLength(int maxLength) {
        _maxLength = maxLength;
    }

    public String getDescriptionText() {
        return _descriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        _descriptionText = descriptionText;
        // A new description is shown at once only if no real content is present.
        if (_empty) {
            super.setText(_descriptionText);
        }
    }
}
