/*
 * Holds the PowerBar on/off choice for one settings section. The constructor reads the current
 * state from the PowerBarContext and shows it in a view obtained from the client factory. While
 * the user edits, onOptionsChange enables the parent's save button only when the view's choice
 * differs from the last saved value. onSave sends the view's value to the settings controller. On
 * success it flips the saved value, disables save, updates the context, sends a tracking event and
 * then notifies the caller; on failure it only forwards the error.
 */
package de.braretix.onx.person.presentation.client;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.components.presentation.client.ui.HolmesService;
import de.braretix.onx.context.PowerBarContext;
import de.braretix.onx.person.presentation.client.ui.PowerBarAccountSettingsView;
import de.braretix.onx.person.presentation.shared.PersonSettingsControllerAsync;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Presenter handling the logic of the PowerBar section in {@link PersonalSettingsPresenter}.
 */
@ParametersAreNonnullByDefault
public class PowerBarSelectionPresenter implements PowerBarAccountSettingsView.PowerBarAccountSettingsViewPresenter {
    private final PowerBarAccountSettingsView _view;
    private final AccountSettingsSectionPresenter _parentPresenter;
    private final PersonSettingsControllerAsync _personSettingsController;
    private final PowerBarContext _powerBarContext;
    private final HolmesService _holmesService;

    /**
     * The last value known to be stored; the view's choice is compared against it to decide
     * whether save is enabled.
     */
    private boolean _initialPowerBarValue;

    public PowerBarSelectionPresenter(
            final AccountSettingsSectionPresenter parentSectionPresenter,
            final PersonClientFactory personClientFactory,
            final HolmesService holmesService,
            final PowerBarContext powerBarContext) {
        _parentPresenter = parentSectionPresenter;
        _powerBarContext = powerBarContext;

        // The view is given this presenter so it can report option changes back through
        // onOptionsChange.
        _view = personClientFactory.powerBarAccountSettingsView(this);
        _personSettingsController = personClientFactory.personSettingsController();

        _holmesService = holmesService;

        // The baseline and the view start with the same value, so no change is pending right after
        // construction.
        _initialPowerBarValue = _powerBarContext.isPowerBarEnabled();
        _view.setPowerBarSetting(_initialPowerBarValue);
    }

    @Nonnull
    public IsWidget getView() {
        return _view;
    }

    public void onSave(final AsyncCallback<Void> callback) {
        // The value is read once before the request, so the success handling uses exactly what was
        // sent, even if the view changes in the meantime.
        final boolean newPowerBarState = _view.getPowerBarSetting();
        _personSettingsController.setPowerBarSetting(newPowerBarState, new AsyncCallback<Void>() {
            @Override
            public void onFailure(final Throwable caught) {
                callback.onFailure(caught);
            }

            @Override
            public void onSuccess(final Void result) {
                // Flips the baseline instead of assigning newPowerBarState: baseline false with
                // true sent becomes true, which matches the value that was sent.
                togglePowerBarState();

                _powerBarContext.setPowerBarEnabled(newPowerBarState);

                _holmesService.track(_holmesService.createPayload("POWERBAR_TOGGLED")
                        .set("powerbarEnabled", newPowerBarState));

                // The caller is notified only after the context and tracking have been updated.
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void onOptionsChange(final boolean isUsing) {
        // Example: with baseline true, choosing false enables save, and choosing true again
        // disables it.
        _parentPresenter.enableSaveButton(isUsing != _initialPowerBarValue);
    }

    /**
     * Save is disabled because the view now matches the new baseline.
     */
    private void togglePowerBarState() {
        _initialPowerBarValue = !_initialPowerBarValue;
        _parentPresenter.enableSaveButton(false);
    }
}
