// Stand-in for the Bukkit API's online player; what it receives is printed and kept for the tests.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Player implements CommandSender {

	private final String name;
	/**
	 * Null until setScoreboard; in Bukkit a player starts on the server's main scoreboard.
	 */
	private Scoreboard scoreboard;
	public final List<String> received = new ArrayList<>();

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		received.add(message);
		System.out.println("[to " + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return PermissionsEx.getUser(this).has(permission);
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}
}
