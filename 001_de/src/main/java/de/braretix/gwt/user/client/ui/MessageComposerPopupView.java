package de.braretix.gwt.user.client.ui;

/**
 * A {@link MessageComposerView} in a popup.
 */
public interface MessageComposerPopupView extends MessageComposerView {
}
