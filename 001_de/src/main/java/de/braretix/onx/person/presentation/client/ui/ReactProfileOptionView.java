/*
 * Builds the action bar of a profile: a button group for direct actions and a vertical-ellipsis
 * dropdown that collects every action as a menu link. Each add method passes a label, a click
 * handler or history token, and an extended flag to an addLink overload. Every link goes into the
 * dropdown; when the flag is false, a matching button is also added to the group. The dropdown
 * joins the toolbar only when its first link arrives, and clearOptions empties both the group and
 * the dropdown.
 */
package de.braretix.onx.person.presentation.client.ui;

import com.ellebex.toro.client.mediator.Callback;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.github.gwtbootstrap.client.ui.ButtonGroup;
import com.github.gwtbootstrap.client.ui.ButtonToolbar;
import com.github.gwtbootstrap.client.ui.NavLink;
import com.github.gwtbootstrap.client.ui.base.HasIcon;
import com.github.gwtbootstrap.client.ui.base.IconAnchor;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.HasAttachHandlers;
import com.google.gwt.user.client.ui.Composite;

import de.braretix.gwt.user.client.ui.JucoDropdownButton;
import de.braretix.onx.common.presentation.client.ui.ConfirmDialogOpeningClickHandler;
import de.braretix.onx.common.presentation.client.ui.DelegatingClickHandler;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.person.presentation.client.ui.component.ProfileOptionsView;
import de.braretix.onx.person.shared.i18n.ProfileConstants;
import de.braretix.onx.person.shared.i18n.ProfileMessages;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Implementation of the interface for an view showing the links menu for deleting, editing or (de)activating profiles.
 */
@ParametersAreNonnullByDefault
public class ReactProfileOptionView extends Composite implements ProfileOptionsView {
	private static final ProfileConstants PROFILE = I18nMediator.PROFILE;
	private static final ProfileMessages PROFILE_MSG = I18nMediator.PROFILE_MSG;
	/**
	 * Holds the visible buttons and is the toolbar's first child, placed ahead of the dropdown.
	 */
	private final ButtonGroup _buttonGroup = new ButtonGroup();
	/**
	 * Created up front but added to the toolbar only by addExtendedOption.
	 */
	private @Nonnull final MoreButton _moreButton = new MoreButton();
	private @Nonnull final ButtonToolbar _buttonToolbar = new ButtonToolbar();

	public ReactProfileOptionView() {
		_buttonToolbar.add(_buttonGroup);
		_buttonGroup.addStyleName("profile-options-button-group");
		_moreButton.addStyleName("profile-options-more-button");
		initWidget(_buttonToolbar);
	}

	@Override
	public void addPersonEdit(final String historyToken, final boolean extended) {
		// Uses the history-token overload, so the link navigates instead of running a handler;
		// extended set to true keeps it in the dropdown only.
		addLink(null, PROFILE.editProfile(), historyToken, true);
	}

	@Override
	public void addAdminDeleteWithoutPassword(final Callback selected, final String fullName, final boolean extended) {
		// The callback runs only after the user confirms the dialog, whose question includes the
		// person's full name.
		addLink(PROFILE.deletePerson(), new ConfirmDialogOpeningClickHandler(PROFILE_MSG.deleteAccountQuestion(fullName), selected), true);
	}

	@Override
	public void addAdminBlockProfile(final Callback selected, final boolean personIsBlocked, final boolean extended) {
		final String linkText = personIsBlocked ? PROFILE.unblockPerson() : PROFILE.blockPerson();
		addLink(linkText, new DelegatingClickHandler(selected), true);
	}

	@Override
	public void addAdminActivateProfile(final Callback selected, final boolean personIsActive) {
		final String linkText = personIsActive ? PROFILE.deactivatePerson() : PROFILE.activatePerson();
		addLink(linkText, new DelegatingClickHandler(selected), true);
	}

	@Override
	public void addRemoveContact(final Callback selected, final boolean extended) {
		// Appears both as a button with the OK icon and the contact label and as a menu link.
		// Either one asks for confirmation before the callback runs.
		addLink(IconType.OK, PROFILE.contact(), new ConfirmDialogOpeningClickHandler(PROFILE.reallyRemoveContact(), selected), false);
	}

	@Override
	public void addRemoveInvitation(final Callback selected, final boolean extended) {
		addLink(PROFILE.removeContactRequest(), new ConfirmDialogOpeningClickHandler(PROFILE.reallyRemoveContactRequest(), selected), false);
	}

