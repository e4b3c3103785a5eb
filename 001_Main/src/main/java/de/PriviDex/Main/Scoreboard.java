/*
 * Builds per-player tab-list boards that sort every online player into one of 31 teams, each with
 * a prefix taken from config.yml. setScoreboard registers the teams and prefixes on a fresh board.
 * It then asks getTeamForPlayer where each online player belongs, testing PermissionsEx groups
 * from Tab.Rang1 through Tab.Rang30, and hands the board to one player. ChatEvent calls it on
 * join, and Main.reload calls it for every online player on each timed refresh.
 * searchTeamsForEntry reads back from whichever board a player currently has.
 */
package de.PriviDex.Main;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Scoreboard {

	public static String nextevent = "Laden";
	/**
	 * The relative path resolves against the server's working directory.
	 */
	public static File file = new File("plugins/Lobby", "nexteventfuerkim.yml");
	/**
	 * The file is read once when the class initialises, so later edits to it do not reach this
	 * field.
	 */
	public static YamlConfiguration yamlcfg = YamlConfiguration.loadConfiguration(file);

	/**
	 * Tests Tab.Rang1 through Tab.Rang30 in order and returns the team for the first PexName group
	 * the player belongs to, so a player in both the Rang2 and Rang5 groups gets 00002. Every
	 * branch repeats the PermissionsEx lookup and the config read. Players in none of the thirty
	 * groups get 00031. The board must already hold these teams, as boards from setScoreboard do;
	 * otherwise Bukkit's getTeam returns null.
	 */
	public static Team getTeamForPlayer(
			org.bukkit.scoreboard.Scoreboard board,
			Player forWhom) {
		if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang1.PexName"))) {
			// Team numbers follow the rank numbers, so Tab.RangN maps to N padded to five digits.
			return board.getTeam("00001");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang2.PexName"))) {
			return board.getTeam("00002");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang3.PexName"))) {
			return board.getTeam("00003");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang4.PexName"))) {
			return board.getTeam("00004");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang5.PexName"))) {
			return board.getTeam("00005");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang6.PexName"))) {
			return board.getTeam("00006");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang7.PexName"))) {
			return board.getTeam("00007");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang8.PexName"))) {
			return board.getTeam("00008");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang9.PexName"))) {
			return board.getTeam("00009");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang10.PexName"))) {
			// All names have five digits, so they sort in rank order with Normal ("00031") last.
			return board.getTeam("00010");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang11.PexName"))) {
			return board.getTeam("00011");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang12.PexName"))) {
			return board.getTeam("00012");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang13.PexName"))) {
			return board.getTeam("00013");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang14.PexName"))) {
			return board.getTeam("00014");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang15.PexName"))) {
			return board.getTeam("00015");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang16.PexName"))) {
			return board.getTeam("00016");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang17.PexName"))) {
			return board.getTeam("00017");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang18.PexName"))) {
			return board.getTeam("00018");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang19.PexName"))) {
			return board.getTeam("00019");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang20.PexName"))) {
			return board.getTeam("00020");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang21.PexName"))) {
			return board.getTeam("00021");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang22.PexName"))) {
			return board.getTeam("00022");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang23.PexName"))) {
			return board.getTeam("00023");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang24.PexName"))) {
			return board.getTeam("00024");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang25.PexName"))) {
			return board.getTeam("00025");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang26.PexName"))) {
			return board.getTeam("00026");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang27.PexName"))) {
			return board.getTeam("00027");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang28.PexName"))) {
			return board.getTeam("00028");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang29.PexName"))) {
			return board.getTeam("00029");
		}else if (PermissionsEx.getUser(forWhom).inGroup(Main.getInstance().getConfigLocation("Tab.Rang30.PexName"))) {
			return board.getTeam("00030");
		}
			// This line is reached only when all thirty group checks fail; this is the team that
			// carries Tab.Normal.TabPrefix.
			return board.getTeam("00031");
		}

	/**
	 * Returns the first team on the player's current board that lists entry, or null if none does.
	 * If the player has no board yet, setScoreboard builds one first and also sets it on the
	 * player.
	 */
	public static Team searchTeamsForEntry(Player forWhom, String entry) {
		if (forWhom.getScoreboard() == null) {
			setScoreboard(forWhom);
		}
		org.bukkit.scoreboard.Scoreboard board = forWhom.getScoreboard();
		// On boards built by setScoreboard the entries are player names, so passing a name finds
		// that player's rank team on forWhom's board; forWhom and the named player may differ.
		for (Team team : board.getTeams()) {
			if (team.hasEntry(entry)) {
				return team;
			}
		}
		// Null also comes back for a player not yet placed, such as one who joined after this
		// board was built.
		return null;
		
		
	}

	/**
	 * Builds a new board for p only. It registers 31 teams, gives each a prefix from config, puts
	 * every online player into the team getTeamForPlayer picks, and then applies the board to p.
	 * Because each call starts from an empty board, p sees ranks and online players as they stand
	 * at that moment; ChatEvent.onJoin and Main.reload call it to keep boards current. Each
	 * Tab.RangN.TabPrefix key pairs with the Tab.RangN.PexName key used in getTeamForPlayer.
	 */
	@SuppressWarnings("deprecation")
	public static void setScoreboard(Player p) {

		// Instantiates a new Scoreboard.
		org.bukkit.scoreboard.Scoreboard newBoard = Bukkit.getScoreboardManager().getNewScoreboard();

		// registers new teams on the scoreboard.
		Team normalTeam = newBoard.registerNewTeam("00031");
		// registerNewTeam rejects a name already on the board; each name appears once here and the
		// board is new, so every registration goes through.
		Team rank1Team = newBoard.registerNewTeam("00001");
		Team rank2Team = newBoard.registerNewTeam("00002");
		Team rank3Team = newBoard.registerNewTeam("00003");
		Team rank4Team = newBoard.registerNewTeam("00004");
		Team rank5Team = newBoard.registerNewTeam("00005");
		Team rank6Team = newBoard.registerNewTeam("00006");
		Team rank7Team = newBoard.registerNewTeam("00007");
		Team rank8Team = newBoard.registerNewTeam("00008");
		Team rank9Team = newBoard.registerNewTeam("00009");
		Team rank10Team = newBoard.registerNewTeam("00010");
		Team rank11Team = newBoard.registerNewTeam("00011");
		Team rank12Team = newBoard.registerNewTeam("00012");
		Team rank13Team = newBoard.registerNewTeam("00013");
		Team rank14Team = newBoard.registerNewTeam("00014");
		Team rank15Team = newBoard.registerNewTeam("00015");
		Team rank16Team = newBoard.registerNewTeam("00016");
		Team rank17Team = newBoard.registerNewTeam("00017");
		Team rank18Team = newBoard.registerNewTeam("00018");
		Team rank19Team = newBoard.registerNewTeam("00019");
		Team rank20Team = newBoard.registerNewTeam("00020");
		Team rank21Team = newBoard.registerNewTeam("00021");
		Team rank22Team = newBoard.registerNewTeam("00022");
		Team rank23Team = newBoard.registerNewTeam("00023");
		Team rank24Team = newBoard.registerNewTeam("00024");
		Team rank25Team = newBoard.registerNewTeam("00025");
		Team rank26Team = newBoard.registerNewTeam("00026");
		Team rank27Team = newBoard.registerNewTeam("00027");
		Team rank28Team = newBoard.registerNewTeam("00028");
		Team rank29Team = newBoard.registerNewTeam("00029");
		// Thirty rank teams plus 00031 make 31, matching the thirty group checks and the fallback
		// in getTeamForPlayer.
		Team rank30Team = newBoard.registerNewTeam("00030");

		// sets the tab prefix of each team.
		normalTeam.setPrefix(Main.getInstance().getConfigLocation("Tab.Normal.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		// Each prefix has & turned into §, %point% into • and %pfeil% into ➟, so "&7%point% "
		// becomes "§7• ". Unlike the chat formats in Main, %>>% is left unchanged here.
		rank1Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang1.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank2Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang2.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank3Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang3.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank4Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang4.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank5Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang5.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank6Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang6.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank7Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang7.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank8Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang8.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank9Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang9.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank10Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang10.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank11Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang11.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank12Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang12.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank13Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang13.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank14Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang14.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank15Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang15.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank16Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang16.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank17Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang17.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank18Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang18.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank19Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang19.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank20Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang20.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank21Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang21.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank22Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang22.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank23Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang23.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank24Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang24.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank25Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang25.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank26Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang26.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank27Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang27.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank28Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang28.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank29Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang29.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));
		rank30Team.setPrefix(Main.getInstance().getConfigLocation("Tab.Rang30.TabPrefix").replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟"));

		// Loop through all the players online to add them to their team.
		for (Player all : Bukkit.getOnlinePlayers()) {

			// find out what team the player should be in.
			Team playerTeam = getTeamForPlayer(newBoard, all);

			// if the player is already in the team, there is
			// no point in adding again.
			if (playerTeam.hasEntry(all.getName())) {
				// Entries are player names, so a player already listed is skipped.
				continue;
			}
			// The entry is the player's name, which matches the hasEntry check above and the
			// lookups in searchTeamsForEntry.
			playerTeam.addEntry(all.getName());
		}

		// Only p receives this board; other players keep their current board until setScoreboard
		// runs for them.
		p.setScoreboard(newBoard);
	}
	
}
