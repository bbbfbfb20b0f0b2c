/*
 * Wraps a gwt-bootstrap text box between two clickable icons inside a flow panel. Text, key, focus
 * and tab behaviour are delegated call by call to the inner box. Both icons are always added to
 * the panel. Whether each one shows is expressed only by the left-visible and right-visible CSS
 * classes on the panel, not by hiding the icon widgets. Setting an icon type also turns that
 * icon's class on. Click handlers attach directly to the icon widgets.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.Icon;
import com.github.gwtbootstrap.client.ui.TextBox;
import com.github.gwtbootstrap.client.ui.constants.IconSize;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.HasBlurHandlers;
import com.google.gwt.event.dom.client.HasFocusHandlers;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class TextBoxWithIcons extends Composite implements Focusable, HasFocusHandlers, HasBlurHandlers {

    private final Icon _rightIcon;
    private final Icon _leftIcon;
    private final TextBox _textBox;

    private final FlowPanel _panel = new FlowPanel();

    public TextBoxWithIcons() {
        _panel.addStyleName("text-box-with-icon");
        _textBox = new TextBox();
        _leftIcon = new Icon();
        _leftIcon.addStyleName("left-icon");
        // The icon click handlers are added with addHandler, which does not sink DOM events, so
        // the click event is sunk here to let browser clicks reach them.
        _leftIcon.sinkEvents(Event.ONCLICK);
        _panel.add(_leftIcon);
        _panel.add(_textBox);
        _rightIcon = new Icon();
        _rightIcon.addStyleName("right-icon");
        _rightIcon.sinkEvents(Event.ONCLICK);
        _panel.add(_rightIcon);
        initWidget(_panel);
    }

    /**
     * A null type leaves that icon without a type and leaves its visibility class off.
     */
    public TextBoxWithIcons(@Nullable IconType left, @Nullable IconType right) {
        this();
        if (left != null) {
            setLeftIconType(left);
        }
        if (right != null) {
            setRightIconType(right);
        }
    }

    @Nonnull
    public String getText() {
        return this._textBox.getText();
    }


    @Nonnull
    public HandlerRegistration addKeyUpHandler(final KeyUpHandler handler) {
        return _textBox.addKeyUpHandler(handler);
    }

    @Nonnull
    public HandlerRegistration addKeyDownHandler(final KeyDownHandler handler) {
        return _textBox.addKeyDownHandler(handler);
    }

    public void setText(final String text) {
        _textBox.setText(text);
    }


    public void setPlaceholder(final String placeholder) {
        _textBox.setPlaceholder(placeholder);
    }

    public void setLeftIconType(final IconType type) {
        // Setting a type also adds the left-visible class; call setLeftIconVisible(false)
        // afterwards to keep the icon hidden.
        _leftIcon.setIcon(type);
        setLeftIconVisible(true);
    }

    public void setRightIconType(final IconType type) {
        _rightIcon.setIcon(type);
        setRightIconVisible(true);
    }

    public void setLeftIconSize(final IconSize size) {
        _leftIcon.setIconSize(size);
    }

    public void setRightIconSize(final IconSize size) {
        _rightIcon.setIconSize(size);
    }


    /**
     * setStyleName(name, flag) adds the class when visible is true and removes it otherwise, so
     * repeated calls do not stack.
     */
    public void setLeftIconVisible(final boolean visible) {
        _panel.setStyleName("left-visible", visible);
    }

    public void setRightIconVisible(final boolean visible) {
        _panel.setStyleName("right-visible", visible);
    }

    @Nonnull
    public HandlerRegistration addLeftIconClickHandler(ClickHandler clickHandler) {
        // These handlers see only clicks on the left icon; clicks in the text box do not reach
        // them.
        return _leftIcon.addHandler(clickHandler, ClickEvent.getType());
    }

    @Nonnull
    public HandlerRegistration addRightIconClickHandler(ClickHandler clickHandler) {
        return _rightIcon.addHandler(clickHandler, ClickEvent.getType());
    }


    public int getTabIndex() {
        return _textBox.getTabIndex();
    }

    public void setAccessKey(char key) {
        _textBox.setAccessKey(key);
    }

    /**
     * Focusable is met by forwarding to the inner box, so focus, tab index and access key all act
     * on the text box, not the panel.
     */
    @Override
    public void setFocus(boolean focused) {
        _textBox.setFocus(focused);
    }

    public void setTabIndex(int index) {
        _textBox.setTabIndex(index);
    }

    /**
     * Focus and blur handlers are registered on the inner box, so the event source they see is the
     * text box rather than this composite.
     */
    public HandlerRegistration addFocusHandler(FocusHandler handler) {
        return _textBox.addFocusHandler(handler);
    }

    public HandlerRegistration addBlurHandler(BlurHandler handler) {
        return _textBox.addBlurHandler(handler);
    }
}
