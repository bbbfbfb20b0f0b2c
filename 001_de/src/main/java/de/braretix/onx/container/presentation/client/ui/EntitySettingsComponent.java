/*
 * Provides a component callable from JavaScript that mounts into an existing DOM element and shows
 * the settings editor for one entity and tab. render parses the id, fetches the edit model
 * asynchronously, and places the widget built from that model into the content panel. remove
 * empties the element and detaches it. The panel that render fills is created in the constructor.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.gwt.jsinterop.Callback;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.container.presentation.client.EntityMediator;
import de.braretix.onx.container.presentation.shared.model.entityedit.AbstractEntityEditModel;
import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;
import de.braretix.onx.container.shared.model.EntityId;

import javax.annotation.ParametersAreNonnullByDefault;

import jsinterop.annotations.JsConstructor;
import jsinterop.annotations.JsType;

@ParametersAreNonnullByDefault
@JsType(namespace = "just.toro", name = "EntitySettingsComponent")
public class EntitySettingsComponent {
    final ClientFactory _clientFactory = ClientFactoryImpl.INSTANCE;
    private final HTMLPanel _rootPanel;
    private final SimplePanel _contentPanel;

    @JsConstructor
    public EntitySettingsComponent(final Element element) {
        // Wraps the given element as a panel and clears whatever it already holds, so only this
        // component's content remains.
        _rootPanel = HTMLPanel.wrap(element);
        _rootPanel.clear();

        _contentPanel = new SimplePanel();
        _rootPanel.add(_contentPanel);
    }

    public void render(final String entityIdString, final String settingsTab, //
            final Callback<String> submitCallback, final Callback<String> cancelCallback) {
        final EntityId entityId = EntityId.parse(entityIdString);
        // An unparseable id ends rendering silently, and neither callback is called.
        if (entityId == null) {
            return;
        }

        // Turns the tab reported on submit into its enum name for the JavaScript caller, or null
        // when no tab is reported.
        final Callback<EditEntityHistoryTokenTabName> internalCallback = //
                tab -> submitCallback.call(tab != null ? tab.name() : null);

        // valueOf throws for a string that is not an enum constant name, and this happens before
        // any request is sent.
        final EditEntityHistoryTokenTabName tabName = EditEntityHistoryTokenTabName.valueOf(settingsTab);
        ClientFactoryImpl.INSTANCE.entityFactory().entityEditRemoteService().getEditModel(
                entityId, tabName, EntityMediator.getInstance().getCurrentLayoutEntityId(),
                new ErrorHandlingAsyncCallback<AbstractEntityEditModel>() {
                    @Override
                    public void handleSuccess(final AbstractEntityEditModel editModel) {
                        // The creator builds the tab content that fits the concrete edit model
                        // type and gets both callbacks for submit and cancel.
                        final Widget widget = editModel.accept(
                                new EntityModifyTabContentCreator(_clientFactory,
                                        entityId,
                                        internalCallback,
                                        cancelCallback));

                        // Replaces any content left from an earlier render.
                        _contentPanel.setWidget(widget);
                    }
                });
    }

    public void remove() {
        _rootPanel.clear();
        _rootPanel.removeFromParent();
    }
}
