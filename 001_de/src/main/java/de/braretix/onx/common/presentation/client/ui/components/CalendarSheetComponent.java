/*
 * A single-instance handler for the calendar sheet entity component. Its configuration widget has
 * no role configuration and is titled from the entity-type constants of the edit model. Its
 * display widget shows the entity's start date.
 */
package de.braretix.onx.common.presentation.client.ui.components;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.CalendarSheetDateWidget;
import de.braretix.onx.common.presentation.client.ui.EntityComponentHandler;
import de.braretix.onx.common.presentation.client.ui.PlaceHolder;
import de.braretix.onx.common.shared.model.ComponentModel;
import de.braretix.onx.container.presentation.client.ui.ComponentConfiguratorWidget;
import de.braretix.onx.container.presentation.shared.model.entityedit.ComponentConfigurationEntityEditModel;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.ComponentPositionConfig;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityId;

public enum CalendarSheetComponent implements EntityComponentHandler {
  INSTANCE;


  @Override
  public ComponentConfiguratorWidget getEntityComponentConfigWidget(
      final ComponentPositionConfig component, final EntityId entityId,
      final ComponentConfigurationEntityEditModel entityEditModel) {

      // The constants come from the edit model's entity type, not from a type stored in this
      // handler.
      final EntityConstants entityConstants = I18nMediator
        .getEntityConstantsByEntityType(entityEditModel.getEntityType());
      // Passes false as the last argument, where ChildEntitiesComponent passes true for the same
      // call.
      return ComponentConfiguratorWidget
          .withoutRoleConfig(entityConstants
            .calendarsheetComponent(), component, entityEditModel, false);
  }

  private static final class CalendarSheetComponentWidget extends FlowPanel {
    private CalendarSheetComponentWidget(final EntityDetails entity) {
      // The date widget is built from the entity's start and gets the calendar style class before
      // it is added.
      final Widget w = new CalendarSheetDateWidget(entity.getStartAt());
      w.addStyleName("calendarComponentStyle");
      add(w);
    }

  }

  @Override
  public void getEntityComponentWidget(final ClientFactory clientFactory,
      final PlaceHolder placeHolder, final ComponentModel component,
      final EntityDetails entity) {
      // Each call builds a new widget and swaps it into the placeholder; only the entity is read
      // from the arguments.
      placeHolder.replace(new CalendarSheetComponentWidget(entity));
  }
}
