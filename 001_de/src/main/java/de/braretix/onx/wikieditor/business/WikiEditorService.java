package de.braretix.onx.wikieditor.business;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.business.ChildItemRelationResolver;
import de.braretix.onx.common.business.InvalidIDException;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.ItemType;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.profile.business.ProfileTeaserService;
import de.braretix.onx.wikieditor.shared.model.DBWikiBackup;
import de.braretix.onx.wikieditor.shared.model.DBWikiEditor;
import de.braretix.onx.wikieditor.shared.model.WikiBackupId;
import de.braretix.onx.wikieditor.shared.model.WikiBackupTeaser;
import de.braretix.onx.wikieditor.shared.model.WikiEditor;
import de.braretix.onx.wikieditor.shared.model.WikiEditorId;
import de.braretix.onx.wikieditor.shared.model.WikiPreEditResult;
import de.braretix.onx.wikieditor.shared.model.WikiVersion;
import de.braretix.onx.wikieditor.shared.model.WikiVersionBadge;
import de.braretix.onx.wikieditor.shared.model.WikiVersionId;
import de.braretix.onx.wikieditor.shared.server.model.DBWikiVersion;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The wiki editors of the entities with their versions and drafts, in memory. A new editor starts
 * with the empty version 0; each save adds a version, a restore adds a version with an old text.
 * An editor stands to a person as its entity does; while somebody keeps a draft, the editor is
 * locked for the others.
 */
@Service
@ParametersAreNonnullByDefault
public class WikiEditorService extends ChildItemRelationResolver {

	/**
	 * Asked for the viewer on the editor page; the draft teaser is shown only if WIKI_SAVE is
	 * granted among them.
	 */
	private static final ImmutableSet<StaticAction> EDITOR_ACTIONS = ImmutableSet.of(StaticAction.WIKI_READ,
			StaticAction.WIKI_SAVE, StaticAction.WIKI_DELETE, StaticAction.WIKI_READ_VERSIONS, StaticAction.WIKI_READ_BACKUP);
	/**
	 * Checked once on the editor, so every badge of a history gets the same granted actions.
	 */
	private static final ImmutableSet<StaticAction> VERSION_ACTIONS = ImmutableSet.of(StaticAction.WIKI_SAVE,
			StaticAction.WIKI_DELETE);

	private final ProfileTeaserService _profileTeaserService;
	/**
	 * One counter for editors and versions alike; no editor id equals a version id, and the first
	 * id is 1.
	 */
	private final AtomicLong _lastId = new AtomicLong();
	private final ConcurrentMap<WikiEditorId, DBWikiEditor> _editors = new ConcurrentHashMap<>();
	/** The versions of each editor, oldest first. */
	private final ConcurrentMap<WikiEditorId, List<DBWikiVersion>> _versions = new ConcurrentHashMap<>();
	/**
	 * Drafts are looked up by the editor id turned into a backup id; a newer draft replaces the
	 * older.
	 */
	private final ConcurrentMap<WikiBackupId, DBWikiBackup> _backups = new ConcurrentHashMap<>();

	@Autowired
	public WikiEditorService(final ProfileTeaserService profileTeaserService) {
		_profileTeaserService = profileTeaserService;
	}

	@Override
	@Nonnull
	public ImmutableSet<ItemType> getItemTypes() {
		return ImmutableSet.of(ItemType.WIKI_EDITOR);
	}

	@Override
	@CheckForNull
	protected Child getChild(final ItemId itemId) {
		final DBWikiEditor editor = _editors.get(itemId);
		return editor == null ? null : new Child(editor.getParentId(), null);
	}

	/**
	 * Makes a wiki editor on the entity, with the empty version 0 (by the editor's author).
	 */
	@Nonnull
	public DBWikiEditor createWikiEditor(final EntityId parentId, final PersonId authorId) {
		final DBWikiEditor editor = new DBWikiEditor(new WikiEditorId(_lastId.incrementAndGet()), parentId, authorId,
				new Date());
		final List<DBWikiVersion> versions = new ArrayList<>();
		// The first version has empty text; as every list starts with it and the newest is never
		// deleted, readers take the last entry unchecked.
		final DBWikiVersion empty = new DBWikiVersion(editor.getId(), "", authorId);
		empty.setId(new WikiVersionId(_lastId.incrementAndGet()));
		empty.setCreateDate(editor.getCreateDate());
		versions.add(empty);
		// Versions go in before the editor, so whoever finds the editor in _editors also finds its
		// versions.
		_versions.put(editor.getId(), versions);
		_editors.put(editor.getId(), editor);
		return editor;
	}

