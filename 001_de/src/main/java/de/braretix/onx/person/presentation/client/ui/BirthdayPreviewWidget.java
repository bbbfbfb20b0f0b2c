/*
 * An info box that lists friends with upcoming birthdays, three per page, with a simple bottom
 * pager only. The box starts hidden, and loading the first page shows it only when the list is
 * non-empty. Each page request asks the friends controller for the list and passes it to the pager
 * together with the requested offset and limit. Each item is a badge with a gift icon, a profile
 * link with a popup and the formatted birthday.
 */
package de.braretix.onx.person.presentation.client.ui;

import com.ellebex.toro.common.presentation.ui.PersonUtil;
import com.github.gwtbootstrap.client.ui.Icon;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.collect.ImmutableList;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.InfoBoxWidget;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidget;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidgetProvider;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.person.shared.model.PersonBirthdayTeaserModel;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class BirthdayPreviewWidget extends InfoBoxWidget {
	@ParametersAreNonnullByDefault
	private final class BirthdayPagerProvider implements PanelPagingWidgetProvider<PersonBirthdayTeaserModel> {
		private final ClientFactory _clientFactory;

		BirthdayPagerProvider(final ClientFactory clientFactory) {
			_clientFactory = clientFactory;
		}
		
		@Override
		public void getListAndCount(final int offset, final int limit,
				final AsyncCallback<ListAndCount<PersonBirthdayTeaserModel>> callback) {
			// The controller call takes no offset or limit; those two values go only into the
			// ListAndCount built from the returned list.
			final AsyncCallback<ImmutableList<PersonBirthdayTeaserModel>> cachedFullListCallback = new AsyncCallback<ImmutableList<PersonBirthdayTeaserModel>>() {
				@Override
				public void onFailure(final Throwable caught) {
					callback.onFailure(caught);
				}

				@Override
				public void onSuccess(final ImmutableList<PersonBirthdayTeaserModel> result) {
					callback.onSuccess(new ListAndCount<PersonBirthdayTeaserModel>(result, offset, limit));
					// Visibility is decided only by the page at offset 0. An empty result there
					// keeps the box hidden, and later pages never change it.
					if (offset == 0) {
						final boolean visible = !result.isEmpty();
						// This class is a non-static inner class, so this call sets the visibility
						// of the enclosing BirthdayPreviewWidget.
						setVisible(visible);
					}
				}
			};
			_clientFactory.personClientFactory().friendsController().getFriendsWithUpcomingBirthdays(cachedFullListCallback);
			
		}

		@Override
		public Widget createItemWidget(final PersonBirthdayTeaserModel data, final int index, final boolean firstItemOfPage, final boolean lastItemOfPage) {
			return new BirthdayBadgeWidget(data, firstItemOfPage, lastItemOfPage, _clientFactory);
		}
	}
	
	@ParametersAreNonnullByDefault
	private final class BirthdayPagerWidget extends PanelPagingWidget<PersonBirthdayTeaserModel> {
		private BirthdayPagerWidget(final ClientFactory clientFactory) {
			super(ITEMS_PER_PAGE, new FlowPanel(), new BirthdayPagerProvider(clientFactory));
			setShowTopPager(false);
			setSimplePager(true);
			// update() loads the first page at construction, which also decides whether the box
			// becomes visible.
			update();
		}
	}
	
	@ParametersAreNonnullByDefault
	private static final class BirthdayBadgeWidget extends SmallBadgeWidget {
		BirthdayBadgeWidget(final PersonBirthdayTeaserModel person, final boolean first, final boolean last,
				final ClientFactory clientFactory) {
			// The first and last flags mark the badge's position at the edges of its page.
			super(first, last);
			Panel info = new FlowPanel();
			info.add(PersonUtil.profileLink(person.getTeaser(), true, clientFactory, PersonUtil.PopupOption.WITH_POPUP));
			info.add(new BirthdayWidget(person.getBirthday()));
			setInfo(info);
			setIcon(new Icon(IconType.GIFT));
		}
	}
	
	private static final int ITEMS_PER_PAGE = 3;
	
	public BirthdayPreviewWidget(final ClientFactory clientFactory) {
		setLabel(clientFactory.personClientFactory().profileConstants().upcomingBirthdays());
		// Stays hidden until the first page reports at least one birthday.
		setVisible(false);
		setContent(new BirthdayPagerWidget(clientFactory));
	}
}
