/*
 * Lists the kinds of stored workstream messages and dispatches on them without a switch: each
 * constant overrides the abstract accept with a call to its own method of
 * WorkstreamMessageTypeVisitor, so a caller implements the visitor and calls type.accept(visitor)
 * to get a per-kind result. Adding a constant forces an accept override, since the method is
 * abstract, and usually a new visitor method that every implementation must then supply. No
 * constant here calls visitUnsupportedType.
 */
package de.braretix.onx.workstream.shared.model;

import javax.annotation.Nonnull;

/**
 * The kinds of workstream messages: posts that users write and the messages the platform writes about changes of
 * content.
 */
public enum WorkstreamMessageType {
	/**
	 * The accept bodies all have the same form, so each must name the visitor method of its own
	 * kind; a wrong name still compiles and sends the kind down another visitor branch.
	 */
	ALBUM_CREATED {
		@Override
		public <T> T accept(@Nonnull final WorkstreamMessageTypeVisitor<T> visitor) {
			return visitor.visitAlbumCreated();
		}
	},
	ALBUM_IMAGE_COMMENTED {
		@Override
		public <T> T accept(@Nonnull final WorkstreamMessageTypeVisitor<T> visitor) {
			return visitor.visitAlbumImageCommented();
		}
	},
	ALBUM_IMAGE_CREATED {
		@Override
		public <T> T accept(@Nonnull final WorkstreamMessageTypeVisitor<T> visitor) {
			return visitor.visitAlbumImageCreated();
		}
	},
	DRIVE_DOCUMENT_NEW_VERSION {
		@Override
		public <T> T accept(@Nonnull final WorkstreamMessageTypeVisitor<T> visitor) {
			return visitor.visitDriveDocumentNewVersion();
		}
	},
	/**
	 * The visitor declares its methods in another order than these constants; only the method each
	 * constant calls matters, not the order.
	 */
	DRIVE_DOCUMENT_COMMENT {
		@Override
		public <T> T accept(@Nonnull final WorkstreamMessageTypeVisitor<T> visitor) {
			return visitor.visitDriveDocumentComment();
		}
	},
	ENTITY_CREATED {
		@Override
		public <T> T accept(@Nonnull final WorkstreamMessageTypeVisitor<T> visitor) {
			return visitor.visitEntityCreated();
		}
	},
	ENTITY_NEW_MEMBERSHIP {
		@Override
		public <T> T accept(@Nonnull final WorkstreamMessageTypeVisitor<T> visitor) {
			return visitor.visitEntityNewMembership();
		}
	},
	ENTITY_DESCRIPTION_UPDATED {
		@Override
		public <T> T accept(@Nonnull final WorkstreamMessageTypeVisitor<T> visitor) {
			return visitor.visitEntityDescriptionUpdated();
		}
	},
	ENTITY_VERSION_PUBLISHED {
		@Override
		public <T> T accept(@Nonnull final WorkstreamMessageTypeVisitor<T> visitor) {
			return visitor.visitEntityVersionPublished();
		}
	},
	ENTITY_PARENTS_CHANGED {
		@Override
		public <T> T accept(@Nonnull final WorkstreamMessageTypeVisitor<T> visitor) {
			return visitor.visitEntityParentsChanged();
		}
	},
	MICROBLOG_POSTING {
		@Override
		public <T> T accept(@Nonnull final WorkstreamMessageTypeVisitor<T> visitor) {
			return visitor.visitMicroblogPosting();
		}
	},
	VIDEOLINK_CREATED {
		@Override
		public <T> T accept(@Nonnull final WorkstreamMessageTypeVisitor<T> visitor) {
			return visitor.visitVideolinkCreated();
		}
	},
	VIDEOLINK_COMMENTED {
		@Override
		public <T> T accept(@Nonnull final WorkstreamMessageTypeVisitor<T> visitor) {
			return visitor.visitVideolinkCommented();
		}
	},
	WIKI_VERSION_CREATED {
		@Override
		public <T> T accept(@Nonnull final WorkstreamMessageTypeVisitor<T> visitor) {
			return visitor.visitWikiVersionCreated();
		}
	},
	/**
	 * The last constant ends with a semicolon, which Java needs before the abstract accept
	 * declaration below.
	 */
	SURVEY_PUBLISHED {
		@Override
		public <T> T accept(@Nonnull final WorkstreamMessageTypeVisitor<T> visitor) {
			return visitor.visitSurveyPublished();
		}
	};

	/**
	 * Calls the visitor method of this type.
	 */
	public abstract <T> T accept(@Nonnull WorkstreamMessageTypeVisitor<T> visitor);
}
