/*
 * Shows a calendar feed URL in a read-only-style text area with an on/off sync switch, a copy
 * action and a reset link. User actions go only to the presenter (switch changes and reset
 * requests), and the presenter pushes state back through setSyncStatus and setCalendarFeedUrl.
 * Copying works only while sync is on: if the browser supports the copy command the text is copied
 * through a hidden text area, otherwise the feed field gets focus and its focus handler selects
 * all of the text for manual copying.
 */
package de.braretix.onx.calendar.presentation.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiFactory;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.OnOffSwitch;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class CalendarFeedTabViewImpl extends Composite implements CalendarFeedTabView {
    @UiTemplate("templates/CalendarFeedTabViewImpl.ui.xml")
    interface ICalendarTabViewImplUIBinder extends UiBinder<Widget, CalendarFeedTabViewImpl> {
    }

    private static final ICalendarTabViewImplUIBinder BINDER = GWT.create(ICalendarTabViewImplUIBinder.class);

    @UiField
    OnOffSwitch _syncSwitch;
    @UiField
    TextArea _feedLink;
    @UiField
    Label _copyToClipboard;
    @UiField
    FlowPanel _feedLinkContainer;
    @UiField
    Anchor _resetLink;

    private final EntityConstants _entityConstants;
    private final Presenter _presenter;

    public CalendarFeedTabViewImpl(ClientFactory clientFactory, EntityType type, Presenter presenter) {
        super();
        _entityConstants = clientFactory.localizedMessages().entityConstants(type);
        _presenter = presenter;

        //UI
        initWidget(BINDER.createAndBindUi(this));
        // Each toggle is forwarded to the presenter, which decides the new status and reports it
        // back through setSyncStatus.
        _syncSwitch.setValueChangedCallback(new OnOffSwitch.ValueChangedCallback() {
            @Override
            public void onValueChanged(final boolean isOn) {
                _presenter.updateSyncStatus(isOn);
            }
        });

        // Selecting everything on focus lets the user copy by hand, and it is also the fallback
        // the copy label relies on.
        _feedLink.addFocusHandler(new FocusHandler() {
            @Override
            public void onFocus(FocusEvent focusEvent) {
                _feedLink.selectAll();
            }
        });
        _copyToClipboard.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent clickEvent) {
                // With sync off the link is disabled, so the copy label does nothing.
                if (!_syncSwitch.isOn()) {
                    return;
                }
                if (canCopyToClipboard()) {
                    copyToClipboard(_feedLink.getText());
                } else {
                    _feedLink.setFocus(true);
                }
            }
        });
        _resetLink.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent clickEvent) {
                _presenter.resetLink();
            }
        });
        // The label is hidden when the browser lacks the copy command; the click fallback still
        // guards the case if the label is shown.
        _copyToClipboard.setVisible(canCopyToClipboard());
    }

    /**
     * Provides the localized entity constants to the template, chosen by the entity type given to
     * the constructor.
     */
    @UiFactory
    EntityConstants getEntityConstants() {
        return _entityConstants;
    }

    @Override
    public void setSyncStatus(boolean active) {
        _syncSwitch.set(active);
        // The "inactive" style and the disabled text area together mark the link as unusable while
        // sync is off.
        if (active) {
            _feedLinkContainer.removeStyleName("inactive");
        } else {
            _feedLinkContainer.addStyleName("inactive");
        }
        _feedLink.setEnabled(active);
    }

    @Override
    public void setCalendarFeedUrl(String iCalUrl) {
        _feedLink.setText(iCalUrl);
    }

    /**
     * Checks that the function exists before calling it, so browsers without queryCommandSupported
     * yield false instead of throwing; the double negation forces a plain boolean.
     */
    private native boolean canCopyToClipboard()/*-{
        return !!$doc.queryCommandSupported && !!$doc.queryCommandSupported('copy');
	 }-*/;

    /**
     * The copy command copies the current selection, so the text is put in a temporary text area
     * placed off-screen, selected, copied and removed again; any error from the command is
     * swallowed, leaving only the missing copy.
     */
    private native void copyToClipboard(String text) /*-{
        var elem = $wnd.document.createElement('textarea');
        elem.style.position = "absolute";
        elem.style.left = "-9999px";
        elem.style.top = "0";
        elem.value = text;

        $wnd.document.body.appendChild(elem);
        elem.focus();
        elem.select();
        try {
        $wnd.document.execCommand('copy');
        } catch (e) {
        }
        $wnd.document.body.removeChild(elem);
    }-*/;
}
