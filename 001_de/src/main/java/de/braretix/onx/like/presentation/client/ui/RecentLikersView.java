/*
 * Renders the people who liked an item as inline widgets inside a UiBinder-built panel. A
 * presenter pushes a LikeStatus through setLikeStatus, which asks an anonymous RecentLikersCreator
 * to build the widgets. The creator's hooks turn text into labels, persons into profile links, and
 * the overflow text into an anchor that asks the presenter to toggle the likers popup.
 * showWaitIcon swaps the content for a spinner in the meantime, and attach and detach are
 * forwarded to the presenter once one has been set.
 */
package de.braretix.onx.like.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.PersonUtil;
import com.ellebex.toro.util.client.WidgetUtil;
import com.google.common.collect.ImmutableList;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.WaitSpinner;
import de.braretix.onx.like.shared.model.LikeStatus;
import de.braretix.onx.like.shared.util.RecentLikersCreator;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import javax.annotation.Nonnull;

public class RecentLikersView extends Composite implements LikeView
{

    private static final RecentLikersViewUIBinder UI_BINDER = GWT.create(RecentLikersViewUIBinder.class);
    @UiField
    HTMLPanel _textPanel;

    /**
     * Builds the widget list for a LikeStatus by calling these hooks. otherLiker reads
     * _clientFactory only when create runs, which is after the constructor has assigned the field,
     * so the field is already set by then.
     */
    private final RecentLikersCreator<IsWidget> _recentLikersCreator = new RecentLikersCreator<IsWidget>(I18nMediator.LOCALIZED_MESSAGES) {

        protected ImmutableList<IsWidget> onlyILike() {
            return ImmutableList.of();
        }

        @Override
        protected Widget youLike(String text) {
            return new InlineLabel(text);
        }

        @Override
        protected Widget moreLink(String text) {
            Anchor more = new Anchor(text);
            more.addClickHandler(new ClickHandler() {
                @Override
                public void onClick(ClickEvent event) {
                    // The clicked anchor itself is handed to the presenter. _presenter is read at
                    // click time, so a presenter set after the link was built is still the one
                    // used.
                    _presenter.toggleLikersPopup(more);
                }
            });
            return more;
        }

        protected ImmutableList< ? extends IsWidget> showRecentLikers(String likeThisMsg, ImmutableList<IsWidget> recentLikers) {
            return WidgetUtil.i18nLinkedText(recentLikers, likeThisMsg);
        }

        protected String placeholder(int i) {
            return WidgetUtil.getWrappedKey(i);
        }

        @Override
        protected Widget otherLiker(PersonTeaserModel input) {
            return PersonUtil.profileLink(input, _clientFactory, PersonUtil.PopupOption.WITH_POPUP);
        }
    };
    /**
     * Stays null until setPresenter is called, which is why the load and unload hooks check for
     * null.
     */
    private LikeView.Presenter _presenter;
    private final ClientFactory _clientFactory;

    public RecentLikersView(@Nonnull ClientFactory clientFactory) {
        _clientFactory = clientFactory;
        initWidget(UI_BINDER.createAndBindUi(this));
    }

    @Override
    public void setPresenter(Presenter presenter) {
        _presenter = presenter;
    }

    @Override
    public void setLikeStatus(LikeStatus likeStatus) {
        ImmutableList<? extends IsWidget> recentLikers = _recentLikersCreator.create(likeStatus);
        // An empty list hides the view without clearing it, so whatever was shown before stays in
        // the hidden panel, including a spinner from showWaitIcon.
        if (recentLikers.isEmpty()) {
            setVisible(false);
        } else {
            setVisible(true);
            _textPanel.clear();
            // Each non-empty rendering starts with a one-space label placed before the creator's
            // widgets.
            _textPanel.add(new InlineLabel(" "));
            for (IsWidget r : recentLikers) {
                _textPanel.add(r);
            }
        }
    }

    @Override
    public void showWaitIcon() {
        _textPanel.clear();
        _textPanel.add(new WaitSpinner());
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

    @UiTemplate("templates/RecentLikersView.ui.xml")
    interface RecentLikersViewUIBinder extends UiBinder<HTMLPanel, RecentLikersView> {
    }
}
