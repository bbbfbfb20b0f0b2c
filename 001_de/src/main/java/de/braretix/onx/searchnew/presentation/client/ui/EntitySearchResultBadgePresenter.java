/*
 * Fills a search-result badge for one entity entirely inside the constructor, after the base class
 * has set up _view. The badge gets a title link with a preview popup, an optional parent line from
 * linked entities, the modify date, an action popup as the option icon and a linked logo. The
 * "found in" fields are shown with names resolved by a nested resolver. The resolver maps a fixed
 * set of field names, and any dynamic-attribute field, to localized labels for the entity's type.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.FieldNameResolver;
import de.braretix.onx.common.presentation.client.ui.JCEntityBadgeActionPopupPanel;
import de.braretix.onx.common.shared.model.BadgeField;
import de.braretix.onx.common.shared.model.attributes.DynamicAttributeId;
import de.braretix.onx.common.shared.model.attributes.EntityDynamicAttributesUtil;
import de.braretix.onx.components.presentation.client.ui.AnchorPanel;
import de.braretix.onx.container.presentation.client.EntityUtils;
import de.braretix.onx.container.presentation.client.PreviewPopupUtil;
import de.braretix.onx.container.presentation.client.ui.EntityLogoCreator;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.SearchableId;
import de.braretix.onx.searchnew.presentation.client.SearchTrackingInfo;
import de.braretix.onx.searchnew.shared.model.EntitySearchResultBadgeModel;

import java.util.HashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class EntitySearchResultBadgePresenter extends BaseSearchResultBadgePresenter {

  public EntitySearchResultBadgePresenter(@Nonnull ClientFactory clientFactory, @Nonnull EntitySearchResultBadgeModel model, boolean displayParents, boolean withContextSwitch, @Nullable final SearchTrackingInfo searchTrackingInfo, @Nullable String additionalOverlayStyleName) {
    // The model's id is cast to SearchableId before it goes to the base class.
    super(clientFactory, withContextSwitch, (SearchableId) model.getId(), searchTrackingInfo, additionalOverlayStyleName);
    Widget title = PreviewPopupUtil.attachEntityPreviewPopup(EntityUtils.createBadgeEntityNameLinkOrLabel(model, null, true), model.getId());
    // The same widget is passed as both title arguments.
    _view.setTitleWidget(title, title);

    if (displayParents) {
      setParent(null, model.getLinkedEntities());
    } else {
      // When parents are not displayed, the parent area is disabled rather than filled with an
      // empty list.
      _view.setParentEnabled(false);
    }

    setLastChangeDate(model.getModifyDate());
    _view.setOptionIcon(new JCEntityBadgeActionPopupPanel(model, clientFactory).getActionPanel());
    setImage(model);

    // Only the map's values reach the view, so the fields appear in HashMap iteration order, not
    // in the model's order.
    HashMap<String, BadgeField> foundInByName = mapBadgeFieldByName(model.getFoundInFields());
    _view.addFoundIn(foundInByName.values(), new EntityFieldNameResolver(model.getType(), clientFactory));
  }

  protected void setImage(@Nonnull final EntitySearchResultBadgeModel model) {

    // wrap puts the image in an anchor that links to the entity overview and sets that anchor as
    // the icon. The call at the end of this method sets the icon again with the widget that create
    // returns, and that last call is what the view keeps.
    Widget logo = new EntityLogoCreator() {
      @Override
      protected Widget wrap(Widget image) {
        AnchorPanel f = new AnchorPanel();
        f.setTargetHistoryToken(EntityOverviewHandler.token(model.getId()));
        f.add(image);
        _view.setIconWidget(f);
        return f;
      }
    }.create(model, false);

    EntityType type = model.getType();
    // The tooltip with the localized type name is set only when the model has a type.
    if (type != null) {
      EntityConstants entityConstants = I18nMediator.getEntityConstantsByEntityType(type);
      logo.setTitle(entityConstants.entity(type));
    }
    _view.setIconWidget(logo);
  }

  @Override
  public SearchResultBadgeView getView() {
    return _view;
  }

  private static final class EntityFieldNameResolver implements FieldNameResolver {
    private final EntityType _entityType;
    private final ClientFactory _clientFactory;

    private EntityFieldNameResolver(@Nonnull EntityType type, @Nonnull ClientFactory clientFactory) {

      _entityType = type;
      _clientFactory = clientFactory;
    }

    @Override
    public String resolveFieldName(BadgeField field) {
      // Fixed field names are compared exactly and case-sensitively, so "Multiwiki" matches only
      // with that exact capitalization.
      if ("description".equals(field.getName())) {
        return I18nMediator.getEntityConstantsByEntityType(_entityType).infoWidgetComponent();
      }
      if ("tags".equals(field.getName())) {
        return I18nMediator.getEntityConstantsByEntityType(_entityType).tags();
      }
      if ("content".equals(field.getName())) {
        return I18nMediator.WIKI_EDITOR.wikiEditor();
      }
      if ("location".equals(field.getName())) {
        return I18nMediator.getEntityConstantsByEntityType(_entityType).location();
      }
      if ("Multiwiki".equals(field.getName())) {
        return I18nMediator.MULTI_WIKI.multiWiki();
      }
      // A dynamic-attribute field name is turned into an attribute id for this entity type and
      // labelled with that attribute's localized name.
      if (EntityDynamicAttributesUtil.isEntityDynamicAttribute(field.getName())) {
        DynamicAttributeId attributeId = EntityDynamicAttributesUtil.getAttributeIdFromFieldName(field.getName(), _entityType);
        return _clientFactory.entityFactory().getDynamicAttributeMessages(_entityType, attributeId).name(attributeId);
      }
      // An unrecognized field name resolves to an empty string, not null.
      return "";
    }
  }
}
