// Stand-in for the Bukkit API's command of a plug-in, declared in its plugin.yml.
package org.bukkit.command;

public class PluginCommand extends Command {

	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/**
	 * This is null until set, unlike Bukkit, where the owning plug-in is the executor.
	 */
	public CommandExecutor getExecutor() {
		return executor;
	}
}
