package de.braretix.onx.common.presentation.shared.util;

import de.braretix.onx.common.shared.util.StringUtil;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Util class for facilitating the appending of {@link de.braretix.onx.common.presentation.shared.config.StringStartConfigurationField#PAGE_TITLE_SUFFIX}
 */
public final class PageTitleUtil {

	// no instances
	private PageTitleUtil() {
		// nothing to do
	}

	/**
	 * Performs safe appending
	 */
	@Nonnull
	public static String appendPageTitleSuffix(@Nonnull final String pageTitle, @Nullable final String pageTitleSuffix) {
		// Blank suffixes are dropped so the title never ends with a dangling separator.
		if (StringUtil.isBlank(pageTitleSuffix)) {
			return pageTitle;
		}
		// For example, "Inbox" and "Company" give "Inbox | Company".
		return pageTitle + " | " + pageTitleSuffix;
	}
}
