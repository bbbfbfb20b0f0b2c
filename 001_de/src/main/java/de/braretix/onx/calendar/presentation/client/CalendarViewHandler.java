package de.braretix.onx.calendar.presentation.client;

/**
 * Told by the calendar views before they leave the calendar: to an appointment's page or to create an appointment.
 */
public interface CalendarViewHandler {

	void onDisplayAppointmentOverviewPage();

	/**
	 * Called before the views leave to create an appointment.
	 */
	void onCreateAppointment();
}