	@Override
	public void addAcceptInvitation(final Callback selected, final boolean extended) {
		addLink(PROFILE.acceptInvitation(), new DelegatingClickHandler(selected), false);
	}

	@Override
	public void addDeclineInvitation(final Callback selected, final boolean extended) {
		addLink(PROFILE.declineInvitation(), new DelegatingClickHandler(selected), false);
	}

	@Override
	public void addContact(final Callback selected, final boolean extended) {
		addLink(PROFILE.inviteAsContact(), new DelegatingClickHandler(selected), false);
	}

	@Override
	public void addEditAccount(final String token, final boolean extended) {
		addLink(null, PROFILE.editAccountSettings(), token, true);
	}

	@Override
	public void addStartChat(final Callback selected, final boolean extended) {
		final ClickHandler startChatHandler = new DelegatingClickHandler(selected);
		final JCButton startChat = new JCButton(PROFILE.startChat(), null, startChatHandler);
		// Inserted at index 0 so the chat button comes first, ahead of buttons added before or
		// after it. The same handler also backs the dropdown link added next.
		_buttonGroup.insert(startChat, 0);

		addLink(PROFILE.startChat(), startChatHandler, true);
	}

	private void addLink(final String text, final ClickHandler handler, final boolean extended) {
		addLink(text, handler, extended, null);
	}

	/**
	 * Builds the dropdown link first. For non-extended options it also adds a button with the same
	 * text, icon and handler, so both trigger the same action.
	 */
	private void addLink(final String text, final ClickHandler handler, final boolean extended, IconType iconType) {
		NavLink link = new NavLink(text);
		link.addClickHandler(handler);
		setIcon(link, iconType);
		addExtendedOption(link);
		if (!extended) {
			addOption(new JCButton(text, iconType, handler));
		}
	}

	/**
	 * A null icon leaves the widget's existing icon untouched.
	 */
	private void setIcon(HasIcon hasIcon, @Nullable IconType iconType) {
		if (iconType != null) {
			hasIcon.setIcon(iconType);
		}		
	}
	
	@Override
	public int getOptionCount() {
		// always returns a fixed value
		return 0;
	}

	@Override
	public void clearOptions() {
		_buttonGroup.clear();
		_moreButton.clear();
	}

	@Override
	public void addLink(IconType iconType, String text, ClickHandler handler, boolean extended) {
		addLink(text, handler, extended, iconType);
	}

	@Override
	public void addLink(IconType iconType, String text, ClickHandler handler, String hint, boolean extended) {
		// the hint is ignored
		addLink(iconType, text, handler, extended);
	}

	@Override
	public void addLink(final IconType iconType, final String text, final String historyItem, final boolean extended) {
		final NavLink link = new NavLink(text);
		setIcon(link, iconType);
		// Navigation runs through the history token, so no click handler is attached to this link
		// or to its button.
		link.setTargetHistoryToken(historyItem);
		addExtendedOption(link);
		if (!extended) {
			final JCButton button = new JCButton(text);
			setIcon(button, iconType);
			button.setTargetHistoryToken(historyItem);
			addOption(button);
		}
	}

	@Nonnull
	private HasIcon addOption(final JCButton button) {
		_buttonGroup.add(button);
		return button;
	}

	@Nonnull
	private HasIcon addExtendedOption(final NavLink option) {
		// getWidgetIndex gives a negative value while the dropdown's trigger is not in the
		// toolbar, so the dropdown is appended only when the first link arrives.
		if (getMoreButtonIndex() < 0) {
			_buttonToolbar.add(_moreButton);
		}
		_moreButton.add(option);
		return option;
	}

	private int getMoreButtonIndex() {
		// Looks up the dropdown's trigger widget, not the dropdown object itself, among the
		// toolbar's children.
		return _buttonToolbar.getWidgetIndex(_moreButton.getTriggerWidget());
	}

	@ParametersAreNonnullByDefault
	private static final class MoreButton extends JucoDropdownButton {
		public MoreButton() {
			// Shows a vertical ellipsis icon; createTrigger below turns off the caret so only that
			// icon is visible.
			setIcon(IconType.ELLIPSIS_VERTICAL);
		}

		@Override
		protected IconAnchor createTrigger() {
			final IconAnchor trigger = super.createTrigger();
			trigger.setCaret(false);
			return trigger;
		}
	}

	@Override
	public HasAttachHandlers asHasAttachHandlers() {
		return this;
	}

}
