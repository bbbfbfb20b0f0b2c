/*
 * Hosts one calendar view inside a UiBinder layout with a title, today, previous and next buttons,
 * a create-button panel and a loading spinner. Every date change goes through setSelectedDate,
 * which re-renders the view only when the day actually changes. Rendering is delegated to the
 * current CalendarView, which calls back into this class for the selected date, the data provider
 * and the spinner. A PopupCloseHelper is active only while the widget is attached, and it hides
 * the primary info popups on outside clicks.
 */
package de.braretix.onx.calendar.presentation.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiFactory;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.calendar.presentation.client.CalendarDataProvider;
import de.braretix.onx.calendar.presentation.client.CalendarViewHandler;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.PopupCloseHelper;
import de.braretix.onx.common.presentation.client.ui.WaitSpinner;
import de.braretix.onx.common.shared.util.Dates;
import de.braretix.onx.container.shared.model.EntityType;

import java.util.Date;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class Calendar extends Composite {

	@UiTemplate("templates/Calendar.ui.xml")
	interface CalendarUIBinder extends UiBinder<HTMLPanel, Calendar> {

	}

	private static final CalendarUIBinder BINDER = GWT.create(CalendarUIBinder.class);

	@UiField
	FlowPanel _content;

	@UiField
	JCButton _todayLink;

	@UiField
	JCButton _previousLink;

	@UiField
	JCButton _nextLink;

	@UiField
	Label _titleLabel;

	@UiField
	HTMLPanel _headerPanel;

	@UiField
	FlowPanel _createButtonPanel;

	@UiField
	WaitSpinner _loadingSpinner;

	/**
	 * Held as a private copy: both the setter and the getter clone, so callers can never change it
	 * from outside.
	 */
	private Date _selectedDate;

	private CalendarView _view;

	private final CalendarDataProvider _dataProvider;

	private final CalendarViewHandler _calendarViewHandler;

	private final PopupCloseHelper _popupCloseHelper;

	public Calendar(final boolean mayCreate, @Nonnull final CalendarDataProvider dataProvider,
			@Nullable final Date selectedDate, final int viewWidht, final int viewHeight, EntityType type,
			@Nonnull final CalendarViewHandler calendarViewHandler, ClientFactory clientFactory) {
		super();
		_dataProvider = dataProvider;

		// Outside clicks must not be tied to history changes here, and closing hides only PRIMARY
		// popups; SECONDARY ones are hidden only when the selected day changes.
		_popupCloseHelper = clientFactory.commonClientFactory().newPopupCloseHelper();
		_popupCloseHelper
				.setHistoryMode(PopupCloseHelper.HistoyMode.IGNORE_HISTORY_CHANGE);
		_popupCloseHelper.setHandler(new PopupCloseHelper.ClosePopupClickHandler() {

			@Override
			public void onClick() {
				CalendarViewInfoPopupPanel.hidePopups(CalendarViewInfoPopupPanel.PopupPriority.PRIMARY);
			}
		});

		// Must run before setView, because setView uses _content and _headerPanel, which exist
		// only after binding.
		initWidget(BINDER.createAndBindUi(this));

		// The date and handler are assigned before setView because setView immediately calls
		// updateView, which reads them through this object.
		_selectedDate = Dates.clone(selectedDate);
		_calendarViewHandler = calendarViewHandler;
		setView(new MonthView(viewWidht, viewHeight, mayCreate, type, clientFactory));

		// Both popup singletons are passed to ignoreElement so that clicks on the popups
		// themselves are kept out of the close handling.
		_popupCloseHelper.ignoreElement(CalendarViewInfoPopupPanel.PopupPriority.PRIMARY.getInstance().getElement());
		_popupCloseHelper.ignoreElement(CalendarViewInfoPopupPanel.PopupPriority.SECONDARY.getInstance().getElement());
	}

	/**
	 * Supplies the template's anchors, passing true to GWT's Anchor constructor so they get its
	 * default href.
	 */
	@Nonnull
	@UiFactory
	Anchor createAnchor() {
		return new Anchor(true);
	}

	@UiHandler("_todayLink")
	void handleTodayClick(final ClickEvent event) {
		// Has no visible effect when the selected date is already today, because setSelectedDate
		// compares by day.
		setSelectedDate(new Date());
	}

	@UiHandler("_previousLink")
	void handlePreviousLinkClick(final ClickEvent event) {
		// Steps one month back from the selected date; the month view then loads the range for
		// that new date.
		setSelectedDate(Dates.addMonth(getSelectedDate(), -1));
	}

	@UiHandler("_nextLink")
	void handleNextLinkClick(final ClickEvent event) {
		setSelectedDate(Dates.addMonth(getSelectedDate(), 1));
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		// The close handler is registered only while attached, so a detached calendar does not
		// react to clicks.
		_popupCloseHelper.registerHandler();
	}

	@Override
	protected void onUnload() {
		super.onUnload();
		_popupCloseHelper.unregisterHandler();
	}

	/**
	 * Replaces any previous view and reloads at once; the header is sized to the view, so a
	 * 700-pixel view gives a header width of "700px".
	 */
	public void setView(final CalendarView view) {
		_content.clear();
		_view = view;
		_content.add(_view);
		_headerPanel.setWidth(_view.getViewWidth() + "px");
		updateView();
	}

	public void setSelectedDate(@Nullable final Date selectedDate) {
		final Date oldSelectedDate = _selectedDate;
		_selectedDate = Dates.clone(selectedDate);
		// A change of time within the same day is stored but triggers no reload and hides no
		// popups.
		if (!Dates.areOnTheSameDay(oldSelectedDate, _selectedDate)) {
			CalendarViewInfoPopupPanel.hidePopups(CalendarViewInfoPopupPanel.PopupPriority.PRIMARY);
			CalendarViewInfoPopupPanel.hidePopups(CalendarViewInfoPopupPanel.PopupPriority.SECONDARY);
			updateView();
		}
	}

	@Nonnull
	public Date getSelectedDate() {
		return Dates.clone(_selectedDate);
	}

	/**
	 * Loads the view first and then sets the title, both computed by the view from this calendar's
	 * state.
	 */
	private void updateView() {
		_view.updateView(this);
		_titleLabel.setText(_view.getViewTitle(this));
	}

	public void addButtonToCreateButtonPanel(final JCButton button) {
		_createButtonPanel.add(button);
	}

	public void clearButtonToCreateButtonPanel() {
		_createButtonPanel.clear();
	}

	@Nonnull
	public CalendarDataProvider getDataProvider() {
		return _dataProvider;
	}

	@Nonnull
	public CalendarViewHandler getCalendarViewHandler() {
		return _calendarViewHandler;
	}

	/**
	 * The view switches this on before fetching appointments and off on both success and failure.
	 */
	public void setDataLoadingInProgress(boolean value) {
		_loadingSpinner.setVisible(value);
	}

}
