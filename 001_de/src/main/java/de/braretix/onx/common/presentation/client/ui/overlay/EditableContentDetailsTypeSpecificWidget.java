package de.braretix.onx.common.presentation.client.ui.overlay;

import com.google.gwt.event.logical.shared.ValueChangeHandler;

import de.braretix.onx.common.presentation.client.ui.InPlaceEditLabel;
import de.braretix.onx.common.presentation.client.ui.InPlaceEditable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Details section that also records every editable row it adds, in insertion order.
 */
public class EditableContentDetailsTypeSpecificWidget extends ContentDetailsTypeSpecificWidget {

  private final List<InPlaceEditable> _inPlaceEditables = new ArrayList<>();

  @Nonnull
  public List<InPlaceEditable> getEditables() {
    // Read-only view; new editables must go through addInPlaceEditable so the row and the list
    // stay in step.
    return Collections.unmodifiableList(_inPlaceEditables);
  }

  /**
   * Adds an editable label.
   * 
   * @param text The text of the label. Optional, may be {@code null}.
   * @param placeholder The placeholder of the label. Optional, may be {@code null}.
   * @return The created label.
   */
  @Nonnull
  public InPlaceEditLabel addInPlaceEditLabel(@Nullable String text, @Nullable String placeholder) {
    // Labels from this overload are always editable and have no change handler.
    return addInPlaceEditLabel(text, placeholder, true, null);
  }

  /**
   * Adds an editable label.
   * 
   * @param text The text of the label. Optional, may be {@code null}.
   * @param placeholder The placeholder of the label. Optional, may be {@code null}.
   * @param onValueChangeHandler The handler to be called on changes. Optional, may be {@code null}.
   * @return The created label.
   */
  @Nonnull
  public InPlaceEditLabel addInPlaceEditLabel(
      @Nullable String text,
      @Nullable String placeholder,
      boolean editable,
      @Nullable ValueChangeHandler<String> onValueChangeHandler) {
    final InPlaceEditLabel label = new InPlaceEditLabel(text, placeholder);
    label.setEditable(editable);
    if (onValueChangeHandler != null) {
      label.addValueChangeHandler(onValueChangeHandler);
    }
    addInPlaceEditable(label);

    return label;
  }

  /**
   * Adds an InPlaceEditable to the widget.
   * 
   * @param editable The editable to be added. Must not be {@code null}.
   */
  public void addInPlaceEditable(@Nonnull InPlaceEditable editable) {
    // The row is added to the layout before it is recorded, so getEditables lists only rows
    // already on screen.
    addRow(editable);
    _inPlaceEditables.add(editable);
  }
}
