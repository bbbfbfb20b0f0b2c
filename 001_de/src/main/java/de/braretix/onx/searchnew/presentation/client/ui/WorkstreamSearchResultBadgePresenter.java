/*
 * Builds the search-result badge for a workstream posting by filling the base presenter's `_view`.
 * The constructor does this in a fixed sequence: icon, parent, dates, title text, author,
 * attachments, and finally the remaining found-in fields. Highlighted fields from the model are
 * keyed by name. "content" and "name" feed the title text, and "name" is then dropped so it is not
 * listed again under found-in. Attachments pass through a visitor that yields a widget for link
 * and drive-document attachments and nothing for images, videos and polls. A field-name resolver
 * supplies labels for comment, URL and link-label fields in the found-in list.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.HTMLUtil;
import com.ellebex.toro.common.presentation.ui.PersonUtil;
import com.github.gwtbootstrap.client.ui.base.IconAnchor;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineHyperlink;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.FieldNameResolver;
import de.braretix.onx.common.presentation.client.LinkUtil;
import de.braretix.onx.common.presentation.client.PreviewManager;
import de.braretix.onx.common.presentation.client.ui.JCIconOnlyAnchor;
import de.braretix.onx.common.shared.model.BadgeField;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.container.presentation.client.EntityUtils;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.drive.shared.model.DriveDocumentId;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.searchnew.presentation.client.SearchTrackingInfo;
import de.braretix.onx.searchnew.shared.model.WorkstreamSearchResultBadgeModel;
import de.braretix.onx.workstream.presentation.client.ui.WorkstreamMessageHandler;
import de.braretix.onx.workstream.shared.i18n.WorkstreamConstants;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageId;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageType;
import de.braretix.onx.workstream.shared.model.attachments.Attachment;
import de.braretix.onx.workstream.shared.model.attachments.AttachmentVisitor;
import de.braretix.onx.workstream.shared.model.attachments.DriveDocumentAttachment;
import de.braretix.onx.workstream.shared.model.attachments.ExternalLinkAttachment;
import de.braretix.onx.workstream.shared.model.attachments.ImageAttachment;
import de.braretix.onx.workstream.shared.model.attachments.InternalLinkAttachment;
import de.braretix.onx.workstream.shared.model.attachments.LinkAttachment;
import de.braretix.onx.workstream.shared.model.attachments.MailToLinkAttachment;
import de.braretix.onx.workstream.shared.model.attachments.PollAttachment;
import de.braretix.onx.workstream.shared.model.attachments.VideoLinkAttachment;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Presenter for {@link WorkstreamSearchResultBadgeModel}
 */
public class WorkstreamSearchResultBadgePresenter extends BaseSearchResultBadgePresenter {

	private static final WorkstreamConstants WORKSTREAM = I18nMediator.WORKSTREAM;

	public WorkstreamSearchResultBadgePresenter(@Nonnull final ClientFactory clientFactory,
			@Nonnull final WorkstreamSearchResultBadgeModel badgeModel,
			final boolean displayPublicationDate,
			final boolean displayParents,
			final boolean displayContextSwitch,
			@Nullable final SearchTrackingInfo searchTrackingInfo,
			@Nullable final String additionalOverlayStyleName) {
		// The base constructor receives only the id, the context-switch flag, the tracking info
		// and the style name. Every other model value is pushed into `_view` by the steps below.
		super(clientFactory, displayContextSwitch, badgeModel.getId(), searchTrackingInfo, additionalOverlayStyleName);

		setImage(badgeModel);
		// When parents are not displayed, the parent area is switched off explicitly rather than
		// simply left unset.
		if (displayParents) {
			setParent(badgeModel.getLinkedProfile(), badgeModel.getLinkedEntities());
		} else {
			_view.setParentEnabled(false);
		}

		setLastChangeDate(badgeModel.getModifyDate());
		addPublicationDate(displayPublicationDate, badgeModel.getPublicationDate());

		// map highlighted fields and remove the title from the found in fields
		final HashMap<String, BadgeField> fields = mapBadgeFieldByName(badgeModel.getFoundInFields());
		final BadgeField contentField = fields.get("content");
		final BadgeField titleField = fields.get("name");

		// The removal comes after both lookups. So `titleField` still holds the highlighted title,
		// while the map handed to `addFoundIn` no longer contains it. "content" stays in the map
		// and can still appear as a found-in field.
		fields.remove("name");

		addContent(badgeModel, contentField, titleField);

		// add author and attachments
		addAuthor(badgeModel);
		addAttachment(badgeModel);

		// By now the map holds every highlighted field except "name". The resolver turns each
		// field name into its display label.
		_view.addFoundIn(fields.values(), new WorkstreamFieldNameResolver());
	}

