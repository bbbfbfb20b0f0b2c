package de.braretix.onx.common.shared.i18n;

import com.ellebex.toro.common.shared.model.ServiceException;

import de.braretix.gwt.i18n.dynamic.shared.model.I18nMessage;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * A failure whose message the client shows in the user's language: it carries a reference to the text
 * ({@link I18nMessage}) instead of the text.
 */
public class I18nServiceException extends ServiceException {

	private static final long serialVersionUID = 1L;

	/**
	 * Not final, so GWT serialization can set it. It is null on an instance made by the
	 * no-argument constructor.
	 */
	private I18nMessage _i18nMessage;

	/** For GWT serialization only. */
	protected I18nServiceException() {
	}

	public I18nServiceException(@Nonnull final I18nMessage i18nMessage) {
		// getMessage() holds only the reference's toString(), never a translated text.
		super(i18nMessage.toString());
		_i18nMessage = i18nMessage;
	}

	/** @return the reference to the text of the failure */
	@CheckForNull
	public I18nMessage getI18nMessage() {
		return _i18nMessage;
	}
}
