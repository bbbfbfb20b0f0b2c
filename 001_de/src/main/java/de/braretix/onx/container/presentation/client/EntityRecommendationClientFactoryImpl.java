/*
 * Builds the client-side parts of the entity invite and recommend feature. The constructor creates
 * one GWT RPC proxy for the recommendation controller, and controller() returns that same proxy
 * each time. The other methods return a new presenter, view or label on each call. The
 * recommendation, add-member and recommend-as-task presenters receive this factory itself, so they
 * all reach the same proxy. The invite presenter instead receives the global
 * ClientFactoryImpl.INSTANCE.
 */
package de.braretix.onx.container.presentation.client;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.shared.util.UrlUtil;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.container.presentation.client.presenter.PopupSuggestSelectionType;
import de.braretix.onx.container.presentation.client.presenter.impl.AbstractSelectPersonPresenter;
import de.braretix.onx.container.presentation.client.presenter.impl.AddMemberRolePresenterImpl;
import de.braretix.onx.container.presentation.client.presenter.impl.EntityInvitePresenterImpl;
import de.braretix.onx.container.presentation.client.presenter.impl.EntityRecommendationPresenterImpl;
import de.braretix.onx.container.presentation.client.presenter.recommendastask.RecommendEntityAsTaskPresenter;
import de.braretix.onx.container.presentation.client.ui.EntityInviteOrRecommendView;
import de.braretix.onx.container.presentation.client.ui.EntityInviteOrRecommendViewImpl;
import de.braretix.onx.container.presentation.client.ui.recommendastask.RecommendEntityAsTaskPersonLabel;
import de.braretix.onx.container.presentation.client.ui.recommendastask.RecommendEntityAsTaskView;
import de.braretix.onx.container.presentation.client.ui.recommendastask.RecommendEntityAsTaskViewImpl;
import de.braretix.onx.container.presentation.shared.EntityRecommendationController;
import de.braretix.onx.container.presentation.shared.EntityRecommendationControllerAsync;
import de.braretix.onx.container.presentation.shared.model.AddMemberOperation;
import de.braretix.onx.container.presentation.shared.model.EntityRecommendationPersonModel;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;

public class EntityRecommendationClientFactoryImpl
    implements EntityRecommendationClientFactory {

  /**
   * One proxy per factory instance, shared by every presenter that is handed this factory.
   */
  private final EntityRecommendationControllerAsync _recommendationController;

  public EntityRecommendationClientFactoryImpl() {
    // GWT.create on the synchronous service interface yields the generated asynchronous proxy,
    // which is why the result is cast to the Async interface.
    _recommendationController = (EntityRecommendationControllerAsync) GWT.create(
    	EntityRecommendationController.class);
    // The endpoint path is set here in the constructor, so it is in place before any presenter can
    // obtain the proxy through controller().
    UrlUtil.setRemoteServiceUrl(_recommendationController,
        "/entityRecommendation");
  }

  @Override
  public EntityRecommendationControllerAsync controller() {
    return _recommendationController;
  }

  @Override
  public EntityInviteOrRecommendView.Builder viewBuilder(
      final EntityInviteOrRecommendView.Presenter presenter,
      final EntityConstants entityConstants,
      final EntityInviteOrRecommendView.InviteOrRecommendI18nConstants i18nConstants) {

    return EntityInviteOrRecommendViewImpl.builder(presenter, entityConstants, i18nConstants);
  }

  @Override
  public EntityInviteOrRecommendView.Presenter createEntityInvitePresenter(
      final EntityInfo entity,
      final AbstractSelectPersonPresenter.OnActionPerformedHandler actionPerformedHandler,
      final PopupSuggestSelectionType selectedType) {
    // Unlike the other presenters built here, this one receives the global
    // ClientFactoryImpl.INSTANCE and not this factory. The selection type and callback are passed
    // through unchanged.
    return new EntityInvitePresenterImpl(
        ClientFactoryImpl.INSTANCE,
        entity,
        actionPerformedHandler,
        selectedType);
  }

  @Override
  public EntityInviteOrRecommendView.Presenter createEntityRecommendationPresenter(
      final EntityInfo entity) {
    // Passing this lets the presenter reach controller() and the view builder, so its calls use
    // the shared proxy.
    return new EntityRecommendationPresenterImpl(this, entity);
  }

  @Override
  public RecommendEntityAsTaskView.Presenter createEntityRecommendationAsTaskPresenter(
      final EntityInfo entity) {
    // The entity must be non-null, since its type is read twice to pick the type-specific
    // constants and messages. The list of active ordered entity types is read from the host
    // properties each time a presenter is created.
    return new RecommendEntityAsTaskPresenter(
        this,
        ClientFactoryImpl.INSTANCE.entityMemberClientFactory(),
        entity,
        I18nMediator.getEntityConstantsByEntityType(entity.getType()),
        I18nMediator.getEntityMessagesByEntityType(entity.getType()),
        I18nMediator.BASIC_CONSTANTS,
        HostPropertiesMediator.getHostPropertiesBean().getActiveOrderedEntityTypes());
  }

  @Override
  public EntityInviteOrRecommendView.Presenter createAddMemberPresenter(
      final AddMemberOperation operation,
      final EntityInfo entity,
      final AbstractSelectPersonPresenter.OnActionPerformedHandler actionPerformedHandler) {
    // Returns the same presenter interface as the invite and recommendation presenters, so it can
    // drive the shared EntityInviteOrRecommendView. The operation value is passed through
    // unchanged.
    return new AddMemberRolePresenterImpl(this, operation, entity, actionPerformedHandler);
  }

  @Override
  public RecommendEntityAsTaskView getRecommendAsTaskView(
      final EntityConstants entityConstants,
      final BasicConstants basicConstants) {
    // A fresh view is created on every call, so each presenter owns its own view instance.
    return new RecommendEntityAsTaskViewImpl(entityConstants, basicConstants);
  }

  @Override
  public IsWidget createRecommendPersonLabel(
      final EntityRecommendationPersonModel item,
      final EntityConstants entityConstants) {
    return new RecommendEntityAsTaskPersonLabel(item, entityConstants);
  }
}
