/*
 * JavaScript-exposed component, published as just.toro.EntityComponent, that mounts an entity view
 * into a host DOM element. The constructor empties the element and adds one content panel. render
 * parses the id, loads the details asynchronously and then updates the current widget or replaces
 * it, and remove clears and detaches the root panel.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.SimplePanel;

import de.braretix.gwt.jsinterop.Callback;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.container.presentation.client.EntityMediator;
import de.braretix.onx.container.presentation.client.ui.model.SelectedTab;
import de.braretix.onx.container.shared.model.EntityId;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import jsinterop.annotations.JsConstructor;
import jsinterop.annotations.JsType;

@ParametersAreNonnullByDefault
@JsType(namespace = "just.toro", name = "EntityComponent")
public class JustEntityComponent {

	final ClientFactory _clientFactory = ClientFactoryImpl.INSTANCE;
	private JustEntityAppWidget _entityWidget;
	private final HTMLPanel _rootPanel;
	private final SimplePanel _contentPanel;

	@JsConstructor
	public JustEntityComponent(final Element element) {
		_rootPanel = HTMLPanel.wrap(element);
		_rootPanel.clear();
		// clear() removes the GWT widgets, and removeAllChildren also drops any plain DOM nodes
		// left in the host element.
		element.removeAllChildren();

		_contentPanel = new SimplePanel();
		_rootPanel.add(_contentPanel);
	}

	public void render(final String entityIdString,
			@Nullable final String selectedTabString,
			final Callback<String> tabSelectCallback) {
		final EntityId entityId = EntityId.parse(entityIdString);

		// An id that doesn't parse returns silently and leaves the current content in place.
		if (entityId == null) {
			return;
		}

		EntityMediator.getInstance().getDetailsById(entityId).then(entityDetails -> {

			// Without a tab string, the entity's default tab is selected.
			final SelectedTab selectTab = (selectedTabString != null) ? SelectedTab.create(selectedTabString)
					: SelectedTab.create(entityDetails.getDefaultTab().getName());

			// Reuse happens only for the same entity id; a different id gets a new widget swapped
			// into the content panel.
			if ((_entityWidget != null) && _entityWidget.getCurrentEntity().getId().equals(entityId)) {
				_entityWidget.updateEntity(entityDetails, selectTab, null, null, false);

			} else {
				// The page-title callback ignores the title, tab selections go to the JavaScript
				// caller's callback, and no search parameters are passed.
				_entityWidget = new JustEntityAppWidget(ClientFactoryImpl.INSTANCE, entityDetails, selectTab,
						s -> {
							// ignore title
						}, tabSelectCallback, null);
				_contentPanel.setWidget(_entityWidget);
			}

			return null;
		});
	}

	public void remove() {
		_rootPanel.clear();
		_rootPanel.removeFromParent();
	}
}
