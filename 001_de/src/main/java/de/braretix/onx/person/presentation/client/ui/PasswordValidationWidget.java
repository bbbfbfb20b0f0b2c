/*
 * Shows a list of password rules, each as a row with an OK or remove icon and a translated label,
 * and updates those icons as the user types. The constructor calls PersonMediator.validatePassword
 * with a null password and builds one row per returned result. checkPassword repeats that request
 * with the real password and updates existing rows by message key. checkPasswordMatch adds one
 * extra row for the re-entered password on its first call and afterwards only flips that row's
 * icon. All rows live in the _content panel bound from the UiBinder template.
 */
package de.braretix.onx.person.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.github.gwtbootstrap.client.ui.Icon;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.gwt.i18n.dynamic.shared.model.I18nMessage;
import de.braretix.onx.common.shared.model.ValidationResult;
import de.braretix.onx.common.shared.model.ValidationResult.Status;
import de.braretix.onx.person.presentation.client.PersonMediator;

import java.util.List;
import java.util.Objects;

public class PasswordValidationWidget extends Composite {

	private static final PasswordValidationWidgetUiBinder UIBINDER = GWT.create(PasswordValidationWidgetUiBinder.class);
	@UiField
	FlowPanel _content;

	@UiTemplate("templates/PasswordValidationWidget.ui.xml")
	interface PasswordValidationWidgetUiBinder extends UiBinder<HTMLPanel, PasswordValidationWidget> {
	}

	/**
	 * Created lazily by the first checkPasswordMatch call and reused after that, so the mismatch
	 * row is added to _content only once.
	 */
	private PasswordValidationEntry _passwordNotMatchEntry;

	public PasswordValidationWidget() {
		initWidget(UIBINDER.createAndBindUi(this));
		// _content is already bound by createAndBindUi above, so the asynchronous callback can add
		// rows to it.
		initValidationMessages();
	}

	private void initValidationMessages() {
		PersonMediator.getInstance().validatePassword(null, new ErrorHandlingAsyncCallback<List<ValidationResult>>() {

			@Override
			public void handleSuccess(List<ValidationResult> result) {
				for (ValidationResult r : result) {
					_content.add(new PasswordValidationEntry(r.getStatus(), r.getMessage()));
				}
			}
		});
	}

	public boolean checkPasswordMatch(String password, String reenterPassword) {
		// True only if hasText accepts the password and both strings are equal; for example
		// "abc"/"abc" gives OK, while "abc"/"abd" gives ERROR.
		boolean result = ClientStringUtil.hasText(password) && Objects.equals(password, reenterPassword);
		final ValidationResult.Status passwordMatch = result ? ValidationResult.Status.OK : ValidationResult.Status.ERROR;
		// On the first call the row is created with the current status and appended after the rule
		// rows.
		if (_passwordNotMatchEntry == null) {
			I18nMessage message = new I18nMessage();
			message.setDictionaryName("BasicConstants");
			message.setKey("passwordDoNotMatch");
			_passwordNotMatchEntry = new PasswordValidationEntry(passwordMatch, message);
			_content.add(_passwordNotMatchEntry);
		} else {
			_passwordNotMatchEntry.updateIcon(passwordMatch);
		}
		return result;
	}

	public void checkPassword(String password) {
		PersonMediator.getInstance().validatePassword(password, new ErrorHandlingAsyncCallback<List<ValidationResult>>() {

			@Override
			public void handleSuccess(final List<ValidationResult> result) {
				// Each result is matched to rows by message key, and every row sharing that key is
				// updated. Rows exist only once the initial request has returned, so a response
				// that arrives earlier updates nothing.
				for (ValidationResult r : result) {
					for (int i = 0; i < _content.getWidgetCount(); i++) {
						Widget w = _content.getWidget(i);
						if (w instanceof PasswordValidationEntry) {
							PasswordValidationEntry e = (PasswordValidationEntry) w;
							if (e.getKey().equals(r.getMessage().getKey())) {
								e.updateIcon(r.getStatus());
							}
						}
					}
				}
			}
		});
	}

	private static class PasswordValidationEntry extends Composite {
		private final String _key;
		private final FlowPanel _panel = new FlowPanel();

		PasswordValidationEntry(Status status, I18nMessage message) {
			_key = message.getKey();
			_panel.add(getIconByStatus(status));
			_panel.add(new Label(I18nMediator.resolveMessage(message)));
			initWidget(_panel);
		}

		private Icon getIconByStatus(Status status) {
			// Only OK maps to the OK icon; every other status maps to REMOVE.
			final IconType iconType = status == Status.OK ? IconType.OK : IconType.REMOVE;
			return new Icon(iconType);
		}

		void updateIcon(Status status) {
			// The constructor adds the icon before the label, so the icon is always child 0.
			// Removing and inserting at that index swaps the icon while the label stays in place.
			_panel.remove(0);
			_panel.insert(getIconByStatus(status), 0);
		}

		String getKey() {
			return _key;
		}
	}
}
