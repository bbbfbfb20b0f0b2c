/*
 * Page listing one person's friends as badge widgets with paging. The constructor puts a
 * breadcrumb, made of the person's profile id and a headline label, into a small header. It then
 * creates a pager whose provider fetches badge pages from the friends controller. Each successful
 * page load rewrites the headline with the total count; for example, a result with max count 12
 * gives the title followed by " (12)".
 */
package de.braretix.onx.person.presentation.client.ui;

import com.ellebex.toro.common.presentation.ui.DelegatingCallback;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.BreadCrumbWidget;
import de.braretix.onx.common.presentation.client.ui.JustBasePageImpl;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidget;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidgetProvider;
import de.braretix.onx.common.presentation.client.ui.PersonBadgeWidget;
import de.braretix.onx.common.presentation.client.ui.SmallHeaderView;
import de.braretix.onx.common.presentation.client.ui.SmallHeaderViewPresenter;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.shared.model.PersonBadgeModel;

import javax.annotation.Nonnull;

public class FriendsWidget extends JustBasePageImpl {
	private final PersonId _personId;
	private final ClientFactory _clientFactory;

	private final class FriendsPagingWidgetProvider implements PanelPagingWidgetProvider<PersonBadgeModel> {
		@Override
		public final Widget createItemWidget(final PersonBadgeModel data, final int index, final boolean firstItemOfPage, final boolean lastItemOfPage) {
			Widget result;
			result = new PersonBadgeWidget<>(data, firstItemOfPage, lastItemOfPage);
			return result;
		}

		@Override
		public void getListAndCount(final int offset, final int limit, final AsyncCallback<ListAndCount<PersonBadgeModel>> callback) {
			// The pager's callback is wrapped; the override below updates the headline from the
			// result's max count.
			_clientFactory.personClientFactory().friendsController().getFriendBadges(_personId, offset, limit,
					new DelegatingCallback<ListAndCount<PersonBadgeModel>>(callback) {
						@Override
						protected void handleSuccess(final de.braretix.onx.common.shared.model.ListAndCount<PersonBadgeModel> result) {
							// Rebuilt from the plain title on every load rather than appended, so
							// later pages replace the count instead of stacking another one.
							_headline.setText(initialTitle() + " (" + result.getMaxCount() + ")");
						}
					});
		}
	}

	/**
	 * Initialised at declaration, so it exists before the constructor body sets its text and adds
	 * it to the breadcrumb.
	 */
	private final Label _headline = new Label();

	public FriendsWidget(@Nonnull final PersonId personId, @Nonnull final ClientFactory clientFactory) {
		_personId = personId;
		_clientFactory = clientFactory;

		final BreadCrumbWidget breadCrumbWidget = new BreadCrumbWidget();
		breadCrumbWidget.add(personId.asProfileId());
		// Shows the plain title until the first page load adds the count.
		_headline.setText(initialTitle());
		breadCrumbWidget.add(_headline);
		final SmallHeaderView headerView = new SmallHeaderViewPresenter(clientFactory).getView();
		headerView.setBreadcrumb(breadCrumbWidget);

		final PanelPagingWidget<PersonBadgeModel> pager = new PanelPagingWidget<>(new FriendsPagingWidgetProvider());
		pager.setShowTopPager(false);
		pager.update();

		initWidget(headerView, pager);
	}

	@Nonnull
	private String initialTitle() {
		return _clientFactory.localizedMessages().profileConstants().profileFriends();
	}

}
