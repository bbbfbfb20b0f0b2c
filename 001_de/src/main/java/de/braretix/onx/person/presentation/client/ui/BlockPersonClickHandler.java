/*
 * Asks for confirmation before toggling a person's blocked state, whether started by a click or by
 * a mediator callback. The question text depends on whether the person is blocked now. On
 * confirmation the mediator is asked to set the opposite state, and on success the current history
 * token is refreshed so the page reloads.
 */
package de.braretix.onx.person.presentation.client.ui;

import com.ellebex.toro.client.mediator.Callback;
import com.ellebex.toro.client.ui.ConfirmPopup;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.presentation.client.PersonMediator;
import de.braretix.onx.person.shared.i18n.ProfileMessages;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class BlockPersonClickHandler implements ClickHandler, Callback {
	private final ProfileMessages _profileI18nMessages;
	private final PersonTeaserModel _person;

	public BlockPersonClickHandler(final PersonTeaserModel person, final ProfileMessages profileI18nMessages) {
		_person = person;
		_profileI18nMessages = profileI18nMessages;
	}

	@Override
	public void onClick(final ClickEvent event) {
		call();
	}

	@Override
	public void call() {
		final String message;
		// The message reflects the blocked state held in _person when the popup opens.
		if (_person.isBlocked()) {
			message = _profileI18nMessages.unblockProfileQuestion(_person.getFullName());
		} else {
			message = _profileI18nMessages.blockProfileQuestion(_person.getFullName());
		}
	

		final ConfirmPopup confirmPopup = ConfirmPopup.makeConfirmPopup(message,
				new ClickHandler() {
					@Override
					public void onClick(final ClickEvent e) {
						// The new state is the negation of _person's flag when the confirm button
						// is clicked; _person is not updated here, and the refresh on success
						// reloads the view.
						PersonMediator.getInstance().setPersonBlocked(_person.getId(), !_person.isBlocked(), new ErrorHandlingAsyncCallback<Void>() {
							@Override
							public void handleSuccess(final Void result) {
								ClientFactoryImpl.INSTANCE.historyManager().refreshCurrentToken();
							}
						});
					}
				});
		confirmPopup.show();
		
	}
}
