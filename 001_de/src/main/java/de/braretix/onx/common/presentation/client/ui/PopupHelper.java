/*
 * Turns a failure from a service call into a user-facing HTML popup. showErrorPopup checks the
 * exception type in a fixed order, picks a localized message for it and shows the result through
 * WidgetUtil. Any message part taken from the exception is HTML-escaped before it is embedded,
 * because the text is displayed as HTML. Exception types it does not recognize are only logged as
 * warnings and produce no popup.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.account.shared.model.WrongPasswordException;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.shared.model.IllegalEmailException;
import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.common.shared.model.ServiceException;
import com.ellebex.toro.common.shared.model.ValidationException;
import com.ellebex.toro.util.client.LoggingUtil;
import com.ellebex.toro.util.client.WidgetUtil;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.rpc.IncompatibleRemoteServiceException;
import com.google.gwt.user.client.ui.HTML;

import de.braretix.onx.common.shared.i18n.I18nServiceException;
import de.braretix.onx.common.shared.i18n.LocalizedMessages;
import de.braretix.onx.common.shared.model.ValidatableException;
import de.braretix.onx.common.shared.model.ValidationError;
import de.braretix.onx.container.shared.model.ConcurrentUpdateException;
import de.braretix.onx.container.shared.model.ValueEmptyException;
import de.braretix.onx.container.shared.model.ValueTooLargeException;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class PopupHelper {

	private final LocalizedMessages _localizedMessages;

	public PopupHelper(LocalizedMessages localizedMessages){
		_localizedMessages = localizedMessages;
	}

	public void showErrorPopup(Throwable cause) {
		// The first matching branch wins, so an exception that also extends a type checked later
		// gets the earlier, more specific message.
		final String msg;
		if(cause instanceof PermissionDeniedException){
			// The escaped detail is appended only when it is non-empty; for example, detail "x"
			// gives the noPermission text followed by " (x)".
			if(cause.getLocalizedMessage()!=null&&cause.getLocalizedMessage().length()>0){
				msg = _localizedMessages.basicConstants().noPermission()+" (" + escape(cause.getLocalizedMessage())+")";
			}else{
				msg = _localizedMessages.basicConstants().noPermission();
			}
		} else if(cause instanceof WrongPasswordException){
			msg = I18nMediator.EXCEPTION.wrongPasswordSupplied();
		} else if(cause instanceof IncompatibleRemoteServiceException){
			logWithTrace("incompatible remote service", cause);
			msg = I18nMediator.EXCEPTION.incompatibleRemoteService();
		} else if(cause instanceof IllegalEmailException){
			IllegalEmailException e = (IllegalEmailException) cause;
			msg = I18nMediator.EXCEPTION_MSG.illegalEmail(escape(e.getEmail()), escape(e.getPattern()));
		} else if(cause instanceof InvalidIdServiceException){
			msg = I18nMediator.EXCEPTION.objectDoesntExist();
		} else if(cause instanceof ValidationException){
			ValidationException e = (ValidationException) cause;
			// Escapes first and then turns each newline into a line break; doing the replace
			// before escaping would show the tags as literal text.
			msg = SafeHtmlUtils.htmlEscape(e.getMessage()).replaceAll("\\\n","<br/>");
		} else if (cause instanceof ValidatableException) {
			Map<String, Collection<ValidationError>> errors = ((ValidatableException) cause).getErrors();

			StringBuilder sb = new StringBuilder();
			// A null error map leaves the message empty, and the popup is still shown.
			if (errors != null) {
				// Joins every resolved error message with <br/>, both inside one field's list and
				// between fields, with no trailing break; two fields with one error each give
				// "a<br/>b".
				for (Iterator<Collection<ValidationError>> it = errors.values().iterator(); it.hasNext();) {
					Collection<ValidationError> validationErrors = it.next();
					for (Iterator<ValidationError> it2 = validationErrors.iterator(); it2.hasNext();) {
						sb.append(escape(I18nMediator.resolveMessage(it2.next().getMessage())));
						if (it2.hasNext()) {
							sb.append("<br/>");
						}
					}
					if (it.hasNext()) {
						sb.append("<br/>");
					}
				}
			}

			msg = sb.toString();

		}

		else if(cause instanceof I18nServiceException){
			msg = escape(I18nMediator.resolveMessage(((I18nServiceException)cause).getI18nMessage()));
		}
		else if(cause instanceof ConcurrentUpdateException){
			msg = I18nMediator.ENTITY_VERSION_CONSTANTS.contentNotUpToDate();
		}
		else if(cause instanceof ConcurrentModificationException){
			msg = I18nMediator.ENTITY_VERSION_CONSTANTS.contentNotUpToDate();
		}
		else if(cause instanceof ValueTooLargeException){
			msg = I18nMediator.EXCEPTION.valueTooLarge();
		}
		else if(cause instanceof ValueEmptyException){
			msg = I18nMediator.EXCEPTION.valueEmpty();
		}
		else if(cause instanceof ServiceException){
			logWarn("handleFailure", cause);
			// Uses a plain newline rather than <br/>, so in the HTML popup it renders as
			// whitespace.
			msg =I18nMediator.EXCEPTION.serviceException() + "\n"+ escape(cause.getMessage());
		}
		else{

			logWarn("handleFailure", cause);
			return;
		}
		WidgetUtil.showPopUp(1, new HTML(msg));
	}

	@Nullable
	private static String escape(@Nullable String text) {
		// Null passes through unchanged, so optional exception fields can be escaped without a
		// prior check.
		return text == null ? null : SafeHtmlUtils.htmlEscape(text);
	}

	private void logWarn(String message, Throwable t) {
		LoggingUtil.warn(this, message + " threw a " + t.toString() + ": " + t.getMessage());
	}

	private void logWithTrace(String message, Throwable t) {
		// Logs at error level with the throwable attached, unlike logWarn, which records only its
		// string form.
		LoggingUtil.error(this, message + " threw a " + t.toString() + ": " + t.getMessage(), t);
	}
}
