/*
 * Presenter for one dynamic attribute that may hold several values, each edited in its own input
 * row. Rows come from an InputViewProvider and are added to a single control group view; the rows
 * call back into this presenter through addRequest, deleteRequest and valueChanged. The number of
 * rows is kept between max(1, multiplicity minimum) and the multiplicity maximum, if there is one.
 * After rows are added or removed, updateViews refreshes the label, the mandatory text and the
 * visibility of the plus icons.
 */
package de.braretix.onx.common.presentation.client.ui.form.impl;

import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.ellebex.toro.util.client.LoggingUtil;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.gwt.user.client.ui.HasWidgets;

import de.braretix.onx.common.presentation.client.ui.CommonClientFactory;
import de.braretix.onx.common.presentation.client.ui.form.ControlGroupView;
import de.braretix.onx.common.presentation.client.ui.form.DynamicAttributeInputView;
import de.braretix.onx.common.shared.model.attributes.Range;
import de.braretix.onx.container.shared.i18n.EntityConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EditDynamicAttributePresenter<T extends EditDynamicAttributePresenter.DynamicAttributePresenterConfig>
        implements DynamicAttributeInputView.Presenter<String> {
    /**
     * Keeps the same order as the rows in the control group; setValues and getValue map values to
     * rows by this order.
     */
    private final ArrayList<DynamicAttributeInputView<String>> _viewList = Lists.newArrayList();
    private final EntityConstants _entityConstants;
    private final ControlGroupView _controlGroupView;
    private final T _config;
    private final InputViewProvider _inputViewProvider;
    @CheckForNull
    private final DynamicAttributesChangedHandler _changeHandler;

    public EditDynamicAttributePresenter(final T config, final EntityConstants entityConstants,
                                         @Nullable final DynamicAttributesChangedHandler changeHandler,
                                         final InputViewProvider inputViewProvider, final CommonClientFactory clientFactory) {
        _config = config;
        _changeHandler = changeHandler;
        _inputViewProvider = inputViewProvider;
        _entityConstants = entityConstants;
        _controlGroupView = clientFactory.createControlGroupView();

        // A minimum of 0 still gives one row; a minimum of 3 gives three.
        final long numberOfInputs = Math.max(1, _config.getMultiplicity().getMin().longValue());
        for (int i = 0; i < numberOfInputs; i++) {
            addInputView();
        }

        // setValues also calls updateViews; addInputView does not, so the label and icons are
        // first set here.
        setValues(config.getInitialValues());
    }

    /**
     * If the provider returns an empty Optional, no row is added and the list does not grow.
     */
    private void addInputView() {
        final Optional<DynamicAttributeInputView<String>> view = _inputViewProvider.createView(this);
        if (view.isPresent()) {
            _viewList.add(view.get());
            _controlGroupView.addControls(view.get().getAsControls());
        }
    }

    private void updateViews() {
        final int numberOfViews = _viewList.size();
        _controlGroupView.setLabel(_config.getLabel());
        _controlGroupView.setMandatoryText(_config.isMandatory() ? _entityConstants.mandatory() : null);
        // The plus icon is shown when there is no maximum or rows are below it. For example, with
        // a maximum of 3 and 3 rows, every row hides its plus icon.
        final boolean showAdd = !_config.getMultiplicity().hasMaximum()
                || Preconditions.checkNotNull(_config.getMultiplicity().getMax()) > numberOfViews;

        for (int i = 0; i < numberOfViews; i++) {
            final DynamicAttributeInputView<String> view = _viewList.get(i);
            view.setAddSignVisible(showAdd);
        }
    }

    /**
     * Adds rows until there are at least as many as values, then assigns values in order. With
     * fewer values than rows, the remaining rows keep their current content.
     */
    public void setValues(final List<String> values) {
        final int max = values.size();
        for (int j = _viewList.size(); j < max; j++) {
            addInputView();
        }

        final Iterator<String> valueIt = values.iterator();
        final Iterator<DynamicAttributeInputView<String>> viewListIt = _viewList.iterator();
        while (valueIt.hasNext() && viewListIt.hasNext()) {
            viewListIt.next().setValue(valueIt.next());
        }
        updateViews();
    }

    public void appendToWidget(final HasWidgets parentWidget) {
        parentWidget.add(_controlGroupView.getControlGroup());
    }

    /**
     * Returns only non-blank values, trimmed and in row order, so empty rows do not appear in the
     * result.
     */
    @Nonnull
    public List<String> getValue() {
        final ImmutableList.Builder<String> builder = ImmutableList.builder();
        for (final DynamicAttributeInputView<String> view : _viewList) {
            final String value = view.getValue();
            if (ClientStringUtil.hasText(value)) {
                builder.add(value.trim());
            }
        }
        return builder.build();
    }

    /**
     * Error state is set per row. With no rows the loop never runs, so the group's error style is
     * left as it was.
     */
    public void setErrorMessage(@Nullable final String errorMessage) {
        for (final DynamicAttributeInputView<?> view : _viewList) {
            if (ClientStringUtil.hasText(errorMessage)) {
                _controlGroupView.setInError(true);
                view.setErrorMessage(errorMessage);
            } else {
                _controlGroupView.setInError(false);
                view.clearErrorMessage();
            }
        }
    }

    public void setErrorMessage(final String errorMessage, final int inputIndex) {
        // An index beyond the last row only logs an error and changes nothing.
        if (_viewList.size() > inputIndex) {
            _controlGroupView.setInError(true);
            _viewList.get(inputIndex).setErrorMessage(errorMessage);
        } else {
            LoggingUtil.error(this, "no input for index " + inputIndex);
        }
    }

    @Override
    public void addRequest(final DynamicAttributeInputView<String> view) {
        // Same bound as the plus-icon rule in updateViews, so a click is ignored once the maximum
        // is reached.
        if (!_config.getMultiplicity().hasMaximum()
                || Preconditions.checkNotNull(_config.getMultiplicity().getMax()) > _viewList.size()) {
            addInputView();
            updateViews();
        }
    }

    @Override
    public void deleteRequest(final DynamicAttributeInputView<String> view) {
        // The row is cleared first. At the lower bound it stays, only emptied, and no change is
        // reported. For example, with a minimum of 2 and 2 rows, a delete just blanks that row.
        view.setValue(null);
        if (_viewList.size() > Math.max(1, _config.getMultiplicity().getMin().longValue())) {
            view.removeFromParent();
            _viewList.remove(view);
            updateViews();
            // Removal changes getValue's result, so the change handler is notified here.
            valueChanged(); // inform change handler
        }
    }

    @Override
    public void valueChanged() {
        if (_changeHandler != null) {
            _changeHandler.valuesChanged();
        }
    }

    @Nonnull
    public T getConfig() {
        return _config;
    }

    /**
     * Supplies the label, the mandatory flag, the multiplicity range and the starting values for
     * the presenter.
     */
    @ParametersAreNonnullByDefault
    public interface DynamicAttributePresenterConfig {
        boolean isMandatory();

        @Nonnull
        String getLabel();

        @Nonnull
        Range getMultiplicity();

        @Nonnull
        ImmutableList<String> getInitialValues();
    }

    public static interface DynamicAttributesChangedHandler {
        void valuesChanged();
    }

    /**
     * Creates a row for the given presenter; an empty Optional means no row is created.
     */
    @ParametersAreNonnullByDefault
    public static interface InputViewProvider {
        @Nonnull
        Optional<DynamicAttributeInputView<String>> createView(DynamicAttributeInputView.Presenter<String> presenter);
    }
}
