/*
 * Immutable entry of a multi-selection filter: a selection value, its label, whether it is
 * selected now, and an optional facet count. The static predicate and functions let Guava
 * collection utilities keep selected links or project links to labels or selections.
 */
package de.braretix.onx.searchnew.presentation.client;

import com.google.common.base.Function;
import com.google.common.base.Predicate;

import de.braretix.onx.util.shared.NullIsFalsePredicate;
import de.braretix.onx.util.shared.NullPermeableFunction;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class MultiSelectionFilterLink<T> {

    /**
     * Suitable for Iterables.filter to keep only the links whose selected flag is set.
     */
    public static final Predicate<? super MultiSelectionFilterLink<?>> IS_SELECTED = new NullIsFalsePredicate<MultiSelectionFilterLink<?>>() {

        @Override
        public boolean applySafe(MultiSelectionFilterLink<?> input) {
            return input.isSelected();
        }
    };

    /**
     * Projects each link to its label for use with Guava transforms.
     */
    public static final Function<MultiSelectionFilterLink<?>, String> TO_LABEL = new NullPermeableFunction<MultiSelectionFilterLink<?>, String>() {
        @Override
        public String applySafe(MultiSelectionFilterLink<?> input) {
            return input.getLabel();
        }
    };

    private final T _selection;

    private final boolean _currentlySelected;

    private final String _label;

    /**
     * Boxed so that null can stand for an unknown count.
     */
    private final Long _facetCount;

    public MultiSelectionFilterLink(@Nonnull T selection, @Nonnull String label, boolean currentlySelected, @Nullable Long facetCount) {
        this._selection = selection;
        this._label = label;
        this._currentlySelected = currentlySelected;
        this._facetCount = facetCount;
    }

    @Nonnull
    public String getLabel() {
        return _label;
    }

    public boolean isSelected() {
        return _currentlySelected;
    }

    /**
     * A generic factory rather than a constant, because a static field cannot carry the type
     * parameter T.
     */
    @Nonnull
    public static <T> Function<MultiSelectionFilterLink<T>, T> getSelectionFunction() {
        return new NullPermeableFunction<MultiSelectionFilterLink<T>, T>() {

            @Override
            protected T applySafe(MultiSelectionFilterLink<T> input) {
                return input.getSelection();
            }
        };
    }

    @Nonnull
    public T getSelection() {
        return _selection;
    }

    /**
     * Callers must check for null before unboxing.
     */
    @CheckForNull
    public Long getFacetCount() {
        return _facetCount;
    }

}
