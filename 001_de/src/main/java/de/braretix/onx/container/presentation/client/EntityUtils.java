/*
 * Static helpers that render entities as GWT widgets or SafeHtml. A visible entity becomes a link
 * to its overview history token, and any other entity becomes a plain label. Widget names may
 * carry a start-time prefix from getStartAtNamePrefix when the entity type's configuration has
 * duration times switched on. The icon variants wrap icons and the name in an AnchorPanel.
 * EntityLinkOptions is a chainable, mutable options object that createEntityNameLinkOrLabel reads
 * to choose inline or block elements, the click handler, highlighting and the preview popup. A
 * visitor also maps a member status to localized text.
 */
package de.braretix.onx.container.presentation.client;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.HTMLUtil;
import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.github.gwtbootstrap.client.ui.Icon;
import com.github.gwtbootstrap.client.ui.base.IconAnchor;
import com.github.gwtbootstrap.client.ui.constants.IconSize;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.safehtml.shared.UriUtils;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.InlineHTML;
import com.google.gwt.user.client.ui.InlineHyperlink;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.ui.IconAndTooltip;
import de.braretix.onx.common.presentation.client.ui.JucoSafeHtmlTemplates;
import de.braretix.onx.common.shared.i18n.DateFormatter;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.model.EntityVersionClientModel;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.common.shared.util.Dates;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.components.presentation.client.ui.AnchorPanel;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityBadge;
import de.braretix.onx.container.shared.model.EntityDurationTimeOption;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.MyMemberStatus;

import java.util.Collection;
import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

public class EntityUtils {

  /**
   * Text of the spacer label added after each icon in the non-visible branch, where the icons are
   * plain icons and not anchors.
   */
  private static final String BLANK = " ";
  /**
   * Sits between the formatted start date and the name, giving text such as "<date> - <name>".
   */
  private static final String START_AT_NAME_SEPARATOR = " - ";

  @Nonnull
  public static SafeHtml createEntityNameOrLabelHtml( @Nonnull final EntityInfo e ) {
    if ( e.isVisible() ) {
      return JucoSafeHtmlTemplates.INSTANCE.inlineHyperlink(
              StringUtil.breakWord( e.getName() ),
              UriUtils.fromSafeConstant( '#' + EntityOverviewHandler.token( e.getId() ) ) );
    }
    else {
      return JucoSafeHtmlTemplates.INSTANCE.inlineLabel( StringUtil.breakWord( e.getName() ) );
    }
  }

  @Nonnull
  public static Collection<SafeHtml> createEntityNamesOrLabelsHtml( @Nullable Collection<EntityInfo> entities ) {
    if ( CollectionUtil.isEmpty( entities ) ) {
      return ImmutableList.of();
    }
    return FluentIterable.from(entities)
            .transform(new Function<EntityInfo, SafeHtml>() {
              @Override
              public SafeHtml apply(EntityInfo input) {
                if ( input == null) {
                  return null;
                }
                return createEntityNameOrLabelHtml(input);
              }
            })
            .filter(Predicates.notNull())
            .toList();
  }

  @Nonnull
  public static IconAndTooltip createArchivedIconAndTooltip( @Nonnull Date expirationDate ) {
    return new IconAndTooltip( IconType.HDD, createArchivedTooltip( expirationDate ) );
  }

  @Nonnull
  public static String createArchivedTooltip( @Nonnull Date expirationDate ) {
    return new StringBuilder( I18nMediator.ENTITY_VERSION_CONSTANTS.archivedSince() )
        .append( ": " ) //$NON-NLS-1$
        .append( ClientFactoryImpl.INSTANCE.dateFormatter().formatDateTime( expirationDate ) )
        .toString();
  }

