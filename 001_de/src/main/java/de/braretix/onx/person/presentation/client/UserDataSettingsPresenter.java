/*
 * Builds and runs the e-mail and password sections of a person's account settings tab in the GWT
 * client. The constructor attaches a tab view to the given container and loads the person's
 * account settings asynchronously. Only when that load succeeds are the sections created, and each
 * one is filled through a FillSectionHandler that builds its own sub-view. Save handlers check the
 * input on the client and show inline errors, or else call PersonMediator. They use the
 * own-profile call, which needs the current password, or the call for another person. The
 * callbacks store the returned settings in the shared field, clear the loading state and turn
 * validation or wrong-password failures into inline messages.
 */
package de.braretix.onx.person.presentation.client;

import com.ellebex.toro.account.presentation.ui.LoginManagerImpl;
import com.ellebex.toro.account.shared.model.WrongPasswordException;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.ellebex.toro.common.shared.util.Verification;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget.InlineType;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.model.HostPropertiesBean;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ValidatableException;
import de.braretix.onx.common.shared.model.ValidationError;
import de.braretix.onx.common.shared.util.PasswordCheck;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.person.presentation.client.ui.AccountSettingsSection;
import de.braretix.onx.person.presentation.client.ui.AccountSettingsTabViewImpl;
import de.braretix.onx.person.presentation.client.ui.EmailSettingsViewImpl;
import de.braretix.onx.person.presentation.client.ui.PasswordSettingsViewImpl;
import de.braretix.onx.person.shared.i18n.ProfileConstants;
import de.braretix.onx.person.shared.model.DBAccountSettings;
import de.braretix.onx.person.shared.util.PersonUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

public class UserDataSettingsPresenter implements AccountSettingsPresenter.SettingsPresenter {

  private static final BasicConstants BASIC_CONSTANTS = I18nMediator.BASIC_CONSTANTS;
  private static final ProfileConstants PROFILE_CONSTANTS = I18nMediator.PROFILE;

  private final HostPropertiesBean _properties;
  private final ImmutableSet<String> _hiddenFields;
  /**
   * Extra pattern passed with the host property lists to every PersonUtil hidden or restricted
   * check in this class.
   */
  private final String[] _additionalWildCards = { "person.*" };
  private final Collection<String> _restrictedFields;

  private final AccountSettingsPresenter.AccountSettingsTabView _view;

  /**
   * Null until the first load in updateModels succeeds, and replaced by every successful save
   * callback.
   */
  private DBAccountSettings _accountSettings;

  private final PersonId _personId;
  /**
   * Decides whether the old or current password must be entered and which mediator call a save
   * uses.
   */
  private final boolean _ownProfile;

  public UserDataSettingsPresenter(@Nonnull PersonId personId, @Nonnull HasWidgets container) {
    _properties = HostPropertiesMediator.getHostPropertiesBean();
    _hiddenFields = _properties.getHiddenPersonFields();
    _restrictedFields = _properties.getModificationRestrictedPersonFields();
    this._personId = personId;
    _ownProfile = _personId.equals(LoginManagerImpl.getInstance().getPersonId());
    this._view = new AccountSettingsTabViewImpl();

    // The cast holds because the view was created just above as AccountSettingsTabViewImpl.
    container.add((Widget) _view);

    // No sections exist until the asynchronous load returns, so the tab starts out empty.
    updateModels();
  }

  private void initGUI() {
    // Clears any earlier sections so that rebuilding the tab never duplicates them.
    _view.removeAllSections();
    addEmailSection();
    addPasswordSection();
    // Handlers are attached only after both sections are added, so each expand handler gets the
    // complete section list.
    for (final AccountSettingsSection section : _view.getSections()) {
      section.addExpandClickHandler(new SectionExpandClickHandler(section, _view.getSections()));
      section.setCancelClickHandler(new ClickHandler() {
        @Override
        public void onClick(ClickEvent event) {
          // The argument is true when the tab holds at most one section, for example when the
          // password section is not visible and only the e-mail section is left.
          section.expandAndReset(_view.getSections().size() <= 1);
        }
      });
    }
  }

  private void addPasswordSection() {
    // If the password section is not visible, no section is added and the tab may hold only the
    // e-mail section.
    boolean passwordVisible = AccountSettingsPresenter.isPasswordSectionVisible();
    if (passwordVisible) {
      _view.addSection(BASIC_CONSTANTS.password(), new AccountSettingsSection.FillSectionHandler() {
        @Override
        public void fillSection(AccountSettingsSection section) {
          fillPasswordSection(section);
        }
      });
    }
  }

