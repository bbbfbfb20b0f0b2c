/*
 * Provides one shared client-side RelativeDateUtil that is built with the localized messages and
 * renders absolute dates through JCDateTimeFormat.forPattern.
 */
package de.braretix.onx.common.presentation.client;

import com.ellebex.toro.client.mediator.I18nMediator;

import de.braretix.onx.common.shared.util.RelativeDateUtil;

import java.util.Date;

public final class ClientRelativeDateUtil extends RelativeDateUtil {

   public static final RelativeDateUtil INSTANCE = new ClientRelativeDateUtil();

   private ClientRelativeDateUtil() {

      super(I18nMediator.LOCALIZED_MESSAGES);
   }

   @Override
   protected String formatAbsolute(final String format, final Date date) {

      return JCDateTimeFormat.forPattern(format).format(date);
   }

}
