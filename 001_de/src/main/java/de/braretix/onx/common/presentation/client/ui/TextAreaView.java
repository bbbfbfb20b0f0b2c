package de.braretix.onx.common.presentation.client.ui;

/**
 * TextAreaView, with the methods its implementations and callers use.
 */
public interface TextAreaView {
}
