/*
 * Immutable pair of notification counts, open and archived, built by Jackson from a JSON object in
 * which both properties must be present.
 */
package de.braretix.mobile.api.notifications.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class NotificationsCount {

    private final int _open;
    private final int _archived;

    /**
     * Both properties are marked required, so Jackson fails the read when either "open" or
     * "archived" is absent rather than leaving it at zero.
     */
    public NotificationsCount(@JsonProperty(value = "open", required = true) int open,
                              @JsonProperty(value = "archived", required = true) int archived) {
        _open = open;
        _archived = archived;
    }

    public int getOpen() {
        return _open;
    }

    public int getArchived() {
        return _archived;
    }
}
