/*
 * Single-instance implementation of ClientLogger that forwards each call, with its arguments
 * unchanged, to the same-named static method of LoggingUtil.
 */
package de.braretix.onx.logging.client;

import com.ellebex.toro.util.client.LoggingUtil;

public enum ClientLoggerImpl implements ClientLogger {

    INSTANCE;

    @Override
    public void error(Object caller, String msg) {
        LoggingUtil.error(caller, msg);
    }

    @Override
    public void error(Object caller, String msg, Throwable throwable) {
        LoggingUtil.error(caller, msg, throwable);
    }

    @Override
    public void info(Object caller, String msg) {
        LoggingUtil.info(caller, msg);
    }

}
