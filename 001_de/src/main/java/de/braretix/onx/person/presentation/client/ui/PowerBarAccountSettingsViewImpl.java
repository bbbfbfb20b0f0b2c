/*
 * Two radio buttons let the user turn the PowerBar on or off. Clicks on either button and
 * programmatic calls both go through setPowerBarSetting. That method keeps the pair mutually
 * exclusive and tells the presenter the new value.
 */
package de.braretix.onx.person.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.RadioButton;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Widget;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * PowerBar account settings view.
 */
@ParametersAreNonnullByDefault
public class PowerBarAccountSettingsViewImpl extends Composite implements PowerBarAccountSettingsView {

	@UiTemplate("templates/PowerBarAccountSettingsView.ui.xml")
	interface PowerBarAccountSettingsViewImplUIBinder extends UiBinder<HTMLPanel, PowerBarAccountSettingsViewImpl>//
	{
		// nothing to add
	}

	@UiField
	RadioButton _powerBarDisabled;
	@UiField
	RadioButton _powerBarEnabled;

	private final PowerBarAccountSettingsViewPresenter _presenter;

	/**
	 * @param presenter notified whenever the PowerBar option changes
	 */
	public PowerBarAccountSettingsViewImpl(final PowerBarAccountSettingsViewPresenter presenter) {
		super();
		_presenter = presenter;
		PowerBarAccountSettingsViewImplUIBinder uiBinder = GWT.create(PowerBarAccountSettingsViewImplUIBinder.class);
		initWidget(uiBinder.createAndBindUi(this));
	}

	@UiHandler("_powerBarDisabled")
	public void disablePowerBar(final ClickEvent event) {
		setPowerBarSetting(false);
	}

	@UiHandler("_powerBarEnabled")
	public void enablePowerBar(final ClickEvent event) {
		setPowerBarSetting(true);
	}

	@Override
	public boolean getPowerBarSetting() {
		// Only the enabled radio is read; setPowerBarSetting always sets the disabled one to the
		// opposite value.
		return _powerBarEnabled.getValue();
	}

	@Override
	public void setPowerBarSetting(final boolean isUsing) {
		// Values are set with events suppressed, so the radios raise no value-change events. The
		// presenter is then notified on every call, including calls made from code rather than
		// from a click.
		_powerBarEnabled.setValue(isUsing, false);
		_powerBarDisabled.setValue(!isUsing, false);
		_presenter.onOptionsChange(isUsing);
	}

	@Override
	public Widget asWidget() {
		return this;
	}

}
