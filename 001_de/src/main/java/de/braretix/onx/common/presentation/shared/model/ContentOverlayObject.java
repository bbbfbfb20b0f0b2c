package de.braretix.onx.common.presentation.shared.model;

import de.braretix.onx.common.shared.model.JCMediaContent;
import de.braretix.onx.common.shared.model.JCMediaContentId;

import java.io.Serializable;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Wrapper object to use together with contentoverlays so we have a generic
 * generic way to add information to the currently displayed entity of an
 * overlay.</br>
 * <b>Currently only "index in all shown content" is supported. Add additional
 * information as needed.</b>
 */
public class ContentOverlayObject<T extends JCMediaContent<?>> implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Without a usable list, position is 0 and the total count is 1.
	 */
	private int _totalCount;
	private int _position;

	// prev and next wrap around at the ends of the list
	private JCMediaContentId _prev;
	private JCMediaContentId _next;

	private T _object;

	/**
	 * Default-Constructor for GWT-RPC
	 */
	@Deprecated
	public ContentOverlayObject() {
		// Nothing to do here
	}

	/**
	 * Single-item overlay: position 0 of 1, with no neighbours.
	 */
	public ContentOverlayObject(@Nonnull T obj) {
		this(obj, 0, 1, null, null);
	}

	public ContentOverlayObject(@Nonnull T obj, int position, int totalCount,
			@Nullable JCMediaContentId prev, @Nullable JCMediaContentId next) {
		_object = obj;
		_position = position;
		_totalCount = totalCount;
		_prev = prev;
		_next = next;
	}

	public ContentOverlayObject(@Nonnull T obj, @Nonnull List<? extends
			JCMediaContentId> allIds) {
		_object = obj;
		JCMediaContentId id = obj.getId();
		// A null id or an id missing from the list gives -1 and falls back to the single-item
		// state.
		int index = (id != null) ? allIds.indexOf(id) : -1;
		// With only one element, prev and next would point to the item itself, so that case is
		// treated as standalone.
		if (index >= 0 && allIds.size() > 1) {
			_position = index;
			_totalCount = allIds.size();
			int lastValidPosition = _totalCount - 1;
			// Wraps to the last id; for example, index 0 of 4 gives prev at index 3.
			_prev = allIds.get(_position > 0 ? _position - 1 : lastValidPosition);
			// Wraps to the first id; for example, index 3 of 4 gives next at index 0.
			_next = allIds.get(_position < lastValidPosition ? _position + 1 : 0);
		} else {
			_position = 0;
			_totalCount = 1;
			_prev = null;
			_next = null;
		}
	}

	public int getTotalCount() {
		return _totalCount;
	}

	public int getPosition() {
		return _position;
	}

	/**
	 * Null when the overlay has no neighbours.
	 */
	@CheckForNull
	public JCMediaContentId getPrev() {
		return _prev;
	}

	@CheckForNull
	public JCMediaContentId getNext() {
		return _next;
	}

	@Nonnull
	public T getObject() {
		return _object;
	}
}
