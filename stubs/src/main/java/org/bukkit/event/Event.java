// Stand-in for the Bukkit 1.8.8 API: no registry here serves it (see README).
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	/** The cancelled state of the events that implement Cancellable. */
	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
