/*
 * Fills a search result badge for a wiki article: the icon, the title link, the parent wiki link,
 * the last change date, and the fields the hit was found in. The base class creates the view in
 * its constructor, and this constructor then fills it step by step. The icon and the title both
 * link to the same article token.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.HTMLUtil;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineHyperlink;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.FieldNameResolver;
import de.braretix.onx.common.presentation.client.ui.JCIconOnlyAnchor;
import de.braretix.onx.common.shared.model.BadgeField;
import de.braretix.onx.searchnew.presentation.client.SearchTrackingInfo;
import de.braretix.onx.searchnew.shared.model.ArticleSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.WikiInfo;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ArticleSearchResultBadgePresenter extends BaseSearchResultBadgePresenter {

    public ArticleSearchResultBadgePresenter(final ClientFactory clientFactory,
                                             final ArticleSearchResultBadgeModel model,
                                             final boolean displayParents,
                                             final boolean displayContextSwitch,
                                             final @Nullable SearchTrackingInfo searchTrackingInfo,
                                             final @Nullable String additionalOverlayStyleName) {
        // The base constructor creates _view, so every call below relies on it already being set.
        super(clientFactory, displayContextSwitch, model.getId(), searchTrackingInfo, additionalOverlayStyleName);

        setIcon(model);
        setTitle(model);
        setParent(model);
        // Parents are enabled or disabled independently of setParent, which only supplies a widget
        // when wiki info exists.
        _view.setParentEnabled(displayParents);
        setLastChangeDate(model.getModifyDate());
        // The resolver turns the raw field names of the hits into display labels.
        _view.addFoundIn(model.getFoundInFields(), ArticleFieldNameResolver.INSTANCE);
    }

    private void setTitle(final ArticleSearchResultBadgeModel model) {
        final String targetHistoryToken = token(model);

        final String name = model.getName();
        // With no name, no title widget is set at all.
        if (name != null) {
            final InlineHyperlink link = new InlineHyperlink(name, targetHistoryToken);
            // The visible text keeps the search highlighting, applied to escaped HTML. The tooltip
            // gets the same name with the highlight tags removed.
            link.setHTML(HTMLUtil.highlightedHtmlEscape(name));
            link.setTitle(HTMLUtil.removeHighlightTag(name));
            _view.setTitleWidget(link);
        }
    }

    private void setParent(final ArticleSearchResultBadgeModel model) {

        final FlowPanel parentWidget = new FlowPanel();

        // Only a wiki parent is handled at the moment.
        final WikiInfo wikiInfo = model.getWikiInfo();
        // Without wiki info no parent widget is set, even though the view's parent area may be
        // enabled.
        if (wikiInfo != null) {
            // The link target is the wiki path followed by the wiki id.
            final InlineHyperlink link = new InlineHyperlink(wikiInfo.getWikiName(), "/wiki/wikis/" + wikiInfo
                    .getWikiId());
            parentWidget.add(link);
            _view.setParentWidget(parentWidget);
        }
    }

    @Nonnull
    private String token(final ArticleSearchResultBadgeModel model) {
        // The article token is the article path followed by the model id, shared by the title link
        // and the icon.
        return "/wiki/articles/" + model.getId();
    }

    private void setIcon(final ArticleSearchResultBadgeModel model) {
        final JCIconOnlyAnchor icon = new JCIconOnlyAnchor(IconType.FILE_TEXT, token(model));

        icon.addStyleName("action");
        icon.addStyleName("badgeIcon");
        // These style names mark the icon as a clickable badge icon in the wiki colour.
        icon.addStyleName("app-wiki-color");
        icon.setTitle(HTMLUtil.removeHighlightTag(model.getName()));
        _view.setIconWidget(icon);
    }

    /**
     * Only the "content" field has a label. Every other field name resolves to an empty string.
     */
    enum ArticleFieldNameResolver implements FieldNameResolver {
        INSTANCE;

        @Override
        public String resolveFieldName(final BadgeField field) {
            switch (field.getName()) {
                case "content":
                    return I18nMediator.SEARCH.articleContent();
                default:
                    return "";
            }
        }
    }
}
