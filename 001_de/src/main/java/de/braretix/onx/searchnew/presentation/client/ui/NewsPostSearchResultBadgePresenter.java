package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.HTMLUtil;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.user.client.ui.InlineHyperlink;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.JCIconOnlyAnchor;
import de.braretix.onx.searchnew.presentation.client.SearchTrackingInfo;
import de.braretix.onx.searchnew.shared.model.NewsPostSearchResultBadgeModel;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Represents news post search results in the search UI.
 */
@ParametersAreNonnullByDefault
public class NewsPostSearchResultBadgePresenter extends BaseSearchResultBadgePresenter {

    private final NewsPostSearchResultBadgeModel _model;
    private final String _targetHistoryToken;

    /**
     * @param clientFactory      global Factory
     * @param model              model to present
     * @param searchString       search
     * @param displayParents   false if this search result is configured to leave out the parent section
     * @param displayContextSwitch false if this search result is configured to leave out the context switch section
     * @param searchTrackingInfo tracking information of the search
     * @param additionalOverlayStyleName An additional style for the overlay
     */
    public NewsPostSearchResultBadgePresenter(
            final ClientFactory clientFactory,
            final NewsPostSearchResultBadgeModel model,
            @Nullable final String searchString,
            final boolean displayParents,
            final boolean displayContextSwitch,
            @Nullable final SearchTrackingInfo searchTrackingInfo,
            @Nullable final String additionalOverlayStyleName) {

        super(clientFactory, displayContextSwitch, model.getId(), searchTrackingInfo, additionalOverlayStyleName);
        _model = model;

        // For example, an id of 7 gives the token "/news/posts/7".
        _targetHistoryToken = "/news/posts/" + _model.getId().getId();

        setIcon(IconType.COMMENTS);
        setTitle();
        setLastChangeDate(_model.getModifyDate());

        // Enabled while the parent widget is set, then set to the caller's choice below.
        _view.setParentEnabled(true);
        // Posts without a channel title get no parent link; getChannelId is read only when a title
        // exists.
        if (model.getChannelTitle() != null) {

            final InlineHyperlink parentLink =
                    new InlineHyperlink(_model.getChannelTitle(), "/news/channel/" + _model.getChannelId().getId());
            parentLink.setTitle(_model.getChannelTitle());
            _view.setParentWidget(parentLink);
        }
        _view.setParentEnabled(displayParents);
    }

    private void setTitle() {
        _view.setTitleWidget(new InlineHyperlink(HTMLUtil.highlightedHtmlEscape(_model.getName()), _targetHistoryToken));
    }

    private void setIcon(final IconType iconType) {

        // The empty target token leaves the icon without a navigation target; only the title links
        // to the post.
        final JCIconOnlyAnchor icon = new JCIconOnlyAnchor(iconType, "");
        icon.addStyleName("action");
        icon.addStyleName("badgeIcon");
        icon.addStyleName("news");
        icon.addStyleName("app-news-color");
        icon.setTitle(I18nMediator.WORKSTREAM.microblogPosting());
        _view.setIconWidget(icon);
    }
}
