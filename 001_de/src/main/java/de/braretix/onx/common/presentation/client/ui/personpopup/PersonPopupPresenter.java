/*
 * Fills a person popup view for one person. The constructor gets the view from the person client
 * factory and sets the name and image at once. init then loads the popup model asynchronously,
 * adds the dynamic attributes and profile options, and calls the callback. show attaches the view
 * to a parent. Both success branches call the callback: the one with no model and the one with a
 * filled model.
 */
package de.braretix.onx.common.presentation.client.ui.personpopup;

import com.ellebex.toro.client.mediator.Callback;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.ui.HasWidgets;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.model.BadgeField;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.person.presentation.client.ui.presenter.ProfileOptionsPresenter;
import de.braretix.onx.person.presentation.shared.model.ProfileOption;
import de.braretix.onx.person.shared.model.PersonPopupModel;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class PersonPopupPresenter {

    /**
     * Passed on to ProfileOptionsPresenter as its visible-options count.
     */
    private static final int DEFAULT_VISIBLE_OPTIONS_COUNT = 2;
	/**
	 * Built once: every ProfileOption is mapped to its action, null results are dropped, and
	 * duplicates collapse in the set. The same set is sent with each request.
	 */
	private static final ImmutableSet<Action> REQUIRED_ACTIONS = FluentIterable
			.from(ProfileOption.ALL).transform(ProfileOption.TO_ACTION).filter(Predicates.notNull()).toSet();

    private final PersonPopupView _view;
    private final PersonTeaserModel _person;
    private final ClientFactory _clientFactory;

    public PersonPopupPresenter(ClientFactory clientFactory, PersonTeaserModel person) {
        this._person = person;
        this._clientFactory = clientFactory;

        this._view = this._clientFactory.personClientFactory().getPersonPopupView();
        this._view.setName(person);
        this._view.setImage(person);
    }

    public void init(final Callback cb) {
		this._clientFactory.personClientFactory().personController()
				.getPersonPopupModelById(
				        this._person.getId(),
						REQUIRED_ACTIONS,
				        new ErrorHandlingAsyncCallback<PersonPopupModel>() {

			        @Override
			        public void handleSuccess(PersonPopupModel popupModel) {

			        	// With no model, the popup keeps only the name and image, and the callback
			        	// still runs so the caller is not left waiting.
			        	if (popupModel == null) {
			        		// no model available
			        		cb.call();
			        		return;
			        	}

			            // fill in visible dynamic attributes
			            for (BadgeField dynamicAttribute : popupModel.getVisibleDynamicAttributes()) {
			                PersonPopupPresenter.this._view.addDynamicAttribute(dynamicAttribute);
			            }

			            ProfileOptionsPresenter profileOptionsPresenter = new ProfileOptionsPresenter(
			                    PersonPopupPresenter.this._clientFactory,
			                    PersonPopupPresenter.this._clientFactory.personClientFactory().getButtonOptionsView(),
			                    PersonPopupPresenter.this._person, popupModel, I18nMediator.PROFILE,
			                    I18nMediator.PROFILE_MSG, DEFAULT_VISIBLE_OPTIONS_COUNT);

			            // When there are no options, the actions panel is removed rather than left
			            // empty.
			            if (profileOptionsPresenter.containsOptions()) {
			                profileOptionsPresenter.show(PersonPopupPresenter.this._view.getActionsPanel());
			                PersonPopupPresenter.this._view.showActionsPanel();
			            } else {
			                PersonPopupPresenter.this._view.removeActionsPanel();
			            }

			            // Called only after the view is populated, so the caller sees the complete
			            // content.
			            cb.call();
			        }
			    });
    }

    /**
     * Can be called before init completes; the dynamic parts then appear when the load succeeds.
     */
    public void show(HasWidgets.ForIsWidget parentWidget) {
        parentWidget.add(this._view);
    }
}
