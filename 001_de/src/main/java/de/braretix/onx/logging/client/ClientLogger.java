/*
 * Logging contract for client code: info and error messages, each tagged with the calling object.
 */
package de.braretix.onx.logging.client;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface ClientLogger {

    void info(Object caller, String msg);

    void error(Object caller, String msg);

    void error(Object caller, String msg, Throwable throwable);

}