  private void fillPasswordSection(AccountSettingsSection passwordSection) {

    final PasswordSettingsView view = new PasswordSettingsViewImpl();
    // The old password field is shown only when the logged-in person edits their own profile.
    view.setOldPasswordVisible(_ownProfile);

    // The field key is checked against the host's modification-restricted fields plus the extra
    // wildcard.
    boolean passwordEnabled = !PersonUtil.isRestricted("person.password", _restrictedFields, _additionalWildCards);

    // validation hints are hidden until the new password field gets the focus
    if (passwordEnabled) {
      view.setPasswordValidationVisible(false);
      view.addNewPasswordFocusHandler(new FocusHandler() {
        @Override
        public void onFocus(FocusEvent event) {
          view.setPasswordValidationVisible(true);
        }
      });
    }
    // Re-checks the new password on every key release so the view can update its hints while the
    // user types.
    view.addNewPasswordKeyUpHandler(new KeyUpHandler() {
      @Override
      public void onKeyUp(KeyUpEvent event) {
        view.checkPassword(view.getNewPassword());
      }
    });

    view.enablePassword(passwordEnabled);
    view.addSectionHasChangesHandler(new SectionHasChangesHandler<>(passwordSection));
    view.setPasswordValidationVisible(passwordEnabled);
    passwordSection.setContent(view);
    // The save handler captures this view, so each fill of the section gets a handler bound to its
    // own fields.
    passwordSection.setSaveClickHandler(new PasswordSaveHandler(view, passwordSection));
  }

  private void addEmailSection() {
    boolean emailVisible = AccountSettingsPresenter.isEmailSectionVisible();
    if (emailVisible) {
      _view.addSection(PROFILE_CONSTANTS.email(), new AccountSettingsSection.FillSectionHandler() {
        @Override
        public void fillSection(AccountSettingsSection section) {
          fillEmailSection(section);
        }
      });
    }
  }

  private void fillEmailSection(@Nonnull AccountSettingsSection emailSection) {
    final EmailSettingsView view = new EmailSettingsViewImpl();
    // Safe to read here only because initGUI, and with it the fill handlers, runs after the load
    // callback has set the settings.
    view.setCurrentMail(_accountSettings.getEmail());
    boolean newEmailVisible = !PersonUtil.isHidden("person.new.email", _hiddenFields, _additionalWildCards);
    view.setNewMailVisible(newEmailVisible);
    // The password field is needed only when a new address can be entered and the person edits
    // their own profile.
    view.setPasswordVisible(newEmailVisible && _ownProfile);
    if (newEmailVisible) {
      view.addSectionHasChangesHandler(new SectionHasChangesHandler<>(emailSection));
      view.setNewMailEnabled(!PersonUtil.isRestricted("person.new.email", _restrictedFields, _additionalWildCards));
      emailSection.setSaveClickHandler(new EMailSaveHandler(emailSection, view));
    } else {
      // With no new-address field there is nothing to save, so no save handler is set and the
      // button is disabled.
      emailSection.enableSaveButton(false);
    }
    emailSection.setContent(view);
  }

  private void updateModels() {
    _view.removeAllSections();
    // The GUI is built in the success callback; on failure ErrorHandlingAsyncCallback handles the
    // error and no sections are created.
    PersonMediator.getInstance().getAccountSettings(_personId,
        new ErrorHandlingAsyncCallback<DBAccountSettings>() {
      @Override
      public void handleSuccess(DBAccountSettings result) {
        _accountSettings = result;
        initGUI();
      }
    });
  }

  private final class EMailSaveHandler implements ClickHandler {
    private final AccountSettingsSection _emailSection;
    private final EmailSettingsView _emailSettingsView;

    private EMailSaveHandler(@Nonnull AccountSettingsSection emailSection, @Nonnull EmailSettingsView view) {
      _emailSection = emailSection;
      _emailSettingsView = view;
    }

    @Override
    public void onClick(ClickEvent event) {
      // Clears the errors of the previous attempt before validating again.
      _emailSection.hideErrorMessages();
      _emailSettingsView.clearErrors();

      StringBuilder errorMsgs = new StringBuilder();

      // Example: on their own profile, a blank password with the address "abc" gives two messages,
      // the wrong-password text and then the invalid-email text on a new line.
      if (_ownProfile && StringUtil.isBlank(_emailSettingsView.getPassword())) {
        errorMsgs.append(I18nMediator.EXCEPTION.wrongPasswordSupplied());
      }

      String newmail = _emailSettingsView.getNewEmail();
      if (StringUtil.isBlank(newmail) || !Verification.verifyEmail(newmail)) {
        if (errorMsgs.length() == 0) {
          errorMsgs.append(BASIC_CONSTANTS.invalidEmail());
        } else {
          errorMsgs.append("\n" + BASIC_CONSTANTS.invalidEmail());
        }
      }

      // Any client-side error stops here, so no request is sent.
      if (errorMsgs.length() > 0) {
        _emailSection.showAndHideAfterDelay(errorMsgs.toString(), InlineType.ERROR);
        return;

      }

      // The callback turns the loading indicator off again on both success and failure.
      _emailSection.setDisplayLoading(true);
      final EmailSaveCallback callback = new EmailSaveCallback(newmail, _emailSection, _emailSettingsView);
      if (_ownProfile) {
        PersonMediator.getInstance().updateOwnEmailAddress(newmail, _emailSettingsView.getPassword(), callback);
      } else {
        PersonMediator.getInstance().updateEmailAddressForDifferentUser(_personId, newmail, callback);
      }
    }

  }

