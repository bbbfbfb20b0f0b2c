/*
 * Completes a section save. Both outcomes turn off the loading display; success also shows a
 * SUCCESS message and clears the changes flag, and failure hands over to the inherited error
 * handling.
 */
package de.braretix.onx.person.presentation.client;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;

import de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.person.presentation.client.ui.AccountSettingsSection;

/**
 * SaveCallback for a section in the profileview. Disables the Loading-animation and shows a success or failure message.
 */
public class SectionSaveCallback extends ErrorHandlingAsyncCallback<Void> {

  private static final BasicConstants BASIC_CONSTANTS = I18nMediator.BASIC_CONSTANTS;

  private final AccountSettingsSection _section;

  public SectionSaveCallback(final AccountSettingsSection section) {
    super();
    _section = section;
  }

  @Override
  public void handleSuccess(final Void result) {
    _section.setDisplayLoading(false);
    _section.showAndHideAfterDelay(BASIC_CONSTANTS.saved(), InlineFeedbackWidget.InlineType.SUCCESS);
    // Clearing the flag means a later expand switch in SectionExpandClickHandler will not ask
    // about unsaved changes.
    _section.hasChanges(false);
  }

  @Override
  public void handleFailure(final Throwable cause) {
    _section.setDisplayLoading(false);
    // The changes flag stays set on failure, so the edits still count as unsaved.
    super.handleFailure(cause);
  }
}
