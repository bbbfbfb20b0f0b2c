/*
 * Implements the logout-from-mobile-devices view with a UiBinder template. The presenter writes
 * the status text into the template's single bound label.
 */
package de.braretix.onx.person.presentation.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Label;

import de.braretix.onx.person.presentation.client.LogoutFromMobileDevicesPresenter;

public class LogoutFromMobileDevicesViewImpl extends Composite implements LogoutFromMobileDevicesPresenter.LogoutFromMobileDevicesView {
    private static final LogoutFromMobileDevicesViewImplUIBinder UI_BINDER = GWT.create(LogoutFromMobileDevicesViewImplUIBinder.class);
    @UiTemplate("templates/LogoutFromMobileDevicesViewImpl.ui.xml")
    interface LogoutFromMobileDevicesViewImplUIBinder extends UiBinder<HTMLPanel, LogoutFromMobileDevicesViewImpl> {}

    /**
     * Filled by createAndBindUi from the ui:field of the same name in the template.
     */
    @UiField
    Label _mobileDevicesStatusText;

    /**
     * initWidget must run before setMobileDevicesStatusText, because the label is bound only here.
     */
    public LogoutFromMobileDevicesViewImpl() {
        initWidget(UI_BINDER.createAndBindUi(this));


    }

    @Override
    public void setMobileDevicesStatusText(String text) {
        _mobileDevicesStatusText.setText(text);
    }
}
