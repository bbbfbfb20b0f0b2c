/*
 * Resolves a survey history token into the page of the entity that owns the survey, with the
 * surveys tab open on that survey. createWidget reads the survey id from the token and loads the
 * survey details to find the parent entity. It then asks the entity factory for that entity's page
 * and passes the remaining token values along as string parameters of the selected tab. A
 * permission failure while loading shows an error page instead, and the static token methods build
 * the matching history strings.
 */
package de.braretix.onx.survey.presentation.client.ui;

import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryTokenState;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.google.common.base.MoreObjects;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.presenter.ErrorPagePresenter;
import de.braretix.onx.common.presentation.client.ui.JustBasePage;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.common.shared.util.TokenUtil;
import de.braretix.onx.container.presentation.client.ui.JustEntityAppPage;
import de.braretix.onx.container.presentation.client.ui.WidgetPartOfEntityHistoryItemHandler;
import de.braretix.onx.container.presentation.client.ui.model.SelectedTab;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.StaticEntityTab;
import de.braretix.onx.survey.shared.model.SurveyDetails;
import de.braretix.onx.survey.shared.model.SurveyId;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class SurveyDetailsHandler extends WidgetPartOfEntityHistoryItemHandler {

    public SurveyDetailsHandler(ClientFactory clientFactory) {
        super(clientFactory);
    }

    @Override
    public void getItemIdOfWidget(List<?> params, AsyncCallback<GlobalId> callback) {
        // Position 0 is cast to Long, so a value of any other type throws ClassCastException here.
        GlobalId itemId = new SurveyId((Long) params.get(0));
        callback.onSuccess(itemId);
    }

    @Override
    public void createWidget(
            ClientFactory clientFactory,
            HistoryTokenState state, HistoryItemHandler.WidgetCreatedCallback callback, PageTitleCallback titleCallback) {
        final TokenUtil.TokenIdAndParams tokenIdAndParams = state.getTokenIdAndParams();

        // Token positions are: 0 the survey id, 1 and 2 flags, 3 a participant-reset count, and 4
        // another flag. The token overloads below fill them as forceDisplayQuestions,
        // displaySavedMessges, countOfParticipantsReset and forceDisplayResults.
        final SurveyId surveyId = new SurveyId(tokenIdAndParams.longParam(0));
        this._clientFactory.surveyClientFactory().controller().getSurveyDetailsById(surveyId, new ErrorHandlingAsyncCallback<SurveyDetails>() {
            @Override
            public void handleSuccess(SurveyDetails result) {
                // The entity page is addressed by entity, with the survey shown as a tab inside it.
                final EntityId entityId = result.getParentEntity().getId();
                // Each token value is forwarded at its own position as a string, and a missing
                // count at position 3 becomes "0". For example, a token with no fourth value
                // yields the array [id, flag, flag, "0", flag].
                clientFactory.entityFactory().getJustEntityAppPage(entityId,
                        SelectedTab.create(StaticEntityTab.SURVEYS.name(), "SURVEY",
                                new String[] {
                                        GlobalId.asString(surveyId),
                                        Boolean.toString(tokenIdAndParams.booleanParam(1)),
                                        Boolean.toString(tokenIdAndParams.booleanParam(2)),
                                        MoreObjects.firstNonNull(tokenIdAndParams.getLong(3), 0L).toString(),
                                        Boolean.toString(tokenIdAndParams.booleanParam(4)) }),
                        titleCallback,
                        null,
                        new ErrorHandlingAsyncCallback<JustEntityAppPage>(clientFactory) {
                            @Override
                            public void handleSuccess(JustEntityAppPage page) {
                                // The history machinery receives the entity page, not a survey
                                // widget.
                                callback.onWidgetCreated(page);
                            }

                        });
            }

            @Override
            public void handleFailure(Throwable cause) {
                // Only a denied permission gets the survey-specific message page; every other
                // failure goes to the default handling of ErrorHandlingAsyncCallback.
                if (cause instanceof PermissionDeniedException) {
                    ErrorPagePresenter errorPresenter = new ErrorPagePresenter(clientFactory, callback);
                    JustBasePage errorPage = clientFactory.commonClientFactory().justBasePage();
                    errorPresenter.show(errorPage, clientFactory.surveyClientFactory().i18nConstants().notAllowedToSeeSurvey());
                } else {
                    super.handleFailure(cause);
                }
            }

        });
    }

    @Override
    public Object[] getDefaultParams() {
        // There is one default per token position, aligned with getParamTypes: a null survey id,
        // false flags and a count of 0.
        return new Object[] { null, Boolean.FALSE, Boolean.FALSE, 0L, Boolean.FALSE };
    }

    @Override
    public String getParamTypes() {
        // One letter per position: L at 0 and 3, where long values are read, and B where boolean
        // values are read.
        return "LBBLB";
    }

    @Nonnull
    public static String token(SurveyId id) {
        // This uses the shared ClientFactoryImpl instance rather than a handler's factory, so it
        // can be called statically.
        return ClientFactoryImpl.INSTANCE.historyManager().createHistoryItem(HistoryToken.SURVEY, id);
    }

    @Nonnull
    public static String token(SurveyId id, boolean forceDisplayQuestions, boolean forceDisplayResults, boolean displaySavedMessges,
            Long countOfParticipantsReset) {
        // The argument order differs from the parameter list: forceDisplayResults goes last, to
        // position 4, while displaySavedMessges takes position 2.
        return ClientFactoryImpl.INSTANCE.historyManager().createHistoryItem(HistoryToken.SURVEY, id, forceDisplayQuestions, displaySavedMessges,
                countOfParticipantsReset, forceDisplayResults);
    }

    @Nonnull
    public static String token(SurveyId id, boolean forceDisplayQuestions, boolean displaySavedMessges, Long countOfParticipantsReset) {
        // Position 4 is left out of the token.
        return ClientFactoryImpl.INSTANCE.historyManager().createHistoryItem(HistoryToken.SURVEY, id, forceDisplayQuestions, displaySavedMessges,
                countOfParticipantsReset);
    }

    @Nonnull
    public static String token(SurveyId id, boolean forceDisplayQuestions) {
        // Only the id and position 1 are written.
        return ClientFactoryImpl.INSTANCE.historyManager().createHistoryItem(HistoryToken.SURVEY, id, forceDisplayQuestions);
    }
}
