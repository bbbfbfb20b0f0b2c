/*
 * Shows the outcome of an import. The UiBinder template supplies the labels, and the constructor
 * fills them from an ImportResult: a completion message followed by seven counters. The client
 * factory is used only for its date formatter.
 */
package de.braretix.onx.administration.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.UIHtmlPanel;
import de.braretix.onx.migration.shared.i18n.ImportMessages;
import de.braretix.onx.migration.shared.model.ImportResult;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ImportResultWidget extends Composite {

    @UiTemplate("templates/ImportResultWidget.ui.xml")
    interface ImportResultWidgetUIBinder extends UiBinder<UIHtmlPanel, ImportResultWidget> {
    }

    private static final ImportResultWidgetUIBinder UI_BINDER = GWT.create(ImportResultWidgetUIBinder.class);

    /**
     * Filled by createAndBindUi in the constructor; UiBinder needs these fields to be non-private.
     */
    @UiField
    Label _successMessage;

    @UiField
    Label _processedCount;

    @UiField
    Label _insertedCount;

    @UiField
    Label _updatedCount;

    @UiField
    Label _skippedCount;

    @UiField
    Label _failedCount;

    @UiField
    Label _successfulImportsCount;

    @UiField
    Label _failedImportsCount;

    private final ImportMessages _importMessages = I18nMediator.IMPORT;

    public ImportResultWidget(ImportResult importResult, ClientFactory clientFactory) {
        // Must run first, because the labels below are null until the template is bound.
        initWidget((Widget) UI_BINDER.createAndBindUi(this));

        final DateWithoutTimezone startDate = importResult.getStartDate();
        final DateWithoutTimezone endDate = importResult.getEndDate();

        // Without an end date only a generic finished message is shown, and startDate is not read.
        if (endDate == null) {
            _successMessage.setText(_importMessages.importFinished());
        }
        else {
            final String endDateFormatted = clientFactory.dateFormatter().formatDateTime(endDate);
            // Elapsed time is the difference of the two getTime values, for example start 1000 and
            // end 4500 give 3500; startDate must be non-null whenever endDate is set.
            final long duration = endDate.getTime() - startDate.getTime();
            _successMessage.setText(_importMessages.statisticsSuccessMessage(endDateFormatted, duration));
        }

        // Concatenating with an empty string turns each count into its decimal text, for example
        // 42 becomes "42".
        _processedCount.setText("" + importResult.getProcessedCount());
        _insertedCount.setText("" + importResult.getInsertedCount());
        _updatedCount.setText("" + importResult.getUpdatedCount());
        _skippedCount.setText("" + importResult.getSkippedCount());
        _failedCount.setText("" + importResult.getFailedCount());
        _successfulImportsCount.setText("" + importResult.getSuccessfulImports());
        _failedImportsCount.setText("" + importResult.getFailedImports());
    }
}
