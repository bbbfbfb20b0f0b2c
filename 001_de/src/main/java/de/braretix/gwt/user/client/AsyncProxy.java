package de.braretix.gwt.user.client;

/**
 * AsyncProxy, with the methods its implementations and callers use.
 */
public interface AsyncProxy {
}
