/*
 * Backs a single paged popup that lists the people who liked an item, shared by all like buttons.
 * getInstance lazily creates that one presenter with the first factory it is given, and later
 * factories are ignored. toggleLikersPopup records the item and shows or hides the view. The view
 * then calls onRangeChange with an offset and a limit, and each page of up to ITEMS_PER_PAGE
 * likers is fetched and written into the list at the index the server returns.
 */
package de.braretix.onx.like.presentation.client.presenter;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.shared.model.ListAndCountAndIndex;
import de.braretix.onx.container.presentation.client.ui.ShowMorePopupView;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.like.presentation.client.ui.LikeClientFactory;
import de.braretix.onx.like.presentation.client.ui.PersonTeaserCell;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

public final class LikersPopupPresenter implements ShowMorePopupView.Presenter {

	private static final int ITEMS_PER_PAGE = 15;
	/**
	 * Static singleton; it lives as long as the client module does.
	 */
	private static LikersPopupPresenter _instance = null;

	private final ShowMorePopupView<PersonTeaserModel> _view;
	private ItemId _id;
	private final LikeClientFactory _likeClientFactory;

	private LikersPopupPresenter(final LikeClientFactory likeClientFactory) {
		super();
		_likeClientFactory = likeClientFactory;
		_view = likeClientFactory.showMorePopupView(new PersonTeaserCell(), ITEMS_PER_PAGE);
		_view.setPresenter(this);
	}

	public static LikersPopupPresenter getInstance(final LikeClientFactory likeClientFactory) {
		if (_instance == null){
			_instance = new LikersPopupPresenter(likeClientFactory);
		}
		return _instance;
	}

	public void toggleLikersPopup(final ItemId id, final Widget popupPos) {
		// The id is updated even when the popup is being hidden, so a toggle from another item
		// closes the popup rather than switching it.
		_id = id;
		if (_view.isShowing()){
			_view.hide();
		} else {
			_view.show(popupPos);
		}
	}

	@Override
	public void onRangeChange(final int offset, final int limit) {
		// Range requests that arrive before any item is chosen are ignored.
		if (_id != null) {
			_likeClientFactory.getClientService().getAllLikers(_id, offset, limit, new ErrorHandlingAsyncCallback<ListAndCountAndIndex<PersonTeaserModel>>() {
				@Override
				public void handleSuccess(final ListAndCountAndIndex<PersonTeaserModel> result) {
					// The exact total drives the pager; for example, 40 likers with 15 per page
					// gives pages at offsets 0, 15 and 30.
					_view.getList().setRowCount(result.getMaxCount(), true);
					_view.getList().setRowData(result.getIndex(), result);
				}
			});
		}
	}

}
