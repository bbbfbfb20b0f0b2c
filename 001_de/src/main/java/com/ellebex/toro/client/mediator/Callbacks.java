/*
 * Combines callbacks into one that calls each in the given order; an empty array yields a no-op.
 */
package com.ellebex.toro.client.mediator;

import javax.annotation.Nonnull;

public class Callbacks {
    @Nonnull
	public static Callback compose(final Callback... callbacks) {
		return new Callback() {

			@Override
			public void call() {
				for (Callback c : callbacks) {
					c.call();
				}
			}
		};
	}
}
