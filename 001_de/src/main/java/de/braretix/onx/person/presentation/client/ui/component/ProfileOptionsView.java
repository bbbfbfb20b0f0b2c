/*
 * Contract for a profile options widget: one named add method per profile action, three generic
 * addLink variants, an option count, a clear, and access to the widget for attach events.
 * AbstractProfileOptionsView implements the named methods on top of addLink.
 */
package de.braretix.onx.person.presentation.client.ui.component;

import com.ellebex.toro.client.mediator.Callback;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.HasAttachHandlers;
import com.google.gwt.user.client.ui.IsWidget;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Parameters are non-null unless marked otherwise; the icon of each addLink is the one exception.
 */
@ParametersAreNonnullByDefault
public interface ProfileOptionsView extends IsWidget {

  void addPersonEdit(String historyToken, boolean isInExtendedSet);

  void addAdminDeleteWithoutPassword(Callback onSelected, String name, boolean isInExtendedSet);

  void addAdminBlockProfile(Callback onSelected, boolean personIsBlocked, boolean isInExtendedSet);

  /**
   * Has no extended flag; AbstractProfileOptionsView always puts this option in the extended set.
   */
  void addAdminActivateProfile(Callback onSelected, boolean personIsActive);

  void addRemoveContact(Callback onSelected, boolean isInExtendedSet);

  void addRemoveInvitation(Callback onSelected, boolean isInExtendedSet);

  void addAcceptInvitation(Callback onSelected, boolean isInExtendedSet);

  void addDeclineInvitation(Callback onSelected, boolean isInExtendedSet);

  void addContact(Callback onSelected, boolean isInExtendedSet);

  void addEditAccount(String token, boolean isInExtendedSet);

  void addStartChat(Callback onSelected, boolean isInExtendedSet);

  int getOptionCount();

  void clearOptions();

  void addLink(@Nullable IconType iconType, String text, ClickHandler handler, boolean extended);

  /**
   * The hint is extra text shown with the option; ProfileOptionsButtonViewImpl shows it as a
   * tooltip around the button.
   */
  void addLink(@Nullable IconType iconType, String text, ClickHandler handler, String hint, boolean extended);

  void addLink(@Nullable IconType iconType, String text, String historyItem, boolean extended);

  /**
   * Exposes the root widget for attach and detach listeners.
   */
  @Nonnull HasAttachHandlers asHasAttachHandlers();
}
