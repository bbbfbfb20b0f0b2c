/*
 * Contract for an entity header's action bar. Callers reset it and then add plain buttons, button
 * groups, a subscribe button, and membership-change options, each with an optional icon and
 * tooltip. setCurrentEventMembership sets a current membership entry with a title and an optional
 * icon.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.base.Optional;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.presentation.client.AsyncClickHandler;
import de.braretix.onx.container.shared.model.EntityDetailsPublicData;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface EntityOptionsView extends IsWidget {
    /**
     * Shared absent values that callers pass when an option has no tooltip or no icon.
     */
    Optional<String> NO_TOOLTIP = Optional.<String>absent();
    Optional<IconType> NO_ICON = Optional.<IconType>absent();

    public void addChangeMembershipOption(Optional<IconType> icon, String title, Optional<String> tooltip, AsyncClickHandler<Void, Throwable> asyncClickHandler);

    public void addEntitySubscribeButton(EntityDetailsPublicData entity);

    /**
     * icon may be null, unlike the other parameters.
     */
    public void setCurrentEventMembership(@Nullable IconType icon, String title);

    /** Reset all existing buttons
     */
    public void resetButtons();

    /** Add a button to the action bar
     */
    public void addButton(IsWidget button);

    /** Add a button group to the action bar
     */
    public void addButtonGroup(IsWidget buttonGroup);
}
