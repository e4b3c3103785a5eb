/*
 * Gives each viewer a fresh tab-list scoreboard that holds one team per configured rank (Tab.Rang1
 * to Tab.Rang30) plus a fallback team, each carrying a colored prefix from the config, and sorts
 * every online player into one of them by PermissionsEx group. setScoreboard builds the board,
 * registers the teams, sets their prefixes, then uses getTeamForPlayer to place each online name.
 * searchTeamsForEntry looks up which team on a player's current board holds a given entry.
 * ChatEvent.onJoin and the repeating task in Main.reload call setScoreboard, and every call starts
 * from a new board, so nothing carries over between refreshes.
 */
package de.PriviDex.Main;

import java.io.File;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Scoreboard {

	
	public static String nextevent = "Laden";
	/**
	 * Resolved against the server's working directory, not against this plugin's data folder.
	 */
	public static File file = new File("plugins/Lobby", "nexteventfuerkalle.yml");
	/**
	 * Read once, when the class is first initialized; later edits to the file are not seen by this
	 * field unless it is reloaded.
	 */
	public static YamlConfiguration yamlcfg = YamlConfiguration.loadConfiguration(file);
	
	
	/**
	 * Tests the groups in fixed order from Rang1 to Rang30 and returns the first match, so a
	 * player in the groups of both Rang3 and Rang7 gets team "0c". The board must come from
	 * setScoreboard, because getTeam returns null for a name that was never registered on that
	 * board. Each check reads the group name from the config again, so a player in none of the 30
	 * groups causes 30 lookups before falling through to "1e".
	 */
	public static Team getTeamForPlayer(org.bukkit.scoreboard.Scoreboard board, Player forWhom) {
		if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang1.PexName"))) {
			
			// Team names rise with the rank number in string order ("0a" to "0z", then "1a" to
			// "1e"), so the client's sort by team name lists Rang1 first and the fallback last.
			return board.getTeam("0a");
		}
		 
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang2.PexName"))) {
				return board.getTeam("0b");
			}
			
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang3.PexName"))) {
			 
				return board.getTeam("0c");
			}
		
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang4.PexName"))) {
			 
				return board.getTeam("0d");
			}
		
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang5.PexName"))) {
				 
				return board.getTeam("0e");
			}
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang6.PexName"))) {
			 
				return board.getTeam("0f");
			}
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang7.PexName"))) {
			 
				return board.getTeam("0g");
			}	
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang8.PexName"))) {
			 
				return board.getTeam("0h");
			}
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang9.PexName"))) {
			 
				return board.getTeam("0i");
			}
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang10.PexName"))) {
			 
				return board.getTeam("0j");
			}
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang11.PexName"))) {
			 
				return board.getTeam("0k");
			}
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang12.PexName"))) {
			 
				return board.getTeam("0l");
			}
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang13.PexName"))) {
			 
				return board.getTeam("0m");
			}
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang14.PexName"))) {
			 
				return board.getTeam("0n");
			}
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang15.PexName"))) {
			 
				return board.getTeam("0o");
			}
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang16.PexName"))) {
			 
				return board.getTeam("0p");
			}
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang17.PexName"))) {
			 
				return board.getTeam("0q");
			}
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang18.PexName"))) {
			 
				return board.getTeam("0r");
			}
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang19.PexName"))) {
			 
				return board.getTeam("0s");
			}
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang20.PexName"))) {
			 
				return board.getTeam("0t");
			}
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang21.PexName"))) {
			 
				return board.getTeam("0u");
			}
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang22.PexName"))) {
			 
				return board.getTeam("0v");
			}
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang23.PexName"))) {
			 
				return board.getTeam("0w");
			}
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang24.PexName"))) {
			 
				return board.getTeam("0x");
			}
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang25.PexName"))) {
			 
				return board.getTeam("0y");
			}
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang26.PexName"))) {
			 
				return board.getTeam("0z");
			}
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang27.PexName"))) {
			 
				return board.getTeam("1a");
			}
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang28.PexName"))) {
			 
				return board.getTeam("1b");
			}
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang29.PexName"))) {
			 
				return board.getTeam("1c");
			}
		 if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang30.PexName"))) {
			 
				return board.getTeam("1d");
			}
	    	

		// Fallback for players whose groups match no configured rank; it is the same team that
		// setScoreboard fills with the Tab.Normal prefix.
		return board.getTeam("1e");
	}
	
	/**
	 * Returns the first team on the player's own board whose entries contain the string, or null
	 * if no team has it. setScoreboard adds player names as entries, so a name is the usual
	 * argument.
	 */
	public static Team searchTeamsForEntry(Player forWhom, String entry) {
		// Builds a board for the player first so that the scan below has teams to search.
		if (forWhom.getScoreboard() == null)
			setScoreboard(forWhom);
		
		org.bukkit.scoreboard.Scoreboard board = forWhom.getScoreboard();

		// Linear scan over all teams on the board; with the 31 teams made by setScoreboard it
		// checks at most 31 of them.
		for (Iterator<Team> iterator = board.getTeams().iterator(); iterator.hasNext();) {
			Team team = iterator.next();
			if (team.hasEntry(entry))
				return team;
		}
		
		return null;
	}
	
	/**
	 * Builds the tab board that only this player sees. Every Tab.RangN.TabPrefix key from 1 to 30
	 * and Tab.Normal.TabPrefix must exist in the config, because replace is called on each
	 * looked-up string.
	 */
	public static void setScoreboard(Player player) {
		// A new board on every call means registerNewTeam below never meets a name that is already
		// taken.
		org.bukkit.scoreboard.Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();


		// All 31 teams are registered before any entries are added, so getTeamForPlayer always
		// finds its team on this board.
		Team teamNormal = board.registerNewTeam("1e");
		Team teamRang1 = board.registerNewTeam("0a");
		Team teamRang2 = board.registerNewTeam("0b");
		Team teamRang3 = board.registerNewTeam("0c");
		Team teamRang4 = board.registerNewTeam("0d");
		Team teamRang5 = board.registerNewTeam("0e");
		Team teamRang6 = board.registerNewTeam("0f");
		Team teamRang7 = board.registerNewTeam("0g");
		Team teamRang8 = board.registerNewTeam("0h");
		Team teamRang9 = board.registerNewTeam("0i");
		Team teamRang10 = board.registerNewTeam("0j");
		Team teamRang11 = board.registerNewTeam("0k");
		Team teamRang12 = board.registerNewTeam("0l");
		Team teamRang13 = board.registerNewTeam("0m");
		Team teamRang14 = board.registerNewTeam("0n");
		Team teamRang15 = board.registerNewTeam("0o");
		Team teamRang16 = board.registerNewTeam("0p");
		Team teamRang17 = board.registerNewTeam("0q");
		Team teamRang18 = board.registerNewTeam("0r");
		Team teamRang19 = board.registerNewTeam("0s");
		Team teamRang20 = board.registerNewTeam("0t");
		Team teamRang21 = board.registerNewTeam("0u");
		Team teamRang22 = board.registerNewTeam("0v");
		Team teamRang23 = board.registerNewTeam("0w");
		Team teamRang24 = board.registerNewTeam("0x");
		Team teamRang25 = board.registerNewTeam("0y");
		Team teamRang26 = board.registerNewTeam("0z");
		Team teamRang27 = board.registerNewTeam("1a");
		Team teamRang28 = board.registerNewTeam("1b");
		Team teamRang29 = board.registerNewTeam("1c");
		Team teamRang30 = board.registerNewTeam("1d");
		

		
		
		
		// Turns "&" into the "§" color marker and fills in the symbol placeholders; for example
		// "&7%point% " becomes "§7• ".
		teamNormal.setPrefix(Main.getInstance().getConfigLocation("Tab.Normal.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
	
		teamRang1.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang1.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang2.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang2.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang3.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang3.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang4.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang4.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang5.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang5.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang6.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang6.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang7.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang7.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang8.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang8.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang9.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang9.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang10.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang10.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang11.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang11.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang12.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang12.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang13.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang13.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang14.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang14.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang15.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang15.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang16.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang16.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang17.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang17.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang18.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang18.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang19.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang19.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang20.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang20.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang21.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang21.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang22.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang22.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang23.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang23.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang24.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang24.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang25.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang25.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang26.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang26.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang27.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang27.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang28.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang28.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang29.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang29.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		teamRang30.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang30.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));

		// Every online player, the viewer included, is placed on this viewer's board. A player who
		// joins later appears on other players' boards only once theirs are rebuilt, either by the
		// reload task or by their own join.
		for (Player all : Bukkit.getOnlinePlayers()) {
			Team playerTeam = getTeamForPlayer(board, all);
			// Entries are player names, so this skips a name that the team already holds.
			if (playerTeam.hasEntry(all.getName()))
				continue;
			playerTeam.addEntry(all.getName());
		}
		
		// Replaces whatever board the player was shown before; other players keep their own boards
		// until setScoreboard runs for them.
		player.setScoreboard(board);
	}
}
