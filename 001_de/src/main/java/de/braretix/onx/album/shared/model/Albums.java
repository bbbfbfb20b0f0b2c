package de.braretix.onx.album.shared.model;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ModuleData;

import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * The album component of an item: some images of its albums, and what the viewer may do there.
 */
public class Albums implements ModuleData {

	private static final long serialVersionUID = 1L;

	private GlobalId _parentId;
	private ImmutableList<AlbumImage> _randomImages;
	private ImmutableSet<Action> _may;

	/** For GWT serialization only. */
	protected Albums() {
	}

	/**
	 * The immutable collections are kept without copying; as they cannot change, sharing them is
	 * harmless.
	 */
	public Albums(@Nonnull final GlobalId parentId, @Nonnull final ImmutableList<AlbumImage> randomImages,
			@Nonnull final ImmutableSet<Action> may) {
		_parentId = parentId;
		_randomImages = randomImages;
		_may = may;
	}

	@Nonnull
	public GlobalId getParentId() {
		return _parentId;
	}

	/** Images of the item's albums to show in the component. */
	@Nonnull
	public List<AlbumImage> getRandomImages() {
		// Returned as the immutable list itself, so a caller that tries to modify it gets an
		// UnsupportedOperationException.
		return _randomImages;
	}

	/** Of the album actions on the item, what the viewer may do. */
	@Nonnull
	public Set<Action> getMay() {
		// Immutable as well; holds only the actions already allowed.
		return _may;
	}
}
