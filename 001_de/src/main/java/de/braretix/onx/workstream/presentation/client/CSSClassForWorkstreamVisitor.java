/*
 * Maps each workstream message type to the CSS class of its badge by implementing the message type
 * visitor, so callers hand INSTANCE to a message type's visit dispatch and get back a class name
 * string. Several message types share one class: every album event uses the album badge, both
 * video link events use the video badge, and both drive document events use the document badge.
 * Each entity event has a class of its own, and unknown types fall back to a fixed name.
 */
package de.braretix.onx.workstream.presentation.client;

import de.braretix.onx.workstream.shared.model.WorkstreamMessageTypeVisitor;

/**
 * Find the appropriate CSS class for postings.
 */
public enum CSSClassForWorkstreamVisitor implements WorkstreamMessageTypeVisitor<String> {
    /**
     * Single instance; the enum has no state beyond constants, so the same instance can be shared
     * by all callers.
     */
    INSTANCE;

    private static final String CSS_ENTITY_CREATED = "workstream-badge-type-entity-created";
    private static final String CSS_ENTITY_NEW_MEMBERSHIP = "workstream-badge-type-entity-new-membership";
    private static final String CSS_ENTITY_DESCRIPTION_UPDATED = "workstream-badge-type-entity-description-updated";
    private static final String CSS_ENTITY_VERSION_PUBLISHED = "workstream-badge-type-entity-version-published";
    private static final String CSS_ENTITY_PARENTS_CHANGED = "workstream-badge-type-entity-parents-changed ";

    private static final String CSS_ALBUM = "workstream-badge-type-album";
    private static final String CSS_WIKI = "workstream-badge-type-wiki";
    private static final String CSS_DOCUMENT = "workstream-badge-type-document";
    private static final String CSS_VIDEO = "workstream-badge-type-video";
    private static final String CSS_MICROBLOG_POSTING = "workstream-badge-type-microblog";
    private static final String CSS_SURVEY = "workstream-badge-type-survey";


    /**
     * Album creation, image comments and image uploads all resolve to the same album badge class.
     */
    @Override
    public String visitAlbumCreated() {
        return CSS_ALBUM;
    }

    @Override
    public String visitAlbumImageCommented() {
        return CSS_ALBUM;
    }

    @Override
    public String visitAlbumImageCreated() {
        return CSS_ALBUM;
    }

    /**
     * A new document version and a document comment (visitDriveDocumentComment) both yield the
     * document badge class.
     */
    @Override
    public String visitDriveDocumentNewVersion() {
        return CSS_DOCUMENT;
    }

    @Override
    public String visitEntityCreated() {
        return CSS_ENTITY_CREATED;
    }

    @Override
    public String visitEntityNewMembership() {
        return CSS_ENTITY_NEW_MEMBERSHIP;
    }

    @Override
    public String visitEntityDescriptionUpdated() {
        return CSS_ENTITY_DESCRIPTION_UPDATED;
    }

    @Override
    public String visitMicroblogPosting() {
        return CSS_MICROBLOG_POSTING;
    }

    @Override
    public String visitVideolinkCommented() {
        return CSS_VIDEO;
    }

    @Override
    public String visitVideolinkCreated() {
        return CSS_VIDEO;
    }

    @Override
    public String visitWikiVersionCreated() {
        return CSS_WIKI;
    }

    @Override
    public String visitEntityVersionPublished() {
        return CSS_ENTITY_VERSION_PUBLISHED;
    }

    @Override
    public String visitEntityParentsChanged() {
        return CSS_ENTITY_PARENTS_CHANGED;
    }

    @Override
    public String visitSurveyPublished() {
        return CSS_SURVEY;
    }

    @Override
    public String visitDriveDocumentComment() {
        return CSS_DOCUMENT;
    }


    /**
     * Unknown types get the plain class name "unsupported" rather than one carrying the
     * workstream-badge-type prefix used for every other type.
     */
    @Override
    public String visitUnsupportedType() {
        return "unsupported";
    }
}
