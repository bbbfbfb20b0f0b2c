/*
 * Fills a search result badge for a wiki. The base presenter is set up with the wiki id, and the
 * constructor then adds a linked icon, a highlighted linked title, the parent display flag, the
 * modify date and the fields the match was found in. The icon and the title both navigate to the
 * same history token built from the wiki id. Found-in field names go through a resolver that gives
 * a label only for the description field.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.HTMLUtil;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.InlineHyperlink;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.FieldNameResolver;
import de.braretix.onx.common.shared.model.BadgeField;
import de.braretix.onx.container.shared.model.SearchableId;
import de.braretix.onx.searchnew.presentation.client.SearchTrackingInfo;
import de.braretix.onx.searchnew.shared.model.WikiSearchResultBadgeModel;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class WikiSearchResultBadgePresenter extends BaseSearchResultBadgePresenter {

  @SuppressWarnings("javadoc")
  public WikiSearchResultBadgePresenter(
    ClientFactory clientFactory,
    WikiSearchResultBadgeModel model,
    boolean displayParents,
    boolean displayContextSwitch,
    @Nullable SearchTrackingInfo searchTrackingInfo,
    @Nullable String additionalOverlayStyleName) {

    // The model id is cast to SearchableId for the base presenter, so an id of any other type
    // fails here with a ClassCastException.
    super(
      clientFactory,
      displayContextSwitch,
      (SearchableId) model.getId(),
      searchTrackingInfo,
      additionalOverlayStyleName);

    setIcon(model);
    setTitle(model);
    _view.setParentEnabled(displayParents);
    setLastChangeDate(model.getModifyDate());
    _view.addFoundIn(model.getFoundInFields(), WikiFieldNameResolver.INSTANCE);
  }

  private void setTitle(WikiSearchResultBadgeModel model) {
    final String targetHistoryToken = token(model);
    final String name = model.getName();
    // A null name leaves the title widget unset.
    if (name != null) {
      final InlineHyperlink link = new InlineHyperlink(name, targetHistoryToken);
      // The plain text from the constructor is replaced by highlighted markup, while the tooltip
      // uses the name with its highlight tags removed.
      link.setHTML(HTMLUtil.highlightedHtmlEscape(name));
      link.setTitle(HTMLUtil.removeHighlightTag(name));
      _view.setTitleWidget(link);
    }
  }

  @Nonnull
  private String token(WikiSearchResultBadgeModel model) {
    // For example, an id whose string form is w1 gives "/wiki/wikis/w1".
    return "/wiki/wikis/" + model.getId();
  }

  private void setIcon(WikiSearchResultBadgeModel model) {
    // Empty link text, so the icon appears only through its CSS classes.
    final Hyperlink icon = new Hyperlink("", token(model));
    icon.addStyleName("fa");
    icon.addStyleName("fa-book-open");
    icon.addStyleName("action");
    icon.addStyleName("badgeIcon");
    icon.addStyleName("app-wiki-color");
    icon.setTitle(HTMLUtil.removeHighlightTag(model.getName()));
    _view.setIconWidget(icon);
  }

  enum WikiFieldNameResolver implements FieldNameResolver {
    INSTANCE;

    @Override
    public String resolveFieldName(final BadgeField field) {
      // Only "description" gets a translated label; every other field name resolves to an empty
      // string.
      switch (field.getName()) {
        case "description":
          return I18nMediator.BASIC_CONSTANTS.description();
        default:
          return "";
      }
    }
  }
}
