/*
 * Declares the widget factory that EntityBaseDataWidgetBuilder takes from the client factory. The
 * builder first calls createRows to wrap its container. It then calls the other methods to get the
 * widget for each row it adds.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.presentation.client.ui.components.HasRows;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.searchnew.shared.model.FilterType;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * This is used to dependency inject gui-specific different entity field widgets.
 */
@ParametersAreNonnullByDefault
public interface EntityBaseDataClientFactory {
	@Nonnull
	IsWidget createTagsWidget(String tags, FilterType filterType);

	@Nonnull
	IsWidget createEntityNameLinksOrLables(Iterable<? extends EntityInfo> entities);

	@Nonnull
	IsWidget createLabel(String text);

	@Nonnull
	IsWidget createLabelWithLinks(String text);

	/**
	 * The label is the visible text, and the nullable value is a secondary text whose use depends
	 * on the implementation.
	 */
	@Nonnull
	IsWidget createEventRow(IconType iconType, String label, @Nullable String value);

	@Nonnull
	IsWidget createIcsExportLink(EntityInfo entity);

	@Nonnull
	IsWidget createPersonListWidget(ImmutableSet<PersonId> personIds);

	/**
	 * Wraps the given container so that callers can append labeled or unlabeled rows to it.
	 */
	@Nonnull
	HasRows createRows(final HasWidgets.ForIsWidget container);
}