  @Nonnull
  public static Widget createBadgeEntityNameLinkOrLabel( @Nonnull EntityBadge e,
                                                         @Nullable ClickHandler clinkClickHandler,
                                                         boolean highlightTeaserName ) {
    ImmutableList.Builder<IconAndTooltip> iconBuilder = ImmutableList.builder();

    EntityVersionClientModel lastPublicVersion = e.getLastPublicVersion();
    // Both checks are needed, because an entity may have no public version at all and getStatus is
    // called on that version.
    if ( lastPublicVersion != null && lastPublicVersion.getStatus().isArchived() ) {
      DateWithoutTimezone expirationDate = lastPublicVersion.getExpirationDate();
      if ( expirationDate != null ) {
        iconBuilder.add( createArchivedIconAndTooltip( expirationDate ) );
      }
    }

    ImmutableList<IconAndTooltip> icons = iconBuilder.build();
    if ( icons.isEmpty() ) {
      // inlineElement(true) repeats the default so that the badge always renders inline.
      return createEntityNameLinkOrLabel( e, EntityLinkOptions.create()
              .withClickHandler( clinkClickHandler )
              .highlightName( highlightTeaserName )
              .inlineElement( true ) );
    }
    return createEntityNameLinkOrLabelWithIcons( e, icons, clinkClickHandler, highlightTeaserName );
  }

  @Nonnull
  public static Widget createEntityNameLinkOrLabel( @Nonnull final EntityInfo e, @Nonnull EntityLinkOptions options ) {
    final String startAtPrefix = getStartAtNamePrefix( e );
    if ( e.isVisible() ) {
      // The inline option chooses between the inline and block variants of the same widget type.
      final Hyperlink l = options.isInline() ? new InlineHyperlink() : new Hyperlink();
      l.setText( startAtPrefix + e.getName() );
      l.setTargetHistoryToken( EntityOverviewHandler.token( e.getId() ) );

      if ( options._clickHandler != null ) {
        l.addClickHandler( options._clickHandler );
      }

      // setHTML replaces the text set above with the escaped, highlight-marked name. The title
      // uses removeHighlightTag so that the tooltip shows the name without highlight markers.
      if ( options.highlightTeaserName() ) {
        l.setHTML( SafeHtmlUtils.fromTrustedString(
                startAtPrefix + HTMLUtil.highlightedHtmlEscape( e.getName() ).asString() ) );
        l.setTitle( startAtPrefix + HTMLUtil.removeHighlightTag( e.getName() ) );
      }
      else {
        l.setTitle( startAtPrefix + e.getName() );
      }

      // The preview popup is attached only to visible links. It is on by default unless
      // showPreviews(false) was called.
      if ( options.showPreview() ) {
        PreviewPopupUtil.attachEntityPreviewPopup( l, e.getId() );
      }

      return l;
    }
    else {
      // Entities that are not visible get no click handler, preview or highlighting; the text and
      // the title are the same string.
      final Label l = options.isInline() ? new InlineLabel() : new Label();
      l.setText( startAtPrefix + e.getName() );
      l.setTitle( startAtPrefix + e.getName() );
      return l;
    }
  }

  @Nonnull
  public static Widget createEntityNameLinkOrLabelWithIcon(
          @Nonnull EntityInfo e,
          @Nonnull IconType iconType,
          @Nullable String iconTooltip,
          @Nullable final ClickHandler linkClickHandler ) {
    return createEntityNameLinkOrLabelWithIcon( e, iconType, iconTooltip, linkClickHandler, false );
  }

  @Nonnull
  public static String getStartAtNamePrefix( @Nonnull EntityType type, @Nullable Date startAt, @Nullable Date endAt ) {
    ClientEntityConfig config = HostPropertiesMediator.getClientEntityConfig( type );
    if ( config.getDurationTimeOption() != EntityDurationTimeOption.OFF && startAt != null ) {
      boolean isWholeDay = Dates.isWholeDay( startAt, endAt );
      DateFormatter dateFormatter = ClientFactoryImpl.INSTANCE.dateFormatter();
      return ( isWholeDay ? dateFormatter.formatDate( startAt ) : dateFormatter.formatDateTime( startAt ) ) + START_AT_NAME_SEPARATOR;
    }
    return "";
  }

