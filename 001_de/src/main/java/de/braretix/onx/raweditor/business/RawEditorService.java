package de.braretix.onx.raweditor.business;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationCheckContext;
import de.braretix.onx.common.business.ChildItemRelationResolver;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.common.shared.model.component.ComponentType;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.ItemType;
import de.braretix.onx.raweditor.shared.model.RawEditorId;
import de.braretix.onx.raweditor.shared.model.RawEditorVersion;
import de.braretix.onx.raweditor.shared.model.db.DBRawEditorVersion;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.stereotype.Service;

/**
 * The raw (HTML) editors of the entities and their versions, in memory. An editor stands to a
 * person as its entity does: its entity's admins may write it ({@link StaticAction#RAWEDITOR_WRITE}).
 */
@Service
@ParametersAreNonnullByDefault
public class RawEditorService extends ChildItemRelationResolver {

	/**
	 * Ids start at 1, since incrementAndGet is called before use. Ids and versions live only in
	 * memory and start over with a new instance.
	 */
	private final AtomicLong _lastId = new AtomicLong();
	/** The versions of each editor, oldest first. */
	private final Map<RawEditorId, List<DBRawEditorVersion>> _versions = new ConcurrentHashMap<>();

	@Override
	@Nonnull
	public ImmutableSet<ItemType> getItemTypes() {
		return ImmutableSet.of(ItemType.RAW_EDITOR);
	}

	@Override
	@CheckForNull
	protected Child getChild(final ItemId itemId) {
		// The cast expects a RawEditorId, the only item type listed in getItemTypes.
		final DBRawEditorVersion current = getCurrentVersion((RawEditorId) itemId);
		// The editor's parent is its entity. This is how the entity's admins come to be allowed to
		// write the editor.
		return current == null ? null : new Child(current.getParentId(), null);
	}

	/**
	 * Makes an empty editor for the component of the entity.
	 *
	 * @return its first (empty) version
	 */
	@Nonnull
	public DBRawEditorVersion createRawEditor(final EntityId parentId, final ComponentType editorType, final PersonId authorId) {
		final DBRawEditorVersion first = new DBRawEditorVersion();
		first.setId(new RawEditorId(_lastId.incrementAndGet()));
		first.setParentId(parentId);
		first.setEditorType(editorType);
		first.setText("");
		first.setAuthorId(authorId);
		first.setVersion(1);
		first.setCreateDate(new Date());
		final List<DBRawEditorVersion> versions = new ArrayList<>();
		versions.add(first);
		// Each list starts with one version and is only appended to, so get(size - 1) always finds
		// the current version.
		_versions.put(first.getId(), versions);
		// The caller gets a new object built from the stored one, not the stored object itself.
		return new DBRawEditorVersion(first);
	}

	/**
	 * Copies of the current versions of the given editors; unknown editors are left out.
	 */
	@Nonnull
	public ImmutableMap<RawEditorId, DBRawEditorVersion> getCurrentVersionsByIds(final Iterable<RawEditorId> ids) {
		final ImmutableMap.Builder<RawEditorId, DBRawEditorVersion> result = ImmutableMap.builder();
		// Duplicates are dropped first, because ImmutableMap.Builder.build throws on a repeated
		// key.
		for (final RawEditorId id : ImmutableSet.copyOf(ids)) {
			final DBRawEditorVersion current = getCurrentVersion(id);
			if (current != null) {
				result.put(id, current);
			}
		}
		return result.build();
	}

	/**
	 * Stores the text of the given version as the newest version of its editor.
	 *
	 * @throws IllegalArgumentException if the editor is unknown
	 */
	public void insertVersion(final DBRawEditorVersion version) {
		// The version's id is the editor id, which all versions of one editor share.
		final List<DBRawEditorVersion> versions = _versions.get(version.getId());
		if (versions == null) {
			throw new IllegalArgumentException("unknown raw editor " + version.getId());
		}
		// Under the list's lock, reading the last number and appending happen as one step.
		// Concurrent inserts therefore cannot get the same number, for example last 3 gives new 4.
		synchronized (versions) {
			// The caller's version number and date are overwritten, and the caller's object is
			// changed too.
			version.setVersion(versions.get(versions.size() - 1).getVersion() + 1);
			version.setCreateDate(new Date());
			versions.add(new DBRawEditorVersion(version));
		}
	}

	/**
	 * The editor of the component of the entity as the entity page shows it, null if there is none.
	 */
	@CheckForNull
	public RawEditorVersion getRawEditor(final EntityId parentId, final ComponentType editorType,
			final AuthorizationCheckContext authCtx) {
		// This scans every editor. Iterating a ConcurrentHashMap key set does not throw while
		// other threads add editors. If two editors match, which one is found depends on map
		// order.
		for (final RawEditorId id : _versions.keySet()) {
			final DBRawEditorVersion current = getCurrentVersion(id);
			if (current != null && parentId.equals(current.getParentId()) && editorType.equals(current.getEditorType())) {
				// The may set is empty or holds only RAWEDITOR_WRITE.
				return new RawEditorVersion(id, parentId, editorType, current.getText(),
						authCtx.may(id, ImmutableSet.of(StaticAction.RAWEDITOR_WRITE)));
			}
		}
		return null;
	}

	@CheckForNull
	private DBRawEditorVersion getCurrentVersion(final RawEditorId id) {
		final List<DBRawEditorVersion> versions = _versions.get(id);
		if (versions == null) {
			return null;
		}
		// The same lock as in insertVersion, since ArrayList is not thread-safe.
		synchronized (versions) {
			return new DBRawEditorVersion(versions.get(versions.size() - 1));
		}
	}

	/**
	 * The editor of the component of the entity as the entity page shows it, made (empty) when the entity has none
	 * yet.
	 */
	@Nonnull
	public synchronized RawEditorVersion getRawEditorOfEntity(final EntityId parentId, final ComponentType editorType,
			final PersonId authorId, final AuthorizationCheckContext authCtx) {
		// The method lock makes the check and the creation one step against other calls of this
		// method.
		final RawEditorVersion existing = getRawEditor(parentId, editorType, authCtx);
		if (existing != null) {
			return existing;
		}
		createRawEditor(parentId, editorType, authorId);
		// The editor is read again so the result carries the viewer's may set.
		return getRawEditor(parentId, editorType, authCtx);
	}
}
