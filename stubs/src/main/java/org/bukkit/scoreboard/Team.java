// Stand-in for the Bukkit API's team on a scoreboard; the player list shows its prefix before each entry.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

public class Team {

	private final String name;
	private final Set<String> entries = new HashSet<>();
	private String prefix = "";

	Team(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		// the game's limit for a team prefix
		if (prefix.length() > 16) {
			throw new IllegalArgumentException("Prefix must be 16 characters or less: " + prefix);
		}
		this.prefix = prefix;
	}

	public void addEntry(String entry) {
		// This keeps the entry in other teams. Bukkit moves it.
		entries.add(entry);
	}

	public boolean hasEntry(String entry) {
		return entries.contains(entry);
	}
}
