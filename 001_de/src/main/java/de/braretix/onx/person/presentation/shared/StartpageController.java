/*
 * GWT service under "/startpage" whose single call builds the start page model for the current
 * person, declared to return non-null.
 */
package de.braretix.onx.person.presentation.shared;

import com.google.gwt.user.client.rpc.RemoteService;

import de.braretix.onx.person.shared.model.startpage.StartpageModel;

import javax.annotation.Nonnull;

import org.gwtwidgets.server.spring.GWTRequestMapping;

@GWTRequestMapping(StartpageController.URL)
public interface StartpageController extends RemoteService {
    String URL = "/startpage";

    @Nonnull
    StartpageModel startpageForPerson();
}
