/*
 * Builds the profile action options by turning each named add method into a call to one of the
 * three addLink variants declared in ProfileOptionsView, and leaves building the widgets to
 * subclasses. Each method chooses an icon and a localized label from the shared PROFILE constants
 * or PROFILE_MSG messages. It then passes either a history token to navigate to, or a click
 * handler that wraps the caller's Callback. Admin delete and contact removal pass a question text
 * with the callback to ConfirmDialogOpeningClickHandler, and the three invitation methods use the
 * variant that also takes a hint text.
 */
package de.braretix.onx.person.presentation.client.ui.component;

import com.ellebex.toro.client.mediator.Callback;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.github.gwtbootstrap.client.ui.constants.IconType;

import de.braretix.onx.common.presentation.client.ui.ConfirmDialogOpeningClickHandler;
import de.braretix.onx.common.presentation.client.ui.DelegatingClickHandler;
import de.braretix.onx.person.shared.i18n.ProfileConstants;
import de.braretix.onx.person.shared.i18n.ProfileMessages;

public abstract class AbstractProfileOptionsView implements ProfileOptionsView {
  private static final ProfileConstants PROFILE = I18nMediator.PROFILE;
  private static final ProfileMessages PROFILE_MSG = I18nMediator.PROFILE_MSG;

  @Override
  public void addPersonEdit(final String historyToken,
      final boolean isInExtendedSet) {
    addLink(IconType.COG, PROFILE.editProfile(), historyToken, isInExtendedSet);
  }

  @Override
  public void addAdminDeleteWithoutPassword(final Callback onSelected,
      final String name, final boolean isInExtendedSet) {
    // The question is formatted with the given name, so the prompt names the person whose account
    // is being deleted.
    addLink(
        IconType.TRASH,
        PROFILE.deletePerson(),
        new ConfirmDialogOpeningClickHandler(PROFILE_MSG
            .deleteAccountQuestion(name), onSelected), isInExtendedSet);
  }

  @Override
  public void addAdminBlockProfile(final Callback onSelected,
      final boolean personIsBlocked, final boolean isInExtendedSet) {
    // The label follows the current state: a blocked person gets the unblock text, any other the
    // block text, with the same icon in both cases.
    final String linkText =
        personIsBlocked ? PROFILE.unblockPerson() : PROFILE.blockPerson();
    addLink(IconType.BAN_CIRCLE, linkText, new DelegatingClickHandler(
        onSelected), isInExtendedSet);
  }

  @Override
  public void addAdminActivateProfile(final Callback onSelected,
      final boolean personIsActive) {
    final String linkText =
        personIsActive ? PROFILE.deactivatePerson() : PROFILE.activatePerson();
    // The interface method has no extended flag, so the activation option is always passed true
    // and always lands in the extended set.
    addLink(IconType.BAN_CIRCLE, linkText, new DelegatingClickHandler(
        onSelected), true);
  }

  @Override
  public void addRemoveContact(final Callback onSelected,
      final boolean isInExtendedSet) {
    // Unlike the invitation removal below, removing an existing contact goes through a confirm
    // dialog handler carrying the reallyRemoveContact text.
    addLink(IconType.MINUS_SIGN, PROFILE.removeContact(),
        new ConfirmDialogOpeningClickHandler(PROFILE.reallyRemoveContact(),
            onSelected), isInExtendedSet);
  }

  @Override
  public void addRemoveInvitation(Callback onSelected,
      boolean isInExtendedSet) {
    // The fourth argument is the hint text, which selects the addLink overload that also takes a
    // hint.
    addLink(IconType.MINUS_SIGN, PROFILE.removeContactRequest(),
        new DelegatingClickHandler(onSelected), PROFILE.contactRequestSend(),
        isInExtendedSet);
  }

  @Override
  public void addAcceptInvitation(Callback onSelected,
      boolean isInExtendedSet) {
    // A null icon is allowed here because the icon parameter of addLink is declared @Nullable; the
    // option carries text only.
    addLink(null, PROFILE.acceptInvitation(), new DelegatingClickHandler(
        onSelected), PROFILE.invitationAccepted(), isInExtendedSet);
  }

  @Override
  public void addDeclineInvitation(Callback onSelected,
      boolean isInExtendedSet) {
    addLink(null, PROFILE.declineInvitation(), new DelegatingClickHandler(
        onSelected), PROFILE.invitationDeclined(), isInExtendedSet);
  }

  @Override
  public void addContact(final Callback onSelected, boolean isInExtendedSet) {
    addLink(IconType.USER, PROFILE.inviteAsContact(), new DelegatingClickHandler(onSelected), isInExtendedSet);
  }

  @Override
  public void addEditAccount(final String token, boolean isInExtendedSet) {
    addLink(IconType.WRENCH, PROFILE.editAccountSettings(), token, isInExtendedSet);
  }

  @Override
  public void addStartChat(final Callback onSelected,
      final boolean isInExtendedSet) {
    addLink(IconType.COMMENTS, PROFILE.startChat(), new DelegatingClickHandler(
        onSelected), isInExtendedSet);
  }
}
