/*
 * Stand-in for the wingS library (org.wings), which no registry serves: only the members that the
 * Toro superadmin panel calls, rendering plain HTML forms.
 */
package org.wings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A submit button; pressing it submits its form and then tells its action listeners.
 */
public class SButton extends SComponent {

	private final String _text;

	private final List<ActionListener> _actionListeners = new ArrayList<>();

	public SButton(final String text) {
		_text = text;
	}

	public void addActionListener(final ActionListener listener) {
		_actionListeners.add(listener);
	}

	@Override
	void processParameters(final Map<String, String[]> parameters, final List<Runnable> actions) {
		if (parameters.containsKey(getName())) {
			actions.add(() -> {
				final ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, _text);
				for (final ActionListener listener : new ArrayList<>(_actionListeners)) {
					listener.actionPerformed(event);
				}
			});
		}
	}

	@Override
	void write(final StringBuilder out, final boolean insideForm) {
		out.append("<button type=\"submit\" name=\"").append(getName()).append("\" value=\"1\"").append(styleAttribute())
				.append('>').append(escape(_text)).append("</button>\n");
	}
}
