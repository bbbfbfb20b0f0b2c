/*
 * Search teaser for a workstream message. It is built from the message's search result badge model
 * with a fixed item type and the archived news app id, and it also holds the message's icon name.
 */
package de.braretix.connect.api.search.model;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.ItemType;
import de.braretix.onx.searchnew.shared.model.WorkstreamSearchResultBadgeModel;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class WorkstreamMessageSearchTeaser extends GenericSearchTeaser {
    private final String _icon;

    public WorkstreamMessageSearchTeaser(WorkstreamSearchResultBadgeModel workstreamMessage, ImmutableMap<String,
            ImmutableList<String>> fields) {
        // The badge model's id is cast to ItemId, so an id of any other runtime type fails here
        // with a ClassCastException.
        super((ItemId) workstreamMessage.getId(), ItemType.WORKSTREAM_MESSAGE.name(), workstreamMessage.getName(), null, null,
                workstreamMessage.getModifyDate(), fields, CoreApp.ARCHIVED_NEWS.getAppId());
        // The icon is stored as its enum constant name, so getIcon returns a string and the
        // model's icon must not be null.
        _icon = workstreamMessage.getIcon().name();

    }

    @Nonnull
    public String getIcon() {
        return _icon;
    }
}
