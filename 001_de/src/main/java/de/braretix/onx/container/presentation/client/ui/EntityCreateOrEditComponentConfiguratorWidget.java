/*
 * Builds the page that edits where an entity's components sit. The constructor binds the template,
 * groups the allowed component configs by position and sorts each group by its order value. It
 * then adds one configurator widget per config into one of five vertical panels. When the edit
 * model grants ENTITY_MOVE_COMPONENTS, one drag controller serves the left panels and another the
 * right panels. Saving walks the panels, rebuilds a ComponentPositionConfig for each widget from
 * the panel it now sits in and its index, and sends the list through EntityMediator. After success
 * it notifies the widgets, fires an EntityChangedEvent and hands the chosen next tab (null for
 * finish) to the submit callback.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.allen_sauer.gwt.dnd.client.DragController;
import com.allen_sauer.gwt.dnd.client.PickupDragController;
import com.allen_sauer.gwt.dnd.client.drop.VerticalPanelDropController;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.github.gwtbootstrap.client.ui.ButtonGroup;
import com.github.gwtbootstrap.client.ui.NavHeader;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimaps;
import com.google.common.collect.Ordering;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiFactory;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.gwt.jsinterop.Callback;
import de.braretix.gwt.user.client.ui.JucoDropdownButton;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.WaitSpinner;
import de.braretix.onx.common.shared.model.AuthorityModel;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.container.presentation.client.EntityChangedEvent;
import de.braretix.onx.container.presentation.client.EntityMediator;
import de.braretix.onx.container.presentation.client.presenter.EditEntityLinkCreator;
import de.braretix.onx.container.presentation.shared.model.entityedit.ComponentConfigurationEntityEditModel;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.ComponentPosition;
import de.braretix.onx.container.shared.model.ComponentPositionConfig;
import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;
import de.braretix.onx.container.shared.model.EntityId;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityCreateOrEditComponentConfiguratorWidget extends Composite
    implements EntityEditView {
  @UiTemplate(
      "templates/EntityCreateOrEditComponentConfiguratorWidget"
          + ".ui.xml")
  interface EntityCreateOrEditComponentConfiguratorWidgetUIBinder
      extends
      UiBinder<HTMLPanel, EntityCreateOrEditComponentConfiguratorWidget> {}

  private static final EntityCreateOrEditComponentConfiguratorWidgetUIBinder
      UI_BINDER =
      GWT.create(
          EntityCreateOrEditComponentConfiguratorWidgetUIBinder.class);
  @UiField
  AbsolutePanel _dragBoundary;
  @UiField
  VerticalPanel _topLeft;
  @UiField
  VerticalPanel _topRight;
  @UiField
  VerticalPanel _center;
  @UiField
  VerticalPanel _bottomLeft;
  @UiField
  VerticalPanel _bottomRight;
  @UiField
  ButtonGroup _submitButtons;

  @UiField
  JCButton _finishButton;
  @UiField
  JCButton _cancelLink;
  @UiField
  WaitSpinner _waitIcon;
  @UiField
  InlineFeedbackWidget _feedbackWidget;

  private final ClientFactory _clientFactory;
  /**
   * Both drag controllers are null when moving is not permitted; addSortedToPanel then receives
   * null and leaves widgets fixed.
   */
  private final PickupDragController _leftDragController;
  private final PickupDragController _rightDragController;
  /**
   * Collects every configurator widget created in the constructor, so each one can be told when a
   * save has succeeded.
   */
  private final List<ComponentConfiguratorWidget>
      _componentConfiguratorWidgets = Lists.newArrayList();

  private final EntityConstants _entityConstants;
  private final EntityId _entityId;
  private final JucoDropdownButton _continueButton = new JucoDropdownButton();
  /**
   * Called after a successful save with the tab to open next, or with null when the finish button
   * was used.
   */
  private final Callback<EditEntityHistoryTokenTabName> _submitCallback;

  @UiFactory
  @Nonnull
  public EntityConstants getEntityConstants() {
    return _entityConstants;
  }

  public EntityCreateOrEditComponentConfiguratorWidget(
      ClientFactory clientFactory,
      EntityId entityId,
      ComponentConfigurationEntityEditModel editModel,
      Callback<EditEntityHistoryTokenTabName> submitCallback) {
    _clientFactory = clientFactory;
    _entityId = entityId;
    _entityConstants =
        I18nMediator.getEntityConstantsByEntityType(editModel.getEntityType());
    _submitCallback = submitCallback;

    // Must run before any @UiField is touched; the panels and buttons are only filled in by
    // createAndBindUi.
    initWidget(UI_BINDER.createAndBindUi(this));

    _cancelLink.setTargetHistoryToken(EntityOverviewHandler.token(_entityId));

    boolean mayMove =
        editModel.getPermissions().contains(
            StaticEntityAction.ENTITY_MOVE_COMPONENTS);

    if (mayMove) {
      // The false argument keeps the boundary panel itself from being a drop target, so widgets
      // can land only in the panels registered below.
      _leftDragController = new PickupDragController(_dragBoundary, false);
      _rightDragController = new PickupDragController(_dragBoundary, false);
    } else {
      _leftDragController = null;
      _rightDragController = null;
    }

    // Needs the drag controllers to exist already, because addSortedToPanel calls makeDraggable on
    // them; registering the drop targets has to wait for its result.
    boolean hasTop = addComponents(editModel);

    if (mayMove) {
      _leftDragController.registerDropController(
          new VerticalPanelDropController(_bottomLeft));
      _rightDragController.registerDropController(
          new VerticalPanelDropController(_bottomRight));
      // Top panels accept drops only if some top position had content, and the center panel counts
      // too. If only center components exist, top left and top right still become drop targets. If
      // only bottom components exist, they do not.
      if (hasTop) {
        _leftDragController.registerDropController(
            new VerticalPanelDropController(_topLeft));
        _rightDragController.registerDropController(
            new VerticalPanelDropController(_topRight));
      }
    }

    configureContinueButton(editModel);
  }

  private void configureContinueButton(
      ComponentConfigurationEntityEditModel editModel) {
    // The header is added before any tab link, so it sits above the tab entries in the dropdown.
    _continueButton.add(new NavHeader(_entityConstants.finishAndContinueTo()));
    _continueButton.setDropup(true);

    // create a map of enabled tab IDs to click handlers, but remove the
    // "settings" tab
    @SuppressWarnings("RedundantCast")
    ImmutableMap<EditEntityHistoryTokenTabName, ClickHandler> visibleTabs =
        FluentIterable.from(editModel.getVisibleTabs())
            .filter(
                tab -> ((EditEntityHistoryTokenTabName) tab)
                    != EditEntityHistoryTokenTabName.SETTINGS)
            .toMap(
                tab ->
                    ((ClickHandler)
                        e -> save((EditEntityHistoryTokenTabName) tab)));

    // The continue dropdown appears only if at least one non-settings tab remains; with only
    // SETTINGS visible, only the finish button is offered.
    if (!visibleTabs.isEmpty()) {
      addSaveAndContinueButton(visibleTabs);
    }
  }

  /**
   * Puts the dropdown into the button group after the finish button, then adds one link per tab in
   * the map's iteration order; clicking a link runs the handler stored for that tab.
   */
  @Override
  public void addSaveAndContinueButton(
      ImmutableMap<EditEntityHistoryTokenTabName,
          ClickHandler> visibleTabs) {
    _submitButtons.add(_continueButton);
    visibleTabs.forEach(
        (tab, clickHandler) -> _continueButton.add(
            EditEntityLinkCreator.createLink(
                tab, clickHandler, _entityConstants)));
  }

  /**
   * Shows the wait spinner exactly while the submit controls are disabled.
   */
  private void enableSubmit(boolean enable) {
    _finishButton.setEnabled(enable);
    _continueButton.setEnabled(enable);
    _waitIcon.setVisible(!enable);
  }

  /**
   * nextTab is null for plain finish; otherwise it names the tab whose save-and-continue link was
   * clicked.
   */
  private void save(@Nullable EditEntityHistoryTokenTabName nextTab) {
    enableSubmit(false);
    // Positions are read in a fixed order, and each panel numbers its own children from zero, so
    // order values restart in every position.
    ImmutableList.Builder<ComponentPositionConfig> cs = ImmutableList.builder();
    addComponentsForSubmit(cs, _topLeft, ComponentPosition.TOP_LEFT);
    addComponentsForSubmit(cs, _topRight, ComponentPosition.TOP_RIGHT);
    addComponentsForSubmit(cs, _center, ComponentPosition.CENTER);
    addComponentsForSubmit(cs, _bottomLeft, ComponentPosition.BOTTOM_LEFT);
    addComponentsForSubmit(cs, _bottomRight, ComponentPosition.BOTTOM_RIGHT);

    EntityMediator.getInstance().setEntityComponentPositions(
        _entityId,
        cs.build(),
        new ErrorHandlingAsyncCallback<Void>() {
          @Override
          public void handleSuccess(Void result) {
            // Buttons are re-enabled on success and on failure, so the form never stays locked
            // after a response.
            enableSubmit(true);
            fireSaveEventToComponentConfiguratorWidgets();
            _clientFactory.eventManager().handleEvent(
                new EntityChangedEvent(_entityId, null));
            _feedbackWidget.setType(InlineFeedbackWidget.InlineType.SUCCESS);
            _feedbackWidget.showAndHideAfterDelay(
                _entityConstants.saveEntitySuccessfully());
            // The callback runs last, after the widgets, the event manager and the feedback widget
            // have been updated.
            _submitCallback.call(nextTab);
          }

          @Override
          public void handleFailure(Throwable cause) {
            enableSubmit(true);
            // Re-enables first, then hands the error to the inherited failure handling.
            super.handleFailure(cause);
          }
        });
  }

  @SuppressWarnings("UnusedDeclaration")
  @UiHandler("_finishButton")
  void handleCreateAndFinishButton(ClickEvent event) {
    // Finishing means no follow-up tab, hence null.
    save(null);
  }

  /**
   * @return true, if the positions top left, top right or center were used
   */
  private boolean addComponents(
      ComponentConfigurationEntityEditModel editModel) {
    // Groups configs by position while keeping their original order within each group; get on a
    // position with no configs returns an empty list, which addSortedToPanel treats as no content.
    ImmutableListMultimap<ComponentPosition, ? extends ComponentPositionConfig>
        indexed =
        Multimaps.index(
            editModel.getAllowedComponents().values(),
            ComponentPositionConfig.POSITION_FUNCTION);
    addSortedToPanel(
        _bottomLeft, _leftDragController, indexed.get(ComponentPosition
        .BOTTOM_LEFT), editModel);
    addSortedToPanel(
        _bottomRight, _rightDragController, indexed.get(ComponentPosition
        .BOTTOM_RIGHT), editModel);

    boolean hasTopLeft = addSortedToPanel(
        _topLeft, _leftDragController, indexed.get(ComponentPosition.TOP_LEFT),
        editModel);
    boolean hasTopRight = addSortedToPanel(
        _topRight, _rightDragController, indexed.get(ComponentPosition.TOP_RIGHT),
        editModel);
    // The center panel gets no drag controller, so its widgets are never draggable and it is never
    // registered as a drop target.
    boolean hasCenter = addSortedToPanel(
        _center, null, indexed.get(ComponentPosition.CENTER), editModel);
    boolean hasTop = hasCenter || hasTopLeft || hasTopRight;
    return hasTop;
  }

  private void addComponentsForSubmit(
      ImmutableList.Builder<ComponentPositionConfig> result,
      Panel p,
      ComponentPosition pos) {
    // i counts every child widget, not only configurator widgets. For children [other, cc], cc
    // gets order 1.
    int i = 0;
    for (Widget w : p) {
      if (w instanceof ComponentConfiguratorWidget) {
        ComponentConfiguratorWidget cc = (ComponentConfiguratorWidget) w;
        ComponentPositionConfig c = cc.getComponent();
        ImmutableSet<AuthorityModel> availableRoles = ImmutableSet.of();
        List<String> writeAllowedRoles = cc.getOpenFor();
        // Type and customized title come from the widget's original config; position, order,
        // visibility and write roles come from the current state of the panel and widget.
        // Duplicate role names collapse in the copied set.
        result.add(
            new ComponentPositionConfig(
                c.getType(),
                pos,
                i,
                cc.isComponentVisible(),
                ImmutableSet.copyOf(writeAllowedRoles),
                availableRoles,
                c.getCustomizedTitle()));
      }
      i++;
    }
  }

  /**
   * @return whether panel had content
   */
  private boolean addSortedToPanel(
      Panel p,
      @Nullable DragController dragCont,
      @Nullable ImmutableList<? extends ComponentPositionConfig> cs,
      ComponentConfigurationEntityEditModel entityEditModel) {
    // A null or empty list adds nothing and reports false.
    if (CollectionUtil.isEmpty(cs)) {
      return false;
    }
    // Sorts ascending by order value; configs with orders 3, 1, 2 are added top to bottom as 1, 2,
    // 3.
    ImmutableList<? extends ComponentPositionConfig> sorted =
        Ordering.natural()
            .onResultOf(ComponentPositionConfig.ORDER_FUNCTION).immutableSortedCopy(cs);
    for (ComponentPositionConfig c : sorted) {
      final ComponentConfiguratorWidget
          cc =
          _clientFactory.componentFactory().getEntityComponentConfigWidget(
              c, _entityId, entityEditModel);
      if (dragCont != null) {
        // Both the move icon and the header label act as drag handles for the same widget.
        dragCont.makeDraggable(cc, cc.getDragHandleMoveIcon());
        dragCont.makeDraggable(cc, cc.getDragHandleHeadLabel());
      }
      // The move image is shown only when the widget can actually be dragged.
      cc.showMoveImage(dragCont != null);
      p.add(cc);
      _componentConfiguratorWidgets.add(cc);
    }
    return true;
  }

  /**
   * Only widgets created in the constructor are notified.
   */
  private void fireSaveEventToComponentConfiguratorWidgets() {
    for (final ComponentConfiguratorWidget cc
        : _componentConfiguratorWidgets) {
      cc.fireOnSave();
    }
  }
}
