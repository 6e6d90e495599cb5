/*
 * Runnable whose run does nothing; it never reads its stored view.
 */
package com.evmelin.dreye.htc;

final class NoOpRunnable implements Runnable {
			final DreDefineView view;

			NoOpRunnable(final DreDefineView view1) {
				view = view1;
			}

			@Override
			public final void run() {
			}
		}