  private final class EmailSaveCallback extends ErrorHandlingAsyncCallback<DBAccountSettings> {
    private final String _newmail;
    private final AccountSettingsSection _emailSection;
    private final EmailSettingsView _emailSettingsView;

    private EmailSaveCallback(@Nonnull String newmail, @Nonnull AccountSettingsSection emailSection,
        @Nonnull EmailSettingsView emailSettingsView) {
      _newmail = newmail;
      _emailSection = emailSection;
      _emailSettingsView = emailSettingsView;
    }

    @Override
    public void handleSuccess(DBAccountSettings result) {
      _accountSettings = result;
      _emailSettingsView.setCurrentMail(_accountSettings.getEmail());
      // The current address has just been set from the server result. If the server still returns
      // the old address, it differs from the entered one and savedAndMailSend is shown. If it
      // already returns the new address, the plain saved text is shown.
      _emailSection.showAndHideAfterDelay((ClientStringUtil.hasText(_newmail) && !_newmail.equals(_emailSettingsView
          .getCurrentEmail())) ? PROFILE_CONSTANTS.savedAndMailSend() : BASIC_CONSTANTS
          .saved(), InlineType.INFO);
      _emailSection.setDisplayLoading(false);
      // Marks the section as having no unsaved changes after a successful save.
      _emailSection.hasChanges(false);
    }

    @Override
    public void handleFailure(Throwable cause) {
      _emailSection.setDisplayLoading(false);
      // Field validation errors go to the view as a field-to-errors map, a wrong password becomes
      // an inline message, and every other failure goes to the default handling.
      if (cause instanceof ValidatableException) {
        Map<String, Collection<ValidationError>> errors = ((ValidatableException) cause).getErrors();
        _emailSettingsView.displayErrorMessage(errors);
      } else if (cause instanceof WrongPasswordException) {
        _emailSection.showAndHideAfterDelay(I18nMediator.EXCEPTION.wrongPasswordSupplied(), InlineType.ERROR);
      } else {
        super.handleFailure(cause);
      }
    }
  }

  private final class PasswordSaveHandler implements ClickHandler {
    private final AccountSettingsSection _passwordSection;
    private final PasswordSettingsView _passwordSettingsView;

    /**
     * Inner class of the save handler, so its callbacks update the section of the handler that
     * sent the request.
     */
    private final class PasswordSaveCallback extends ErrorHandlingAsyncCallback<DBAccountSettings> {
      @Override
      public void handleSuccess(DBAccountSettings result) {
        _accountSettings = result;
        _passwordSection.showAndHideAfterDelay(BASIC_CONSTANTS.saved(), InlineType.INFO);
        _passwordSection.setDisplayLoading(false);
        _passwordSection.hasChanges(false);
      }

      @Override
      public void handleFailure(Throwable cause) {
        _passwordSection.setDisplayLoading(false);
        if (cause instanceof ValidatableException) {
          Map<String, Collection<ValidationError>> validationErrorMap = ((ValidatableException) cause).getErrors();
          StringBuffer errorMsgs = new StringBuffer();
          // show all password errors in one time
          Collection<ValidationError> errors = validationErrorMap.get("person.password");
          // Only errors under the "person.password" key are shown. If that key is absent, or its
          // messages resolve to nothing, no message appears.
          if (errors != null) {
            for (ValidationError error : errors) {
              // Resolved messages are joined with no separator.
              errorMsgs.append(I18nMediator.resolveMessage(error.getMessage()));
            }
          }
          if (errorMsgs.length() > 0) {
            // Line-break tags in the messages are turned into newlines for the inline display.
            _passwordSection.showAndHideAfterDelay(errorMsgs.toString().replaceAll("<br />", "\n"),
                InlineType.ERROR);
          }
        } else if (cause instanceof WrongPasswordException) {
          _passwordSection.showAndHideAfterDelay(I18nMediator.EXCEPTION.wrongPasswordSupplied(),
              InlineType.ERROR);
        } else {
          super.handleFailure(cause);
        }
      }
    }

