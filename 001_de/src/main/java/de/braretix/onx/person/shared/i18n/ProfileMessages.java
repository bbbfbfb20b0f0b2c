package de.braretix.onx.person.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the ProfileMessages texts; the default texts are in {@code ProfileMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface ProfileMessages extends Messages {

	String adminRightsWillBeTransferredTo();

	String blockProfileQuestion();

	String deleteAccountQuestion(final String text);

	String oneUserSelected();

	String switchToEntity();

	String unblockProfileQuestion();

	String xUsersSelected(final int count);
}
