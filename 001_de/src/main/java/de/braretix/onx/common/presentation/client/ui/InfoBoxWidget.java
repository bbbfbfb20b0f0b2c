package de.braretix.onx.common.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.base.IconAnchor;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiChild;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A widget that displays pieces of information in a box. It consists of
 * a header row (with an optional label and optional actions) and
 * a flow panel to add the content.
 */
public class InfoBoxWidget extends Composite implements HasWidgets {

	@UiTemplate("templates/InfoBoxWidget.ui.xml")
	interface InfoBoxWidgetUIBinder extends UiBinder<HTMLPanel, InfoBoxWidget>
	{
	}

	/**
	 * Built once through deferred binding and shared by all instances; the template binds
	 * _headerLabel, _actions, _content and _header by field name, so renaming a field breaks the
	 * binding.
	 */
	private static final InfoBoxWidgetUIBinder UI_BINDER = GWT.create( InfoBoxWidgetUIBinder.class );
	@UiField
	SimplePanel _headerLabel;

	@UiField
	FlowPanel _actions;

	@UiField
	FlowPanel _content;

	@UiField
	HTMLPanel _header;

	public InfoBoxWidget()
	{
		super();

		// Binding must run before any setter, because every @UiField is null until createAndBindUi
		// fills it.
		initWidget( UI_BINDER.createAndBindUi( this ) );
	}

	/**
	 * Sets the label.
	 */
	public void setLabel( final @Nullable String label )
	{
		if ( label == null )
		{
			// The cast selects the Widget overload; without it the call would resolve back to this
			// String method and recurse forever.
			this.setLabel( (Widget) null );
		}
		else
		{
			this.setLabel( new Label( label ) );
		}
	}

	/**
	 * Used by UiBinder for a nested label tag; a null label only empties the slot, and a later
	 * call replaces rather than adds.
	 */
	@UiChild(tagname = "label")
	public void setLabel( final @Nullable Widget label )
	{
		_headerLabel.clear();

		if ( label != null )
		{
			_headerLabel.add( label );
		}
	}

	/**
	 * Clears the label.
	 */
	public void clearLabel()
	{
		_headerLabel.clear();
	}

	/**
	 * Sets the title (=tool tip) that is shown when hovering over the label.
	 */
	@Override
	public void setTitle(final String title)
	{
		_headerLabel.setTitle(title);
	}

	/**
	 * Sets the content of the info box widget. If it exist, the existing content
	 * gets completely replaced.
	 * <p>
	 * If you want to add something to the content panel of the info box, use
	 * {@link #addContent(Widget)} instead.
	 */
	public void setContent( final @Nullable String content )
	{
		if ( content == null )
		{
			// The cast picks the Widget overload, which only clears the panel when given null.
			this.setContent( (Widget) null );
		}
		else
		{
			this.setContent( new Label( content ) );
		}
	}

	/**
	 * Sets the content of the info box widget. If it exist, the existing content
	 * gets completely replaced.
	 * <p>
	 * If you want to add something to the content panel of the info box, use
	 * {@link #addContent(Widget)} instead.
	 */
	public void setContent( final @Nullable Widget content )
	{
		_content.clear();

		if ( content != null )
		{
			_content.add( content );
		}
	}

	/**
	 * Adds a widget to the content panel of the info box.
	 * <p>
	 * To replace the content of the info box use {@link #setContent(Widget)} instead.
	 */
	public void addContent( final @Nullable Widget content )
	{
		if ( content != null )
		{
			_content.add( content );
		}
	}

	/**
	 * Adds the given style name to the content panel.
	 */
	public void addContentStyleName( final String styleName )
	{
		_content.addStyleName( styleName );
	}

	/**
	 * Sets the style name of the content panel. This overwrites any style that
	 * are set with addContentStyleName.
	 */
	public void setContentStyleName( final String styleName )
	{
		_content.setStyleName( styleName );
	}

	/**
	 * Clear the content panel.
	 */
	public void clearContent()
	{
		_content.clear();
	}

