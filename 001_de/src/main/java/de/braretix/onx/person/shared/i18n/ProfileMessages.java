package de.braretix.onx.person.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the ProfileMessages texts; its default texts stand in the annotations and in {@code ProfileMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface ProfileMessages extends Messages {

	/**
	 * {0} is replaced by the argument. In these patterns a single quote must be doubled to appear.
	 */
	@DefaultMessage("The admin rights will be transferred to {0}.")
	String adminRightsWillBeTransferredTo(final String text);

	@DefaultMessage("Do you really want to block {0}?")
	String blockProfileQuestion(final String text);

	@DefaultMessage("Do you really want to delete the account of {0}?")
	String deleteAccountQuestion(final String text);

	@DefaultMessage("1 user selected")
	String oneUserSelected();

	@DefaultMessage("Switch to {0}")
	String switchToEntity(final String text);

	@DefaultMessage("Do you really want to unblock {0}?")
	String unblockProfileQuestion(final String text);

	/**
	 * {0} is the count. Exactly one user has its own text, oneUserSelected.
	 */
	@DefaultMessage("{0} users selected")
	String xUsersSelected(final int count);
}
