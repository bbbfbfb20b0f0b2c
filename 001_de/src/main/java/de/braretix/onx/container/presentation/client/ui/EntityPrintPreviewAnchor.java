/*
 * Shows a print-preview link for one entity, either as a print icon or as a text link, both
 * opening in a new window. Both anchors are built once and share one href, which is rebuilt from
 * the locale, an optional view-as role and the current layout id whenever the entity changes or a
 * role-selected event arrives. setViewMode swaps which anchor sits in the container. The role
 * listener is registered on load and removed on unload through the event manager helper.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.client.event.EventListener;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.aria.client.Roles;
import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.SimplePanel;

import de.braretix.gwt.i18n.dynamic.client.LocaleInfo;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.ui.JCIconOnlyAnchor;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.container.presentation.client.EntityMediator;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.multiwiki.presentation.client.MultiWikiRoleSelectedEvent;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityPrintPreviewAnchor extends Composite {

  /**
   * ICON shows the icon anchor; any other mode shows the text anchor.
   */
  public enum ViewMode {
    ICON, LINK
  }

  private final EventManager.EventManagerHelper _eventManagerHelper;

  private final SimplePanel _container;

  private final JCIconOnlyAnchor _iconAnchor;

  private final Anchor _anchor;

  private EntityId _entityId;

  /**
   * Role from the latest role-selected event; null leaves out the viewAsRole parameter, and
   * setEntityId resets it to null.
   */
  private String _viewAsRole;

  public EntityPrintPreviewAnchor(final EntityId entityId, final EventManager eventManager,
      final ViewMode viewMode, @Nullable final String classnames) {
    _entityId = entityId;
    _viewAsRole = null;
    _eventManagerHelper = new EventManager.EventManagerHelper(eventManager);
    _container = new SimplePanel();
    _iconAnchor = new JCIconOnlyAnchor();
    _anchor = new Anchor();

    _container.addStyleName("just-breadcrumb-icon");
    Roles.getNavigationRole().set(_container.getElement());

    initAnchors(classnames);
    setViewMode(viewMode);
    initWidget(_container);
  }

  /**
   * Clearing first keeps only one anchor in the single-child panel.
   */
  public void setViewMode(final ViewMode viewMode) {
    _container.clear();
    if (viewMode == ViewMode.ICON) {
      _container.add(_iconAnchor);
    }
    else {
      _container.add(_anchor);
    }
  }

  private void initAnchors(@Nullable final String classnames) {
    final String text = I18nMediator.BASIC_CONSTANTS.openPrintPreview();
    final String target = "_blank";
    _iconAnchor.setIcon(IconType.PRINT);
    _iconAnchor.setTarget(target);
    _iconAnchor.setTitle(text);
    _anchor.setTarget(target);
    _anchor.setText(text);
    _anchor.setTitle(text);

    // The whole classnames string is added to both anchors as one style name, and null or blank
    // input is skipped.
    if (!StringUtil.isBlank(classnames)) {
      _iconAnchor.addStyleName(classnames);
      _anchor.addStyleName(classnames);
    }

    updateIconAnchorHref();
  }

  /**
   * Both anchors get the same URL. The role is query-encoded, but the entity and layout ids are
   * appended as asString returns them. For example, locale "de", role "a b", layout "L1" and
   * entity "E5" give "/toro/printPreview/E5?locale=de&viewAsRole=a+b&layoutId=L1". The layout id
   * is read at each update, so a later layout change shows up only at the next update.
   */
  private void updateIconAnchorHref() {
    String params = "?locale=" + LocaleInfo.getCurrentLocaleName();
    if (_viewAsRole != null) {
      params = params + "&viewAsRole=" + URL.encodeQueryString(_viewAsRole);
    }
    final EntityId currentLayoutEntityId =
        EntityMediator.getInstance().getCurrentLayoutEntityId();
    if (currentLayoutEntityId != null) {
      params = params + "&layoutId=" + currentLayoutEntityId.asString();
    }
    final String url = "/toro/printPreview/" + _entityId.asString() + params;
    _iconAnchor.setHref(url);
    _anchor.setHref(url);
  }

  /**
   * A new entity drops any role chosen for the previous one before the href is rebuilt.
   */
  public void setEntityId(final EntityId entityId) {
    _entityId = entityId;
    _viewAsRole = null;
    updateIconAnchorHref();
  }

  @Override
  protected void onLoad() {
    super.onLoad();
    // Each role event stores the role and rebuilds the href at once; the listener lives only while
    // the widget is attached.
    _eventManagerHelper.registerListener(MultiWikiRoleSelectedEvent.class,
        new EventListener<MultiWikiRoleSelectedEvent>() {

          @Override
          public void handleEvent(final MultiWikiRoleSelectedEvent event) {
            _viewAsRole = event.getRole();
            updateIconAnchorHref();
          }
        });
  }

  @Override
  protected void onUnload() {
    super.onUnload();
    _eventManagerHelper.onUnloadRemoveHandlersFromManager();
  }

}
