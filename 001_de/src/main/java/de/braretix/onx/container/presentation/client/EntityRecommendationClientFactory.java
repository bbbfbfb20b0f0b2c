/*
 * Factory contract for the recommendation controller proxy and for the views and presenters used
 * to invite people to, recommend, or add members to an entity. @ParametersAreNonnullByDefault
 * makes every parameter non-null unless it is marked @Nullable, and every method is marked
 * @Nonnull, so no factory result is null.
 */
package de.braretix.onx.container.presentation.client;

import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.container.presentation.client.presenter.PopupSuggestSelectionType;
import de.braretix.onx.container.presentation.client.presenter.impl.AbstractSelectPersonPresenter;
import de.braretix.onx.container.presentation.client.ui.EntityInviteOrRecommendView;
import de.braretix.onx.container.presentation.client.ui.recommendastask.RecommendEntityAsTaskView;
import de.braretix.onx.container.presentation.shared.EntityRecommendationControllerAsync;
import de.braretix.onx.container.presentation.shared.model.AddMemberOperation;
import de.braretix.onx.container.presentation.shared.model.EntityRecommendationPersonModel;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityInfo;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface EntityRecommendationClientFactory {

	@Nonnull
	EntityRecommendationControllerAsync controller();

	@Nonnull
	RecommendEntityAsTaskView getRecommendAsTaskView(EntityConstants entityConstants, BasicConstants basicConstants);

	/**
	 * Returns a builder rather than a finished view; the presenter is passed in so the built view
	 * is bound to it.
	 */
	@Nonnull
	EntityInviteOrRecommendView.Builder viewBuilder(EntityInviteOrRecommendView.Presenter presenter, EntityConstants entityConstants,
													EntityInviteOrRecommendView.InviteOrRecommendI18nConstants i18nConstants);

	/**
	 * Both the handler and the popup selection type may be null, and this is the only creator that
	 * takes a PopupSuggestSelectionType.
	 */
	@Nonnull
	EntityInviteOrRecommendView.Presenter createEntityInvitePresenter(EntityInfo recommendedEntityInfo,
			@Nullable AbstractSelectPersonPresenter.OnActionPerformedHandler onActionPerformedHandler,
			@Nullable PopupSuggestSelectionType popupSuggestSelectionType
	);

	@Nonnull
	EntityInviteOrRecommendView.Presenter createEntityRecommendationPresenter(EntityInfo recommendedEntityInfo);

	@Nonnull
	RecommendEntityAsTaskView.Presenter createEntityRecommendationAsTaskPresenter(EntityInfo recommendedEntityInfo);

	/**
	 * The AddMemberOperation value is passed in with the entity info, and the handler may be null.
	 */
	@Nonnull
	EntityInviteOrRecommendView.Presenter createAddMemberPresenter(AddMemberOperation addMemberOperation, EntityInfo recommendedEntityInfo,
			@Nullable AbstractSelectPersonPresenter.OnActionPerformedHandler onActionPerformedHandler);

	/**
	 * Builds a widget label from a recommendation person model, with text drawn from the given
	 * entity constants.
	 */
	@Nonnull
	IsWidget createRecommendPersonLabel(EntityRecommendationPersonModel entityRecommendationPersonModel, EntityConstants entityConstants);

}
