package com.ellebex.superoperty.event;

import java.util.EventListener;

import javax.annotation.ParametersAreNonnullByDefault;

/** Is told when the value of a {@link com.ellebex.superoperty.Superoperty} changes at run time. */
@ParametersAreNonnullByDefault
public interface SuperopertyChangeListener extends EventListener {

	/**
	 * @param event the change
	 */
	void superopertyChange(SuperopertyChangeEvent event);
}
