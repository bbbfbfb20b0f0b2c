package de.braretix.onx.searchnew.shared.model;

import javax.annotation.CheckForNull;

import com.google.common.base.Function;
import com.google.gwt.user.client.rpc.IsSerializable;

import de.braretix.onx.container.shared.model.SearchableId;

/**
 * One suggestion of a search: what was found (its id and name) and its name with the matched
 * words marked.
 *
 * @param <I> the id of what was found
 * @param <S> the concrete suggestion
 */
public abstract class SuggestModel<I extends SearchableId, S extends SuggestModel<I, S>> implements IsSerializable {

	private I _id;

	private String _name;

	private String _htmlHighlightedName;

	/**
	 * Calls the visitor's method of this kind of suggestion.
	 */
	public abstract <R> R visit(SearchSuggestModelVisitor<R> visitor);

	@CheckForNull
	public I getId() {
		return _id;
	}

	public void setId(final I id) {
		_id = id;
	}

	@CheckForNull
	public String getName() {
		return _name;
	}

	public void setName(final String name) {
		_name = name;
	}

	/**
	 * @return the name as HTML, the words that the query matched in {@code <b>}
	 */
	@CheckForNull
	public String getHtmlHighlightedName() {
		return _htmlHighlightedName;
	}

	public void setHtmlHighlightedName(final String htmlHighlightedName) {
		_htmlHighlightedName = htmlHighlightedName;
	}

	/** Gives the name of a suggestion. */
	public static final Function<SuggestModel<?, ?>, String> NAME = new Function<SuggestModel<?, ?>, String>() {
		@Override
		public String apply(final SuggestModel<?, ?> input) {
			// A null suggestion gives a null name instead of throwing, so this function can map
			// lists that hold nulls.
			return input == null ? null : input.getName();
		}
	};
	/** Gives a suggestion as person suggestion, null for other suggestions. */
	public static final Function<SuggestModel<?, ?>, PersonSuggest> PERSON_SUGGEST = new Function<SuggestModel<?, ?>, PersonSuggest>() {
		@Override
		public PersonSuggest apply(final SuggestModel<?, ?> input) {
			// instanceof is false for null, so a null input also gives null; this lets callers
			// pick out person suggestions from a mixed list.
			return input instanceof PersonSuggest ? (PersonSuggest) input : null;
		}
	};

	/** Gives a suggestion as entity suggestion, null for other suggestions. */
	public static final Function<SuggestModel<?, ?>, EntitySuggest> ENTITY_SUGGEST = new Function<SuggestModel<?, ?>, EntitySuggest>() {
		@Override
		public EntitySuggest apply(final SuggestModel<?, ?> input) {
			// A null input and any suggestion of another kind both give null.
			return input instanceof EntitySuggest ? (EntitySuggest) input : null;
		}
	};

	/**
	 * @return the compound id string (kind and id) of what was found, null if its id has none
	 */
	@CheckForNull
	public String getCompoundId() {
		// _id is typed I, which extends SearchableId, so this check only rules out null: a
		// suggestion whose id was never set gives null.
		return _id instanceof SearchableId ? CompoundIdStringUtil.getCompoundIdSearchStringFromSearchableId((SearchableId) _id) : null;
	}
}
