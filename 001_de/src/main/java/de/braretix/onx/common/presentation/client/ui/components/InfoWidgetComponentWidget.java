/*
 * Builds the info widget from an entity and the client factory. It makes an inline feedback area
 * and an error presenter that shows a service-error text there. It hands that presenter and the
 * factory's editor, history and toolbar settings to an InfoWidgetComponentEditorPresenter. The
 * feedback area is placed above the editor view in one flow panel.
 */
package de.braretix.onx.common.presentation.client.ui.components;

import com.ellebex.toro.client.event.GlobalEventManager;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.common.base.MoreObjects;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Panel;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget;
import de.braretix.onx.container.presentation.client.EntityMediator;
import de.braretix.onx.container.shared.model.EntityDetails;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class InfoWidgetComponentWidget extends Composite {

	public InfoWidgetComponentWidget(EntityDetails entity, ClientFactory clientFactory) {
		final InlineFeedbackWidget inlineErrorWidget = new InlineFeedbackWidget();
		InfoWidgetComponentPresenter errorPresenter = new InfoWidgetComponentPresenter() {
			@Override
			public void onSaveError(final String errorMessage) {
				// A null message becomes an empty string, so the feedback shows the generic
				// service-error text followed by a space.
				inlineErrorWidget.showAndHideAfterDelay(I18nMediator.EXCEPTION.serviceException() + " " + MoreObjects.firstNonNull(errorMessage, ""));
			}
		};
		InfoWidgetComponentEditorPresenter presenter = new InfoWidgetComponentEditorPresenter(
				clientFactory.editorClientFactory(),
				entity,
				clientFactory.getHostPropertiesBean().getEditorToolbar(),
				errorPresenter,
				EntityMediator.getInstance(),
				clientFactory.historyManager(),
				GlobalEventManager.getInstance(),
				I18nMediator.getEntityConstantsByEntityType(entity.getType()));
		IsWidget editor = presenter.getView();
		Panel content = new FlowPanel();
		// The feedback area is added before the editor, so errors appear above the description.
		content.add(inlineErrorWidget);
		content.add(editor);
		initWidget(content);
	}
}
