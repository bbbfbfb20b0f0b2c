/*
 * DateTimeFormat subclass whose instances use the dynamic localized format info; forPattern
 * obtains instances for a pattern through a ValueOfMap that builds them with the private
 * constructor.
 */
package de.braretix.onx.common.presentation.client;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.TimeZone;

import de.braretix.onx.common.shared.util.ValueOfMap;

import java.util.Date;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class JCDateTimeFormat extends DateTimeFormat {

   private static final ValueOfMap<String, JCDateTimeFormat> FORMATTER = ValueOfMap.wrap(JCDateTimeFormat::new);

   private JCDateTimeFormat(final String pattern) {

      super(pattern, I18nMediator.getDynamicI18nDateTimeFormatInfo());
   }

   @Nonnull
   public String formatWithClientTimezone(final Date date){
      // getTimezoneOffset of the current moment gives the browser offset in minutes, which becomes
      // a fixed-offset TimeZone, so the date is written in the client's local time at the offset
      // now in force.
      final TimeZone tz = TimeZone.createTimeZone(new Date().getTimezoneOffset());
      return format(date, tz);
   }

   @Nonnull
   public static JCDateTimeFormat forPattern(final String pattern) {

      return FORMATTER.get(pattern);
   }

}
