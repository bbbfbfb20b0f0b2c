package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.common.presentation.ui.HTMLUtil;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.user.client.ui.InlineHyperlink;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.JCIconOnlyAnchor;
import de.braretix.onx.searchnew.presentation.client.SearchTrackingInfo;
import de.braretix.onx.searchnew.shared.model.NewsChannelSearchResultBadgeModel;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Represents news channel search results in the search UI.
 */
@ParametersAreNonnullByDefault
public class NewsChannelSearchResultBadgePresenter extends BaseSearchResultBadgePresenter {

    /**
     * @param clientFactory      global Factory
     * @param model              model to present
     * @param searchString       search
     * @param displayParents   false if this search result is configured to leave out the parent section
     * @param displayContextSwitch false if this search result is configured to leave out the context switch section
     * @param searchTrackingInfo tracking information of the search
     * @param additionalOverlayStyleName An additional style for the overlay
     */
    public NewsChannelSearchResultBadgePresenter(
            final ClientFactory clientFactory,
            final NewsChannelSearchResultBadgeModel model,
            @Nullable final String searchString,
            final boolean displayParents,
            final boolean displayContextSwitch,
            @Nullable final SearchTrackingInfo searchTrackingInfo,
            @Nullable final String additionalOverlayStyleName) {

        super(clientFactory, displayContextSwitch, model.getId(), searchTrackingInfo, additionalOverlayStyleName);

        // For example, an id of 42 gives the token "/news/channel/42".
        final String targetHistoryToken = "/news/channel/" + model.getId().getId();
        final String title = model.getName();

        // Icon and title both link to the channel, and the channel name is the icon's tooltip.
        setIcon(title, targetHistoryToken);
        setTitle(title, targetHistoryToken);
        setLastChangeDate(model.getModifyDate());

        // searchString is not used here; the title is escaped with highlighting instead.
        _view.setParentEnabled(displayParents);
    }

    private void setTitle(final String title, final String targetToken) {
        // The name is HTML-escaped before use as link HTML, so channel names cannot inject markup.
        _view.setTitleWidget(new InlineHyperlink(HTMLUtil.highlightedHtmlEscape(title), targetToken));
    }

    private void setIcon(final String title, final String targetToken) {

        final JCIconOnlyAnchor icon = new JCIconOnlyAnchor(IconType.RSS, targetToken);
        icon.addStyleName("action");
        icon.addStyleName("badgeIcon");
        icon.addStyleName("news");
        icon.addStyleName("app-news-color");
        icon.setTitle(title);
        _view.setIconWidget(icon);
    }
}
