// Stand-in for the Bukkit 1.8.8 API: no registry here serves it (see README).
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
	String getName();
	boolean isOp();
	boolean hasPermission(String name);
}
