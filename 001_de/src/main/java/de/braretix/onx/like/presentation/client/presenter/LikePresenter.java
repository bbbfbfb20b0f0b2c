/*
 * Drives the like button for a single item. setId loads the item's status from the like service,
 * onLikeToggle asks the service to flip the like, and toggleLikersPopup opens the shared likers
 * popup. Status reaches the view only through updateView, which is fed by the load reply and by
 * LikeStatusChangedEvent listeners. onLoad registers that listener and onUnload removes it, so the
 * two calls must be made in pairs as the view is attached and detached.
 */
package de.braretix.onx.like.presentation.client.presenter;

import com.ellebex.toro.client.event.EventListener;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.like.presentation.client.events.LikeStatusChangedEvent;
import de.braretix.onx.like.presentation.client.ui.LikeView;
import de.braretix.onx.like.shared.model.LikeStatus;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class LikePresenter implements LikeView.Presenter {

	private ItemId _id = null;
	/**
	 * Null while a status is loading or after a reset; onLikeToggle does nothing in that state.
	 */
	private LikeStatus _likeStatus = null;
	private final LikeView _view;
	private final EventManager.EventManagerHelper _eventManagerHelper;
	private final EventManager _eventManager;
	private final ClientFactory _clientFactory;

	public LikePresenter(final ClientFactory clientFactory, final LikeView view) {
		_clientFactory = clientFactory;
		_eventManager = clientFactory.eventManager();
		_eventManagerHelper = new EventManager.EventManagerHelper(_eventManager);
		_view = view;
		_view.setPresenter(this);
	}

	public void setId(final @Nullable ItemId id) {
		_id = id;
		// Clearing the status first blocks toggles against the previous item until the new status
		// arrives.
		_likeStatus = null;
		if (id == null){
			// With no item there is nothing to load, so the view gets the EMPTY status at once.
			updateView(LikeStatus.EMPTY);
		} else {
			// The reply is applied only if setId was not called with another id meanwhile, so a
			// late answer cannot show the status of an earlier item.
			_clientFactory.likeClientFactory().getClientService().getLike(_id, new ErrorHandlingAsyncCallback<LikeStatus>(_clientFactory){

				@Override
				public void handleSuccess(final LikeStatus status) {
					if (id.equals(_id)) {
						updateView(status);
					}
				}
			});
		}
	}

	private void updateView(final @Nullable LikeStatus status) {
		_likeStatus = status;
		_view.setLikeStatus(_likeStatus);
	}

	@Override
	public void onLikeToggle() {
		if (_likeStatus != null && _likeStatus.mayLikeOrUnlike()) {
			_view.showWaitIcon();
			// No callback is passed, so the displayed state changes only when updateView runs, for
			// example on a matching LikeStatusChangedEvent. The request asks for the opposite of
			// the current isDoILike value.
			_clientFactory.likeClientFactory().getClientService().setLikeAndSubscription(_id, !_likeStatus.isDoILike());
		}
	}

	@Override
	public void toggleLikersPopup(final Widget popupPos) {
		if (_id != null) {
			// All like buttons share one popup presenter, and it is told which item to show.
			LikersPopupPresenter.getInstance(_clientFactory.likeClientFactory()).toggleLikersPopup(_id, popupPos);
		}
	}

	@Override
	public void onLoad() {
		_eventManagerHelper.registerListener(LikeStatusChangedEvent.class, new EventListener<LikeStatusChangedEvent>(){
			@Override
			public void handleEvent(final LikeStatusChangedEvent event) {
				// Events for other items are ignored, so many presenters can listen on the same
				// event manager.
				if (event.getId().equals(_id)) {
					updateView(event.getNewStatus());
				}
			}
		});
	}

	@Override
	public void onUnload() {
		_eventManagerHelper.onUnloadRemoveHandlersFromManager();
	}

}
