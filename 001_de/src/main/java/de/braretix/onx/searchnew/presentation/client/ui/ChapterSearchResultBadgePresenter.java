/*
 * Builds the search-result badge for a wiki chapter. The constructor hands the id and display
 * options to the base presenter, then fills the inherited view with a bookmark icon, a highlighted
 * title link, the owning wiki as a parent link and the modify date. The icon and the title both
 * link to the same chapter history token, so a change to token() changes both targets.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.common.presentation.ui.HTMLUtil;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineHyperlink;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.JCIconOnlyAnchor;
import de.braretix.onx.searchnew.presentation.client.SearchTrackingInfo;
import de.braretix.onx.searchnew.shared.model.ChapterSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.WikiInfo;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ChapterSearchResultBadgePresenter extends BaseSearchResultBadgePresenter {

    public ChapterSearchResultBadgePresenter(ClientFactory clientFactory, ChapterSearchResultBadgeModel model,
                                             boolean displayParents, boolean displayContextSwitch, @Nullable SearchTrackingInfo searchTrackingInfo,
                                             @Nullable String additionalOverlayStyleName) {
        super(clientFactory, displayContextSwitch, model.getId(), searchTrackingInfo, additionalOverlayStyleName);
        setIcon(model);
        setTitle(model);
        setParent(model);
        // setParent has already run whatever displayParents is, and this flag is only passed to
        // the view afterwards.
        _view.setParentEnabled(displayParents);
        setLastChangeDate(model.getModifyDate());
    }

    private void setTitle(ChapterSearchResultBadgeModel model) {
        String targetHistoryToken = token(model);
        String name = model.getName();
        // With a null name no title widget is set at all.
        if (name != null) {
            final InlineHyperlink link = new InlineHyperlink(name, targetHistoryToken);
            // setHTML replaces the plain text given to the constructor with an escaped,
            // highlighted form of the name, while the tooltip uses the name with its highlight
            // tags removed.
            link.setHTML(HTMLUtil.highlightedHtmlEscape(name));
            link.setTitle(HTMLUtil.removeHighlightTag(name));
            _view.setTitleWidget(link);
        }
    }

    private void setParent(ChapterSearchResultBadgeModel model) {
        FlowPanel parentWidget = new FlowPanel();
        WikiInfo wikiInfo = model.getWikiInfo();
        // Without wiki info the view gets no parent widget, and the empty FlowPanel is dropped.
        if (wikiInfo != null) {
            // Example: wiki id 7 links to /wiki/wikis/7.
            InlineHyperlink link = new InlineHyperlink(wikiInfo.getWikiName(), "/wiki/wikis/" + wikiInfo.getWikiId());
            parentWidget.add(link);
            _view.setParentWidget(parentWidget);
        }
    }

    @Nonnull
    private String token(ChapterSearchResultBadgeModel model) {
        // Example: chapter id 42 gives /wiki/chapters/42, which setIcon and setTitle both use.
        return "/wiki/chapters/" + model.getId();
    }

    private void setIcon(ChapterSearchResultBadgeModel model) {
        JCIconOnlyAnchor icon = new JCIconOnlyAnchor(IconType.BOOKMARK, token(model));
        icon.addStyleName("action");
        icon.addStyleName("badgeIcon");
        icon.addStyleName("app-wiki-color");
        // The tooltip shows the chapter name with its highlight tags removed.
        icon.setTitle(HTMLUtil.removeHighlightTag(model.getName()));
        _view.setIconWidget(icon);
    }

}
