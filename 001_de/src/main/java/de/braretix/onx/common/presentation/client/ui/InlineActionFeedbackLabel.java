/*
 * Shows action feedback inline as a span holding a wait spinner and a success part, which is an OK
 * icon plus a message. Both parts start hidden. showWaiting reveals the spinner, and showSuccess
 * swaps it for the success part, which a timer later hides by calling reset.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.common.presentation.ui.SpanPanel;
import com.github.gwtbootstrap.client.ui.Icon;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.InlineLabel;

public class InlineActionFeedbackLabel extends SpanPanel {

	private final WaitSpinner _waitIcon = new WaitSpinner();
	private final SpanPanel _savedInfo;
	private final InlineLabel _savedMessage = new InlineLabel();
	private final Timer _resetTimer = new Timer(){
		@Override
		public void run()
		{
			reset();
		}
	};

	public InlineActionFeedbackLabel()
	{
		super();
		_savedInfo = new SpanPanel();
		final Icon icon = new Icon( IconType.OK);

		_savedInfo.add( icon );
		_savedInfo.add( _savedMessage );

		add( _waitIcon );
		add( _savedInfo );

		reset();
	}

	public void setText( final String text )
	{
		_savedMessage.setText( text );
	}

	public void reset()
	{
		_waitIcon.setVisible( false );
		_savedInfo.setVisible( false );
	}

	public void showSuccess(final int ms)
	{
		_waitIcon.setVisible( false );
		_savedInfo.setVisible( true );

		// Scheduling again replaces any pending reset, so the last call decides when the message
		// disappears.
		_resetTimer.schedule( ms );
	}

	public void showWaiting()
	{
		reset();
		_waitIcon.setVisible( true );
	}

}
