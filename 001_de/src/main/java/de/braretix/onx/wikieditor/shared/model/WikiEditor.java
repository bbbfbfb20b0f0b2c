package de.braretix.onx.wikieditor.shared.model;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.ModuleData;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * A wiki editor of an entity as its page shows it: the current version, a draft if somebody keeps
 * one, and what the viewer may do.
 */
public class WikiEditor implements ModuleData {

	private static final long serialVersionUID = 1L;

	private WikiEditorId _id;
	private EntityId _parentId;
	private WikiVersion _currentVersion;
	private WikiBackupTeaser _backup;
	private ImmutableSet<Action> _may;

	/** For GWT serialization only. */
	protected WikiEditor() {
	}

	/**
	 * The draft may be null; every other argument must be given.
	 */
	public WikiEditor(@Nonnull final WikiEditorId id, @Nonnull final EntityId parentId,
			@Nonnull final WikiVersion currentVersion, @CheckForNull final WikiBackupTeaser backup,
			@Nonnull final ImmutableSet<Action> may) {
		_id = id;
		_parentId = parentId;
		_currentVersion = currentVersion;
		_backup = backup;
		_may = may;
	}

	@Nonnull
	public WikiEditorId getId() {
		return _id;
	}

	@Nonnull
	public EntityId getParentId() {
		return _parentId;
	}

	@Nonnull
	public WikiVersion getCurrentVersion() {
		return _currentVersion;
	}

	/**
	 * This is the only setter. After a save, the current version is swapped while the id, the
	 * parent, the draft and the rights stay as loaded.
	 */
	public void setCurrentVersion(@Nonnull final WikiVersion currentVersion) {
		_currentVersion = currentVersion;
	}

	/** The draft that somebody keeps, null if none or the viewer may not edit. */
	@CheckForNull
	public WikiBackupTeaser getBackup() {
		return _backup;
	}

	/** Of the wiki actions, what the viewer may do. */
	@Nonnull
	public ImmutableSet<Action> getMay() {
		return _may;
	}
}
