package de.braretix.onx.common.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.Icon;
import com.github.gwtbootstrap.client.ui.base.HasHref;
import com.github.gwtbootstrap.client.ui.base.HasIcon;
import com.github.gwtbootstrap.client.ui.constants.BaseIconType;
import com.github.gwtbootstrap.client.ui.constants.IconPosition;
import com.github.gwtbootstrap.client.ui.constants.IconSize;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.AnchorElement;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.dom.client.HasMouseDownHandlers;
import com.google.gwt.event.dom.client.MouseDownEvent;
import com.google.gwt.event.dom.client.MouseDownHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HasEnabled;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.user.client.ui.impl.FocusImpl;

import javax.annotation.Nonnull;
import javax.annotation.OverridingMethodsMustInvokeSuper;

/**
 * A very basic helper widget to use an empty anchor with icon and tooltip.
 */
public class JCIconOnlyAnchor extends Widget implements HasIcon, HasHref, HasClickHandlers,
        HasEnabled, Focusable, HasMouseDownHandlers {

    private static final String HREF_ATTRIBUTE = "href";
	private static final String TARGET_ATTRIBUTE = "target";
	private static final String TOKEN_SIGN = "#";

	private static final FocusImpl FOCUS_IMPL = FocusImpl.getFocusImplForWidget();

    private static final JCIconOnlyAnchorUIBinder UI_BINDER = GWT.create(JCIconOnlyAnchorUIBinder.class);

    @UiTemplate("templates/JCIconOnlyAnchor.ui.xml")
    interface JCIconOnlyAnchorUIBinder extends UiBinder<AnchorElement, JCIconOnlyAnchor> {}

    private final Icon _icon;

    public JCIconOnlyAnchor() {
        _icon = new Icon();
        this.setElement(UI_BINDER.createAndBindUi(this));
        // The icon element is appended as a child of the anchor element built from the template.
        DOM.appendChild(getElement(), _icon.getElement());
        // Starts with a script href so a click does not navigate or change the URL.
        setEmptyHref();
    }

    public JCIconOnlyAnchor(@Nonnull IconType iconType) {
        this();
        setIcon(iconType);
    }

    public JCIconOnlyAnchor(@Nonnull IconType iconType, @Nonnull ClickHandler clickHandler) {
        this(iconType);
        addClickHandler(clickHandler);
    }

    /**
     *
     * @param iconType the type of icon to use
     * @param clickHandler {@link ClickHandler} to handle click events
     * @param title tooltip text
     */
    public JCIconOnlyAnchor(@Nonnull IconType iconType, @Nonnull ClickHandler clickHandler, @Nonnull String title) {
        this(iconType, clickHandler);
        this.setTitle(title);
    }

    /** creates anchor with icon type and sets target, {@link #setTargetHistoryToken(String)}*/
    public JCIconOnlyAnchor(@Nonnull IconType iconType, @Nonnull String targetHistoryToken) {
        this(iconType);
        setTargetHistoryToken(targetHistoryToken);
    }

    /** creates anchor with icon type and sets target, {@link #setTargetHistoryToken(String)}*/
    public JCIconOnlyAnchor(@Nonnull IconType iconType, @Nonnull String targetHistoryToken, @Nonnull String title) {
        this(iconType, targetHistoryToken);
        this.setTitle(title);
    }
    
    /** This is important for not placing the css class on the element */
    @Override
    @OverridingMethodsMustInvokeSuper
    public void setStyleName(final String style) {
    	addStyleName(style);
    }
    
    @Override
    public void setIcon(IconType type) {
        // A null type is ignored and keeps the current icon.
        if (type != null) {
            _icon.setType(type);
        }
    }

    public void setIconSize(IconSize size) {
    	_icon.setIconSize(size);
    }

    public void setHref(String href) {
        getElement().setAttribute(HREF_ATTRIBUTE, href);
    }

    public String getHref() {
        return getElement().getAttribute(HREF_ATTRIBUTE);
    }
    
    public void setTarget(String target) {
        getElement().setAttribute(TARGET_ATTRIBUTE, target);
    }
    
    public String getTarget() {
        return getElement().getAttribute(TARGET_ATTRIBUTE);
    }

	/**
	 * Set target history token
	 * 
	 * Ensures it has '#' set in front of the target history token
	 * 
	 * @param targetHistoryToken to use
	 */
	public void setTargetHistoryToken(final String targetHistoryToken) {
		setHref(TOKEN_SIGN + targetHistoryToken);
	}

	/**
	 * Get target history token
	 *
	 * Will strip '#' out of the target history token
	 *
	 * @return targetHistoryToken without '#'
	 */
	public String getTargetHistoryToken() {
		// Returns the part after the first '#'; an href without '#', such as the empty href, makes
		// the index 1 access throw.
		return getHref().split(TOKEN_SIGN)[1];
	}

    /**
     * An empty anchor will redirect the browser to the top of the page when clicked.
     * In addition the URl will end with #, unless prevented.
     */
    public void setEmptyHref() {
		// A no-op script href, so clicking neither scrolls to the top nor appends '#' to the URL.
		setHref("javascript:;");
    }

    @Override
    public HandlerRegistration addClickHandler(ClickHandler handler) {
        return this.addDomHandler(handler, ClickEvent.getType());
    }

    @Override
    public boolean isEnabled() {
        // Enabled state is the element's "disabled" property, not a CSS class.
        return !getElement().getPropertyBoolean("disabled");
    }

    @Override
    public void setEnabled(boolean enabled) {
        getElement().setPropertyBoolean("disabled", !enabled);

    }

    @Override
    public void onBrowserEvent(Event event) {
        switch (DOM.eventGetType(event)) {
        // Click events are swallowed while disabled, so click handlers are not called.
        case Event.ONCLICK:
            if(isEnabled()) {
                super.onBrowserEvent(event);
            }
            break;
        default:
            super.onBrowserEvent(event);
        }
    }

	@Override
	@SuppressWarnings("deprecation")
	public int getTabIndex() {
		return FOCUS_IMPL.getTabIndex(getElement());
	}

	@Override
	public void setAccessKey(final char key) {
		// Only a single character is supported as the access key.
		this.getElement().setPropertyString("accessKey", "" + key);
	}

	@Override
	public void setFocus(boolean focus) {
		if (focus) {
			FOCUS_IMPL.focus(getElement());
		}
		else {
			FOCUS_IMPL.blur(getElement());
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public void setTabIndex(final int index) {
		FOCUS_IMPL.setTabIndex(getElement(), index);
	}

	@Override
	public void setBaseIcon(final BaseIconType type) {
		_icon.setBaseType(type);
	}

	@Override
	public void setCustomIconStyle(final String customIconStyle) {
		_icon.addStyleName(customIconStyle);
	}

	/**
	 * Intentionally a no-op; the icon position is fixed by the constructor.
	 */
	@Override
	public void setIconPosition(final IconPosition position) {
	}

	@Override
	public HandlerRegistration addMouseDownHandler(final MouseDownHandler handler) {
		return addDomHandler(handler, MouseDownEvent.getType());
	}
}
