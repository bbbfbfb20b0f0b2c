/*
 * Binds a UiBinder template of labels and rows for two entity versions side by side and hands them
 * out through getters, so a presenter can fill in texts and toggle rows without touching the
 * template. The widget tree is built once per instance and put into a parent by show;
 * clearSecondVersionLabels resets only the second-version column.
 */
package de.braretix.onx.container.presentation.client.ui.version;

import com.github.gwtbootstrap.client.ui.Row;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.HasOneWidget;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

public class EntityVersionCompareInfoViewImpl implements
        EntityVersionCompareResultInfoView {

    @UiTemplate("templates/EntityVersionCompareInfoViewImpl.ui.xml")
    interface EntityVersionCompareInfoViewUiBinder extends UiBinder<Widget, EntityVersionCompareInfoViewImpl> {
    }

    /**
     * One generated binder is shared by all instances; GWT.create produces its implementation from
     * the interface and the template.
     */
    private static final EntityVersionCompareInfoViewUiBinder BINDER = GWT.create(EntityVersionCompareInfoViewUiBinder.class);

    /**
     * The binder assigns these fields when _content's initializer runs during construction, so
     * they are set before any getter can be called.
     */
    @UiField Label _firstVersionLabel;
    @UiField Label _secondVersionLabel;
    @UiField Label _firstVersionReleaseDateLabel;
    @UiField Label _secondVersionReleaseDateLabel;
    @UiField Label _firstVersionExpirationDateLabel;
    @UiField Label _secondVersionExpirationDateLabel;
    @UiField Label _firstVersionCreationDateLabel;
    @UiField Label _secondVersionCreationDateLabel;
    @UiField Label _firstVersionChangeMessageLabel;
    @UiField Label _secondVersionChangeMessageLabel;
    @UiField Row _changeMessageRow;
    @UiField Row _releaseDateRow;
    @UiField Row _expirationDateRow;

    private final Widget _content = BINDER.createAndBindUi(this);

    @Override
    public void show(final HasOneWidget parentWidget) {
        // Replaces whatever the parent held, and the same widget instance is reused on each call.
        parentWidget.setWidget(_content);
    }

    /**
     * The getters return the live bound widgets, so changes made through them appear directly in
     * the displayed view.
     */
    @Override
    public Label getFirstVersionLabel() {
        return _firstVersionLabel;
    }

    @Override
    public Label getSecondVersionLabel() {
        return _secondVersionLabel;
    }

    @Override
    public Label getFirstVersionReleaseDateLabel() {
        return _firstVersionReleaseDateLabel;
    }

    @Override
    public Label getSecondVersionReleaseDateLabel() {
        return _secondVersionReleaseDateLabel;
    }

    @Override
    public Label getFirstVersionExpirationDateLabel() {
        return _firstVersionExpirationDateLabel;
    }

    @Override
    public Label getSecondVersionExpirationDateLabel() {
        return _secondVersionExpirationDateLabel;
    }

    @Override
    public Label getFirstVersionCreationDateLabel() {
        return _firstVersionCreationDateLabel;
    }

    @Override
    public Label getSecondVersionCreationDateLabel() {
        return _secondVersionCreationDateLabel;
    }

    @Override
    public Label getFirstVersionChangeMessageLabel() {
        return _firstVersionChangeMessageLabel;
    }

    @Override
    public Label getSecondVersionChangeMessageLabel() {
        return _secondVersionChangeMessageLabel;
    }

    @Override
    public Row getChangeMessageRow() {
        return _changeMessageRow;
    }

    @Override
    public Row getReleaseDateRow() {
        return _releaseDateRow;
    }

    @Override
    public Row getExpirationDateRow() {
        return _expirationDateRow;
    }

    @Override
    public void clearSecondVersionLabels() {
        // Only the five second-version labels are reset; the first-version labels and the
        // visibility of the three rows stay as they are.
        _secondVersionLabel.setText(null);
        _secondVersionReleaseDateLabel.setText(null);
        _secondVersionExpirationDateLabel.setText(null);
        _secondVersionCreationDateLabel.setText(null);
        _secondVersionChangeMessageLabel.setText(null);
    }
}
