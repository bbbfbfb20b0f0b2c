/*
 * The component handler for the child-entity list of one child entity type, fixed at construction.
 * The configuration widget uses the childEntities title of that type. For display it reads the
 * type's client entity config and picks the teaser type and pager style from the component's
 * position. It takes the teaser count and sort order from the module data or falls back to
 * defaults, then hands everything to EntityChildListFactory. An add link is offered only when the
 * user may create the child type and the parent entity allows being selected as its parent.
 */
package de.braretix.onx.common.presentation.client.ui.components;

import com.ellebex.toro.account.presentation.ui.LoginManagerImpl;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.EntityComponentHandler;
import de.braretix.onx.common.presentation.client.ui.PlaceHolder;
import de.braretix.onx.common.shared.model.ChildEntitiesTeaserModuleData;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.model.ComponentModel;
import de.braretix.onx.common.shared.model.action.Actions;
import de.braretix.onx.container.presentation.client.ui.ComponentConfiguratorWidget;
import de.braretix.onx.container.presentation.shared.model.entityedit.ComponentConfigurationEntityEditModel;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.ChildEntityTeaserSortType;
import de.braretix.onx.container.shared.model.ComponentPositionConfig;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.ModuleData;
import de.braretix.onx.container.shared.model.teasers.TeaserType;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * shows child entities of entity.
 */
@ParametersAreNonnullByDefault
public final class ChildEntitiesComponent implements EntityComponentHandler {
  /**
   * This factory, not the one passed to getEntityComponentWidget, is handed to the list widgets.
   */
  private final ClientFactory _clientFactory;

  private final EntityType _entityType;

  /**
   * creates new instance.
   * 
   * @param clientFactory client factory
   * @param entityType entity type
   */
  public ChildEntitiesComponent(final ClientFactory clientFactory,
      final EntityType entityType) {
    _clientFactory = clientFactory;
    _entityType = entityType;
  }

  /** {@inheritDoc} */
  @Override
  public ComponentConfiguratorWidget getEntityComponentConfigWidget(
      final ComponentPositionConfig component, final EntityId entityId,
      final ComponentConfigurationEntityEditModel entityEditModel) {

    final EntityConstants entityConstants = I18nMediator
      .getEntityConstantsByEntityType(_entityType);
    // Passes true as the last argument, where CalendarSheetComponent passes false.
    return ComponentConfiguratorWidget
        .withoutRoleConfig(entityConstants.childEntities(_entityType), component,
          entityEditModel, true);
  }

  @Nonnull
  private Widget getEntityChildComponentWidget(final EntityDetails entity,
      final ComponentModel componentModel, final TeaserType teaserType,
      final boolean simplePager) {
    final ModuleData moduleData = componentModel.getModuleData();
    final int numberOfTeasers;
    final ChildEntityTeaserSortType childEntityTeaserSortOrder;
    // Any other module data, including null, fails instanceof and falls back to zero teasers and
    // DEFAULT sort order.
    if (moduleData instanceof ChildEntitiesTeaserModuleData) {
      final ChildEntitiesTeaserModuleData childEntitiesTeaserModuleData = (ChildEntitiesTeaserModuleData) moduleData;
      numberOfTeasers = childEntitiesTeaserModuleData.getNumberOfTeasers();
      childEntityTeaserSortOrder = childEntitiesTeaserModuleData
        .getSortOrder();
    } else {
      numberOfTeasers = 0;
      childEntityTeaserSortOrder = ChildEntityTeaserSortType.DEFAULT;
    }
    // The position config's customized title is passed on as is and may be null.
    return EntityChildListFactory.createEntityChildListWidget(
            _clientFactory,
            entity.getId(),
            mayAdd(entity, _entityType),
            _entityType,
            simplePager,
            teaserType,
            numberOfTeasers,
            childEntityTeaserSortOrder,
            componentModel.getPositionConfig().getCustomizedTitle()
    );
  }

  private boolean mayAdd(final EntityDetails parentEntity, final EntityType childType) {
    final boolean creatingAllowed =
            LoginManagerImpl.getInstance().may(Actions.entityCreate(childType));
    // Both checks must pass, and the parent's allowed actions are checked only if the user-level
    // create permission holds.
    return creatingAllowed && parentEntity.getMay().contains(Actions.entitySelectParent(childType));
  }

  /** {@inheritDoc} */
  @Override
  public void getEntityComponentWidget(final ClientFactory clientFactory,
      final PlaceHolder placeHolder, final ComponentModel component,
      final EntityDetails entity) {
    // The config is looked up for this handler's child type, not for the parent entity's type.
    final ClientEntityConfig config = HostPropertiesMediator
      .getClientEntityConfig(_entityType);

    // Positions not listed here leave the placeholder unchanged.
    switch (component.getPositionConfig().getPosition()) {
    case BOTTOM_LEFT:
    case TOP_LEFT:
      // Left positions use the left teaser type with the full pager.
      placeHolder.replace(getEntityChildComponentWidget(entity, component,
        config.getTeaserLeft(), false));
      break;
    case BOTTOM_RIGHT:
    case TOP_RIGHT:

      // Right positions use the right teaser type and are the only case with the simple pager.
      placeHolder.replace(getEntityChildComponentWidget(entity, component,
        config.getTeaserRight(), true));
      break;

    case CENTER:
      // The center uses the center teaser type with the full pager.
      placeHolder.replace(getEntityChildComponentWidget(entity, component,
        config.getTeaserCenter(), false));
      break;

    default:
      break;
    }

  }
}
