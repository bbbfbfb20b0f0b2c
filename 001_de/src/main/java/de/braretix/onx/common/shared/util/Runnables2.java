package de.braretix.onx.common.shared.util;

import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Runs a callback once several asynchronous tasks are done (GWT-translatable).
 */
public final class Runnables2 {

	private Runnables2() {
	}

	/**
	 * Starts tasks and runs the callback after all of them are done. The starter asks the supplier
	 * once per task it starts for the runnable that the task runs when it is done; the callback runs
	 * when every runnable handed out has run (at once if the starter started none). Running a
	 * handed out runnable twice counts once.
	 *
	 * @param callback run after all tasks, may be null
	 * @param starter starts the tasks
	 */
	public static void afterAll(@Nullable final Runnable callback, @Nonnull final Consumer<Supplier<Runnable>> starter) {
		// One-element arrays act as mutable cells for the lambdas. The counter is not
		// synchronized, so every runnable must run on the same thread.
		final int[] open = { 1 };
		final Runnable finishOne = () -> {
			open[0]--;
			if (open[0] == 0 && callback != null) {
				callback.run();
			}
		};
		starter.accept(() -> {
			open[0]++;
			// Each handed out runnable has its own flag, so running it twice cannot count down for
			// another task.
			final boolean[] done = { false };
			return () -> {
				if (!done[0]) {
					done[0] = true;
					finishOne.run();
				}
			};
		});
		// the starter itself counted as one open task, so tasks finished during start do not fire
		// the callback early
		finishOne.run();
	}
}