	private void addContent(@Nonnull final WorkstreamSearchResultBadgeModel badgeModel, final BadgeField contentField,
			@Nullable final BadgeField titleField) {

		final com.google.gwt.user.client.ui.FlowPanel microblogTextWidget = new com.google.gwt.user.client.ui.FlowPanel();

		// Only the first linked entity is checked. If there are no linked entities, `findFirst` is
		// empty and the workstream token is used. If the first entity's app is `ARCHIVED_NEWS`,
		// the link is built from the posting id string as a news-post link instead.
		final String microblogLink = badgeModel.getLinkedEntities().stream()
				// postings linked to the archived news app link to the news post
				.findFirst().map(EntityInfo::getApp)
				.filter(CoreApp.ARCHIVED_NEWS::equals).isPresent() ? LinkUtil.getLinkToNewsPost(badgeModel.getId().asString())
				: WorkstreamMessageHandler.token(badgeModel.getId());

		final String title = badgeModel.getName();
		// use the highlighted title field if there is no title, the content if neither exists
		final String displayedPostingText = title != null ? title : titleField != null ? titleField.getContent()
				: contentField != null ? contentField.getContent() : null;

		final Date archiveDate = badgeModel.getArchivedDate();
		// Archived postings get an icon anchor to the same link, followed by a space. If there is
		// also no posting text, the icon's title is added as a link text, so the line does not
		// start with a bare icon.
		if (archiveDate != null) {
			final IconAnchor iconAnchor = EntityUtils.createArchivedIconAndTooltip(archiveDate)
					.createIconAnchor(
							microblogLink,
							null);
			microblogTextWidget.add(iconAnchor);
			microblogTextWidget.add(new InlineLabel(" "));

			if (StringUtil.isEmpty(displayedPostingText)) {
				microblogTextWidget.add(new InlineHyperlink(iconAnchor.getTitle(), microblogLink));
			}
		}

		// This fallback link is built on every call. It is only added to the panel when there is
		// no posting text.
		final IconAnchor microblogLinkWidget = new IconAnchor();
		microblogLinkWidget.setText(I18nMediator.SEARCH.toMicroblogPosting());
		microblogLinkWidget.setIcon(IconType.SHARE_ALT);
		microblogLinkWidget.setTargetHistoryToken(microblogLink);
		microblogLinkWidget.addStyleName("more-link");

		final InlineHyperlink microblogTextLink;
		if (!StringUtil.isEmpty(displayedPostingText)) {
			// title
			microblogTextLink = new InlineHyperlink(HTMLUtil.highlightedHtmlEscape(displayedPostingText), microblogLink);
			microblogTextLink.addStyleName("content");
			microblogTextWidget.add(microblogTextLink);
		} else {
			// no text to display
			microblogTextLink = null;
			microblogTextWidget.add(microblogLinkWidget);
		}

		// The second argument is the text link when one exists, otherwise the fallback link.
		// `firstNonNull` cannot receive two nulls, because `microblogLinkWidget` is never null.
		_view.setTitleWidget(microblogTextWidget, MoreObjects.firstNonNull(microblogTextLink, microblogLinkWidget));
	}

	/**
	 * Visits each attachment and joins the returned widgets with ", ". The separator goes only
	 * before the second and later widgets, so attachments without a widget leave no stray commas.
	 * For example, [image, external link, drive document] renders as "link, document". If no
	 * attachment yields a widget, no attachments row is added at all.
	 */
	private void addAttachment(@Nonnull final WorkstreamSearchResultBadgeModel badgeModel) {
		final Collection<Attachment> attachments = badgeModel.getAttachments();

		final FlowPanel attachmentsPanel = new FlowPanel();
		boolean hasAttachment = false;

		final WorkstreamAttachmentSearchBadgeVisitor workstreamAttachmentSearchBadgeVisitor = new WorkstreamAttachmentSearchBadgeVisitor();

		for (final Attachment attachment : attachments) {
			final Optional<? extends Widget> attachmentWidget = attachment.accept(workstreamAttachmentSearchBadgeVisitor);

			if (attachmentWidget.isPresent()) {
				if (hasAttachment) {
					attachmentsPanel.add(new com.google.gwt.user.client.ui.InlineLabel(", "));
				}
				attachmentsPanel.add(attachmentWidget.get());
				hasAttachment = true;
			}
		}

		if (hasAttachment) {
			_view.addDetails(I18nMediator.WORKSTREAM.attachments(), attachmentsPanel);
		}
	}