  @Nonnull
  public static String getStartAtNamePrefix( @Nonnull final EntityInfo e ) {
    return getStartAtNamePrefix( e.getType(), e.getStartAt(), e.getEndAt() );
  }

  @Nonnull
  public static Widget createEntityNameLinkOrLabelWithIcons(
          @Nonnull final EntityInfo e,
          @Nonnull Iterable< IconAndTooltip> icons,
          @Nullable final ClickHandler linkClickHandler,
          final boolean highlightTeaserName ) {
    // In the visible branch the panel and every icon anchor share one history token and click
    // handler, so clicking an icon or the name leads to the same overview.
    final AnchorPanel result = new AnchorPanel();

    if ( e.isVisible() ) {

      final String targetHistoryToken = EntityOverviewHandler.token( e.getId() );
      result.setTargetHistoryToken( targetHistoryToken );

      for ( final IconAndTooltip iconAndTooltip : icons ) {
        final IconAnchor icon = iconAndTooltip.createIconAnchor( targetHistoryToken, linkClickHandler );
        icon.addStyleName( "entity-label-icon" );
        result.add( icon );
      }

      String startAtPrefix = getStartAtNamePrefix( e );
      // fromString escapes the prefixed name, so any markup in the name shows as text unless the
      // highlight branch replaces it.
      final InlineHTML label = new InlineHTML( SafeHtmlUtils.fromString( startAtPrefix + e.getName() ) );

      if ( linkClickHandler != null ) {
        result.addClickHandler( linkClickHandler );
      }

      if ( highlightTeaserName ) {
        label.setHTML( SafeHtmlUtils.fromTrustedString(
                startAtPrefix + HTMLUtil.highlightedHtmlEscape( e.getName() ).asString() ) );
        result.setTitle( startAtPrefix + HTMLUtil.removeHighlightTag( e.getName() ) );
      }
      else {
        result.setTitle( startAtPrefix + e.getName() );
      }

      result.add( label );
    }
    else {

      // For entities that are not visible, the icons are plain, large and vertically centred, and
      // each is followed by a blank spacer. The name shown here has no start-time prefix.
      for ( final IconAndTooltip iconAndTooltip : icons ) {
        final Icon icon = iconAndTooltip.createIcon();
        icon.setIconSize( IconSize.LARGE );
        icon.getElement().getStyle().setVerticalAlign( Style.VerticalAlign.MIDDLE );
        result.add( icon );
        result.add( new InlineLabel( BLANK ) );
      }

      final InlineLabel inlineLabel = new InlineLabel( e.getName() );
      inlineLabel.setTitle( e.getName() );
      result.add( inlineLabel );
    }

    return result;
  }

  @Nonnull
  public static Widget createEntityNameLinkOrLabelWithIcon(
          @Nonnull final EntityInfo e,
          @Nonnull IconType iconType,
          @Nullable String iconTooltip,
          @Nullable final ClickHandler linkClickHandler,
          final boolean highlightTeaserName ) {
    // Wraps the single icon and tooltip in a one-element list and delegates to the multi-icon
    // builder.
    return createEntityNameLinkOrLabelWithIcons( e, ImmutableList.of( new IconAndTooltip( iconType, iconTooltip ) ), linkClickHandler, highlightTeaserName );
  }

  @Nonnull
  public static Panel createEntityNameLinksOrLabels(
          @Nullable Iterable< ? extends EntityInfo> es,
          @Nullable final ClickHandler linkClickHandler ) {
    // The inlinePanel style class is added so the list can sit inside running text.
    final Panel p = new FlowPanel();

    p.addStyleName( "inlinePanel" );
    addEntityNameLinksOrLabels( p, es, linkClickHandler );

    return p;
  }

  public static void addEntityNameLinksOrLabels(
          @Nonnull final HasWidgets p,
          @Nullable Iterable< ? extends EntityInfo> es ) {
    addEntityNameLinksOrLabels( p, es, null );
  }
  
