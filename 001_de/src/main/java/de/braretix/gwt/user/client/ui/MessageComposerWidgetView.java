package de.braretix.gwt.user.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

/**
 * A {@link MessageComposerView} that is a widget.
 */
public interface MessageComposerWidgetView extends MessageComposerView, IsWidget {
}
