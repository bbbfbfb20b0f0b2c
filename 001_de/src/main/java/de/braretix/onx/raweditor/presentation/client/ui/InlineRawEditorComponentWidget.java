/*
 * Hosts an inline raw editor presenter inside a SimplePanel so the editor can be placed wherever a
 * widget is expected. The constructor gathers the presenter's collaborators from the client
 * factory and from singletons, then has the presenter put its view into the panel. asWidget
 * therefore returns a container that already holds the editor.
 */
package de.braretix.onx.raweditor.presentation.client.ui;

import com.ellebex.toro.client.event.GlobalEventManager;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.gwt.i18n.dynamic.client.LocaleInfo;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.raweditor.presentation.client.RawEditorMediator;
import de.braretix.onx.raweditor.shared.model.RawEditorVersion;

import javax.annotation.Nonnull;

/**
 * widget containing a {@link InlineRawEditorPresenter}.
 */
public class InlineRawEditorComponentWidget implements IsWidget {

    /**
     * Initialized with the field, before the constructor body runs, so the panel exists when
     * showIn is called.
     */
    private final SimplePanel _editorContainer = new SimplePanel();

    private final InlineRawEditorPresenter _presenter;

    /**
     * creates a new widget.
     *
     * @param rawEditorVersion the version of the raw editor content
     * @param clientFactory    the client factory
     */
    public InlineRawEditorComponentWidget(@Nonnull final RawEditorVersion rawEditorVersion,
                                          @Nonnull final ClientFactory clientFactory) {
        // The locale name is trimmed before the presenter hands it to the view as the editor
        // language; the toolbar comes from the host properties bean.
        _presenter = new InlineRawEditorPresenter(clientFactory.editorClientFactory(), rawEditorVersion,
                                                  RawEditorMediator.getInstance(), clientFactory.popupHelper(), clientFactory.getHostPropertiesBean()
                                                                                                                             .getEditorToolbar(),
                                                  LocaleInfo.getCurrentLocaleName().trim(), clientFactory.historyManager(),
                                                  GlobalEventManager.getInstance(), I18nMediator.RAW_EDITOR);
        _presenter.showIn(_editorContainer);
    }

    @Override
    public Widget asWidget() {
        // Always returns the same panel, which holds the presenter's view.
        return _editorContainer;
    }
}
