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

import org.wings.session.SessionManager;

/**
 * A form: its fields are sent together; when it is submitted its action listeners are told (after
 * all fields took their values). A form inside another form is written as a plain block.
 */
public class SForm extends SContainer {

	private final List<ActionListener> _actionListeners = new ArrayList<>();

	private String _encodingType = "application/x-www-form-urlencoded";

	public void addActionListener(final ActionListener listener) {
		_actionListeners.add(listener);
	}

	public void setEncodingType(final String encodingType) {
		_encodingType = encodingType;
	}

	@Override
	void processParameters(final Map<String, String[]> parameters, final List<Runnable> actions) {
		if (parameters.containsKey(getName()) && !_actionListeners.isEmpty()) {
			actions.add(() -> {
				final ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "submit");
				for (final ActionListener listener : new ArrayList<>(_actionListeners)) {
					listener.actionPerformed(event);
				}
			});
		}
	}

	@Override
	void write(final StringBuilder out, final boolean insideForm) {
		if (insideForm) {
			super.write(out, true);
			return;
		}
		out.append("<form method=\"post\" action=\"\" enctype=\"").append(escape(_encodingType)).append("\">\n");
		out.append("<input type=\"hidden\" name=\"").append(getName()).append("\" value=\"1\">\n");
		for (final Map.Entry<String, String> hidden : SessionManager.getSession().getHiddenFields().entrySet()) {
			out.append("<input type=\"hidden\" name=\"").append(escape(hidden.getKey())).append("\" value=\"")
					.append(escape(hidden.getValue())).append("\">\n");
		}
		super.write(out, true);
		if (!_actionListeners.isEmpty()) {
			out.append("<button type=\"submit\">OK</button>\n");
		}
		out.append("</form>\n");
	}
}