	/**
	 * Returns a widget for internal, external, mailto and drive-document attachments. Images,
	 * videos and polls return absent and are left out of the attachments row.
	 */
	private static final class WorkstreamAttachmentSearchBadgeVisitor implements
			AttachmentVisitor<Optional<? extends Widget>>
	{
		@Override
		public Optional<? extends Widget> visit(@Nonnull final ImageAttachment attachment) {
			return Optional.absent();
		}

		@Override
		public Optional<? extends Widget> visit(@Nonnull final InternalLinkAttachment linkAttachment) {
			final InlineHyperlink link = new InlineHyperlink();
			// Internal links use the cleaned URL as a history token, so navigation stays inside
			// the application.
			link.setTargetHistoryToken(linkAttachment.getUrlCleaned());
			link.setText(linkAttachment.getTitle(I18nMediator.LOCALIZED_MESSAGES));
			return Optional.of(link);
		}

		@Override
		public Optional<? extends Widget> visit(@Nonnull final ExternalLinkAttachment linkAttachment) {
			return visitExternalOrMailtToLinkAttachment(linkAttachment);
		}

		@Override
		public Optional<? extends Widget> visit(@Nonnull final VideoLinkAttachment videoLinkAttachment) {
			return Optional.absent();
		}

		@Override
		public Optional<? extends Widget> visit(@Nonnull final MailToLinkAttachment linkAttachment) {
			return visitExternalOrMailtToLinkAttachment(linkAttachment);
		}

		@Nonnull
		private Optional<? extends Widget> visitExternalOrMailtToLinkAttachment(
				@Nonnull final LinkAttachment linkAttachment) {
			// External and mailto links use the raw URL as the href with target "_blank". They
			// therefore open outside the current page, unlike internal links.
			final Anchor link = new Anchor();
			link.setHref(linkAttachment.getUrl());
			link.setTarget("_blank");
			link.setText(linkAttachment.getTitle(I18nMediator.LOCALIZED_MESSAGES));
			return Optional.of(link);
		}

		@Override
		public Optional<? extends Widget> visit(@Nonnull final DriveDocumentAttachment attachment) {
			final DriveDocumentId documentId = attachment.getId();
			// A drive attachment without a document id yields nothing, and `addAttachment` skips
			// it.
			if (documentId == null) {
				return Optional.absent();
			}

			final InlineHyperlink link = new InlineHyperlink(attachment.getName(),
					PreviewManager.getPreviewLinkForCurrentLocation(documentId, null));
			return Optional.of(link);
		}

		@Override
		public Optional<? extends Widget> visit(@Nonnull final PollAttachment pollAttachment) {
			return Optional.absent();
		}

	}

	/**
	 * Adds an author row only when the model carries an author. The profile link is created with a
	 * popup.
	 */
	private void addAuthor(@Nonnull final WorkstreamSearchResultBadgeModel badgeModel) {
		final PersonTeaserModel author = badgeModel.getAuthor();
		if (author != null) {
			_view.addDetails(WORKSTREAM.author(), PersonUtil.profileLink(author, _clientFactory, PersonUtil.PopupOption.WITH_POPUP));
		}
	}

	private void setIcon(@Nonnull final IconType iconType, @Nonnull final WorkstreamMessageId postingId) {
		// The icon links to the posting through the same workstream token that is used for
		// non-archived-news titles.
		final JCIconOnlyAnchor icon = new JCIconOnlyAnchor(iconType,
				WorkstreamMessageHandler.token(postingId));
		icon.addStyleName("action");
		icon.addStyleName("badgeIcon");
		icon.addStyleName("app-news-color");
		icon.setTitle(WORKSTREAM.microblogPosting());
		_view.setIconWidget(icon);
	}

	private void setImage(@Nonnull final WorkstreamSearchResultBadgeModel badgeModel) {

		// The icon is set only for microblog postings. For any other message type, `setIcon` is
		// not called and the view's icon is left untouched.
		if (WorkstreamMessageType.MICROBLOG_POSTING.equals(badgeModel.getWorkstreamMessageType())) {
			setIcon(badgeModel.getIcon(), badgeModel.getId());
		}
	}

	/**
	 * Maps three found-in field names to localized labels. "url_labels" shares the attachments
	 * label used for the attachments row.
	 */
	private static class WorkstreamFieldNameResolver implements FieldNameResolver {
		@Override
		public String resolveFieldName(final BadgeField field) {
			if ("comments".equals(field.getName())) {
				return I18nMediator.COMMENTS.commentLabel();
			}
			if ("url_links".equals(field.getName())) {
				return I18nMediator.WORKSTREAM.url();
			}
			if ("url_labels".equals(field.getName())) {
				return I18nMediator.WORKSTREAM.attachments();
			}
			// Any other field name, including "content", gets an empty label.
			return "";
		}
	}

}
