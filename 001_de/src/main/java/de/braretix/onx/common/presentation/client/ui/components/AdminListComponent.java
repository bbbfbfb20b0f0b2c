/*
 * Registers the admin-list entity component. A single handler instance supplies a configurator
 * widget without role configuration and places a paged admin list into a page placeholder. The
 * list widget is one shared instance: each placement points it at the new entity, relabels it for
 * the entity type, rebuilds the inherited-admins link and reloads the pager. The pager asks the
 * entity member service for the current entity's admins, three per page, and renders each one as a
 * person teaser. An optional link below the list toggles an overlay of inherited admins.
 */
package de.braretix.onx.common.presentation.client.ui.components;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.github.gwtbootstrap.client.ui.base.IconAnchor;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.ui.AbstractPagingWidget;
import de.braretix.onx.common.presentation.client.ui.EntityComponentHandler;
import de.braretix.onx.common.presentation.client.ui.InfoBoxWidget;
import de.braretix.onx.common.presentation.client.ui.JucoIconTypes;
import de.braretix.onx.common.presentation.client.ui.PagingWidgetProvider;
import de.braretix.onx.common.presentation.client.ui.PersonTeaserCollectionWidget;
import de.braretix.onx.common.presentation.client.ui.PlaceHolder;
import de.braretix.onx.common.shared.model.ComponentModel;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.presentation.client.presenter.InheritsPersonListOverlayPresenter;
import de.braretix.onx.container.presentation.client.ui.ComponentConfiguratorWidget;
import de.braretix.onx.container.presentation.shared.model.entityedit.ComponentConfigurationEntityEditModel;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.ComponentPositionConfig;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.InheritsRole;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

/**
 * An enum with one constant, so the component handler exists exactly once.
 */
public enum AdminListComponent implements EntityComponentHandler {
    INSTANCE;

    @Override
    public ComponentConfiguratorWidget getEntityComponentConfigWidget(ComponentPositionConfig component, EntityId entityId, ComponentConfigurationEntityEditModel entityEditModel) {
        EntityConstants entityConstants = I18nMediator.getEntityConstantsByEntityType(entityEditModel.getEntityType());
        // The label comes from the constants for the edited entity's type, so its wording can
        // differ per type.
        return ComponentConfiguratorWidget.withoutRoleConfig(entityConstants.adminListComponent(), component, entityEditModel, false);
    }

    private static class AdminListComponentWidget extends InfoBoxWidget {
        /**
         * Page size handed to the pager; each request fetches at most this many admins.
         */
        private static final int ITEMS_PER_PAGE = 3;

        /**
         * Reused across placements by create, so only one admin list widget exists.
         */
        private static AdminListComponentWidget _instance = null;

        /**
         * The pager's provider reads this each time it fetches, so a fetch uses the entity set
         * most recently.
         */
        private EntityDetails _entity;
        private final InheritsPersonListOverlayPresenter _inheritsPersonListOverlayPresenter = new InheritsPersonListOverlayPresenter();
        private final IconAnchor _showInheritAdminsAnchor = new IconAnchor();
        private HandlerRegistration _inheritClickHandlerRegistration;

        private final PersonTeaserCollectionWidget _personTeaserCollectionWidget = new PersonTeaserCollectionWidget();
        /**
         * The provider reads _entity only when the pager fetches. That first happens in update,
         * which setEntity calls after _entity has been assigned.
         */
        private final AbstractPagingWidget<PersonTeaserModel, PersonTeaserCollectionWidget> _pager = new AbstractPagingWidget<PersonTeaserModel, PersonTeaserCollectionWidget>(ITEMS_PER_PAGE, _personTeaserCollectionWidget, new PersonTeaserCollectionWidget(), new PagingWidgetProvider<PersonTeaserModel>() {
            @Override
            public void getListAndCount(int offset, int limit, AsyncCallback<ListAndCount<PersonTeaserModel>> callback) {
                ClientFactoryImpl.INSTANCE.entityMemberClientFactory().clientService().getAdminsByEntityId(_entity.getId(), offset, limit, callback);
            }
        }) {
            @Override
            protected void createNoDataView(PersonTeaserCollectionWidget contentArea) {
            }

            @Override
            protected void createItem(PersonTeaserCollectionWidget contentArea, PersonTeaserModel data, int index, boolean firstItemOfPage, boolean lastItemOfPage) {
                contentArea.addPerson(data);
            }

            @Override
            protected void clearContentArea(PersonTeaserCollectionWidget contentArea) {
                contentArea.clearPersons();
            }
        };

        public AdminListComponentWidget(EntityDetails entity) {
            // Only a compact pager is shown below the list. The inherited-admins link is added
            // beside it and starts hidden until setEntity decides whether to show it.
            _pager.setShowTopPager(false);
            _pager.setSimplePager(true);
            _showInheritAdminsAnchor.setVisible(false);
            _showInheritAdminsAnchor.setIcon(JucoIconTypes.ALL);
            _showInheritAdminsAnchor.addStyleName("inherit-member-trigger");
            _pager.addPagerBottomActions(_showInheritAdminsAnchor);
            setContent(_pager);
            setEntity(entity);
        }

        public static AdminListComponentWidget create(EntityDetails entity) {
            // The first call builds the widget for the given entity. Later calls reuse it and only
            // switch the entity, so the setup done in the constructor is kept.
            if (_instance == null) {
                _instance = new AdminListComponentWidget(entity);
            } else {
                _instance.setEntity(entity);
            }

            return _instance;
        }

        public void setEntity(final EntityDetails entity) {
            _entity = entity;

            EntityConstants entityConstants = I18nMediator.getEntityConstantsByEntityType(entity.getType());
            setLabel(entityConstants.adminListComponent());

            // The old handler captured the previous entity, so it is removed before a new one is
            // added. Otherwise a single click would toggle overlays for several entities.
            if (_inheritClickHandlerRegistration != null) {
                _inheritClickHandlerRegistration.removeHandler();
                _inheritClickHandlerRegistration = null;
            }

            if (entity.isShowInheritedAdmins()) {
                _showInheritAdminsAnchor.setText(entityConstants.inheritedAdmins());
                _showInheritAdminsAnchor.setTitle(entityConstants.inheritedAdmins());
                _showInheritAdminsAnchor.setVisible(true);
                _inheritClickHandlerRegistration = _showInheritAdminsAnchor.addClickHandler(new ClickHandler() {
                    @Override
                    public void onClick(ClickEvent event) {
                        // entity is the final parameter captured here, so each registration opens
                        // the overlay for the entity it was made for.
                        _inheritsPersonListOverlayPresenter.togglePopup(entity.getId(),
                                InheritsRole.INHERIT_ADMINS, true, _showInheritAdminsAnchor);
                    }
                });
            } else {
                _showInheritAdminsAnchor.setVisible(false);
            }

            // Reloads the list last, so the fetch uses the entity stored above.
            _pager.update();
        }
    }

    @Override
    public void getEntityComponentWidget(ClientFactory clientFactory, final PlaceHolder placeHolder, ComponentModel component, EntityDetails entity) {
        // Every placement receives the same shared widget, updated for this entity.
        placeHolder.replace(AdminListComponentWidget.create(entity));
    }
}
