/*
 * A menu link with a closed-eye icon pointing at the drafts token; it reports attach and detach to
 * its presenter, which can then change the shown text through setLabel.
 */
package de.braretix.onx.menu.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.constants.IconType;

import de.braretix.onx.container.presentation.client.MyEntityDraftsHandler;
import de.braretix.onx.menu.shared.model.ExpandStatus;

import javax.annotation.Nonnull;

/**
 * View of the 'Drafts' menu.
 */
public class MyEntityDraftsMenuIconLink extends MenuIconLink implements MyEntityDraftsMenuView {

	private final MyEntityDraftsMenuView.MyEntityDraftsMenuPresenter _presenter;

    public MyEntityDraftsMenuIconLink(final @Nonnull MyEntityDraftsMenuView.MyEntityDraftsMenuPresenter presenter,
                                      final @Nonnull String label,
                                      final @Nonnull ExpandStatus viewStatus,
                                      final boolean hasChildren) {
		super(IconType.EYE_CLOSE, label, MyEntityDraftsHandler.token(), viewStatus, hasChildren);
		_presenter = presenter;		
	}

    @Override
    protected void onAttach() {
        super.onAttach();
        // The presenter is told only after the superclass attach has run, and the same order is
        // used for detach.
        _presenter.viewAttached();
    }

    @Override
    protected void onDetach() {
        super.onDetach();
        _presenter.viewDetached();
    }

    @Override
    public void setLabel(final String text) {
        // Label updates replace the link text inherited from MenuIconLink.
        setText(text);
    }

    @Override
    public MenuIconLink asWidget() {
        return this;
    }
}
