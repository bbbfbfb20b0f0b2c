/*
 * Shows a date as relative time text in a single non-wrapping label, with the absolute date and
 * time as its hover title. The no-argument constructor leaves the label empty until setDate is
 * called.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Label;

import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.ClientRelativeDateUtil;

import java.util.Date;

import javax.annotation.Nonnull;

public class RelativeDateLabel extends Composite {

    private final Label _label;

    public RelativeDateLabel() {
        _label = new Label();
        initWidget(_label);
    }

    public RelativeDateLabel(@Nonnull Date date) {
        this();
        setDate(date);
    }

    public void setDate(@Nonnull Date date) {
        _label.setText(ClientRelativeDateUtil.INSTANCE.getRelativeTime(date));
        _label.setWordWrap(false);
        // The hover title gives the exact formatted date and time behind the relative text.
        _label.setTitle(ClientFactoryImpl.INSTANCE.dateFormatter()
                .formatDateTime(date));
    }

}
