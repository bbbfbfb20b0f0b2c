package com.ellebex.superoperty.uicomponent;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

import org.wings.SButton;
import org.wings.SLabel;
import org.wings.SPanel;
import org.wings.STextField;

import com.ellebex.superoperty.Superoperty;
import com.ellebex.superoperty.SuperopertyContainer;

/**
 * Shows the settings of a container that the user may see, one row each (name, value, what it
 * does), and saves the changed values of those he may change.
 */
@ParametersAreNonnullByDefault
public class BasePropertyEditorPane extends SPanel {

	private final SimpleAuthorizationAdapter _authorization;

	/**
	 * The LinkedHashMap keeps save() in display order. Only editable settings are entered, so
	 * save() never touches a read-only setting.
	 */
	private final Map<Superoperty<?>, STextField> _fields = new LinkedHashMap<>();

	private final SLabel _message = new SLabel();

	/**
	 * @param container the settings
	 * @param authorization what the user may see and change
	 */
	public BasePropertyEditorPane(final SuperopertyContainer container, final SimpleAuthorizationAdapter authorization) {
		_authorization = authorization;
		// Without the right to view, the pane holds only this message: no rows and no save button.
		if (!authorization.mayViewBaseProperties()) {
			add(new SLabel("You may not see the settings."), "message");
			return;
		}
		for (final Superoperty<?> superoperty : container.getSuperoperties()) {
			if (!authorization.mayViewBaseProperty(superoperty.getName())) {
				continue;
			}
			final SPanel row = new SPanel();
			row.add(new SLabel(superoperty.getName()), "name");
			if (authorization.mayEditBaseProperty(superoperty.getName())) {
				// The field gets the same String.valueOf form that save() compares against, so an
				// untouched field counts as unchanged.
				final STextField field = new STextField(String.valueOf(superoperty.get()));
				_fields.put(superoperty, field);
				row.add(field, "value");
			} else {
				row.add(new SLabel(String.valueOf(superoperty.get())), "value");
			}
			row.add(new SLabel(superoperty.getDescription()), "description");
			add(row, "property");
		}
		// The button needs the general edit right. Fields can exist because of single-setting
		// rights even when no button is shown.
		if (authorization.mayEditBaseProperties()) {
			final SButton save = new SButton("Save");
			save.addActionListener(event -> save());
			add(save, "save");
		}
		add(_message, "message");
	}

	/** Sets each changed value; a value that is not valid for its setting is reported and not set. */
	private void save() {
		final StringBuilder errors = new StringBuilder();
		int changed = 0;
		for (final Map.Entry<Superoperty<?>, STextField> entry : _fields.entrySet()) {
			final Superoperty<?> superoperty = entry.getKey();
			final String text = entry.getValue().getText();
			// The edit right is checked again here because rights may have changed since the pane
			// was built.
			if (text.equals(String.valueOf(superoperty.get()))
					|| !_authorization.mayEditBaseProperty(superoperty.getName())) {
				continue;
			}
			try {
				superoperty.setText(text);
				changed++;
			} catch (final IllegalArgumentException e) {
				errors.append(superoperty.getName()).append(": ").append(e.getMessage()).append(". ");
				// Putting the current value back keeps the invalid text from being tried again on
				// the next save.
				entry.getValue().setText(String.valueOf(superoperty.get()));
			}
		}
		// If any setting failed, only the errors are shown. Settings that were saved before or
		// after the failure stay set, but their count is not reported.
		_message.setText(errors.length() > 0 ? errors.toString().trim() : changed + " setting(s) saved");
	}
}
