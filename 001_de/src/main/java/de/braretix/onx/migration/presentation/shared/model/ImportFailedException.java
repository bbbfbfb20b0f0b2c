/*
 * ServiceException subtype for a failed import, built either without detail or with a message
 * passed straight to the parent.
 */
package de.braretix.onx.migration.presentation.shared.model;

import com.ellebex.toro.common.shared.model.ServiceException;

public class ImportFailedException extends ServiceException {

    private static final long serialVersionUID = 6352242531315511877L;

    public ImportFailedException() {
        super();
    }

    public ImportFailedException(final String msg) {
        super(msg);
    }

}
