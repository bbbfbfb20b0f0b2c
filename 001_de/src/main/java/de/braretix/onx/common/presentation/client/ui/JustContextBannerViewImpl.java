/*
 * A banner view that wraps one nav link to the homescreen history token, filled with either a
 * banner image or the tenant name. It reports attach and detach to its presenter, which decides
 * when setBanner is called.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.github.gwtbootstrap.client.ui.NavWidget;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The view for the context banner, linking to the homescreen.
 */
@ParametersAreNonnullByDefault
public class JustContextBannerViewImpl extends Composite implements JustContextBannerView {

	private static final String HOMESCREEN_TOKEN = "/homescreen";

	private final JustContextBannerView.Presenter _presenter;
	private final NavWidget _banner;
	private final Panel _main;

	public JustContextBannerViewImpl(JustContextBannerView.Presenter presenter) {
		_presenter = presenter;
		_main = new FlowPanel();
		_banner = new NavWidget();
		_banner.addStyleName("brand-image");
		_banner.setTargetHistoryToken(HOMESCREEN_TOKEN);
		_main.addStyleName("just-context-banner");
		_main.add(_banner);

		initWidget(_main);
	}

	@Override
	protected void onLoad() {
		// The presenter is told before the superclass load handling runs.
		_presenter.onAttached();
		super.onLoad();
	}

	@Override
	protected void onUnload() {
		_presenter.onDetached();
		super.onUnload();
	}

	@Override
	public void setBanner(String bannerImageUrl, String tenantName) {
		// Cleared first so repeated calls replace the previous image or name instead of stacking
		// them.
		_banner.clear();
		// Example: a null or empty URL with tenant "A" shows a label "A"; with no tenant name as
		// well, the link is hidden.
		boolean hasImage = ClientStringUtil.hasText(bannerImageUrl);
		if (hasImage) {
			_banner.add(new Image(bannerImageUrl));
			_banner.setVisible(true);
		} else if (tenantName != null) {
			_banner.add(new Label(tenantName));
			_banner.setVisible(true);
		} else {
			_banner.setVisible(false);
		}

	}
}
