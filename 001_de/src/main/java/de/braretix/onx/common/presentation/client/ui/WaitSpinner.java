/*
 * Shows a spinning Bootstrap spinner icon styled "wait-spinner"; the size constructor runs the
 * default one, then sets the size.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.Icon;
import com.github.gwtbootstrap.client.ui.constants.IconSize;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.user.client.ui.Composite;

import javax.annotation.Nonnull;

public class WaitSpinner extends Composite {

    private final Icon _icon;

    public WaitSpinner() {
        _icon = new Icon(IconType.SPINNER);
        _icon.setSpin(true);
        initWidget(_icon);
        addStyleName("wait-spinner");
    }

    public WaitSpinner(@Nonnull final IconSize sizeParam) {
        this();
        setSize(sizeParam);
    }

    /**
     * Forwards to Icon.setIconSize, a different Icon method from the one setSize and the size
     * constructor use.
     */
    public void setIconSize(@Nonnull IconSize size) {
        _icon.setIconSize(size);
    }

    public void setSize(@Nonnull IconSize size) {
        _icon.setSize(size);
    }
}
