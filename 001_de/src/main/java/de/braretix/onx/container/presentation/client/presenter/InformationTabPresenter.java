/*
 * Builds the information tab for one entity: base-data rows, edit icon, logo, title, description
 * editor, admin rows, privacy settings and statistics. All the work happens in the constructor. It
 * creates the view and fills it synchronously from the EntityDetails and the entity type's
 * ClientEntityConfig. It then starts asynchronous loads for admins, privacy settings and
 * statistics, whose callbacks update the same view later. The title listener is registered with
 * the event manager only while the view is attached and is removed on detach.
 */
package de.braretix.onx.container.presentation.client.presenter;

import com.ellebex.toro.client.event.EventListener;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.event.logical.shared.AttachEvent;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.ui.components.InfoWidgetComponentEditorPresenter;
import de.braretix.onx.common.presentation.client.ui.components.InfoWidgetComponentPresenter;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.Actions;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.common.shared.model.action.TabNameForConfiguration;
import de.braretix.onx.container.presentation.client.EntityTitleChangedEvent;
import de.braretix.onx.container.presentation.client.ui.EntityBaseDataWidgetBuilder;
import de.braretix.onx.container.presentation.client.ui.EntityEditHandler;
import de.braretix.onx.container.presentation.client.ui.EntityInformationAdminData;
import de.braretix.onx.container.presentation.client.ui.InformationTabView;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfoTabPrivacySettings;
import de.braretix.onx.container.shared.model.EntityStatistics;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class InformationTabPresenter
{
    private final InformationTabView _view;


    public InformationTabPresenter(final ClientFactory clientFactory, final EntityDetails entity)
    {
        final EntityType entityType = entity.getType();
        final CoreApp entityApp = entity.getApp();
        // The actions this entity permits. The edit icon and the editable logo both depend on
        // them.
        final ImmutableSet<? extends Action> may = entity.getMay();
        final EntityId id = entity.getId();

        final EventManager.EventManagerHelper eventManagerHelper = new EventManager.EventManagerHelper(clientFactory.eventManager());

        final EntityConstants entityConstants = clientFactory.entityFactory().entityConstants(entityType);

        final ClientEntityConfig config = clientFactory.entityFactory().entityConfig(entityType);

        _view = clientFactory.entityTabClientFactory().createInformationTabView(entityConstants);

        // This single presenter is passed to the builder for all three admin row kinds. Its
        // update() is called only near the end of the constructor, after the rows have been added.
        final EntityInformationAdminData.Presenter adminPresenter = clientFactory.entityTabClientFactory().createEntityAdminPresenter(id);

        final EntityBaseDataWidgetBuilder widgetBuilder = new EntityBaseDataWidgetBuilder(clientFactory, entityConstants, entity, _view.getBaseDataContainer())
                .addDurationRow()
                .addClosingDateRow()
                .addLocationRow()
                .addEntityTypeRow()
                .addAssignedEntitiesRow()
                .addAdmins(adminPresenter)
                .addCoAdmins(adminPresenter)
                .addInheritedCoAdmins(adminPresenter);

        // The followers row is added only when the entity type's config enables subscriber counts,
        // while the visits row is always added. loadStatistics updates the followers widget in
        // both cases.
        if (config.isShowNumberOfSubscribers())
        {
            widgetBuilder.addFollowersRow(_view.getFollowersWidget());
        }

        widgetBuilder
                .addVisitsRow(_view.getVisitsWidget())
                .addTagRow()
                .addDynamicAttributes();

        // The edit icon links to the BASE edit tab, and it appears only when ENTITY_MODIFY is
        // permitted.
        if (entity.getMay().contains(StaticEntityAction.ENTITY_MODIFY))
        {
            _view.showEditIcon(EntityEditHandler.token(clientFactory.historyManager(), entity.getId(), entityApp, EditEntityHistoryTokenTabName.BASE));
        }
        else
        {
            _view.hideEditIcon();
        }

        final String logo = entity.getLogo();
        // The checks run in order. A logo deactivated in config is hidden whatever the
        // permissions. With both ENTITY_MODIFY and image-tab modify, the logo is editable even
        // when empty. Otherwise it shows only if it has text. Example: logo activated, only
        // ENTITY_MODIFY permitted and logo "" gives hasText false, so the logo is hidden.
        if (!config.isLogoActivated())
        {
            _view.hideLogo();
        }
        else if (may.contains(StaticEntityAction.ENTITY_MODIFY)
                && may.contains(Actions.entityModifyTab(TabNameForConfiguration.IMAGE)))
        {
            _view.showEditableLogo(entityApp, entityType, logo, EntityEditHandler.token(clientFactory.historyManager(), id, entityApp, EditEntityHistoryTokenTabName.IMAGE));
        }
        else if (ClientStringUtil.hasText(logo))
        {
            _view.showLogo(entityApp, entityType, logo);
        }
        else
        {
            _view.hideLogo();
        }

        // The title starts from the entity name, and later changes arrive through
        // EntityTitleChangedEvent in the listener below.
        _view.setTitle(entity.getName());
        final EventListener<? super EntityTitleChangedEvent> x = new EventListener<EntityTitleChangedEvent>()
        {

            @Override
            public void handleEvent(final EntityTitleChangedEvent event)
            {
                _view.setTitle(event.getNewTitle());
            }

        };
        // Registering on attach and removing handlers on detach ties the listener to the time the
        // view is in the DOM. Each reattach registers it again after the previous removal.
        _view.addAttachHandler(new AttachEvent.Handler()
        {
            @Override
            public void onAttachOrDetach(final AttachEvent event)
            {
                if (event.isAttached())
                {
                    eventManagerHelper.registerListener(EntityTitleChangedEvent.class, x);
                }
                else
                {
                    eventManagerHelper.onUnloadRemoveHandlersFromManager();
                }
            }
        });

        final InfoWidgetComponentEditorPresenter descriptionPresenter = new InfoWidgetComponentEditorPresenter(clientFactory.editorClientFactory(), entity,
                clientFactory.getHostPropertiesBean().getEditorToolbar(), new InfoWidgetComponentPresenter()
        {
            @Override
            public void onSaveError(final String error)
            {
                _view.showDescriptionSaveError(error);
            }
        }, clientFactory.entityFactory().controller(), clientFactory.historyManager(), clientFactory.getGlobalEventManager(), clientFactory.entityFactory().entityConstants(entity.getType()));
        // When the description presenter reports itself empty, the editor view is hidden instead
        // of being set.
        if (descriptionPresenter.isEmpty())
        {
            _view.hideDescriptionEditorView();
        }
        else
        {
            _view.setDescriptionEditorView(descriptionPresenter.getView());
        }

        // Starts the admin fetch only after the builder has added all admin rows, so the rows can
        // follow the result.
        adminPresenter.update();

        loadPrivacySettings(clientFactory, entity);
        loadStatistics(clientFactory, id);
    }

    private void loadPrivacySettings(final ClientFactory clientFactory, final EntityDetails entity)
    {
        // The section starts hidden and is filled only for non-empty settings. An empty result
        // leaves it hidden, and so does a failure, because handleSuccess does not run then.
        _view.hidePrivacySettingsView();
        clientFactory.entityFactory().controller().getEntityInfoTabPrivacySettings(entity.getId(), new ErrorHandlingAsyncCallback<EntityInfoTabPrivacySettings>(clientFactory)
        {
            @Override
            public void handleSuccess(final EntityInfoTabPrivacySettings privacySettings)
            {
                if (!privacySettings.isEmpty())
                {
                    final PrivacySettingsSectionPresenter privacySettingsSectionPresenter = new PrivacySettingsSectionPresenter(clientFactory, entity.getType(), privacySettings);
                    _view.setPrivacySettingsView(privacySettingsSectionPresenter.getView());
                }
            }
        });
    }

    private void loadStatistics(final ClientFactory clientFactory, final EntityId entityId)
    {
        clientFactory.entityFactory().controller().getStatisticsById(entityId, new ErrorHandlingAsyncCallback<EntityStatistics>(clientFactory)
        {
            @Override
            public void handleSuccess(final EntityStatistics result)
            {
                // Direct subscriber and view counts fill the followers and visits widgets taken
                // from the view earlier.
                _view.updateFollowersWidget(result.getDirectSubscribers());
                _view.updateVisitsWidget(result.getViews());
            }
        });
    }

    @Nonnull
    public InformationTabView getView()
    {
        return _view;
    }
}
