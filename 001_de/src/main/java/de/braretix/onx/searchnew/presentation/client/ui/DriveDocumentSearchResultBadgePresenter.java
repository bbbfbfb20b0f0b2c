/*
 * Builds the search-result badge for a drive document or folder. The constructor fills the base
 * view in this order: an icon chosen by document type or MIME type, a title with an optional
 * archived marker, a parent link chosen by visiting the parent item's id type, then the modify
 * date, the publication date and the fields the query matched. Parent links are raw HTML built
 * from a template, while the title is a hyperlink whose history token the drive factory computes
 * from the id, the type and the parent id. A nested resolver turns matched field names into
 * localized labels.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.HTMLUtil;
import com.ellebex.toro.common.shared.i18n.DocumentConstants;
import com.github.gwtbootstrap.client.ui.base.IconAnchor;
import com.google.common.base.Optional;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.UriUtils;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.InlineHyperlink;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.FieldNameResolver;
import de.braretix.onx.common.presentation.client.ui.JucoSafeHtmlTemplates;
import de.braretix.onx.common.shared.model.BadgeField;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.container.presentation.client.EntityUtils;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.shared.model.DefaultItemIdVisitor;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.NewsPostId;
import de.braretix.onx.drive.presentation.client.DriveClientFactory;
import de.braretix.onx.drive.shared.model.DriveShareId;
import de.braretix.onx.message.shared.model.ConversationId;
import de.braretix.onx.searchnew.presentation.client.SearchTrackingInfo;
import de.braretix.onx.searchnew.shared.model.DriveDocumentSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.ParentItemInfo;

import java.util.Date;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class DriveDocumentSearchResultBadgePresenter extends BaseSearchResultBadgePresenter {

    /**
     * Shortcut to the localized document labels that the nested resolver reads.
     */
    private static final DocumentConstants DOCUMENT_CONSTANTS = I18nMediator.DOCUMENT;

    /**
     * Must be assigned before setImage, setTitle, token and the parent visitor run, since they all
     * read it.
     */
    private final DriveClientFactory _driveFactory;

    public DriveDocumentSearchResultBadgePresenter(final ClientFactory clientFactory, DriveDocumentSearchResultBadgeModel model,
                                                   boolean displayPublicationDate, boolean displayParents, boolean displayContextSwitch,
                                                   @Nullable SearchTrackingInfo searchTrackingInfo, @Nullable String additionalOverlayStyleName) {
        super(clientFactory, displayContextSwitch, model.getId(), searchTrackingInfo, additionalOverlayStyleName);
        // Must stay ahead of setImage and setTitle, which read this field.
        _driveFactory = clientFactory.driveFactory();
        setImage(model);
        setTitle(model);
        // If parents are shown but there is no parent info or no link, the parent area stays
        // enabled and empty; it is disabled only when displayParents is false.
        if (displayParents) {
            final ParentItemInfo parent = model.getParentItemInfo();
            if (parent != null) {
                // The visitor picks the parent link by id kind: entities, drive shares and news
                // posts get a link, while conversations and all other id types yield absent, so no
                // parent widget is set.
                Optional<Widget> widget = parent.getItemId().accept(new DefaultItemIdVisitor<Optional<Widget>>() {

                    @Override
                    public Optional<Widget> visitDefault(ItemId globalId) {
                        return Optional.absent();
                    }

                    @Override
                    public Optional<Widget> visit(EntityId entityId) {
                        return Optional.of(createParentLink(parent.getItemName(), EntityOverviewHandler.token(entityId)));
                    }

                    @Override
                    public Optional<Widget> visit(DriveShareId driveShareId) {
                        return Optional.of(createParentLink(parent.getItemName(), _driveFactory.urlToShare(driveShareId)));
                    }

                    @Override
                    public Optional<Widget> visit(ConversationId conversationId) {
                        return Optional.absent();
                    }

                    @Override
                    public Optional<Widget> visit(NewsPostId newsPostId) {
                        // Example: news post id 9 gives /news/posts/9.
                        String token = "/news/posts/" + newsPostId.getId();
                        return Optional.of(createParentLink(parent.getItemName(), token));
                    }

                });
                if (widget.isPresent()) {
                    _view.setParentWidget(widget.get());
                }
            }
        } else {
            _view.setParentEnabled(false);
        }
        setLastChangeDate(model.getModifyDate());
        addPublicationDate(displayPublicationDate, model.getPublicationDate());
        // Each matched field name is turned into a label by DocumentFieldNameResolver.
        _view.addFoundIn(model.getFoundInFields(), DocumentFieldNameResolver.INSTANCE);
    }

    @Nonnull
    private SafeHtml createParentLinkTemplate(String name, String token) {
        // The token gets a leading # because this is a plain anchor in a template, not a Hyperlink
        // widget, and the name goes through breakWord first.
        return JucoSafeHtmlTemplates.INSTANCE
                .inlineHyperlink(StringUtil.breakWord(name), UriUtils.fromSafeConstant("#" + token));
    }

    @Nonnull
    private Widget createParentLink(String name, String token) {
        // Wraps the template output in an HTML widget so that the visitor can return it as a
        // Widget.
        return new HTML(createParentLinkTemplate(name, token));
    }

    private void setTitle(DriveDocumentSearchResultBadgeModel model) {
        FlowPanel titleWidget = new FlowPanel();
        final String targetHistoryToken = token(model);
        Date archiveDate = model.getArchivedDate();
        // An archived document gets an icon and a tooltip built from the archive date, linking to
        // the same token, followed by a one-space label before the name.
        if (archiveDate != null) {
            IconAnchor icon = EntityUtils.createArchivedIconAndTooltip(archiveDate).createIconAnchor(targetHistoryToken, null);
            titleWidget.add(icon);
            titleWidget.add(new InlineLabel(" "));
        }
        String name = model.getName();
        // With a null name nothing reaches the view, even if the archived icon was already added
        // to the panel.
        if (name != null) {
            InlineHyperlink link = new InlineHyperlink(name, targetHistoryToken);
            link.setHTML(HTMLUtil.highlightedHtmlEscape(name));
            link.setTitle(HTMLUtil.removeHighlightTag(name));
            titleWidget.add(link);
            // The view gets both the whole panel and the inner link.
            _view.setTitleWidget(titleWidget, link);
        }
    }

    @Nonnull
    private String token(DriveDocumentSearchResultBadgeModel model) {
        ParentItemInfo parentInfo = model.getParentItemInfo();
        // The token depends on the id, the document type and, when there is one, the parent item
        // id; null is passed when there is no parent info.
        return _driveFactory.getHistoryToken(model.getId(), model.getDocumentType(), parentInfo != null ? parentInfo.getItemId() : null);
    }

    private void setImage(DriveDocumentSearchResultBadgeModel model) {
        // Folders always use the factory's folder icon HTML. Other documents look up an icon URL
        // by MIME type and get no icon when none is found.
        if (model.getDocumentType() == DriveDocumentSearchResultBadgeModel.DocumentType.FOLDER) {
            _view.setIconWidget(new HTML(_driveFactory.getFolderIcon()));
        } else {
            String imageUrl = _driveFactory.getIconUrlForMimeType(model.getMimeType());
            if (imageUrl != null) {
                _view.setIconWidget(new Image(imageUrl));
            }
        }
    }

    /**
     * Maps the field names that the search reports as matched to localized labels for the found-in
     * list.
     */
    enum DocumentFieldNameResolver implements FieldNameResolver {
        INSTANCE;

        @Override
        public String resolveFieldName(BadgeField field) {
            // The switch compares strings with equals, and a null field name makes it throw a
            // NullPointerException.
            switch (field.getName()) {
                case "tags":
                    return I18nMediator.BASIC_CONSTANTS.tags();
                case "description":
                    return I18nMediator.BASIC_CONSTANTS.description();
                case "content":
                    return DOCUMENT_CONSTANTS.content();
                case "author":
                    return DOCUMENT_CONSTANTS.author();
                case "comments":
                    return I18nMediator.COMMENTS.commentLabel();
                default:
                    // Example: a field named title falls through to here and gets an empty label.
                    return "";
            }

        }

    }

}
