package de.braretix.onx.videolink.presentation.shared;

import com.ellebex.toro.common.shared.model.ServiceException;

/**
 * {@link ServiceException}, die auftritt, wenn der VideoHoster (noch nicht
 * unterstuetzt oder) ein so ungewoehnliches Format hat, dass die Daten nicht
 * gewonnen werden koennen oder wenn er nicht erreichbar ist.
 */
public class VideoHosterServiceException extends ServiceException {

    /**
     * Fixed serialization id; changing it makes instances serialized under the old id fail to
     * deserialize.
     */
    private static final long serialVersionUID = -924549924440618121L;

    /** see super */
    public VideoHosterServiceException() {
        super();
    }

    /** see super */
    public VideoHosterServiceException(final String message) {
        super(message);
    }

}
