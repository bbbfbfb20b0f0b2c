/*
 * Null-tolerant helpers around a GWT DateTimeFormat: a null date or string yields null without
 * calling the formatter.
 */
package de.braretix.onx.common.presentation.client;

import com.google.gwt.i18n.shared.DateTimeFormat;

import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class DateTimeUtil {

   @CheckForNull
   public static String formatDate(@Nullable final Date date, @Nonnull DateTimeFormat dateTimeFormat) {

      if (date == null) {
         return null;
      }
      return dateTimeFormat.format(date);
   }

   @CheckForNull
   public static Date parseDate(@Nullable final String dateString, @Nonnull DateTimeFormat dateTimeFormat) {

      if (dateString == null) {
         return null;
      }

      // A string the format cannot parse raises IllegalArgumentException, which is mapped to null,
      // so callers cannot tell an unparsable string from a null one.
      try {
         return dateTimeFormat.parse(dateString);
      }
      catch (final IllegalArgumentException e) {
         return null;
      }
   }

}
