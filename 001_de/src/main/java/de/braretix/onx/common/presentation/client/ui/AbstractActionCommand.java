package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.model.DeactivatableDialogBoxType;
import com.ellebex.toro.client.ui.ConfirmPopup;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.util.client.LoggingUtil;
import com.ellebex.toro.util.client.WidgetUtil;
import com.google.common.collect.Lists;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * Wraps a clickable widget and runs the command on click, with an optional confirmation first,
 * then shows an optional success popup and notifies success handlers.
 */
public abstract class AbstractActionCommand<T, U> extends Composite {
	protected final T _dataObject;
	private final List<ActionCommandSuccessHandler<T, U>> _afterSuccessHandlers = Lists.newArrayList();

	/**
	 * Führt beim Klick auf das Widget den Command aus, ggf. erst nach Bestätigung über ein Popup.
	 *
	 * @param widget Widget, dessen Klick den Command auslöst.
	 * @param dataObject Parameter für den Webservice-Command-Aufruf.
	 */
	protected <W extends Widget & HasClickHandlers> AbstractActionCommand(final W widget, final T dataObject) {
		_dataObject = dataObject;
		widget.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				final String confirmMessage = getConfirmQuestionText();

				if (confirmMessage != null) {
					final ConfirmPopup confirm = ConfirmPopup.makeConfirmPopup(confirmMessage, new ClickHandler() {

						@Override
						public void onClick(final ClickEvent event) {
							doCommand();
						}
					});
					confirm.setDeactivatableDialogBoxType(getComfirmQuestionDeactivateType());
					// If the user has turned this dialog type off, no popup appears and the
					// command runs at once, so disabling the question does not block the action.
					final boolean popupWasShowen = confirm.showIfNotDeactivated();
					if (!popupWasShowen) {
						doCommand();
					}
				} else {
					doCommand();
				}
			}
		});
		initWidget(widget);
	}

	protected abstract void doCommand(T dataObject, @Nonnull AsyncCallback<U> callback);

	/**
	 * Runtime exceptions thrown while starting the call are only logged, so a failing subclass
	 * cannot break the click handling.
	 */
	private void doCommand() {
		try {
			doCommand(_dataObject, new ErrorHandlingAsyncCallback<U>() {
				@Override
				public void handleSuccess(final U result) {
					final String actionSucceedText = getActionSucceedText();
					if (actionSucceedText != null) {
						// Success popup shown for two units of the utility's timing.
						WidgetUtil.showPopUp(2, actionSucceedText);
					}
					// Handlers run in the order they were added and receive the same data object
					// that was sent.
					for (final ActionCommandSuccessHandler<T, U> handler : _afterSuccessHandlers) {
						handler.afterSuccess(_dataObject, result);
					}
				}

			});
		} catch (final RuntimeException ex) {
			LoggingUtil.error(this, ex.toString());
		}
	}

	public void addSuccessHandler(final ActionCommandSuccessHandler<T, U> handler) {
		_afterSuccessHandlers.add(handler);
	}

	/**
	 * @return Frage, die gestellt wird, wenn aufs "Action-Element" geklickt wird. Null, wenn keine Frage gestellt werden soll.
	 */
	protected abstract String getConfirmQuestionText();

	protected abstract DeactivatableDialogBoxType getComfirmQuestionDeactivateType();

	/**
	 * @return Meldung, die ausgegeben wird, wenn die Aktion erfolgreich ausgeführt wurde. Null, wenn keine Meldung ausgegeben werden soll.
	 */
	protected abstract String getActionSucceedText();
}
