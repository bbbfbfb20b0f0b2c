package de.braretix.onx.workstream.shared.model;

/**
 * Which picture a workstream message of an entity type shows beside its text.
 */
public enum WorkstreamMessageImagePresentationType {
	/** The picture of the author. */
	AUTHOR
}
