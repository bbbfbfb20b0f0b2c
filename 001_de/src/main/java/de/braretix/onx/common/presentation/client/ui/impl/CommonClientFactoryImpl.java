/*
 * Builds the shared client views and widgets used by the presentation layer. Every factory method
 * except redirectController constructs a new object on each call, so callers never share view
 * instances. The one redirect RPC proxy is created per factory and bound to the "/redirect" path
 * in the constructor, before any caller can obtain it.
 */
package de.braretix.onx.common.presentation.client.ui.impl;

import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.gwt.core.client.GWT;

import de.braretix.gwt.user.client.ui.MessageComposerPopupView;
import de.braretix.gwt.user.client.ui.MessageComposerPopupViewImpl;
import de.braretix.gwt.user.client.ui.MessageComposerViewImpl;
import de.braretix.gwt.user.client.ui.MessageComposerWidgetView;
import de.braretix.onx.common.presentation.client.ui.CommonClientFactory;
import de.braretix.onx.common.presentation.client.ui.DialogBoxView;
import de.braretix.onx.common.presentation.client.ui.ErrorPageContentView;
import de.braretix.onx.common.presentation.client.ui.JCDialogBox;
import de.braretix.onx.common.presentation.client.ui.JustBasePage;
import de.braretix.onx.common.presentation.client.ui.JustBasePageImpl;
import de.braretix.onx.common.presentation.client.ui.JustPageExpanded;
import de.braretix.onx.common.presentation.client.ui.PopupCloseHelper;
import de.braretix.onx.common.presentation.client.ui.SmallHeaderView;
import de.braretix.onx.common.presentation.client.ui.SmallHeaderViewImpl;
import de.braretix.onx.common.presentation.client.ui.form.ControlGroupView;
import de.braretix.onx.common.presentation.client.ui.form.impl.ControlGroupViewImpl;
import de.braretix.onx.common.presentation.shared.RedirectController;
import de.braretix.onx.common.presentation.shared.RedirectControllerAsync;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class CommonClientFactoryImpl implements CommonClientFactory {

	/**
	 * Created once through deferred binding; redirectController hands out this same proxy every
	 * time.
	 */
	private final RedirectControllerAsync _redirectController = GWT.create(RedirectController.class);

	public CommonClientFactoryImpl() {
		super();
		// Bound in the constructor, so every proxy returned by redirectController already targets
		// "/redirect".
		UrlUtil.setRemoteServiceUrl(_redirectController, "/redirect");
	}

	@Override
	public ControlGroupView createControlGroupView() {
		// Fresh instance per call, so each form gets its own control group.
		return new ControlGroupViewImpl();
	}

	@Override
	public PopupCloseHelper newPopupCloseHelper() {
		return new PopupCloseHelperImpl();
	}

	@Override
	public SmallHeaderView smallHeaderView() {
		final SmallHeaderViewImpl header = new SmallHeaderViewImpl();
		// The "fixed" style class is added here, so every header from this factory carries it.
		header.addStyleName("fixed");
		return header;
	}

	@Override
	public ErrorPageContentView errorPageContentView() {
		return new ErrorPageContentViewImpl();
	}

	@Override
	public JustBasePage justBasePage() {
		return new JustBasePageImpl();
	}

	@Override
	public JustPageExpanded justPageExpanded() {
		// Built from the concrete class directly, without a separate implementation type.
		return new JustPageExpanded();
	}

	@Override
	public MessageComposerWidgetView messageComposerView(final String textPlaceholder) {
		// The placeholder text is passed through unchanged to the new composer view.
		return new MessageComposerViewImpl(textPlaceholder);
	}

	@Override
	public MessageComposerPopupView messageComposerPopupView(final String title, final String textPlaceholder) {
		// Title and placeholder go to the popup view in this order.
		return new MessageComposerPopupViewImpl(title, textPlaceholder);
	}

	@Override
	public DialogBoxView dialogBox() {
		return new JCDialogBox();
	}

	@Override
	public RedirectControllerAsync redirectController() {
		// Same proxy on each call, already bound to its service path.
		return _redirectController;
	}
}
