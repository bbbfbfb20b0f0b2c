package de.braretix.onx.container.presentation.client.ui;

/**
 * Whether the workstream of an entity is shown as public, closed or not at all in its privacy settings.
 */
public enum PublicWorkstreamIconType {
	NONE,
	PUBLIC,
	CLOSED
}
