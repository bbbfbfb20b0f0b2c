/*
 * A serializable reply for the workstream read-state call. It pairs a map from item id to
 * WorkstreamReadClientModel with an integer poll ratio. The server builds it with the two-argument
 * constructor, and GWT recreates it on the client through the deprecated no-argument constructor
 * before the getters are used.
 */
package de.braretix.onx.menu.presentation.shared.model;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;

import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.workstream.shared.model.WorkstreamReadClientModel;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class FrontendWorkstreamReadEntries implements Serializable {
	/**
	 * For GWT serialization.
	 */
	private static final long serialVersionUID = 1;

	/**
	 * The map given to the constructor is stored as is. For an object built by the GWT
	 * constructor, it stays null until deserialization fills it.
	 */
	private ImmutableMap<ItemId, WorkstreamReadClientModel> _readEntries;
	/**
	 * Stored without any range check, so zero or negative values pass through unchanged.
	 */
	private int _pollRatio;

	/**
	 * For Serialization.
	 */
	@Deprecated
	public FrontendWorkstreamReadEntries() {}

	public FrontendWorkstreamReadEntries(final ImmutableMap<ItemId, WorkstreamReadClientModel> readEntries,
			final int pollRatio) {
		_readEntries = readEntries;
		_pollRatio = pollRatio;
	}

	@Nonnull
	public ImmutableMap<ItemId, WorkstreamReadClientModel> getReadEntries() {
		return _readEntries;
	}

	public int getPollRatio() {
		return _pollRatio;
	}

	@Override
	public String toString() {
		// Passing this gives the runtime class name, unlike the menu link classes, which name
		// their class explicitly.
		return MoreObjects.toStringHelper(this)
				.add("readEntries", _readEntries)
				.add("pollRatio", _pollRatio)
				.toString();
	}
}
