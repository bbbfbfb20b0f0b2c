/*
 * Builds one radio button and one label per enum constant, in a two-column table with one row per
 * constant in declaration order. The widget's value and the checked button are kept in step in
 * both directions. A button that becomes checked, or a click on a label, calls setValue with that
 * constant. setValue checks exactly the matching button and then passes the value to the
 * superclass. Options can be disabled or hidden one at a time through the constant-to-button map.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.Widget;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * EnumRadioButtonWidget creates an intuitively usable radio button group for
 * any enum type.
 * 
 * Without an EnumOptionI18NResolver, it uses the result of
 * {@link Enum#name()} to display the button's labels.
 * 
 * @param <T>
 *            the type parameter for the enumeration
 */
public class EnumRadioButtonWidget<T extends Enum<T>> extends CompositePanelWithValue<T> {

    private final Class<T> _enumClass;
    private final String _radioGroupName;
    private final EnumOptionI18NResolver<T> _enumOptionI18NResolver;
    /**
     * Holds one entry per enum constant, filled in the constructor; setValue relies on every
     * constant being present.
     */
    private final Map<T, RadioButton> _radioButtons;
    private final FlexTable _mainTable;

    /**
     * Create an EnumRadioButtonWidget.
     * 
     * @param enumClass
     *            the enumeration's class
     * @param radioGroupName
     *            the radio group name
     */
    public EnumRadioButtonWidget(Class<T> enumClass, String radioGroupName) {
        this(enumClass, radioGroupName, null);
    }

    /**
     * Create an EnumRadioButtonWidget.
     * 
     * @param enumClass
     *            the enumeration's class
     * @param radioGroupName
     *            the radio group name
     * @param enumOptionI18NResolver
     *            the I18N resolver for button labels
     */
    public EnumRadioButtonWidget(Class<T> enumClass, String radioGroupName, EnumOptionI18NResolver<T> enumOptionI18NResolver) {
        _enumClass = enumClass;
        _radioGroupName = radioGroupName;
        _enumOptionI18NResolver = enumOptionI18NResolver;

        final Set<T> enumSet = EnumSet.allOf(_enumClass);
        // Sized to the constant count, since each constant is put exactly once.
        _radioButtons = new HashMap<T, RadioButton>(enumSet.size());

        _mainTable = new FlexTable();
        add(_mainTable);

        for (final T val : enumSet) {
            // The row count before insertion is the next free row, so the first constant goes in
            // row 0, the second in row 1, and so on.
            final int currentRow = _mainTable.getRowCount();
            // Without a resolver, the constant's name() is the label; with one, the resolver's
            // text is used as returned, which may be null for an unmapped key.
            final String labelText = enumOptionI18NResolver == null ? val.name() : enumOptionI18NResolver.getI18NText(val);
            final RadioButton button = new RadioButton(_radioGroupName);
            final Label label = new Label(labelText);

            _mainTable.setWidget(currentRow, 0, button);
            _mainTable.setWidget(currentRow, 1, label);
            _mainTable.getCellFormatter().setVerticalAlignment(currentRow, 0, HasVerticalAlignment.ALIGN_TOP);
            _mainTable.getCellFormatter().setVerticalAlignment(currentRow, 1, HasVerticalAlignment.ALIGN_MIDDLE);

            _radioButtons.put(val, button);

            button.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
                @Override
                public void onValueChange(ValueChangeEvent<Boolean> event) {
                    // Only the transition to checked counts. The unchecking of the previously
                    // selected button in the group is ignored.
                    if (Boolean.TRUE.equals(event.getValue())) {
                        setValue(val, true);
                    }
                }
            });

            label.addClickHandler(new ClickHandler() {
                @Override
                public void onClick(ClickEvent event) {
                    // Clicking the label of an already checked option does nothing. Otherwise the
                    // button is checked without firing its own handler, so setValue is called only
                    // once, here, rather than twice.
                    if (Boolean.FALSE.equals(button.getValue())) {
                        button.setValue(Boolean.TRUE, /* fireEvents= */false);
                        setValue(val, true);
                    }
                }
            });

            label.addStyleName("cursorPointer");
        }
    }

    public void setEnabled(T option, boolean enabled) {
        RadioButton radioButton = _radioButtons.get(option);
        if (radioButton != null) {
            radioButton.setEnabled(enabled);
        }
    }

    public void setVisible(T option, boolean visible) {
        RadioButton radioButton = _radioButtons.get(option);
        if (radioButton != null) {
            radioButton.setVisible(visible);
            // The button's row is found by scanning column 0 for it, and the label in column 1 of
            // that row is shown or hidden with it.
            for (int row = 0; row < _mainTable.getRowCount(); row++) {
                Widget widget = _mainTable.getWidget(row, 0);
                if (widget instanceof RadioButton && widget.equals(radioButton)) {
                    Widget labelWidget = _mainTable.getWidget(row, 1);
                    labelWidget.setVisible(visible);
                }
            }
        }
    }

    @Override
    public void setValue(T value, boolean fireEvents) {
        // Every button is set without events, the matching one to true and all others to false. A
        // null or unknown value therefore leaves nothing checked, and no button handler fires
        // again.
        for (final T val : EnumSet.allOf(_enumClass)) {
            _radioButtons.get(val).setValue(val.equals(value), /* fireEvents= */false);
        }
        super.setValue(value, fireEvents);
    }

}