	@CheckForNull
	public DBWikiEditor getDBWikiEditorById(final WikiEditorId id) {
		return _editors.get(id);
	}

	/**
	 * The editor as its page shows it to the user.
	 */
	@Nonnull
	public WikiEditor getWikiEditorById(final DBWikiEditor editor, final AuthorizationContext authCtx) {
		final ImmutableSet<Action> may = authCtx.may(editor.getId(), EDITOR_ACTIONS);
		final DBWikiBackup backup = _backups.get(editor.getId().toWikiBackupId());
		// Viewers who may not save see no draft, even when one exists.
		final WikiBackupTeaser backupTeaser = backup == null || !may.contains(StaticAction.WIKI_SAVE) ? null
				: new WikiBackupTeaser(getAuthor(backup.getAuthorId(), authCtx), backup.getCreateDate());
		return new WikiEditor(editor.getId(), editor.getParentId(), dbToWikiVersion(getCurrentDBWikiVersion(editor.getId()),
				authCtx), backupTeaser, may);
	}

	/**
	 * Stores the version as the newest of its editor.
	 *
	 * @param restoredFromVersion the number of the version whose text is restored, null for a new text
	 * @param generateFeedMessage whether the entity's feed tells of the change (no feed is kept yet)
	 * @param deleteBackup whether the draft of the editor is dropped with it
	 * @throws InvalidIDException if there is no such editor
	 */
	public void insertWikiVersion(final DBWikiVersion version, @Nullable final Integer restoredFromVersion,
			final boolean generateFeedMessage, final boolean deleteBackup) {
		final List<DBWikiVersion> versions = _versions.get(version.getWikiEditorId());
		if (versions == null) {
			throw new InvalidIDException(version.getWikiEditorId(), "wiki editor");
		}
		// Numbering under the list's lock keeps two saves from getting the same number.
		synchronized (versions) {
			version.setId(new WikiVersionId(_lastId.incrementAndGet()));
			// The newest number plus one, not the list size, as old versions may be deleted: after
			// 0, 1, 2 with 1 deleted, the next is 3.
			version.setVersion(versions.get(versions.size() - 1).getVersion() + 1);
			version.setRestoredFromVersion(restoredFromVersion);
			version.setCreateDate(new Date());
			versions.add(version);
		}
		if (deleteBackup) {
			_backups.remove(version.getWikiEditorId().toWikiBackupId());
		}
	}

	/**
	 * The newest version of the editor.
	 *
	 * @throws InvalidIDException if there is no such editor
	 */
	@Nonnull
	public DBWikiVersion getCurrentDBWikiVersion(final WikiEditorId id) {
		final List<DBWikiVersion> versions = _versions.get(id);
		if (versions == null) {
			throw new InvalidIDException(id, "wiki editor");
		}
		synchronized (versions) {
			return versions.get(versions.size() - 1);
		}
	}

	@CheckForNull
	public DBWikiVersion getDBWikiVersionById(final WikiVersionId id) {
		// Scans every editor's versions, locking one list at a time; the cost grows with all
		// versions stored.
		for (final List<DBWikiVersion> versions : _versions.values()) {
			synchronized (versions) {
				for (final DBWikiVersion version : versions) {
					if (id.equals(version.getId())) {
						return version;
					}
				}
			}
		}
		return null;
	}

	/**
	 * The stored versions of the given ids; unknown ids are left out.
	 */
	@Nonnull
	public ImmutableMap<WikiVersionId, DBWikiVersion> getDBWikiVersionsById(final Iterable<WikiVersionId> ids) {
		final ImmutableMap.Builder<WikiVersionId, DBWikiVersion> result = ImmutableMap.builder();
		// Each id is looked up once; ImmutableMap.Builder would throw on a repeated key.
		for (final WikiVersionId id : ImmutableSet.copyOf(ids)) {
			final DBWikiVersion version = getDBWikiVersionById(id);
			if (version != null) {
				result.put(id, version);
			}
		}
		return result.build();
	}

	/**
	 * Deletes an old version; the current one stays.
	 */
	public void deleteWikiVersion(final WikiVersionId id, final AuthorizationContext authCtx) {
		final DBWikiVersion version = getDBWikiVersionById(id);
		if (version == null) {
			throw new InvalidIDException(id, "wiki version");
		}
		// Permission is checked on the editor, not the version, before anything is removed.
		authCtx.check(version.getWikiEditorId(), StaticAction.WIKI_DELETE);
		// Not null: the version was just found in one of these lists, and no list is ever removed
		// from the map.
		final List<DBWikiVersion> versions = _versions.get(version.getWikiEditorId());
		synchronized (versions) {
			// Compared by identity under the same lock as the removal, so a save in between can
			// not make the check stale.
			if (versions.get(versions.size() - 1) == version) {
				throw new PermissionDeniedException("the current version can not be deleted");
			}
			versions.remove(version);
		}
	}

