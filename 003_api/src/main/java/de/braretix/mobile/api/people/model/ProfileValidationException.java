/*
 * Checked exception that wraps the cause of a failed profile validation and lets it propagate from
 * the update endpoint.
 */
package de.braretix.mobile.api.people.model;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ProfileValidationException extends Exception {

    public ProfileValidationException(Throwable cause) {
        super(cause);
    }
}
