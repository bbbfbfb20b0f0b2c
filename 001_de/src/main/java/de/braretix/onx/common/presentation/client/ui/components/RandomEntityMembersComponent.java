/*
 * Component handler that shows an entity's members, loaded with getRandomMembers, in an info box.
 * The box label links to a profile search scoped to the entity, and an optional anchor toggles an
 * overlay of inherited members. One widget instance is kept in a static field and reused: each
 * render calls create, which rebinds that widget to the given entity. setEntity rebuilds the
 * label, replaces the anchor's click handler and starts an async load whose result replaces the
 * listed persons.
 */
package de.braretix.onx.common.presentation.client.ui.components;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.github.gwtbootstrap.client.ui.base.IconAnchor;
import com.google.common.collect.ImmutableList;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Hyperlink;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.ui.EntityComponentHandler;
import de.braretix.onx.common.presentation.client.ui.InfoBoxWidget;
import de.braretix.onx.common.presentation.client.ui.JucoIconTypes;
import de.braretix.onx.common.presentation.client.ui.PersonTeaserCollectionWidget;
import de.braretix.onx.common.presentation.client.ui.PlaceHolder;
import de.braretix.onx.common.shared.model.ComponentModel;
import de.braretix.onx.container.presentation.client.presenter.InheritsPersonListOverlayPresenter;
import de.braretix.onx.container.presentation.client.ui.ComponentConfiguratorWidget;
import de.braretix.onx.container.presentation.shared.model.entityedit.ComponentConfigurationEntityEditModel;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.ComponentPositionConfig;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.Identifiable;
import de.braretix.onx.container.shared.model.InheritsRole;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.searchnew.presentation.client.SearchHandler;
import de.braretix.onx.searchnew.shared.model.SearchContext;
import de.braretix.onx.searchnew.shared.model.StaticFilterType;

import javax.annotation.Nonnull;

public enum RandomEntityMembersComponent implements EntityComponentHandler {

    INSTANCE;

    @Override
    public ComponentConfiguratorWidget getEntityComponentConfigWidget(final ComponentPositionConfig component,
            final EntityId entityId, final ComponentConfigurationEntityEditModel entityEditModel) {
        final EntityConstants entityConstants = I18nMediator.getEntityConstantsByEntityType(entityEditModel.getEntityType());
        return ComponentConfiguratorWidget.withoutRoleConfig(entityConstants.randomMembersComponent(), component, entityEditModel, false);
    }

    private static class RandomEntityMembersComponentWidget extends InfoBoxWidget {

        /**
         * Shared by all renders; a GWT widget has only one parent, so two placeholders cannot show
         * it at the same time.
         */
        private static RandomEntityMembersComponentWidget _instance = null;

        /**
         * Holds the inherited-members anchor as well as the loaded persons.
         */
        private final PersonTeaserCollectionWidget _personTeaserCollectionWidget = new PersonTeaserCollectionWidget();

        private final InheritsPersonListOverlayPresenter _inheritsPersonListOverlayPresenter = new InheritsPersonListOverlayPresenter();

        private final IconAnchor _showInheritMemberAnchor = new IconAnchor();

        /**
         * Kept so setEntity can remove the previous entity's click handler; without it handlers
         * would pile up and one click would toggle the overlay for earlier entities too.
         */
        private HandlerRegistration _inheritClickHandlerRegistration;

        public RandomEntityMembersComponentWidget(@Nonnull final EntityDetails entity) {
            _showInheritMemberAnchor.setIcon(JucoIconTypes.ALL);
            _showInheritMemberAnchor.addStyleName("inherit-member-trigger");
            _personTeaserCollectionWidget.add(_showInheritMemberAnchor);
            setContent(_personTeaserCollectionWidget);
            // Called last, after the content is set, so the label, anchor and member load work on
            // the built widget.
            setEntity(entity);
        }

        @Nonnull
        public static RandomEntityMembersComponentWidget create(@Nonnull final EntityDetails entity) {
            // The first call builds the widget; later calls keep it and only switch the entity.
            if (_instance == null) {
                _instance = new RandomEntityMembersComponentWidget(entity);
            } else {
                _instance.setEntity(entity);
            }
            return _instance;
        }

        public void setEntity(@Nonnull final EntityDetails entity) {
            // Removes actions left from the previously shown entity before the new label is set.
            clearActions();
            // The cast expects every EntityDetails passed here to be Identifiable, otherwise it
            // throws ClassCastException.
            final String allToken = SearchHandler.tokenFor(SearchHandler.parameters(StaticFilterType.PROFILES, SearchContext.ENTITY, (Identifiable) entity));
            final EntityConstants entityConstants = I18nMediator.getEntityConstantsByEntityType(entity.getType());
            setLabel(new Hyperlink(entityConstants.members(), allToken));

            // The old handler goes before a new one may be added, so at most one click handler is
            // registered at a time.
            if (_inheritClickHandlerRegistration != null) {
                _inheritClickHandlerRegistration.removeHandler();
                _inheritClickHandlerRegistration = null;
            }

            // Entities without inherited members hide the anchor and get no click handler.
            if (entity.isShowInheritedMembers()) {
                _showInheritMemberAnchor.setText(entityConstants.inheritedMembers());
                _showInheritMemberAnchor.setTitle(entityConstants.inheritedMembers());
                _showInheritMemberAnchor.setVisible(true);
                _inheritClickHandlerRegistration = _showInheritMemberAnchor.addClickHandler(new ClickHandler() {

                    @Override
                    public void onClick(final ClickEvent event) {
                        // Uses the entity captured when this handler was added, which matches the
                        // shown entity because older handlers are removed.
                        _inheritsPersonListOverlayPresenter.togglePopup(entity.getId(), InheritsRole.INHERIT_MEMBERS, true,
                                _showInheritMemberAnchor);
                    }
                });
            } else {
                _showInheritMemberAnchor.setVisible(false);
            }

            // Asynchronous: the previously shown persons stay visible until the response for this
            // entity arrives.
            ClientFactoryImpl.INSTANCE.entityMemberClientFactory().clientService()
            .getRandomMembers(entity.getId(), new ErrorHandlingAsyncCallback<ImmutableList<PersonTeaserModel>>() {

                @Override
                public void handleSuccess(final ImmutableList<PersonTeaserModel> result) {
                    // Clearing first means the new result replaces the list instead of being added
                    // to it.
                    _personTeaserCollectionWidget.clearPersons();
                    _personTeaserCollectionWidget.addPersons(result);
                }
            });
        }

    }

    @Override
    public void getEntityComponentWidget(final ClientFactory clientFactory, final PlaceHolder placeHolder,
            final ComponentModel componentModel, final EntityDetails entity) {
        // Returns the shared widget rebound to this entity; clientFactory and componentModel are
        // not used.
        placeHolder.replace(RandomEntityMembersComponentWidget.create(entity));
    }

}
