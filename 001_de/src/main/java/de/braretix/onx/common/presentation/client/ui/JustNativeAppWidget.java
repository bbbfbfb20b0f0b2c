package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A widget that renders a native app while it is attached.
 */
@ParametersAreNonnullByDefault
public class JustNativeAppWidget implements IsWidget {
	private final SimplePanel _panel = new SimplePanel();

	/**
	 * Renders the app into the panel when attached and removes it when detached.
	 * 
	 * @param app The native application to render.
	 * @param props The initial properties.
	 */
	public JustNativeAppWidget(JustNativeApp app, JustNativeApp.JustAppProps props) {
		// The app is rendered on every attach and removed on every detach, so the same props are
		// rendered again after a reattach.
		_panel.addAttachHandler(attachEvent -> {
			if (attachEvent.isAttached()) {
				app.render(_panel.getElement(), props);
			} else {
				app.remove();
			}
		});
	}

	@Override
	public Widget asWidget() {
		return _panel;
	}

}
