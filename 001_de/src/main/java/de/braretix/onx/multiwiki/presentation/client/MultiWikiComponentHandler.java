/*
 * Places the multi-wiki component into a page placeholder and supplies its configuration widget.
 * getEntityComponentWidget asks the module's client factory for the component factory through a
 * callback. It then reads the wiki model carried in the component's module data and shows a new
 * wiki presenter for the entity in the placeholder. Missing module data is logged and nothing is
 * shown. The configuration widget is a role-based configurator labelled with wiki texts.
 */
package de.braretix.onx.multiwiki.presentation.client;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.util.client.LoggingUtil;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.EntityComponentHandler;
import de.braretix.onx.common.presentation.client.ui.PlaceHolder;
import de.braretix.onx.common.shared.model.ComponentModel;
import de.braretix.onx.container.presentation.client.ui.ComponentConfiguratorWidget;
import de.braretix.onx.container.presentation.shared.model.entityedit.ComponentConfigurationEntityEditModel;
import de.braretix.onx.container.shared.model.ComponentPositionConfig;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.multiwiki.shared.model.MultiWikiClientModel;

import javax.annotation.Nonnull;

public class MultiWikiComponentHandler implements EntityComponentHandler {
    /**
     * The module's own factory is reached through this stored client factory.
     */
    private final ClientFactory _clientFactory;

    public MultiWikiComponentHandler(@Nonnull final ClientFactory clientFactory) {
        _clientFactory = clientFactory;
    }

    @Override
    public void getEntityComponentWidget(
            final ClientFactory clientFactory,
            final PlaceHolder placeHolder,
            final ComponentModel component,
            final EntityDetails entity) {

        // Failures in obtaining the factory are left to the error-handling callback; only the
        // success path is written here.
        _clientFactory.multiWikiFactory().componentFactory(new ErrorHandlingAsyncCallback<MultiWikiComponentFactory>() {
            @Override
            public void handleSuccess(final MultiWikiComponentFactory result) {

                // Expects the component's module data to hold the wiki model built for this
                // component type.
                MultiWikiClientModel multiWikiClientModel = component.getModuleData();

                // With no model there is nothing to render, so the placeholder is left as it is
                // and only an error is logged.
                if (multiWikiClientModel == null) {
                    LoggingUtil.error(this, "ModuleData for MultiWiki is missing.");
                    return;
                }

                // The entity's id and type select which wiki presenter is built, and showIn
                // attaches it to the placeholder.
                result.multiWikiPresenter(multiWikiClientModel, entity.getId(), entity.getType()).showIn(placeHolder);
            }

        });

    }

    @Override
    public ComponentConfiguratorWidget getEntityComponentConfigWidget(
            final ComponentPositionConfig component,EntityId entityId,final ComponentConfigurationEntityEditModel entityEditModel) {
        // The two labels come from the wiki and wiki-editor bundles. The final false is passed to
        // the configurator unchanged.
        return ComponentConfiguratorWidget.withRoleConfig(I18nMediator.MULTI_WIKI.multiWiki(),
                I18nMediator.WIKI_EDITOR.moduleConfigurationMay(), component, entityEditModel, false);
    }

}
