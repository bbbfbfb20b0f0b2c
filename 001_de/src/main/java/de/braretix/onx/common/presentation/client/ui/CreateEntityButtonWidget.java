/*
 * A plus-icon button that starts creating an entity of one of the given types. With exactly one
 * type, a click opens the create popup for that type directly. With zero or several types, a click
 * toggles a popup menu that holds one item per type, and each item opens the create popup for its
 * own type. The menu is built in the constructor in both cases, and both click paths end in
 * handleMenuItemClick.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.Icon;
import com.github.gwtbootstrap.client.ui.NavList;
import com.github.gwtbootstrap.client.ui.NavWidget;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.ui.FocusPanel;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.components.presentation.client.ui.ShowPopupUtils;
import de.braretix.onx.container.presentation.client.ui.EntityCreatePopup;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class CreateEntityButtonWidget extends FocusPanel {
    private final JCPopupPanel _popupMenu = new JCPopupPanel(true);
    private final ClientFactory _clientFactory;
    private final EntityId _defaultEntityId;

    /**
     * @param typesForMenuItems all types which will be added as menuItem
     */
    public CreateEntityButtonWidget(ImmutableSet<EntityType> typesForMenuItems, @Nullable EntityId defaultEntityId, ClientFactory clientFactory) {
        _clientFactory = clientFactory;
        _defaultEntityId = defaultEntityId;

        add(new Icon(IconType.PLUS));
        setTitle(clientFactory.localizedMessages().basicConstants().createItem());

        // Registers the button's own element as an auto-hide partner of the menu. This leaves a
        // click on the button to the toggle handler instead of having it count as a click outside
        // the menu.
        _popupMenu.addAutoHidePartner(getElement());

        final NavList menuItems = createMenuItems(typesForMenuItems);

        // Only a set of exactly one type skips the menu. An empty set takes the else branch, so
        // the toggle shows an empty list.
        if (typesForMenuItems.size() == 1) {
            EntityType entityType = typesForMenuItems.iterator().next();
            addClickHandler(e -> handleMenuItemClick(entityType));
        } else {
            // The menuItems list built above is captured here. Each click shows the popup next to
            // this button if it is hidden, or hides it if it is showing.
            addClickHandler(e -> ShowPopupUtils.toggleRelativeTo(_popupMenu, menuItems, this)); //NOPMD
        }
    }

    /**
     * The shared target of the single-type click and of every menu item. It hides the menu first,
     * so the popup does not stay open behind the create dialog. On the single-type path the menu
     * was never shown, and hiding it does nothing visible.
     */
    private void handleMenuItemClick(EntityType type) {
        _popupMenu.hide();
        EntityCreatePopup.show(_clientFactory, type, null, "left_menu");
    }

    @Nonnull
    private NavList createMenuItems(ImmutableSet<EntityType> typesForMenuItems) {
        final NavList contents = new NavList();
        for (EntityType type : typesForMenuItems) {
            final NavWidget navWidget = new NavWidget();

            // The localized "create X" text is used both as the item's label and as its hover
            // title.
            String typeName = _clientFactory.localizedMessages().entityConstants(type).createEntityOfType(type);
            navWidget.setTitle(typeName);
            navWidget.setText(typeName);
            navWidget.addClickHandler(e -> handleMenuItemClick(type));
            contents.add(navWidget);
        }
        return contents;
    }

}
