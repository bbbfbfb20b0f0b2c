/*
 * Presents one reviewer picker for an entity and review stage, building a type-ahead or list-box
 * view from SelectionType when show is called. Button visibility set before show is stored and
 * applied once the view exists, and a default selection, if given, is placed on the view at that
 * point. Add, remove and value-change actions from the view go to optional handlers with this
 * presenter as argument, so one handler can serve several pickers. remove, addReviewer,
 * valueChanged, getValue, addError and clearError use the view without a null check, so show must
 * have run first.
 */
package de.braretix.onx.common.presentation.client.presenter;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.user.client.ui.HasOneWidget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.ReviewerSelectionView;
import de.braretix.onx.common.presentation.client.ui.ReviewerSelectionViewListBox;
import de.braretix.onx.common.presentation.client.ui.ReviewerSelectionViewTypeAhead;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ReviewerSelectionPresenter implements ReviewerSelectionView.Presenter {

	public enum SelectionType {
		TYPE_AHEAD, LISTBOX
	}

	public interface AddReviewerHandler extends EventHandler {
		void handleAdd(@Nonnull ReviewerSelectionView.Presenter presenter);
	}

	public interface RemoveReviewerHandler extends EventHandler {
		void handleRemove(@Nonnull ReviewerSelectionView.Presenter presenter);
	}

	public interface ReviewerChangedHandler extends EventHandler {
		void handleValueChanged(@Nonnull ReviewerSelectionView.Presenter presenter);
	}

	private ReviewerSelectionView _reviewerSelectionView;
	private final EntityId _entityId;
	private final SelectionType _selectionType;
	private final int _reviewStage;
	private boolean _showAddButton;
	private boolean _showRemoveButton;
	private RemoveReviewerHandler _removeHandler;
	private AddReviewerHandler _addHandler;
	private ReviewerChangedHandler _reviewerChangedHandler;
	private final ClientFactory _clientFactory;
	@CheckForNull
	private final PersonTeaserModel _defaultSelection;

	public ReviewerSelectionPresenter(final ClientFactory clientFactory, final EntityId entityId, final int reviewStage, final SelectionType selectionType,
			@Nullable final PersonTeaserModel defaultSelection) {
		_clientFactory = clientFactory;
		_entityId = entityId;
		_reviewStage = reviewStage;
		_selectionType = selectionType;
		_defaultSelection = defaultSelection;
	}

	@Override
	public void show(final HasOneWidget parent) {
		switch (_selectionType) {
		case TYPE_AHEAD:
			_reviewerSelectionView = new ReviewerSelectionViewTypeAhead(this, _clientFactory, _entityId, _reviewStage);
			break;
		case LISTBOX:
			_reviewerSelectionView = new ReviewerSelectionViewListBox(this, _clientFactory, _entityId, _reviewStage);
			break;
		}
		if (_reviewerSelectionView != null) {
			parent.setWidget(_reviewerSelectionView.asWidget());
			_reviewerSelectionView.setAddButtonVisible(_showAddButton);
			_reviewerSelectionView.setRemoveButtonVisible(_showRemoveButton);

			if (_defaultSelection != null) {
				_reviewerSelectionView.setDefaultSelection(_defaultSelection);
				// The default is stored on the view and then resetToDefault is called, so the
				// picker starts from that person.
				_reviewerSelectionView.resetToDefault();
			}
		}
	}

	@Override
	public void remove() {
		_reviewerSelectionView.setRemoveButtonVisible(false);
		_reviewerSelectionView.setAddButtonVisible(false);
		_reviewerSelectionView.reset();
		// Only stages above 0 remove their view. Stage 0 is reset with both buttons hidden and
		// keeps its picker.
		if (_reviewStage > 0) {
			_reviewerSelectionView.remove();
		}
		if (_removeHandler != null) {
			_removeHandler.handleRemove(this);
		}
	}

	@Override
	public void addReviewer() {
		// The add button is hidden before the handler runs, so repeated clicks cannot reach the
		// handler again until showAdd(true) restores the button.
		_reviewerSelectionView.setAddButtonVisible(false);
		if (_addHandler != null) {
			_addHandler.handleAdd(this);
		}
	}

	@Override
	public void valueChanged(@Nullable final PersonId value) {
		// Any change, including one to null, clears an earlier error before the handler is told.
		clearError();
		if (_reviewerChangedHandler != null) {
			_reviewerChangedHandler.handleValueChanged(this);
		}
	}

	@Override
	public int getReviewStage() {
		return _reviewStage;
	}

	@Override
	public PersonId getValue() {
		return _reviewerSelectionView.getValue();
	}

	public void setRemoveHandler(@Nullable final RemoveReviewerHandler removeHandler) {
		_removeHandler = removeHandler;
	}

	public void setAddHandler(@Nullable final AddReviewerHandler addHandler) {
		_addHandler = addHandler;
	}

	public void setReviewerChangedHandler(@Nullable final ReviewerChangedHandler reviewerChangedHandler) {
		_reviewerChangedHandler = reviewerChangedHandler;
	}

	@Override
	public void addError(final String helpMessage) {
		_reviewerSelectionView.setErrorState(true);
		_reviewerSelectionView.setHelpMessage(helpMessage);
	}

	public void clearError() {
		_reviewerSelectionView.setErrorState(false);
		_reviewerSelectionView.setHelpMessage("");
	}

	@Override
	public void showAdd(final boolean show) {
		_showAddButton = show;
		// Before show, the flag is only stored, and show applies it to the new view.
		if (_reviewerSelectionView != null) {
			_reviewerSelectionView.setAddButtonVisible(_showAddButton);
		}
	}

	@Override
	public void showRemove(final boolean show) {
		_showRemoveButton = show;
		if (_reviewerSelectionView != null) {
			_reviewerSelectionView.setRemoveButtonVisible(_showRemoveButton);
		}
	}
}
