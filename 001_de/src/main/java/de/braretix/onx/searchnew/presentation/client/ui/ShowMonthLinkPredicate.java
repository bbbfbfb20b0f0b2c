/*
 * Decides for a filter type whether a month link is shown: any type other than an entity gives
 * false. A single shared instance is exposed through INSTANCE, and the constructor is private.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.util.client.HostPropertiesMediator;

import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.container.shared.model.EntityDurationTimeOption;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.searchnew.shared.model.FilterTypeVisitor;

final class ShowMonthLinkPredicate extends FilterTypeVisitor.FilterTypeVisitorPredicate {

    public static final ShowMonthLinkPredicate INSTANCE = new ShowMonthLinkPredicate();

    private ShowMonthLinkPredicate() {}

    @Override
    public Boolean visitDefault() {
        return Boolean.FALSE;
    }

    @Override
    public Boolean visitEntity(final EntityType entityType) {
        ClientEntityConfig clientEntityConfig = HostPropertiesMediator.getClientEntityConfig(entityType);
        // True unless the entity's client configuration sets its duration time option to OFF.
        return clientEntityConfig.getDurationTimeOption() != EntityDurationTimeOption.OFF;
    }
}
