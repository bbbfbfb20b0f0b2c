/*
 * Turns each kind of search suggestion into an HTML string for the suggestion list, with one visit
 * method per suggestion type of the visitor interface. Every method builds a logo fragment and a
 * title fragment from the GWT template interface, then wraps them in the shared item template,
 * whose first argument becomes a CSS class suffix. Entity suggestions also get an archived icon, a
 * subtitle with type, parent entities and relative modify date, and an optional validation error.
 * Person suggestions also get a block of translated profile fields. The enum singleton keeps no
 * state besides the template instance that GWT creates once.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.HTMLUtil;
import com.ellebex.toro.common.presentation.ui.PersonUtil;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.safehtml.client.SafeHtmlTemplates;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.safehtml.shared.SafeUri;
import com.google.gwt.safehtml.shared.UriUtils;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.ClientRelativeDateUtil;
import de.braretix.onx.common.shared.model.BadgeField;
import de.braretix.onx.common.shared.model.BadgeFieldType;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.container.presentation.client.EntityUtils;
import de.braretix.onx.container.presentation.client.ui.EntityLogoCreator;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.drive.presentation.client.DriveClientFactory;
import de.braretix.onx.person.presentation.client.ProfileFieldNameTranslator;
import de.braretix.onx.searchnew.shared.model.ArticleSuggest;
import de.braretix.onx.searchnew.shared.model.ChapterSuggest;
import de.braretix.onx.searchnew.shared.model.ChatSuggest;
import de.braretix.onx.searchnew.shared.model.DriveDocumentSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.DriveDocumentSuggest;
import de.braretix.onx.searchnew.shared.model.EntitySuggest;
import de.braretix.onx.searchnew.shared.model.HasExpirationDate;
import de.braretix.onx.searchnew.shared.model.NewsChannelSuggest;
import de.braretix.onx.searchnew.shared.model.NewsPostSuggest;
import de.braretix.onx.searchnew.shared.model.PersonSuggest;
import de.braretix.onx.searchnew.shared.model.SearchSuggestModelVisitor;
import de.braretix.onx.searchnew.shared.model.WikiSuggest;
import de.braretix.onx.searchnew.shared.model.WorkstreamSuggest;
import de.braretix.onx.util.shared.NullPermeableFunction;

import java.util.Date;
import java.util.Iterator;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public enum SuggestTeaserMarkupVisitor implements SearchSuggestModelVisitor<String> {
  INSTANCE;

  /**
   * Created once through GWT deferred binding, which supplies the implementation of the template
   * interface. Every visit method and both static helper functions render through this instance.
   */
  private static final SuggestTeaserMarkupVisitor.SuggestTeaserTemplates TEASER_TEMPLATES =
    GWT.create(SuggestTeaserTemplates.class);

  /**
   * Builds the richest teaser. It combines a widget-based logo, an archived icon when an archive
   * date exists, a name with a date-based prefix, and a subtitle that names the parents only when
   * linked entities exist.
   */
  @Override
  public String visitEntity(EntitySuggest entity) {
    final SafeHtml logo = createEntityLogo(entity);
    final SafeHtml experationIcon = createArchivedIcon(entity);
    final Date modifyDate = entity.getModifyDate();
    // A missing modify date does not stop the rendering: a fixed fallback text is put into the
    // subtitle in place of the relative time.
    final String formatedDate = modifyDate != null
                                  ? ClientRelativeDateUtil.INSTANCE.getRelativeTime(modifyDate)
                                  : "modify date is null, should not happen, see JUST-15719";
    final EntityType entityType = entity.getEntityType();
    final String entityTypeName = I18nMediator.getEntityConstantsByEntityType(entityType).entity(entityType);
    // Computed even when there are no linked entities; the joined result is then empty and goes
    // unused.
    final SafeHtml parentEntities = parentEntities(entity.getLinkedEntities());

    final String subtitle;
    // The message is chosen by parent count. With no linked entities the two-argument message is
    // used; otherwise the three-argument message takes the parent markup in the middle.
    if (entity.getLinkedEntities().isEmpty()) {
      // Type name and date are escaped here because the message result is later wrapped with
      // fromTrustedString, which does no escaping of its own.
      subtitle = I18nMediator.SEARCH_MESSAGES.xModifiedAtY(
        SafeHtmlUtils.htmlEscape(entityTypeName),
        SafeHtmlUtils.htmlEscape(formatedDate));
    }
    else {
      // The parent markup goes in through asString unescaped so that its tags survive, unlike the
      // two escaped arguments around it.
      subtitle = I18nMediator.SEARCH_MESSAGES.xInYModifedAtZ(
        SafeHtmlUtils.htmlEscape(entityTypeName),
        parentEntities.asString(),
        SafeHtmlUtils.htmlEscape(formatedDate));
    }

    final String validationMessage = entity.getValidationMessage();
    // The prefix from getStartAtNamePrefix is concatenated unescaped in front of the escaped
    // highlighted name, and the whole is wrapped as a constant.
    final SafeHtml name = SafeHtmlUtils.fromSafeConstant(
      EntityUtils.getStartAtNamePrefix(entity.getType(), entity.getStartAt(), entity.getEndAt())
        + HTMLUtil.highlightedHtmlEscape(
        entity.getHtmlHighlightedName()).asString()
    );

    final SafeHtml title;
    // A validation message with text switches to the template with an extra error block. The
    // message is passed as a String, so the template escapes it.
    if (ClientStringUtil.hasText(validationMessage)) {
      title = TEASER_TEMPLATES.titleWithError(experationIcon, name, SafeHtmlUtils.fromTrustedString(subtitle), validationMessage);
    }
    else {
      title = TEASER_TEMPLATES.title(experationIcon, name, SafeHtmlUtils.fromTrustedString(subtitle));
    }

    // The type argument becomes the class suffix, here giving suggest-item-entity.
    return TEASER_TEMPLATES.item("entity", logo, title).asString();
  }

  /**
   * Used by parentEntities. For each linked entity it passes the template '#' followed by the
   * overview token of the entity id, together with the entity name as a String, which the template
   * escapes.
   */
  private static final Function<EntityInfo, SafeHtml> LINK_TO_ENTITY = new NullPermeableFunction<EntityInfo, SafeHtml>() {
    @Override
    protected SafeHtml applySafe(EntityInfo input) {
      return TEASER_TEMPLATES.entityParentLink("#" + EntityOverviewHandler.token(input.getId()), input.getName());
    }
  };

  /**
   * Second step of the parentEntities transform chain, which turns each template fragment into its
   * markup string so that Joiner can concatenate the fragments.
   */
  private static final Function<SafeHtml, String> AS_STRING = new NullPermeableFunction<SafeHtml, String>() {
    @Override
    protected String applySafe(SafeHtml input) {
      return input.asString();
    }
  };

  @Nonnull
  private static SafeHtml createEntityLogo(EntitySuggest entity) {
    // When the logo creator returns no widget, the teaser gets an empty left cell instead of
    // failing.
    Widget logoWidget = EntityLogoCreator.DEFAULT.create(entity, false);
    if (logoWidget != null) {
      // The class is added before serialising, because toString captures the element markup as it
      // is at that moment.
      logoWidget.addStyleName("suggest-item-logo");

      // Widget.toString yields the markup of the widget element, which is wrapped here without
      // escaping.
      return SafeHtmlUtils.fromSafeConstant(logoWidget.toString());
    }
    return SafeHtmlUtils.fromSafeConstant("");
  }

  @Nonnull
  private static SafeHtml parentEntities(ImmutableList<EntityInfo> linkedEntities) {
    return SafeHtmlUtils.fromTrustedString(
      Joiner.on(", ").join(
        FluentIterable.from(linkedEntities)
          .transform(LINK_TO_ENTITY)
          .transform(AS_STRING)
      )
    );
  }

  @Nonnull
  private static SafeHtml createArchivedIcon(HasExpirationDate teaser) {
    Date archiveDate = teaser.getArchivedDate();
    return archiveDate != null
      ? TEASER_TEMPLATES.iconWithTooltip(EntityUtils.createArchivedTooltip(archiveDate), "hdd")
      : SafeHtmlUtils.EMPTY_SAFE_HTML;
  }

  @Override
  public String visitPerson(PersonSuggest person) {
    // The user image URL is built from the person's logo and wrapped with fromTrustedString, so it
    // is not sanitised. The plain name becomes the image tooltip.
    final SafeHtml logo =
      TEASER_TEMPLATES.icon(UriUtils.fromTrustedString(ImageUrlUtil.getFullSmallUserImageUrl(person.getLogo())), person.getName());

    // The annotated name is derived from the highlighted name plus the blocked and active flags,
    // and is escaped with highlight handling in the next step.
    final String personName = PersonUtil.getAnnotatedName(
      person.getHtmlHighlightedName(), person.isBlocked(), person.isActive());

    final SafeHtml title = TEASER_TEMPLATES.title(SafeHtmlUtils.EMPTY_SAFE_HTML, HTMLUtil.highlightedHtmlEscape(personName));

    // Empty markup when no visible field has a resolved name, which leaves the fourth slot of the
    // item template empty.
    final SafeHtml addionalData = createAdditionalData(person);

    // Person is the only suggestion kind rendered with the four-slot item template.
    return TEASER_TEMPLATES.itemWithAdditionalData("person", logo, title, addionalData).asString();

  }

  @Nonnull
  private SafeHtml createAdditionalData(PersonSuggest person) {

    final StringBuilder builder = new StringBuilder();
    final ImmutableList<BadgeField> dynamicProfileFields = translateBadgeFields(person.getVisibleFields());

    for (final BadgeField field : dynamicProfileFields) {
      if (!StringUtil.isEmpty(field.getName())) {
        // The content is escaped through SafeHtmlUtils.fromString, and the name is escaped by the
        // template because it is passed as a String.
        builder.append(
          TEASER_TEMPLATES.attribute(field.getName(), SafeHtmlUtils.fromString(field.getContent())).asString()
        );
      }
    }

    final String personFields = builder.toString();

    // The container is added only when at least one row was produced. For example, three fields,
    // one of them with an empty name, give two rows inside one container.
    return Strings.isNullOrEmpty(personFields)
             ? SafeHtmlUtils.EMPTY_SAFE_HTML
             : TEASER_TEMPLATES.additionalData(SafeHtmlUtils.fromSafeConstant(personFields));
  }

  @Nonnull
  private ImmutableList<BadgeField> translateBadgeFields(ImmutableList<BadgeField> attributes) {
    final ImmutableList<BadgeField> translatedValues =
      ProfileFieldNameTranslator.INSTANCE.translateValues(attributes);

    final ImmutableList.Builder<BadgeField> builder = ImmutableList.builder();

    for (final BadgeField bf : translatedValues) {
      builder.add(
        new BadgeField(
          ProfileFieldNameTranslator.INSTANCE.resolveFieldName(bf), BadgeFieldType.VALUES, bf.getContentList()));
    }

    return builder.build();
  }

  @Nonnull
  @Override
  public String visitWorkstream(WorkstreamSuggest workstream) {
    // The workstream name becomes the icon tooltip, while the title uses the highlighted name.
    final SafeHtml logo = TEASER_TEMPLATES.workstreamIcon(workstream.getName());
    final SafeHtml title = TEASER_TEMPLATES.title(SafeHtmlUtils.EMPTY_SAFE_HTML, HTMLUtil.highlightedHtmlEscape(workstream.getHtmlHighlightedName()));

    return TEASER_TEMPLATES.item("workstream", logo, title).asString();
  }

  @Override
  public String visitNewsPost(NewsPostSuggest suggest) {
    // News posts reuse the workstream icon and the 'workstream' class suffix, so they render the
    // same way as workstream suggestions.
    final SafeHtml logo = TEASER_TEMPLATES.workstreamIcon(suggest.getName());
    final SafeHtml title = TEASER_TEMPLATES.title(SafeHtmlUtils.EMPTY_SAFE_HTML, HTMLUtil.highlightedHtmlEscape(suggest.getHtmlHighlightedName()));

    return TEASER_TEMPLATES.item("workstream", logo, title).asString();
  }

  @CheckForNull
  @Override
  public String visitNewsChannel(NewsChannelSuggest suggest) {
    final SafeHtml logo = TEASER_TEMPLATES.channelIcon(suggest.getName());
    final SafeHtml title = TEASER_TEMPLATES.title(SafeHtmlUtils.EMPTY_SAFE_HTML, HTMLUtil.highlightedHtmlEscape(suggest.getHtmlHighlightedName()));

    // Channels get the rss-styled icon and the 'channel' class suffix.
    return TEASER_TEMPLATES.item("channel", logo, title).asString();
  }

  @Override
  public String visitChat(ChatSuggest chat) {
    final SafeHtml logo = TEASER_TEMPLATES.chatIcon(chat.getName());
    final SafeHtml title = TEASER_TEMPLATES.title(SafeHtmlUtils.EMPTY_SAFE_HTML, HTMLUtil.highlightedHtmlEscape(chat.getHtmlHighlightedName()));

    return TEASER_TEMPLATES.item("chat", logo, title).asString();
  }

  @Override
  public String visitDriveDocument(DriveDocumentSuggest driveDocument) {
    // Fetched from the client factory singleton on every visit. It is used only for the MIME type
    // icon of files.
    DriveClientFactory driveFactory = ClientFactoryImpl.INSTANCE.driveFactory();
    final SafeHtml logo;
    // Files show an image chosen by MIME type; every other document type gets the folder icon.
    if (driveDocument.getDocumentType() == DriveDocumentSearchResultBadgeModel.DocumentType.FILE) {
      // Unlike the person image, this URL goes through UriUtils.fromString, which sanitises it.
      logo = TEASER_TEMPLATES.icon(
        UriUtils.fromString(driveFactory.getIconUrlForMimeType(driveDocument.getMimeType())), driveDocument.getName());
    }
    else {
      logo = TEASER_TEMPLATES.driveFolderIcon(driveDocument.getName());
    }
    final SafeHtml expirationIcon = createArchivedIcon(driveDocument);
    final SafeHtml title =
      TEASER_TEMPLATES.title(expirationIcon, HTMLUtil.highlightedHtmlEscape(driveDocument.getHtmlHighlightedName()));

    return TEASER_TEMPLATES.item("drive-document", logo, title).asString();
  }

  @Override
  public String visitWiki(WikiSuggest wiki) {
    final SafeHtml logo = TEASER_TEMPLATES.wikiIcon(wiki.getName());
    final SafeHtml title = TEASER_TEMPLATES.title(SafeHtmlUtils.EMPTY_SAFE_HTML, HTMLUtil.highlightedHtmlEscape(wiki.getHtmlHighlightedName()));

    return TEASER_TEMPLATES.item("wiki", logo, title).asString();
  }

  @Override
  public String visitChapter(ChapterSuggest chapter) {
    final SafeHtml logo = TEASER_TEMPLATES.chapterIcon(chapter.getName());
    final SafeHtml title = TEASER_TEMPLATES.title(SafeHtmlUtils.EMPTY_SAFE_HTML, HTMLUtil.highlightedHtmlEscape(chapter.getHtmlHighlightedName()));

    return TEASER_TEMPLATES.item("chapter", logo, title).asString();
  }

  @Override
  public String visitArticle(ArticleSuggest article) {
    final SafeHtml logo = TEASER_TEMPLATES.articleIcon(article.getName());
    final SafeHtml title = TEASER_TEMPLATES.title(SafeHtmlUtils.EMPTY_SAFE_HTML, HTMLUtil.highlightedHtmlEscape(article.getHtmlHighlightedName()));

    return TEASER_TEMPLATES.item("article", logo, title).asString();
  }

  /**
   * In the generated implementation, String arguments are HTML-escaped, SafeHtml arguments are
   * inserted as they are, and SafeUri arguments are inserted as URIs. This is why callers escape
   * or wrap values before passing them as SafeHtml.
   */
  @ParametersAreNonnullByDefault
  interface SuggestTeaserTemplates extends SafeHtmlTemplates {

    /**
     * {0} is the kind suffix for CSS, {1} fills the left logo column and {2} fills the body.
     */
    @SafeHtmlTemplates.Template("<div class='suggest-item suggest-item-{0}'>"
      + "<div class='suggest-item-left'>{1}</div>"
      + "<div class='suggest-item-body'>{2}</div>"
      + "</div>"
    )
    @Nonnull
    SafeHtml item(String type, SafeHtml logo, SafeHtml body);

    /**
     * Same layout as item, with {3} added after the body inside the outer div.
     */
    @SafeHtmlTemplates.Template("<div class='suggest-item suggest-item-{0}'>"
      + "<div class='suggest-item-left'>{1}</div>"
      + "<div class='suggest-item-body'>{2}</div>"
      + "{3}"
      + "</div>"
    )
    @Nonnull
    SafeHtml itemWithAdditionalData(String type, SafeHtml logo, SafeHtml body, SafeHtml additionalData);

    @SafeHtmlTemplates.Template("<img class='suggest-item-logo' src='{0}' title='{1}' alt=''>")
    @Nonnull
    SafeHtml icon(SafeUri url, String title);

    @SafeHtmlTemplates.Template("<i class='suggest-item-logo icon-comments icon-large app-chat-color' title='{0}'></i>")
    @Nonnull
    SafeHtml conversationIcon(String title);

    @SafeHtmlTemplates.Template("<i class='suggest-item-logo icon-comments icon-large app-chat-color' title='{0}'></i>")
    @Nonnull
    SafeHtml chatIcon(String title);

    @SafeHtmlTemplates.Template("<i class='app-drive-color suggest-item-logo fa fa-lg fa-folder' title='{0}'></i>")
    @Nonnull
    SafeHtml driveFolderIcon(String title);

    @SafeHtmlTemplates.Template("<i class='app-news-color suggest-item-logo icon-large icon-comment' title='{0}'></i>")
    @Nonnull
    SafeHtml workstreamIcon(String title);

    @SafeHtmlTemplates.Template("<i class='app-news-color suggest-item-logo icon-large icon-rss' title='{0}'></i>")
    @Nonnull
    SafeHtml channelIcon(String title);

    @SafeHtmlTemplates.Template("<i class='app-wiki-color suggest-item-logo fa fa-book-open' title='{0}'></i>")
    @Nonnull
    SafeHtml wikiIcon(String title);

    @SafeHtmlTemplates.Template("<i class='app-wiki-color suggest-item-logo icon-large icon-bookmark' title='{0}'></i>")
    @Nonnull
    SafeHtml chapterIcon(String title);

    @SafeHtmlTemplates.Template("<i class='app-wiki-color suggest-item-logo icon-large icon-file-text' title='{0}'></i>")
    @Nonnull
    SafeHtml articleIcon(String title);

    /**
     * Two-slot heading without a subtitle, used by every kind except entities.
     */
    @SafeHtmlTemplates.Template("<div class='suggest-item-heading'>{0}{1}</div>")
    @Nonnull
    SafeHtml title(SafeHtml icon, SafeHtml name);

    @SafeHtmlTemplates.Template("<div class='suggest-item-heading'>{0}{1}<div class='suggest-item-sub-heading'>{2}</div></div>")
    @Nonnull
    SafeHtml title(SafeHtml icon, SafeHtml name, SafeHtml subtitle);

    @SafeHtmlTemplates.Template("<div class='suggest-item-heading'>{0}{1}<div class='suggest-item-sub-heading'>{2}</div>"
      + "<div class='suggest-item-error'>{3}</div></div>")
    @Nonnull
    SafeHtml titleWithError(SafeHtml icon, SafeHtml name, SafeHtml subtitle, String error);

    @SafeHtmlTemplates.Template("<div class='suggest-item-additional-data'>{0}</div>")
    @Nonnull
    SafeHtml additionalData(SafeHtml attributes);

    @SafeHtmlTemplates.Template("<div class='suggest-item-attribute'>{0}</div>"
      + "<div class='suggest-item-attribute-value'>{1}</div>")
    @Nonnull
    SafeHtml attribute(String name, SafeHtml value);

    /**
     * iconName becomes the suffix of an icon- class; for example, 'hdd' gives icon-hdd.
     */
    @SafeHtmlTemplates.Template("<a title='{0}'><i class='icon-{1}'></i></a>")
    @Nonnull
    SafeHtml iconWithTooltip(String tooltip, String iconName);

    @SafeHtmlTemplates.Template("{1}")
    @Nonnull
    SafeHtml entityParentLink(String href, String text);

    @SafeHtmlTemplates.Template("<div class='suggest-item-error'>{0}</div>")
    @Nonnull
    SafeHtml validationError(String message);

  }


}
