package de.braretix.onx.common.presentation.client.ui;

/**
 * ProfileComponentHandler, with the methods its implementations and callers use.
 */
public interface ProfileComponentHandler {
}