	@Nonnull
	public WikiVersion dbToWikiVersion(final DBWikiVersion version, final AuthorizationContext authCtx) {
		return new WikiVersion(version.getId(), version.getWikiEditorId(), version.getVersion(), version.getText(),
				version.getAuthorId() == null ? null : getAuthor(version.getAuthorId(), authCtx), version.getCreateDate());
	}

	/**
	 * A page of the version history of the editor, the newest first.
	 */
	@Nonnull
	public ListAndCount<WikiVersionBadge> getWikiVersionBadges(final WikiEditorId id, final int offset, final int limit,
			final AuthorizationContext authCtx) {
		final List<DBWikiVersion> versions;
		final List<DBWikiVersion> stored = _versions.get(id);
		if (stored == null) {
			throw new InvalidIDException(id, "wiki editor");
		}
		synchronized (stored) {
			// Copied under the lock; the badges, with their author lookups, are built from the
			// copy without holding it.
			versions = new ArrayList<>(stored);
		}
		final ImmutableSet<Action> may = authCtx.may(id, VERSION_ACTIONS);
		final List<WikiVersionBadge> badges = new ArrayList<>();
		for (int i = versions.size() - 1; i >= 0; i--) {
			final DBWikiVersion version = versions.get(i);
			// If the restored version has been deleted, its id comes out null while its number
			// stays.
			badges.add(new WikiVersionBadge(version.getId(), version.getVersion(), version.getRestoredFromVersion(),
					getVersionId(versions, version.getRestoredFromVersion()), version.getCreateDate(),
					version.getAuthorId() == null ? null : getAuthor(version.getAuthorId(), authCtx), may));
		}
		return new ListAndCount<>(badges, offset, limit);
	}

	/**
	 * Whether the user may start editing: the editor is locked while another person keeps a draft;
	 * the current version comes along if the user's one is older.
	 *
	 * @throws InvalidIDException if the user's version is unknown
	 */
	@Nonnull
	public WikiPreEditResult preEditCheck(final WikiEditorId id, final WikiVersionId versionId,
			final AuthorizationContext authCtx) {
		// An unknown version fails before the draft is looked at.
		if (getDBWikiVersionById(versionId) == null) {
			throw new InvalidIDException(versionId, "wiki version");
		}
		final DBWikiBackup backup = _backups.get(id.toWikiBackupId());
		// The user's own draft does not lock the editor; another person's does.
		final boolean locked = backup != null && !backup.getAuthorId().equals(authCtx.getUserId());
		final DBWikiVersion current = getCurrentDBWikiVersion(id);
		// Null when the user has the newest version already; otherwise the newest comes along.
		return new WikiPreEditResult(locked, current.getId().equals(versionId) ? null : dbToWikiVersion(current, authCtx));
	}

	/** Keeps the draft, in place of an older one. */
	public void saveWikiBackup(final DBWikiBackup backup) {
		_backups.put(backup.getId(), backup);
	}

	@CheckForNull
	public DBWikiBackup getDBWikiBackupById(final WikiBackupId id) {
		return _backups.get(id);
	}

	public void deleteWikiBackup(final WikiBackupId id) {
		_backups.remove(id);
	}

	@CheckForNull
	private static WikiVersionId getVersionId(final List<DBWikiVersion> versions, @Nullable final Integer number) {
		if (number != null) {
			for (final DBWikiVersion version : versions) {
				// Matches numbers, not ids; null or a deleted number gives null.
				if (version.getVersion() == number.intValue()) {
					return version.getId();
				}
			}
		}
		return null;
	}

	@CheckForNull
	private PersonTeaserModel getAuthor(final PersonId id, final AuthorizationContext authCtx) {
		return _profileTeaserService.getPersonTeaserById(id, authCtx);
	}

	/**
	 * The wiki editor of the entity's component, made (with its empty version 0) when the entity has none yet.
	 */
	@Nonnull
	public synchronized DBWikiEditor getWikiEditorOfEntity(final EntityId parentId, final PersonId authorId) {
		// The method lock keeps two calls for one entity from both missing and making two editors;
		// direct createWikiEditor calls take no lock.
		for (final DBWikiEditor editor : _editors.values()) {
			if (parentId.equals(editor.getParentId())) {
				return editor;
			}
		}
		return createWikiEditor(parentId, authorId);
	}
}