    private PasswordSaveHandler(PasswordSettingsView view, AccountSettingsSection passwordSection) {
      _passwordSettingsView = view;
      this._passwordSection = passwordSection;
    }

    @Override
    public void onClick(ClickEvent event) {

      _passwordSection.hideErrorMessages();

      String newPw = _passwordSettingsView.getNewPassword();
      String oldPw = _passwordSettingsView.getOldPassword();
      String repPw = _passwordSettingsView.getRepeatPassword();

      StringBuilder errorMsgs = new StringBuilder();
      // The checks run in a fixed order, and appendErrorMsg joins their messages with newlines.
      // Example: own profile, blank old password, new "abc" and repeat "abd" gives
      // oldPasswordEmpty, then passwordsNotEqual, then the strength message if "abc" fails
      // isSecure.
      if (_ownProfile && StringUtil.isBlank(oldPw)) {
        appendErrorMsg(errorMsgs, PROFILE_CONSTANTS.oldPasswordEmpty());
      }
      if (StringUtil.isBlank(newPw)) {
        appendErrorMsg(errorMsgs, PROFILE_CONSTANTS.passwordEmpty());
      }
      if (!newPw.equals(repPw)) {
        appendErrorMsg(errorMsgs, PROFILE_CONSTANTS.passwordsNotEqual());
      }
      // The strength check runs only when the new password has text, so a blank one yields
      // passwordEmpty and no strength message.
      if (ClientStringUtil.hasText(newPw) && !PasswordCheck.isSecure(newPw)) {
        appendErrorMsg(errorMsgs, PasswordCheck.checkGetMessage(newPw, BASIC_CONSTANTS)
            .replaceAll("<br />", "\n"));
      }

      if (errorMsgs.length() > 0) {
        _passwordSection.showAndHideAfterDelay(errorMsgs.toString(), InlineType.ERROR);
        return;
      }

      _passwordSection.setDisplayLoading(true);
      if (_ownProfile) {
        // A new callback is created per request. It reaches the section through the enclosing
        // handler.
        PersonMediator.getInstance().updateOwnPassword(newPw, oldPw, new PasswordSaveCallback());
      } else {
        // Changing another person's password sends no old password.
        PersonMediator.getInstance().updatePasswordForDifferentUser(_personId, newPw,
            new PasswordSaveCallback());
      }
    }

    /**
     * Adds a newline before msg unless the builder is still empty, so messages end up one per line
     * with no leading newline.
     */
    private void appendErrorMsg(@Nonnull StringBuilder errorMsgs, @Nonnull String msg) {
      if (errorMsgs.length() != 0) {
        errorMsgs.append("\n");
      }
      errorMsgs.append(msg);
    }

  }

  /**
   * Password form used by fillPasswordSection and read by PasswordSaveHandler.
   */
  public static interface PasswordSettingsView extends IsWidget {
    /**
     * Called with the current new-password text on every key release.
     */
    void checkPassword(String newPassword);

    String getRepeatPassword();

    String getOldPassword();

    String getNewPassword();

    void addNewPasswordFocusHandler(FocusHandler handler);

    void addNewPasswordKeyUpHandler(KeyUpHandler handler);

    void addSectionHasChangesHandler(ValueChangeHandler<String> handler);

    void setPasswordValidationVisible(boolean visible);

    void enablePassword(boolean enable);

    /**
     * True shows the old password field, which the own-profile save then requires.
     */
    void setOldPasswordVisible(boolean ownProfile);

  };

  /**
   * E-mail form used by fillEmailSection, EMailSaveHandler and EmailSaveCallback.
   */
  public static interface EmailSettingsView extends IsWidget {

    String getCurrentEmail();

    String getNewEmail();

    String getPassword();

    void setCurrentMail(String wrongEmail);

    void setNewEmail(String invalidEmail);

    void setPassword(String wrongPassword);

    void setNewMailVisible(boolean visible);

    void setPasswordVisible(boolean visible);

    void setNewMailEnabled(boolean enabled);

    void addSectionHasChangesHandler(ValueChangeHandler<String> handler);

    /**
     * Receives the field-to-errors map of a ValidatableException from a failed e-mail save.
     */
    void displayErrorMessage(Map<String, Collection<ValidationError>> errors);

    /**
     * Called before each e-mail save attempt, together with hiding the section's error messages.
     */
    void clearErrors();
  }

  @Override
  public List<AccountSettingsSection> getSections() {
    return _view.getSections();
  }

}
