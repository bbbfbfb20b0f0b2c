/*
 * Lists the tabs an entity page has once, as a fixed set of enum constants. Each constant
 * overrides accept to call its own method of EntityTabVisitor, so a visitor must supply a method
 * for every constant to handle all of these tabs. Adding a constant means adding its visitor
 * method.
 */
package de.braretix.onx.container.shared.model;

import javax.annotation.Nonnull;

/**
 * The tabs of an entity page that exist once per page.
 */
public enum StaticEntityTab implements EntityTab {
	DASHBOARD {
		@Override
		public <T> T accept(@Nonnull final EntityTabVisitor<T> visitor) {
			return visitor.visitDashboard();
		}
	},
	INFORMATION {
		@Override
		public <T> T accept(@Nonnull final EntityTabVisitor<T> visitor) {
			return visitor.visitInformation();
		}
	},
	MEMBER {
		@Override
		public <T> T accept(@Nonnull final EntityTabVisitor<T> visitor) {
			return visitor.visitMember();
		}
	},
	/**
	 * The albums tab is dispatched to visitPictures, so the visitor method's name differs from the
	 * constant's name.
	 */
	ALBUMS {
		@Override
		public <T> T accept(@Nonnull final EntityTabVisitor<T> visitor) {
			return visitor.visitPictures();
		}
	},
	VIDEOS {
		@Override
		public <T> T accept(@Nonnull final EntityTabVisitor<T> visitor) {
			return visitor.visitVideos();
		}
	},
	SURVEYS {
		@Override
		public <T> T accept(@Nonnull final EntityTabVisitor<T> visitor) {
			return visitor.visitSurveys();
		}
	},
	HIERARCHY {
		@Override
		public <T> T accept(@Nonnull final EntityTabVisitor<T> visitor) {
			return visitor.visitHierarchy();
		}
	},
	DOCUMENTS {
		@Override
		public <T> T accept(@Nonnull final EntityTabVisitor<T> visitor) {
			return visitor.visitDocuments();
		}
	},
	SEPARATOR {
		@Override
		public <T> T accept(@Nonnull final EntityTabVisitor<T> visitor) {
			return visitor.visitSeparator();
		}
	},
	PRINT_PREVIEW {
		@Override
		public <T> T accept(@Nonnull final EntityTabVisitor<T> visitor) {
			return visitor.visitPrintPreview();
		}
	},
	ARCHIVED_CONTENT {
		@Override
		public <T> T accept(@Nonnull final EntityTabVisitor<T> visitor) {
			return visitor.visitArchivedContent();
		}
	};

	/**
	 * The name is the constant's own Java name, as Enum.name() gives it. Renaming a constant
	 * therefore changes the string getName returns.
	 */
	@Override
	@Nonnull
	public String getName() {
		return name();
	}
}
