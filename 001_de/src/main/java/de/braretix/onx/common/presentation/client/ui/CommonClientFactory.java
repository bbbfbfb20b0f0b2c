/*
 * Declares the factory through which common client code gets its shared views, helpers and the
 * redirect service, so the implementation chooses the concrete classes. Most methods take no
 * arguments; the two message composer methods take the placeholder text, and the popup one a title
 * as well.
 */
package de.braretix.onx.common.presentation.client.ui;

import de.braretix.gwt.user.client.ui.MessageComposerPopupView;
import de.braretix.gwt.user.client.ui.MessageComposerWidgetView;
import de.braretix.onx.common.presentation.client.ui.form.ControlGroupView;
import de.braretix.onx.common.presentation.shared.RedirectControllerAsync;

/**
 * CommonClientFactory, with the methods its implementations and callers use.
 */
public interface CommonClientFactory {

	ControlGroupView createControlGroupView();

	PopupCloseHelper newPopupCloseHelper();

	SmallHeaderView smallHeaderView();

	ErrorPageContentView errorPageContentView();

	JustBasePage justBasePage();

	JustPageExpanded justPageExpanded();

	MessageComposerWidgetView messageComposerView(final String textPlaceholder);

	MessageComposerPopupView messageComposerPopupView(final String title, final String textPlaceholder);

	DialogBoxView dialogBox();

	RedirectControllerAsync redirectController();
}
