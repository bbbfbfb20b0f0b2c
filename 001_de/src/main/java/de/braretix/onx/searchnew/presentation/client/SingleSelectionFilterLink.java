/*
 * Holds one immutable option of a single-choice search filter: its icon, its label, the value it
 * selects, and flags for whether it is the current choice and whether it is the default. The two
 * shared predicates read those flags, so lists of links can be searched or filtered with Guava
 * helpers.
 */
package de.braretix.onx.searchnew.presentation.client;

import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.base.Predicate;

import de.braretix.onx.util.shared.NullIsFalsePredicate;

import javax.annotation.Nonnull;

public class SingleSelectionFilterLink<S> {

   /**
    * Matches links whose selected flag is set, for finding the active option in a list of links.
    */
   public static final Predicate<? super SingleSelectionFilterLink<?>> IS_SELECTED =
      new NullIsFalsePredicate<SingleSelectionFilterLink<?>>() {
         @Override
         public boolean applySafe(final SingleSelectionFilterLink<?> input) {
            return input.isSelected();
         }
      };

   /**
    * Matches links marked as the default option; this flag is independent of the selected flag,
    * and both may be true.
    */
   public static final Predicate<? super SingleSelectionFilterLink<?>> IS_DEFAULT =
      new NullIsFalsePredicate<SingleSelectionFilterLink<?>>() {
         @Override
         public boolean applySafe(final SingleSelectionFilterLink<?> input) {
            return input.isDefaultSelection();
         }
      };

   private final IconType _icon;

   /**
    * Set by the creator, e.g. by comparing the link's subfilter with the one in the current search
    * parameters; it is not updated afterwards.
    */
   private final boolean _currentlySelected;

   /**
    * Value handed back to the data provider when the user picks this option.
    */
   private final S _selection;

   private final String _label;

   private final boolean _defaultSelection;

   public SingleSelectionFilterLink(
      @Nonnull
      final IconType icon,
      @Nonnull
      final String label,
      final boolean currentlySelected,
      @Nonnull
      final S selection,
      final boolean defaultSelection) {
      _icon = icon;
      _label = label;
      _currentlySelected = currentlySelected;
      _selection = selection;
      _defaultSelection = defaultSelection;
   }

   @Nonnull
   public String getLabel() {
      return _label;
   }

   public boolean isSelected() {
      return _currentlySelected;
   }

   @Nonnull
   public IconType getIconType() {
      return _icon;
   }

   @Nonnull
   public S getSelection() {
      return _selection;
   }

   public boolean isDefaultSelection() {
      return _defaultSelection;
   }
}
