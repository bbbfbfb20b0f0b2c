package de.braretix.onx.person.presentation.shared;

import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.person.shared.model.startpage.StartpageModel;

/**
 * GWT async counterpart of StartpageController: same method names, in the same parameter order, with an
 * AsyncCallback added as the last parameter.
 */
public interface StartpageControllerAsync {

	/**
	 * If no user is logged in, the server throws, and the failure reaches the callback's
	 * onFailure.
	 */
	void startpageForPerson(final AsyncCallback<StartpageModel> callback);
}
