/*
 * Icon-only anchor that marks one workstream item as read when clicked and then hides itself. It
 * starts hidden, and whenever it is attached or its visibility changes it mirrors that visibility
 * onto its parent widget by adding or removing the has-read-marker style.
 */
package de.braretix.onx.menu.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.JCIconOnlyAnchor;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.menu.presentation.client.WorkstreamReadMediator;

import javax.annotation.Nonnull;

/**
 * Button to mark workstream as read.
 */
public class WorkstreamReadMarker extends AbstractReadMarker
{
	private static final String PARENT_CSS = "has-read-marker";

	public WorkstreamReadMarker(
		@Nonnull final ItemId id,
		@Nonnull final WorkstreamReadMediator workstreamReadMediator)
	{
		super(id, workstreamReadMediator);
		// Click order: report the item as read, hide the marker, then cancel the anchor's default
		// navigation.
		final JCIconOnlyAnchor icon = new JCIconOnlyAnchor(IconType.CIRCLE, event ->
		{
			workstreamReadMediator.markWorkstreamRead(id);
			setVisible(false);
			event.preventDefault();
		});
		icon.setCustomIconStyle("icon-fixed-width");
		initWidget(icon);
		// No parent exists yet at construction, so this call leaves parent styles alone; onLoad
		// applies them once attached.
		setVisible(false);
		addStyleName("workstream-read-marker");
	}

	/**
	 * Re-syncs the parent style on attach, because earlier visibility changes had no parent to
	 * update.
	 */
	@Override
	protected void onLoad()
	{
		super.onLoad();
		updateParentCss();
	}

	@Override
	public void setVisible(final boolean visible)
	{
		super.setVisible(visible);
		updateParentCss();
	}

	/**
	 * Does nothing while detached, so the parent style is only kept in step once a parent is
	 * present.
	 */
	private void updateParentCss()
	{
		final Widget parent = getParent();
		if (parent != null)
		{
			if (isVisible())
			{
				parent.addStyleName(PARENT_CSS);
			}
			else
			{
				parent.removeStyleName(PARENT_CSS);
			}
		}
	}
}
