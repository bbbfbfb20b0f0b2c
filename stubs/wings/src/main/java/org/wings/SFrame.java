/*
 * Stand-in for the wingS library (org.wings), which no registry serves: only the members that the
 * Toro superadmin panel calls, rendering plain HTML forms.
 */
package org.wings;

import org.wings.session.SessionManager;

/**
 * The page of a session: a title and a content pane.
 */
public class SFrame extends SComponent {

	private String _title;

	private final SContainer _contentPane = new SPanel();

	public SFrame(final String title) {
		_title = title;
	}

	public void setTitle(final String title) {
		_title = title;
	}

	public String getTitle() {
		return _title;
	}

	public SContainer getContentPane() {
		return _contentPane;
	}

	/** Makes this the page of the session. */
	public void show() {
		SessionManager.getSession().setFrame(this);
	}

	@Override
	java.util.List<SComponent> getVisibleChildren() {
		return java.util.List.of(_contentPane);
	}

	@Override
	void write(final StringBuilder out, final boolean insideForm) {
		out.append("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>").append(escape(_title))
				.append("</title></head>\n<body>\n");
		_contentPane.write(out, false);
		out.append("</body></html>\n");
	}

	/**
	 * Lets the components on the page take the values the browser sent, then fires the actions
	 * (buttons, forms) that the request triggers.
	 */
	public void processRequest(final java.util.Map<String, String[]> parameters) {
		final java.util.List<Runnable> actions = new java.util.ArrayList<>();
		for (final SComponent component : visibleComponents()) {
			component.processParameters(parameters, actions);
		}
		for (final Runnable action : actions) {
			action.run();
		}
	}

	/**
	 * Tells the components that came on the page or left it (which may change the page again), then
	 * writes the page.
	 */
	public String render() {
		for (int round = 0; round < 20; round++) {
			final java.util.List<SComponent> visible = visibleComponents();
			boolean changed = false;
			for (final SComponent component : visible) {
				changed |= component.setShown(true);
			}
			for (final SComponent component : _onPage) {
				if (!visible.contains(component)) {
					changed |= component.setShown(false);
				}
			}
			_onPage.clear();
			_onPage.addAll(visible);
			if (!changed) {
				break;
			}
		}
		final StringBuilder out = new StringBuilder();
		write(out, false);
		return out.toString();
	}

	/** The components on the page at the last rendering. */
	private final java.util.List<SComponent> _onPage = new java.util.ArrayList<>();

	private java.util.List<SComponent> visibleComponents() {
		final java.util.List<SComponent> result = new java.util.ArrayList<>();
		final java.util.Deque<SComponent> todo = new java.util.ArrayDeque<>(getVisibleChildren());
		while (!todo.isEmpty()) {
			final SComponent component = todo.removeFirst();
			result.add(component);
			todo.addAll(component.getVisibleChildren());
		}
		return result;
	}
}
