/*
 * Sends each view call out to all joined views and routes every view's presenter call back to one
 * presenter, registering itself as the presenter of each view.
 */
package de.braretix.onx.like.presentation.client.ui;

import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.like.shared.model.LikeStatus;

import javax.annotation.Nonnull;

/**
 * A class that allows joining multiple views into one, synchronizing the state between them.
 */
public class LikeViewJoiner implements LikeView, LikeView.Presenter {
    private final LikeView[] _views;
    private Presenter _presenter;
    /**
     * Counts joined views currently loaded, so the presenter gets onLoad only when the first one
     * loads and onUnload only when the last one unloads. With two views, for example, the count
     * goes 1, 2, back to 1 with no call, then 0 with onUnload. Loads and unloads still change the
     * count while no presenter is set.
     */
    private int _loadedViews = 0;

    public LikeViewJoiner(@Nonnull LikeView... views) {
        _views = views;
        for (LikeView v : _views) {
            v.setPresenter(this);
        }
    }

    @Override
    public void setPresenter(LikeView.Presenter presenter) {
        _presenter = presenter;
    }

    @Override
    public void setLikeStatus(LikeStatus likeStatus) {
        for (LikeView v : _views) {
            v.setLikeStatus(likeStatus);
        }
    }

    @Override
    public void showWaitIcon() {
        for (LikeView v : _views) {
            v.showWaitIcon();
        }
    }

    @Override
    public void onLikeToggle() {
        if (_presenter != null) {
            _presenter.onLikeToggle();
        }
    }

    @Override
    public void toggleLikersPopup(Widget popupPos) {
        if (_presenter != null) {
            _presenter.toggleLikersPopup(popupPos);
        }
    }

    @Override
    public void onLoad() {
        if (_loadedViews == 0 && _presenter != null) {
            _presenter.onLoad();
        }
        _loadedViews++;
    }

    @Override
    public void onUnload() {
        _loadedViews--;
        if (_loadedViews == 0 && _presenter != null) {
            _presenter.onUnload();
        }
    }

}
