/*
 * Formats dates on the client with patterns taken from the localized basic constants. Each of the
 * four patterns is parsed once, when the formatter is built, and reused on every call.
 * formatDateNoYear is not part of DateFormatter, so callers need this concrete type to reach it.
 */
package de.braretix.onx.common.presentation.client;

import com.ellebex.toro.client.mediator.I18nMediator;

import de.braretix.onx.common.shared.i18n.DateFormatter;

import java.util.Date;

public class ClientDateFormatter implements DateFormatter
{

    /**
     * Patterns are read at construction, so a later change to the constants does not reach an
     * existing instance.
     */
    private final JCDateTimeFormat _timeFormat = JCDateTimeFormat.forPattern(I18nMediator.BASIC_CONSTANTS.timeFormat());

    private final JCDateTimeFormat _dateTimeFormat = JCDateTimeFormat.forPattern(I18nMediator.BASIC_CONSTANTS.dateTimeFormat());

    private final JCDateTimeFormat _dateFormat = JCDateTimeFormat.forPattern(I18nMediator.BASIC_CONSTANTS.dateFormat());

    private final JCDateTimeFormat _dateNoYearFormat = JCDateTimeFormat.forPattern(I18nMediator.BASIC_CONSTANTS.dateFormatNoYear());

    @Override
    public String formatDate(Date date)
    {
        return _dateFormat.format(date);
    }

    @Override
    public String formatTime(Date date)
    {
        return _timeFormat.format(date);
    }

    @Override
    public String formatDateTime(Date date)
    {
        return _dateTimeFormat.format(date);
    }

    public String formatDateNoYear(Date date)
    {
        return _dateNoYearFormat.format(date);
    }

}
