/*
 * Bootstrap button with the app background style, an alignment setter and a delayed loading state.
 * setLoading(true, delay) disables the button at once and arms a timer that, after the delay, adds
 * the "loading" style and a spinning refresh icon. setLoading(false) cancels that timer,
 * re-enables the button and removes both. An operation that finishes before the delay never shows
 * the spinner.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.Button;
import com.github.gwtbootstrap.client.ui.base.HasAlignment;
import com.github.gwtbootstrap.client.ui.constants.Alignment;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.SpinningIconAnchor;

import de.braretix.onx.common.presentation.client.HasLoadingStateWidget;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A bootstrap compatible jc button.
 */
@ParametersAreNonnullByDefault
public class JCButton
		extends Button
		implements HasAlignment, HasLoadingStateWidget
{

	private final Timer              _loadingTimer;
	private final SpinningIconAnchor _loadingIcon;

	public JCButton()
	{
		super();
		this.addStyleName( "app-bg-color" );
		_loadingIcon = new SpinningIconAnchor();
		_loadingIcon.setIcon( IconType.REFRESH );
		_loadingIcon.setSpin( true );
		_loadingIcon.addStyleName( "btn-loading-icon" );
		// Runs showLoading(true) only after the delay given to setLoading. It is created once and
		// reused for every loading cycle.
		_loadingTimer = new Timer()
		{
			@Override
			public void run()
			{
				showLoading( true );
			}
		};
	}

	public JCButton( @Nullable final String text )
	{
		this();
		this.setText( text );
	}

	public JCButton( @Nullable final String text, final ClickHandler clickHandler )
	{
		this( text );
		this.addClickHandler( clickHandler );
	}

	public JCButton( @Nullable final String text, @Nullable final IconType iconType )
	{
		this( text );
		if ( iconType != null )
		{
			this.setIconType( iconType );
		}
	}

	public JCButton( @Nullable final String text, @Nullable final IconType iconType, final ClickHandler clickHandler )
	{
		this( text, iconType );
		this.addClickHandler( clickHandler );
	}

	/**
	 *
	 * @param type
	 * @return this for fluent calling
	 */
	@Nonnull
	public JCButton setIconType( final IconType type )
	{
		this.setIcon( type );
		return this;
	}

	/**
	 * Sets the text and the title(=tool tip) to the given text.
	 *
	 * @return For fluent calling
	 */
	@Nonnull
	public JCButton setTextAndTitle( final @Nullable String text )
	{
		this.setTitle( text );
		this.setText( text );

		return this;
	}

	@Override
	public void setAlignment( final Alignment alignment )
	{
		// Both alignment styles are removed first, so only the new one remains.
		removeStyle( Alignment.RIGHT );
		removeStyle( Alignment.LEFT );
		addStyle( alignment );
	}

	@Override
	public void setLoading( final boolean loading, final int delayInMs )
	{
		this.setEnabled( !loading );

		if ( loading )
		{
			// Even a delay of 0 shows the spinner asynchronously, after the current event handling
			// returns, not within this call.
			_loadingTimer.schedule( delayInMs );
		}
		else
		{
			// Cancelling first stops a pending timer from showing the spinner after loading has
			// already ended.
			_loadingTimer.cancel();
			showLoading( false );
		}
	}

	@Override
	public void setLoading( final boolean loading )
	{
		setLoading( loading, 0 );
	}

	private void showLoading( final boolean loading )
	{
		// Adds the style when the flag is true and removes it when the flag is false.
		this.setStyleName( "loading", loading );
		if ( loading )
		{
			add( _loadingIcon );
		}
		else
		{
			remove( _loadingIcon );
		}
	}
}
