/*
 * Shows an invalid-link page with a localized message and a history link to the start page token.
 * The second constructor also appends the error text of a given cause in a hidden label and logs
 * it with exception class names.
 */
package com.ellebex.toro.client.ui;

import com.ellebex.toro.account.presentation.ui.StartPageHandler;
import com.ellebex.toro.common.presentation.ui.LabelWithLinebreaks;
import com.ellebex.toro.util.client.LoggingUtil;
import com.google.gwt.user.client.ui.AttachDetachException;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.Label;

import de.braretix.onx.common.presentation.client.ClientFactory;

public class FourOhFourWidget extends FlowPanel {

	public FourOhFourWidget(final ClientFactory clientFactory) {
		addStyleName("error-page");
		HTML message = new HTML(clientFactory.localizedMessages().basicConstantsOld().invalidLink());
		message.addStyleName("error-message");
		add(message);
		Hyperlink toStartPage = new Hyperlink(clientFactory.localizedMessages().basicConstantsOld().toStartPage(), StartPageHandler.token());
		toStartPage.setTargetHistoryToken(StartPageHandler.token());
		add(toStartPage);
	}

	public FourOhFourWidget(final ClientFactory clientFactory, final Throwable errorCause) {
		this(clientFactory);
		Label label = new LabelWithLinebreaks(getErrorMessage(errorCause, false));
		label.addStyleName("error-message hidden");
		add(label);
		LoggingUtil.error(this, getErrorMessage(errorCause, true), errorCause);
	}
	
	/**
	 * Builds one line per throwable, each starting with a newline, and recurses into the causes of
	 * an AttachDetachException; for example, one with two plain causes yields three lines. With
	 * withName set, each line is prefixed by the class as printed by Class.toString and a colon.
	 */
	private String getErrorMessage(final Throwable errorCause, boolean withName) {
		final StringBuilder error = new StringBuilder().append("\n");
		if(withName) {
			error.append(errorCause.getClass()).append(":");
		}
		error.append(errorCause.getMessage());
		if(errorCause instanceof AttachDetachException) {
			for(Throwable t :  ((AttachDetachException) errorCause).getCauses()) {
				error.append(getErrorMessage(t, withName));
			}
		}
		
		return error.toString();
	}

}
