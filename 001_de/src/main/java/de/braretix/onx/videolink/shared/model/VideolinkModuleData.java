package de.braretix.onx.videolink.shared.model;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ModuleData;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The video component of an item: a video to show and what the viewer may do there.
 */
public class VideolinkModuleData implements ModuleData {

	private static final long serialVersionUID = 1L;

	private GlobalId _parentId;
	private Videolink _randomVideo;
	/**
	 * Fields are not final, since GWT serialization does not send final fields.
	 */
	private ImmutableSet<Action> _may;

	/** For GWT serialization only. */
	protected VideolinkModuleData() {
	}

	/**
	 * Parent and actions must not be null; the set is kept as given.
	 */
	public VideolinkModuleData(@Nonnull final GlobalId parentId, @Nullable final Videolink randomVideo,
			@Nonnull final ImmutableSet<Action> may) {
		_parentId = parentId;
		_randomVideo = randomVideo;
		_may = may;
	}

	@Nonnull
	public GlobalId getParentId() {
		return _parentId;
	}

	/** The video shown, null if the item has none. */
	@CheckForNull
	public Videolink getRandomVideo() {
		return _randomVideo;
	}

	/**
	 * Only the video can change after construction; null clears it, while parent and actions stay
	 * fixed.
	 */
	public void setRandomVideo(@Nullable final Videolink randomVideo) {
		_randomVideo = randomVideo;
	}

	/** Of the video actions on the item, what the viewer may do. */
	@Nonnull
	public ImmutableSet<Action> getMay() {
		return _may;
	}
}