  public static void addEntityNameLinksOrLabels(
          @Nonnull final HasWidgets p,
          @Nullable Iterable< ? extends EntityInfo> es,
          @Nullable final ClickHandler linkClickHandler ) {
    // A null iterable adds nothing, and so does an empty one, because the loop body never runs.
    if ( es == null ) {
      return;
    }

    boolean first = true;
    for ( final EntityInfo e : es ) {
      // A separator goes before every entry except the first, so three entities give five widgets:
      // link, ", ", link, ", ", link.
      if ( ! first ) {
        p.add( new InlineLabel( ", " ) ); //$NON-NLS-1$
      }

      // These links keep the default preview popup and have no highlighting.
      final Widget linkToEntity = createEntityNameLinkOrLabel( e, EntityLinkOptions.create()
              .withClickHandler( linkClickHandler )
              .inlineElement( true ) );

      p.add( linkToEntity );
      first = false;
    }
  }

  @ParametersAreNonnullByDefault
  public static class PublicEventStatusEntityConstantsVisitor implements MyMemberStatus.PublicEventStatusVisitor< String> {

    private final EntityConstants _entityConstants;

    public PublicEventStatusEntityConstantsVisitor( final EntityConstants entityConstants ) {
      _entityConstants = entityConstants;
    }

    @Override
    public String visitAttending() {
      return _entityConstants.statusOptionWantToAttend();
    }

    @Override
    public String visitOnWaitingList() {
      return _entityConstants.statusOptionWantToAttend();
    }

    @Override
    public String visitNotAttending() {
      return _entityConstants.statusOptionNotAttend();
    }

    @Override
    public String visitMaybeAttending() {
      return _entityConstants.statusOptionUndecidedStatus();
    }

    @Override
    public String visitNotYetDecided() {
      return _entityConstants.statusOptionNotAttend();
    }
  }

  @Nonnull
  public static String getI18nMemberStatus( @Nonnull EntityType type, @Nullable final MyMemberStatus status ) {
    // The possibly null status is handed to PublicEventStatus.valueOf, which decides the result
    // for null. The constants come from the entity type given.
    return MyMemberStatus.PublicEventStatus.valueOf( status ).visit(new PublicEventStatusEntityConstantsVisitor( I18nMediator.getEntityConstantsByEntityType( type) ) );
  }

  @ParametersAreNonnullByDefault
  public final static class EntityLinkOptions {
    private boolean _showPreview = true;
    private boolean _highlightTeaserName = false;
    private boolean _inlineElement = true;
    private com.google.gwt.event.dom.client.ClickHandler _clickHandler = null;

    /**
     * The private constructor means instances come only from the two create methods.
     */
    private EntityLinkOptions() {
      // privat
    }

    @Nonnull
    public static EntityLinkOptions create() {
      return new EntityLinkOptions();
    }

    @Nonnull
    public static EntityLinkOptions create( final com.google.gwt.event.dom.client.ClickHandler clickHandler ) {
      return new EntityLinkOptions().withClickHandler( clickHandler );
    }

    @Nonnull
    public EntityLinkOptions withClickHandler( final com.google.gwt.event.dom.client.ClickHandler clickHandler ) {
      _clickHandler = clickHandler;
      return this;
    }

    @Nonnull
    public EntityLinkOptions showPreviews( boolean showPreview ) {
      _showPreview = showPreview;
      return this;
    }

    @Nonnull
    public EntityLinkOptions highlightName( boolean highlight ) {
      _highlightTeaserName = highlight;
      return this;
    }

    @Nonnull
    public EntityLinkOptions inlineElement( boolean inlineElement ) {
      _inlineElement = inlineElement;
      return this;
    }

    public boolean showPreview() {
      return _showPreview;
    }

    public boolean highlightTeaserName() {
      return _highlightTeaserName;
    }

    public boolean isInline() {
      return _inlineElement;
    }

    @CheckForNull
    public com.google.gwt.event.dom.client.ClickHandler getClickHandler() {
      return _clickHandler;
    }
  }
}
