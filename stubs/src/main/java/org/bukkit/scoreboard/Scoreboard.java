// Stand-in for the Bukkit API's scoreboard: its teams, by name.
package org.bukkit.scoreboard;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

public class Scoreboard {

	/**
	 * Sorted by name here; Bukkit's getTeams has no set order.
	 */
	private final Map<String, Team> teams = new TreeMap<>();

	public Team registerNewTeam(String name) {
		if (teams.containsKey(name)) {
			throw new IllegalArgumentException("Team name '" + name + "' is already in use");
		}
		Team team = new Team(name);
		teams.put(name, team);
		return team;
	}

	public Team getTeam(String name) {
		return teams.get(name);
	}

	public Collection<Team> getTeams() {
		return teams.values();
	}
}
