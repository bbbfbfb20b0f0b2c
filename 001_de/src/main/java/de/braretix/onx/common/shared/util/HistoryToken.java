/*
 * Names each kind of client page by the text it has in the URL fragment, and sends each constant
 * to its own Visitor method. Each constant stores its text in _token. A static map, filled once
 * when the class initializes, lets fromString turn that text back into the constant, and
 * HistoryTokenParser does this with the first dot-separated part of a fragment. accept is
 * abstract, so every constant body must pick a visitor method, and the visitor learns the kind
 * from which method is called. toString returns the fragment text, not the constant name.
 */
package de.braretix.onx.common.shared.util;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The kinds of page the client routes to: the first part of a history token (before its parameters), e.g.
 * {@code entity} in {@code #entity.123}. Each kind has one handler, chosen through the {@link Visitor}.
 */
public enum HistoryToken {
	/**
	 * Each constant pairs its text with exactly one Visitor method: SETTINGS.accept(v) calls
	 * v.visitSettings(SETTINGS).
	 */
	SETTINGS("settings") {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitSettings(this);
		}
	},
	/**
	 * Texts need not match constant names: this constant reads as drafts and dispatches to
	 * visitMyDraftEntities.
	 */
	MY_DRAFTS("drafts") {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitMyDraftEntities(this);
		}
	},
	HOME("home") {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitHome(this);
		}
	},
	WORKSTREAM_ITEM("stream") {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitWorkstreamItem(this);
		}
	},
	WIKI_EDITOR_VERSIONS("wikiversions") {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitWikiEditorVersions(this);
		}
	},
	ALL_ENTITIES("all") {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitAllEntities(this);
		}
	},
	/**
	 * EntityLinkUtil accepts a link only when its parsed token is this constant, so #entity.123 is
	 * split into entity and 123, resolves here, and yields entity id 123.
	 */
	ENTITY("entity") {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitEntity(this);
		}
	},
	ENTITY_VERSION_COMPARE("compare") {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitEntityVersionCompare(this);
		}
	},
	SURVEY("survey") {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitSurvey(this);
		}
	},
	CONFIG_SURVEY("editsurvey") {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitConfigSurvey(this);
		}
	},
	SEARCH_TEXT("search") {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitSearchText(this);
		}
	},
	PROFILE("profile") {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitProfile(this);
		}
	},
	START("start") {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitStart(this);
		}
	},
	FRIENDS("friends") {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitFriends(this);
		}
	},
	INFO("info") {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitInfo(this);
		}
	},
	CONFIG_ENTITY("edit") {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitConfigEntity(this);
		}
	},
	MDL_VIDEOS("videos") {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitMdlVideos(this);
		}
	},
	/**
	 * video and videos are distinct texts, and the lookup compares them exactly, so neither one
	 * matches the other.
	 */
	MDL_VIDEO_LINK("video") {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitMdlVideoLink(this);
		}
	},
	MDL_IMAGE("image") {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitMdlImage(this);
		}
	},
	MDL_ALBUM("album") {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitMdlAlbum(this);
		}
	},
	MDL_DOCUMENT("document") {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitMdlDocument(this);
		}
	},
	ALBUMS("albums") {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitAlbums(this);
		}
	},
	MODIFY_DEFAULT_ENTITY_DESIGN("design") {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitModifyDefaultEntityDesign(this);
		}
	},
	DRIVE_PREVIEW("drivepreview") {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitDrivePreview(this);
		}
	};

	/**
	 * Filled only by the static block below. If a constant's text repeated another's, the later
	 * constant would replace the earlier one here, and fromString would return only the later one.
	 */
	private static final Map<String, HistoryToken> BY_TOKEN = new HashMap<String, HistoryToken>();

	static {
		// Runs after all constants exist, because enum constants are initialized before the other
		// static fields and blocks of the class.
		for (final HistoryToken historyToken : values()) {
			BY_TOKEN.put(historyToken._token, historyToken);
		}
	}

	private final String _token;

	private HistoryToken(@Nonnull final String token) {
		_token = token;
	}

	/**
	 * @return the text of this token in the URL fragment
	 */
	@Nonnull
	public String getToken() {
		return _token;
	}

	/**
	 * @return the token of the given text (as {@link #getToken()} gives it), or {@code null} for an unknown one
	 */
	@CheckForNull
	public static HistoryToken fromString(@Nullable final String token) {
		// The lookup is exact and case-sensitive: fromString("entity") gives ENTITY, while
		// "Entity" or "entity.1" give null, so callers must split off parameters first.
		return token == null ? null : BY_TOKEN.get(token);
	}

	/**
	 * Calls the visitor's method of this token.
	 */
	public abstract <T> T accept(@Nonnull Visitor<T> visitor);

	/**
	 * Returning the fragment text means string concatenation of ENTITY yields entity;
	 * TokenIdAndParams.toString shows this, printing entity[123] for one Long parameter.
	 */
	@Override
	public String toString() {
		return _token;
	}

	/**
	 * One method per token.
	 *
	 * @param <T> the result of a visit
	 */
	public interface Visitor<T> {

		/**
		 * Each method receives the constant that called it, so one shared implementation can still
		 * tell which token it got.
		 */
		T visitSettings(HistoryToken historyToken);

		T visitMyDraftEntities(HistoryToken historyToken);

		T visitHome(HistoryToken historyToken);

		T visitWorkstreamItem(HistoryToken historyToken);

		T visitWikiEditorVersions(HistoryToken historyToken);

		T visitAllEntities(HistoryToken historyToken);

		T visitEntity(HistoryToken historyToken);

		T visitEntityVersionCompare(HistoryToken historyToken);

		T visitSurvey(HistoryToken historyToken);

		T visitConfigSurvey(HistoryToken historyToken);

		T visitSearchText(HistoryToken historyToken);

		T visitProfile(HistoryToken historyToken);

		T visitStart(HistoryToken historyToken);

		T visitFriends(HistoryToken historyToken);

		T visitInfo(HistoryToken historyToken);

		T visitConfigEntity(HistoryToken historyToken);

		T visitMdlVideos(HistoryToken historyToken);

		T visitMdlVideoLink(HistoryToken historyToken);

		T visitMdlImage(HistoryToken historyToken);

		T visitMdlAlbum(HistoryToken historyToken);

		T visitMdlDocument(HistoryToken historyToken);

		T visitAlbums(HistoryToken historyToken);

		T visitModifyDefaultEntityDesign(HistoryToken historyToken);

		/**
		 * Adding a token takes a constant with its text, a method here for its accept to call, and
		 * a forwarding override in DefaultHistoryTokenVisitor.
		 */
		T visitDrivePreview(HistoryToken historyToken);
	}
}
