/*
 * Shows a popup with a system's license data. The constructor binds the UiBinder template, then
 * turns the given LicenseInfo into localized text for the domains, the expiry date, and the total,
 * used and remaining user licenses. Null domains show as unlicensed. A null expiry shows as
 * unlimited, and so does a maximum of Integer.MAX_VALUE for both the total and the remaining
 * counts.
 */
package com.ellebex.toro.admin.presentation.ui;

import com.ellebex.toro.client.ui.MessagePopup;
import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;

import de.braretix.onx.administration.shared.i18n.AdministrationMessages;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.license.shared.model.LicenseInfo;

public class LicenseInfoPopup extends MessagePopup {
    private static final LicenseInfoPopupUIBinder UI_BINDER = GWT.create(LicenseInfoPopupUIBinder.class);

    @UiField
    Label _domains;
    @UiField
    Label _expiry;
    @UiField
    Label _totalUserLicense;
    @UiField
    Label _usedUserLicense;
    @UiField
    Label _remainingUserLicense;


    public LicenseInfoPopup(LicenseInfo licenseInfo, ClientFactory clientFactory) {
        super(false, true);
        setType(2);

        // Binding must happen before the labels are touched below; until it runs the @UiField
        // fields are still null.
        IsWidget widget = UI_BINDER.createAndBindUi(this);
        setContent(widget);

        AdministrationMessages administrationMessages = clientFactory.localizedMessages().administration();

        // handle null for unlicensed system
        String domains = (licenseInfo.getDomains() != null) ? licenseInfo.getDomains() : administrationMessages.unlicensed();
        DateWithoutTimezone expiry = licenseInfo.getExpiry();
        String formattedExpirationDate = (expiry != null) ? clientFactory.dateFormatter().formatDate(expiry) : administrationMessages.licenseUnlimited();
        // Integer.MAX_VALUE marks a system with no user limit, so both the total and the remaining
        // counts switch to the unlimited text.
        boolean unlimitedUserLicense = (licenseInfo.getMaxUserLicense() == Integer.MAX_VALUE);
        String totalUserLicense = unlimitedUserLicense ? administrationMessages.licenseUnlimited() : String.valueOf(licenseInfo.getMaxUserLicense());
        // Remaining is the maximum minus the used count: for example, a maximum of 50 with 12 used
        // gives 38. The used count on its own is always shown as a number, even when the limit is
        // unlimited.
        String remainingUserLicense = unlimitedUserLicense ? administrationMessages.licenseUnlimited() : String.valueOf(licenseInfo.getMaxUserLicense() - licenseInfo.getUsedUserLicense());

        _domains.setText(administrationMessages.licenseForDomains(domains));
        _expiry.setText(administrationMessages.licenseExpirationDate(formattedExpirationDate));
        _totalUserLicense.setText(administrationMessages.totalUserLicense(totalUserLicense));
        _usedUserLicense.setText(administrationMessages.usedUserLicense(licenseInfo.getUsedUserLicense()));
        _remainingUserLicense.setText(administrationMessages.remainingUserLicense(remainingUserLicense));
    }

    /**
     * The template path is resolved relative to this class's package, and the template's root
     * widget is an HTMLPanel.
     */
    @UiTemplate("templates/LicenseInfo.ui.xml")
    interface LicenseInfoPopupUIBinder extends UiBinder<HTMLPanel, LicenseInfoPopup> {
    }
}
