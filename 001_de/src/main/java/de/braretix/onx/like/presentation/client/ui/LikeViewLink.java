/*
 * Shows a like toggle with a heart icon and, when there are likes, a clickable like count,
 * rebuilding its content from each LikeStatus it receives. Clicking the heart or the like text
 * asks the presenter to toggle the like. Clicking the count asks it to toggle the likers popup
 * positioned at this widget. Attach and detach are forwarded as onLoad and onUnload, and the style
 * chosen at construction decides how much text appears.
 */
package de.braretix.onx.like.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.SpanPanel;
import com.github.gwtbootstrap.client.ui.constants.IconSize;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiConstructor;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import de.braretix.onx.common.presentation.client.ui.JCIconOnlyAnchor;
import de.braretix.onx.like.shared.model.LikeStatus;

import javax.annotation.Nonnull;

public class LikeViewLink extends Composite implements LikeView {

    public static enum LikeViewStyle {
        /** count and description */
        LONG,
        /** count only */
        SHORT
    }

    private final FlowPanel _content = new FlowPanel();

    private Presenter _presenter;

    private final LikeViewStyle _viewStyle;

    @UiConstructor
    public LikeViewLink(@Nonnull LikeViewStyle viewStyle) {
        initWidget(_content);

        _viewStyle = viewStyle;

        _content.addStyleName("inlinePanel");
        _content.addStyleName("like-view-link");
    }


    @Override
    public void setPresenter(final Presenter presenter) {
        this._presenter = presenter;
    }

    @Override
    public void setLikeStatus(final LikeStatus likeStatus) {
        // Content is cleared first so repeated status updates replace rather than append; a null
        // status, or one that allows neither liking nor unliking, hides the whole widget.
        _content.clear();
        if (likeStatus == null || !likeStatus.mayLikeOrUnlike()) {
            _content.setVisible(false); // cannot like/unlike
            return;
        }
        _content.setVisible(true);
        _content.add(createLikePanel(likeStatus));
        // The count panel is left out at zero likes, so there is no link to an empty likers list.
        if (likeStatus.getLikeCount() > 0) {
            _content.add(createCountPanel(likeStatus));
        }
    }

    @Nonnull
    private SpanPanel createCountPanel(@Nonnull final LikeStatus likeStatus) {
        final SpanPanel countContainer = new SpanPanel();
        switch (_viewStyle) {
            case LONG:
                countContainer.addStyleName("like-count-container-long");
                break;
            case SHORT:
                countContainer.addStyleName("like-count-container-short");
                break;
        }
        // LONG shows the localized "x likes" text and SHORT only the number; for example, 3 likes
        // in SHORT renders as "3".
        final String likeText = _viewStyle == LikeViewStyle.LONG ?
                I18nMediator.LIKE.xLikes(likeStatus.getLikeCount())
                : String.valueOf(likeStatus.getLikeCount());
        final Anchor countAnchor = new Anchor(true);
        countAnchor.setText(likeText);
        countContainer.add(countAnchor);
        final ClickHandler countClickHandler = new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                if (_presenter != null) {
                    _presenter.toggleLikersPopup(LikeViewLink.this);
                }
            }
        };
        countAnchor.addClickHandler(countClickHandler);
        return countContainer;
    }

    @Nonnull
    private SpanPanel createLikePanel(@Nonnull final LikeStatus likeStatus) {
        // Shows a filled heart and the unlike text when the current user already likes the item,
        // and an empty heart and the like text otherwise; SHORT drops the text anchor and keeps
        // only the icon.
        final String text =
                likeStatus.isDoILike() ? I18nMediator.LIKE.unlikeNoCount() : I18nMediator.LIKE.likeNoCount();
        final SpanPanel likeContainer = new SpanPanel();
        final IconType icon = likeStatus.isDoILike() ? IconType.HEART : IconType.HEART_EMPTY;
        final JCIconOnlyAnchor iconAnchor = new JCIconOnlyAnchor(icon, _likeClickHandler);

        iconAnchor.setIconSize(IconSize.LARGE);
        iconAnchor.addStyleName("app-hover-color");
        likeContainer.add(iconAnchor);
        if (_viewStyle != LikeViewStyle.SHORT) {
            final Anchor anchor = new Anchor(true);
            anchor.setText(text);
            anchor.addClickHandler(_likeClickHandler);
            likeContainer.add(anchor);
        }
        return likeContainer;
    }

    @Override
    public void showWaitIcon() {
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        if (_presenter != null) {
            _presenter.onLoad();
        }
    }

    @Override
    protected void onUnload() {
        super.onUnload();
        if (_presenter != null) {
            _presenter.onUnload();
        }
    }

    /**
     * Field initializers run before the constructor body, so this handler is set before any
     * setLikeStatus call uses it in createLikePanel; the icon and the text anchor share it.
     */
    private final ClickHandler _likeClickHandler = new ClickHandler() {

        @Override
        public void onClick(ClickEvent event) {
            if (_presenter != null) {
                _presenter.onLikeToggle();
            }
        }
    };

}
