/*
 * Base widget that shows a value and lets the user edit it in place, using a three-card DeckPanel
 * from a UiBinder template: view, edit and wait. Subclasses supply the widgets, move values into
 * and out of them, and validate them. This class keeps the committed value, switches cards and
 * tells switch-mode listeners whenever the visible card changes. saveText validates the edit
 * value, commits it, refreshes the show card, moves to the wait card in async mode or otherwise to
 * the view card, and fires a ValueChangeEvent.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.ActionContainer;
import com.github.gwtbootstrap.client.ui.base.IconAnchor;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.logical.shared.HasValueChangeHandlers;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiFactory;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DeckPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.shared.i18n.BasicConstants;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractInPlaceEdit<T> extends Composite implements HasValueChangeHandlers<T>, InPlaceEditable {

	public enum ViewMode {
		/**
		 * Each index is a DeckPanel child position, so the template must hold the view, edit and
		 * wait widgets in this order.
		 */
		DECK_INDEX_VIEW(0), DECK_INDEX_EDIT(1), DECK_INDEX_WAIT(2);

		private int _idx;

		private ViewMode(final int idx) {
			_idx = idx;
		}

		public int getIdx() {
			return _idx;
		}
	}

	@UiTemplate("templates/AbstractInPlaceEdit.ui.xml")
	interface AbstractInPlaceEditUiBinder extends UiBinder<DeckPanel, AbstractInPlaceEdit<?>> {
	}

	private static final AbstractInPlaceEditUiBinder UIBINDER = GWT.create(AbstractInPlaceEditUiBinder.class);
	@UiField
	DeckPanel _deck;
	@UiField
	SimplePanel _showPanel;
	@UiField
	ActionContainer _showActions;
	@UiField
	ActionContainer _editActions;
	@UiField
	IconAnchor _editLink;
	@UiField
	SimplePanel _editPanel;
	@UiField
	IconAnchor _saveLink;
	@UiField
	SimplePanel _description;
	@UiField
	InlineFeedbackWidget _errorMessage;
	@UiField
	SimplePanel _waitPanel;

	private T _value;
	/**
	 * When true, a successful save stays on the wait card until a caller switches mode, for
	 * example with switchToViewMode.
	 */
	private boolean _asyncEnabled;

	private boolean _editable = true;

	private final List<SwitchModeHandler<T>> _switchModeHandlers = new ArrayList<>();

	private boolean _showControls = true;

	public interface SwitchModeHandler<K> {
		void onSwitchMode(AbstractInPlaceEdit<K> source, final ViewMode viewMode);
	}

	public AbstractInPlaceEdit(final T value) {
		initWidget(UIBINDER.createAndBindUi(this));
		_errorMessage.hide();
		_value = value;

		// No switch-mode handler can be registered yet, so this first mode change notifies nobody.
		setViewMode(ViewMode.DECK_INDEX_VIEW);

		_editLink.addClickHandler(_editHandler);

		_saveLink.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(final ClickEvent event) {
				saveText();
			}
		});

		_description.setVisible(false);

	}

	protected void saveText() {
		// validate returns null for a valid value and otherwise the message to show.
		final String errorMessage = validate(getEditValue());
		if (errorMessage == null) {
			_value = getEditValue();
			_errorMessage.hide();
			setShowValue(_value);

			if (_asyncEnabled) {
				// The show card has already been refreshed, so it holds the new value when the
				// owner leaves the wait card.
				setWaitValue(_value);
				setViewMode(ViewMode.DECK_INDEX_WAIT);
			} else {
				setViewMode(ViewMode.DECK_INDEX_VIEW);
			}

			// The event fires after the card switch, so handlers see the new mode and getValue
			// already returns the new value.
			ValueChangeEvent.fire(this, _value);
		} else {
			_errorMessage.setMessage(errorMessage);
			_errorMessage.show(InlineFeedbackWidget.InlineType.ERROR);
		}
	}

	public void cancelEdit() {
		_errorMessage.hide();
		setViewMode(ViewMode.DECK_INDEX_VIEW);
	}

	public void setAsyncEnabled(final boolean asyncEnabled) {
		_asyncEnabled = asyncEnabled;
	}

	protected abstract void setShowValue(T value);

	protected abstract void setEditValue(T value);

	protected abstract T getEditValue();

	protected abstract void setWaitValue(T value);

	protected abstract String validate(T value);

	@Override
	public HandlerRegistration addValueChangeHandler(final ValueChangeHandler<T> handler) {
		return addHandler(handler, ValueChangeEvent.getType());
	}

	protected void setShowWidget(final Widget widget) {
		_showPanel.setWidget(widget);
	}

	protected void setEditWidget(final Widget widget) {
		_editPanel.setWidget(widget);
	}

	protected void setWaitWidget(final Widget widget) {
		_waitPanel.setWidget(widget);
	}

	public T getValue() {
		return _value;
	}

	/**
	 * Only the visible card's widget is refreshed. The other cards get the value when
	 * switchToViewMode, switchToEditMode or the edit link next loads it.
	 */
	public void setValue(final T value) {
		_value = value;
		if (_deck.getVisibleWidget() == ViewMode.DECK_INDEX_VIEW.getIdx()) {
			setShowValue(_value);
		} else if (_deck.getVisibleWidget() == ViewMode.DECK_INDEX_EDIT.getIdx()) {
			setEditValue(_value);
		} else if (_deck.getVisibleWidget() == ViewMode.DECK_INDEX_WAIT.getIdx()) {
			setWaitValue(_value);
		}
	}

	public void switchToViewMode() {
		setViewMode(ViewMode.DECK_INDEX_VIEW);
		setShowValue(_value);
	}

	public void setViewMode(final ViewMode viewMode) {
		// Requesting the card already shown does nothing and fires no event, so listeners hear
		// about each change once.
		if (_deck.getVisibleWidget() != viewMode.getIdx()) {
			_deck.showWidget(viewMode.getIdx());
			raiseSwitchModeEvent(viewMode);
		}
	}

	public void setEditable(final boolean editable) {
		_editable = editable;
		updateEditLinkVisibility();
		// Turning editing off also drops an open edit without saving and shows the committed
		// value.
		if (!editable) {
			switchToViewMode();
		}
	}

	private void updateEditLinkVisibility() {
		// The link shows only when editing is allowed and controls are on, so
		// setShowControls(false) hides it even while editable.
		_editLink.setVisible(_editable && _showControls);
	}

	public void setDescription(final String description) {
		_description.setVisible(true);
		_description.setWidget(new Label(description));
	}

	public void setEditLinkText(final String text) {
		_editLink.setText(text);
	}

	public boolean isAsyncEnabled() {
		return _asyncEnabled;
	}

	@UiFactory
	public BasicConstants createBasicConstants() {
		return I18nMediator.BASIC_CONSTANTS;
	}

	@Override
	public boolean isEditable() {
		return _editable;
	}

	@Override
	public boolean switchToEditMode() {
		// Unlike the edit link handler, this does not check _editable, and it returns true in
		// every case.
		setViewMode(ViewMode.DECK_INDEX_EDIT);
		setEditValue(_value);
		return true;
	}

	public boolean isInViewMode() {
		return _deck.getVisibleWidget() == ViewMode.DECK_INDEX_VIEW.getIdx();
	}

	@Override
	public void saveIfInEditMode() {
		if (_deck.getVisibleWidget() == ViewMode.DECK_INDEX_EDIT.getIdx()) {
			saveText();
		}
	}

	public void addShowAction(final Widget action) {
		_showActions.add(action);

	}

	public void removeShowAction(final Widget action) {
		_showActions.remove(action);
	}

	public void addEditAction(final Widget action) {
		_editActions.add(action);

	}

	public void removeEditAction(final Widget action) {
		_editActions.remove(action);
	}

	public KeyDownHandler getKeyDownHandler(final boolean handleEnter) {
		return new KeyDownHandler() {
			@Override
			public void onKeyDown(final KeyDownEvent event) {
				switch (event.getNativeEvent().getKeyCode()) {
				case KeyCodes.KEY_ENTER:
					// With handleEnter false, Enter does nothing here, while Escape still cancels.
					if (handleEnter) {
						saveText();
					}
					break;
				case KeyCodes.KEY_ESCAPE:
					cancelEdit();
					break;
				}
			}
		};
	}

	public void setSaveLinkFloatRight(final boolean floatRight) {
		// This only adds the style. Passing false leaves a style added earlier in place.
		if (floatRight) {
			_saveLink.addStyleName("float-right");
		}
	}

	/**
	 * The field initializer runs before the constructor body, so this handler exists when the
	 * constructor attaches it to the edit link.
	 */
	protected final ClickHandler _editHandler = new ClickHandler() {
		@Override
		public void onClick(final ClickEvent event) {
			if (_editable) {
				setViewMode(ViewMode.DECK_INDEX_EDIT);
				setEditValue(_value);
			}
		}
	};

	public void addSwitchModeHandler(final SwitchModeHandler<T> handler) {
		_switchModeHandlers.add(handler);
	}

	public void removeSwitchModeHandler(final SwitchModeHandler<T> handler) {
		_switchModeHandlers.remove(handler);
	}

	private void raiseSwitchModeEvent(final ViewMode viewMode) {
		for (final SwitchModeHandler<T> switchModeHandler : _switchModeHandlers) {
			switchModeHandler.onSwitchMode(this, viewMode);
		}
	}

	public void setShowControls(final boolean showControls) {
		_showControls = showControls;
		// The save link follows the flag alone, while the edit link also depends on _editable.
		_saveLink.setVisible(showControls);
		updateEditLinkVisibility();
	}

}
