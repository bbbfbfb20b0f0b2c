package de.braretix.onx.workstream.shared.model;

/**
 * Does something per {@link WorkstreamMessageType}; {@link #visitUnsupportedType()} is for a message without a
 * known type.
 */
public interface WorkstreamMessageTypeVisitor<T> {

	T visitAlbumCreated();

	T visitAlbumImageCommented();

	T visitAlbumImageCreated();

	T visitDriveDocumentNewVersion();

	T visitEntityCreated();

	T visitEntityNewMembership();

	T visitEntityDescriptionUpdated();

	T visitMicroblogPosting();

	T visitVideolinkCommented();

	T visitVideolinkCreated();

	T visitWikiVersionCreated();

	T visitEntityVersionPublished();

	T visitEntityParentsChanged();

	T visitSurveyPublished();

	T visitDriveDocumentComment();

	/**
	 * Called for a message whose type is none of the known ones, so every visitor must still
	 * return a value for it.
	 */
	T visitUnsupportedType();
}
