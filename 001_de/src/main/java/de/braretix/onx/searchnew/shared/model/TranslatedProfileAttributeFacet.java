package de.braretix.onx.searchnew.shared.model;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * A profile attribute that the search offers as a filter, with the labels of its values in the user's language.
 */
public class TranslatedProfileAttributeFacet implements IsSerializable {

	private String _name;

	private HashMap<String, String> _valueLabels;

	/** For GWT serialization. */
	protected TranslatedProfileAttributeFacet() {
	}

	/**
	 * @param valueLabels the labels of the values, by value
	 */
	public TranslatedProfileAttributeFacet(@Nonnull final String name, @Nonnull final Map<String, String> valueLabels) {
		_name = name;
		// The labels are copied, so later changes to the caller's map do not reach the facet.
		_valueLabels = new HashMap<>(valueLabels);
	}

	/** @return the name of the profile attribute */
	@Nonnull
	public String getName() {
		return _name;
	}

	/** @return the label of the value, the value itself where it has none */
	@Nonnull
	public String getI18nValue(@Nonnull final String value) {
		final String label = _valueLabels.get(value);
		// A value without a label falls back to itself. For example, if "x" has no entry, the
		// result is "x". A null label stored under a value falls back the same way.
		return label == null ? value : label;
	}
	private String _i18nName;

	/**
	 * False until it is set.
	 */
	private boolean _searchInSelectionSupported;

	/** @return the label of the profile attribute in the user's language, its name where it has none */
	@Nonnull
	public String getI18nName() {
		// A null label, whether never set or set to null, falls back to the attribute's name.
		return _i18nName == null ? _name : _i18nName;
	}

	public void setI18nName(final String i18nName) {
		_i18nName = i18nName;
	}

	/** @return whether the filter of the attribute offers a search within its values */
	public boolean isSearchInSelectionSupported() {
		return _searchInSelectionSupported;
	}

	public void setSearchInSelectionSupported(final boolean searchInSelectionSupported) {
		_searchInSelectionSupported = searchInSelectionSupported;
	}
}
