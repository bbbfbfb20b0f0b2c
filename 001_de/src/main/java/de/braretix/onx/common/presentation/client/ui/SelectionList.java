package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A list (ul) whose entries can be chosen with the keyboard: up and down move the selection over the
 * {@link Selectable} entries, Enter runs the action of the selected one. Moving up from the first entry gives the
 * focus to the widget set with {@link #setMoveUpOutOfRangeFocusable(Focusable)}.
 */
public class SelectionList extends FocusPanel {

	/**
	 * An entry with an action.
	 */
	public interface Selectable extends IsWidget {

		void onDoItemAction();
	}

	private static final String SELECTED = "selected";

	private final FlowPanel _list = new FlowPanel("ul");

	private final List<Selectable> _selectables = new ArrayList<Selectable>();

	/**
	 * Index into _selectables, not into _list, so separators are never selected; -1 means none.
	 */
	private int _selected = -1;

	private Focusable _moveUpOutOfRangeFocusable = null;

	public SelectionList() {
		setWidget(_list);
		setStyleName("selection-list");
		// preventDefault keeps the arrow keys from scrolling the page and Enter from reaching
		// other handlers.
		addKeyDownHandler((final KeyDownEvent event) -> {
			switch (event.getNativeKeyCode()) {
			case KeyCodes.KEY_DOWN:
				moveSelectionDown();
				event.preventDefault();
				break;
			case KeyCodes.KEY_UP:
				moveSelectionUp();
				event.preventDefault();
				break;
			case KeyCodes.KEY_ENTER:
				doActionOnCurrentSelection();
				event.preventDefault();
				break;
			default:
				break;
			}
		});
	}

	/**
	 * Adds an entry that cannot be selected (e.g. a separator).
	 */
	@Override
	public void add(@Nonnull final Widget widget) {
		_list.add(widget);
	}

	/**
	 * Adds an entry that can be selected.
	 */
	public void addSelectable(@Nonnull final Selectable selectable) {
		_selectables.add(selectable);
		_list.add(selectable);
	}

	@Override
	public void clear() {
		_list.clear();
		_selectables.clear();
		// Reset because the old index would point at removed entries.
		_selected = -1;
	}

	public void setMoveUpOutOfRangeFocusable(@Nullable final Focusable focusable) {
		_moveUpOutOfRangeFocusable = focusable;
	}

	/**
	 * Gives the list the focus and selects the first entry if none is selected.
	 */
	public void focus() {
		setFocus(true);
		if (_selected < 0 && !_selectables.isEmpty()) {
			select(0);
		}
	}

	public void moveSelectionDown() {
		if (_selectables.isEmpty()) {
			return;
		}
		if (_selected < 0) {
			// The first move down takes the focus, so the following keys reach this list's
			// handler.
			setFocus(true);
		}
		// From -1 this selects 0; at the last entry it stays, e.g. 5 entries, index 4: min(5, 4) =
		// 4.
		select(Math.min(_selected + 1, _selectables.size() - 1));
	}

	public void moveSelectionUp() {
		// Moving up from the first entry, or with none selected, clears the selection and hands
		// the focus out.
		if (_selected <= 0) {
			select(-1);
			if (_moveUpOutOfRangeFocusable != null) {
				_moveUpOutOfRangeFocusable.setFocus(true);
			}
			return;
		}
		select(_selected - 1);
	}

	/**
	 * Runs the action of the selected entry, if any.
	 */
	public void doActionOnCurrentSelection() {
		final Selectable selectable = getSelected();
		if (selectable != null) {
			selectable.onDoItemAction();
		}
	}

	@CheckForNull
	private Selectable getSelected() {
		// Guards the -1 of no selection.
		return _selected >= 0 && _selected < _selectables.size() ? _selectables.get(_selected) : null;
	}

	private void select(final int index) {
		// The old entry loses its style before the index changes.
		final Selectable old = getSelected();
		if (old != null) {
			old.asWidget().removeStyleName(SELECTED);
		}
		_selected = index;
		final Selectable selectable = getSelected();
		if (selectable != null) {
			selectable.asWidget().addStyleName(SELECTED);
			// Keeps the selected entry visible when the list scrolls.
			selectable.asWidget().getElement().scrollIntoView();
		}
	}
}
