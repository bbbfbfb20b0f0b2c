package de.braretix.onx.person.shared.model.settings;

import de.braretix.onx.searchnew.shared.model.SearchTextBoxFilterId;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * The personal settings of a user that the client reads at login: the default search filter, the
 * role whose view of multi wikis is shown by default and whether the power bar is used.
 */
public class PersonSettings implements Serializable {

	private static final long serialVersionUID = 1L;

	private SearchTextBoxFilterId _defaultSearchFilter;
	private String _multiWikiDefaultViewRole;
	private boolean _powerBarEnabled;

	/**
	 * Leaves every setting unset: no filter, no role, power bar off.
	 */
	public PersonSettings() {
	}

	public PersonSettings(@Nullable final SearchTextBoxFilterId defaultSearchFilter,
			@Nullable final String multiWikiDefaultViewRole, final boolean powerBarEnabled) {
		_defaultSearchFilter = defaultSearchFilter;
		_multiWikiDefaultViewRole = multiWikiDefaultViewRole;
		_powerBarEnabled = powerBarEnabled;
	}

	/** The filter the search box starts with, null for the platform's default. */
	@CheckForNull
	public SearchTextBoxFilterId getDefaultSearchFilter() {
		return _defaultSearchFilter;
	}

	/**
	 * Null when no default role is set.
	 */
	@CheckForNull
	public String getMultiWikiDefaultViewRole() {
		return _multiWikiDefaultViewRole;
	}

	/**
	 * False unless the constructor with arguments set it.
	 */
	public boolean isPowerBarEnabled() {
		return _powerBarEnabled;
	}
}
