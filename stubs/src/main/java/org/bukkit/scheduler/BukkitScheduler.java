// Stand-in for the Bukkit API's scheduler: tasks run on the server's ticks, 20 a second.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private record Task(long due, Runnable runnable) {
	}

	private final List<Task> tasks = new ArrayList<>();
	private long current;

	public BukkitTask runTaskLater(JavaPlugin plugin, Runnable runnable, long delay) {
		Task task = new Task(current + delay, runnable);
		tasks.add(task);
		return () -> tasks.remove(task);
	}

	/** Runs the given number of ticks, each with the tasks that are due by then and not cancelled. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			current++;
			for (Task task : new ArrayList<>(tasks)) {
				if (task.due() <= current && tasks.remove(task)) {
					task.runnable().run();
				}
			}
		}
	}
}
