/*
 * Enumerates the component kinds that carry no parameter, each constant dispatching to its own
 * visitor method through a constant-specific accept body. A kind's stable name is its constant
 * name, written with a null parameter in the page configuration. ComponentTypes reads that name
 * back through Enum.valueOf, so renaming or removing a constant makes stored configurations with
 * the old name fail to load. The interface's name() method is satisfied by Enum.name itself.
 */
package de.braretix.onx.common.shared.model.component;

import de.braretix.onx.common.shared.model.Type;

import javax.annotation.Nonnull;

/**
 * The components that exist once per page, named by constant.
 */
public enum StaticComponentType implements ComponentType, Type {
	/**
	 * The enum implements no accept of its own, so every constant must supply one that calls its
	 * matching visitor method, or the enum fails to compile.
	 */
	ALBUM {
		@Override
		public <T> T accept(@Nonnull final ComponentTypeVisitor<T> visitor) {
			return visitor.visitAlbum();
		}
	},
	DOCUMENT {
		@Override
		public <T> T accept(@Nonnull final ComponentTypeVisitor<T> visitor) {
			return visitor.visitDocument();
		}
	},
	VIDEOLINK {
		@Override
		public <T> T accept(@Nonnull final ComponentTypeVisitor<T> visitor) {
			return visitor.visitVideolink();
		}
	},
	WORKSTREAM {
		@Override
		public <T> T accept(@Nonnull final ComponentTypeVisitor<T> visitor) {
			return visitor.visitWorkstream();
		}
	},
	PROFILE_FRIENDS {
		@Override
		public <T> T accept(@Nonnull final ComponentTypeVisitor<T> visitor) {
			return visitor.visitProfileFriends();
		}
	},
	LOGO {
		@Override
		public <T> T accept(@Nonnull final ComponentTypeVisitor<T> visitor) {
			return visitor.visitLogo();
		}
	},
	CALENDAR_SHEET {
		@Override
		public <T> T accept(@Nonnull final ComponentTypeVisitor<T> visitor) {
			return visitor.visitCalendarSheet();
		}
	},
	RANDOM_MEMBERS {
		@Override
		public <T> T accept(@Nonnull final ComponentTypeVisitor<T> visitor) {
			return visitor.visitRandomMembers();
		}
	},
	ADMIN_LIST {
		@Override
		public <T> T accept(@Nonnull final ComponentTypeVisitor<T> visitor) {
			return visitor.visitAdminList();
		}
	},
	WIKI_EDITOR {
		@Override
		public <T> T accept(@Nonnull final ComponentTypeVisitor<T> visitor) {
			return visitor.visitWikiEditor();
		}
	},
	INFO_WIDGET {
		@Override
		public <T> T accept(@Nonnull final ComponentTypeVisitor<T> visitor) {
			return visitor.visitInfoWidget();
		}
	},
	SURVEY {
		@Override
		public <T> T accept(@Nonnull final ComponentTypeVisitor<T> visitor) {
			return visitor.visitSurvey();
		}
	},
	/**
	 * The four raw editors are separate constants with separate visitor methods, so each keeps its
	 * own name and its own visitor result.
	 */
	RAW_EDITOR1 {
		@Override
		public <T> T accept(@Nonnull final ComponentTypeVisitor<T> visitor) {
			return visitor.visitRawEditor1();
		}
	},
	RAW_EDITOR2 {
		@Override
		public <T> T accept(@Nonnull final ComponentTypeVisitor<T> visitor) {
			return visitor.visitRawEditor2();
		}
	},
	RAW_EDITOR3 {
		@Override
		public <T> T accept(@Nonnull final ComponentTypeVisitor<T> visitor) {
			return visitor.visitRawEditor3();
		}
	},
	RAW_EDITOR4 {
		@Override
		public <T> T accept(@Nonnull final ComponentTypeVisitor<T> visitor) {
			return visitor.visitRawEditor4();
		}
	},
	MULTI_WIKI {
		@Override
		public <T> T accept(@Nonnull final ComponentTypeVisitor<T> visitor) {
			return visitor.visitMultiWiki();
		}
	},
	HIERARCHY {
		@Override
		public <T> T accept(@Nonnull final ComponentTypeVisitor<T> visitor) {
			return visitor.visitHierarchy();
		}
	},
	CONTENT_BUTTONS {
		@Override
		public <T> T accept(@Nonnull final ComponentTypeVisitor<T> visitor) {
			return visitor.visitContentButtons();
		}
	},
	TOP_NEWS {
		@Override
		public <T> T accept(@Nonnull final ComponentTypeVisitor<T> visitor) {
			return visitor.visitTopNews();
		}
	},
	TEMP_DOCUMENT {
		@Override
		public <T> T accept(@Nonnull final ComponentTypeVisitor<T> visitor) {
			return visitor.visitTempDocument();
		}
	};

	/**
	 * The stable name of the component (its constant name).
	 */
	@Override
	@Nonnull
	public String getName() {
		// Delegates to Enum.name, so it equals the name in getNameAndParam and the value that
		// ComponentTypes passes to valueOf.
		return name();
	}

	@Override
	@Nonnull
	public NameAndParam getNameAndParam() {
		// The parameter is always null for these kinds; ComponentTypes ignores it unless the name
		// is CHILD_ENTITIES.
		return new NameAndParam(name(), null);
	}
}
