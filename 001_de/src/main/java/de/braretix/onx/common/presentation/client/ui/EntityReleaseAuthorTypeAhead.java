/*
 * Type-ahead view for picking a release author. Suggestions come from an oracle scoped to the
 * given entity. A chosen PersonSuggest is wrapped in an AuthorSelectionModelImpl and handed to the
 * presenter. A cleared value makes the presenter reset to its default.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;

import de.braretix.onx.common.presentation.client.model.AuthorSelectionModelImpl;
import de.braretix.onx.container.presentation.client.ui.PersonSelectWidget;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.searchnew.presentation.client.EntityAuthorSolrSuggestOracle;
import de.braretix.onx.searchnew.shared.model.PersonSuggest;

import javax.annotation.Nonnull;

public class EntityReleaseAuthorTypeAhead extends PersonSelectWidget implements EntityReleaseAuthorSelectionView {

    public EntityReleaseAuthorTypeAhead(@Nonnull final EntityId entityId, @Nonnull final EntityReleaseAuthorSelectionPresenter presenter) {
        super(new EntityAuthorSolrSuggestOracle(entityId));

        addValueChangeHandler(new ValueChangeHandler<PersonSuggest>() {
            @Override
            public void onValueChange(ValueChangeEvent<PersonSuggest> event) {
                // A missing event or a null value, for example after the text is cleared, counts
                // as "no author" rather than as a selection.
                if(event != null && event.getValue() != null) {
                    presenter.setSelected(new AuthorSelectionModelImpl(event.getValue()));
                } else {
                    presenter.resetToDefault();
                }
            }
        });
        getElement().addClassName("review-select");
    }

    /**
     * Only the displayed text changes here; the handler above is not called, so the presenter is
     * not notified again.
     */
    @Override
    public void setSelected(AuthorSelectionModel selected) {
        setText(selected.getName());
    }
}