	/**
	 * Replaces all actions with at most one; passing null leaves the action bar empty.
	 */
	public void setAction( final @Nullable Widget action )
	{
		_actions.clear();
		this.addAction( action );
	}

	@UiChild(tagname = "action")
	public void addAction( final @Nullable Widget action )
	{
		if ( action != null )
		{
			applyActionStyling( action );
			_actions.add( action );
		}
	}

	/**
	 * Duplicate guard: although the parameter is declared non-null, null is still ignored here.
	 */
	@UiChild(tagname = "actionIcon")
	/**
	 * Adds an action icon to the info box.
	 */
	public void addActionIcon( final @Nonnull IconAnchor actionIcon )
	{
		if ( actionIcon != null )
		{
			applyActionStyling( actionIcon );

			_actions.add( actionIcon );
		}
	}

	/**
	 * Adds an action icon to the info box.
	 * @param tooltip The tool tip to be shown when hovering over the icon. Keep it very, very, very short.
	 *        Or not set it if the icon is reasonably self explaining.
	 */
	public void addActionIcon( final @Nonnull IconType iconType, final @Nonnull String targetHistoryToken, final @Nonnull String tooltip )
	{
		IconAnchor actionIcon = new IconAnchor();
		actionIcon.setIcon(iconType);

		applyActionStyling( actionIcon );

		actionIcon.setTargetHistoryToken( targetHistoryToken );
		actionIcon.setTitle( tooltip );

		_actions.add( actionIcon );
	}

	/**
	 * Every action path calls this before adding, so all actions share the hover and item styles;
	 * only IconAnchor instances also get the icon anchor class.
	 */
	private void applyActionStyling(final @Nonnull Widget action)
	{
		if(action instanceof IconAnchor)
		{
			action.addStyleName("jc-icon-anchor");
		}
		action.addStyleName("actionsItem");
		action.addStyleName("app-hover-color");
	}

	/**
	 * Adds an action icon to the info box.
	 * @param tooltip The tool tip to be shown when hovering over the icon. Keep it very, very, very short.
	 *        Or not set it if the icon is reasonably self explaining.
	 */
	public void addActionIcon( final @Nonnull IconType iconType, final @Nonnull ClickHandler clickHandler, final @Nonnull String tooltip )
	{
		IconAnchor actionIcon = new IconAnchor();
		actionIcon.setIcon(iconType);

		applyActionStyling( actionIcon );

		actionIcon.addClickHandler( clickHandler );
		actionIcon.setTitle( tooltip );

		_actions.add( actionIcon );
	}

	public void clearActions()
	{
		_actions.clear();
	}

	/**
	 * The HasWidgets methods all work on the content panel and leave the header and actions
	 * untouched, so clear() does not remove label or actions.
	 */
	@Override
	public void add(final Widget w)
	{
		_content.add(w);
	}

	@Override
	public void clear()
	{
		_content.clear();
	}

	@Override
	public Iterator<Widget> iterator()
	{
		return _content.iterator();
	}

	@Override
	public boolean remove(final Widget w)
	{
		return _content.remove(w);
	}

	public void setContentVisible(final boolean visible)
	{
		_content.setVisible(visible);
	}

	public boolean isContentVisible()
	{
		return _content.isVisible();
	}

	public void setHeaderVisible(final boolean visible)
	{
		_header.setVisible(visible);
	}

	/**
	 * Adds the given widget to the header panel.
	 */
	public void addExtraHeader(final @Nonnull IsWidget w)
	{
		_header.add(w);
	}

	/**
	 * Removes the given widget from the header panel.
	 *
	 * @see #addExtraHeader(IsWidget)
	 */
	public void removeExtraHeader(final @Nonnull IsWidget w)
	{
		_header.remove(w);
	}

	/**
	 * Returns the live panel itself, so changes made through it show in the box at once.
	 */
	@Nonnull
	public HasWidgets getContentPanel()
	{
		return _content;
	}
}
