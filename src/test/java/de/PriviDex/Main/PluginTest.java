package de.PriviDex.Main;

import static org.bukkit.StandInServer.chat;
import static org.bukkit.StandInServer.join;
import static org.bukkit.StandInServer.quit;
import static org.bukkit.StandInServer.tab;
import static org.bukkit.StandInServer.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.Test;

/** What both editions do. */
public class PluginTest extends ServerSetup {

	/**
	 * Must appear verbatim in the written config.yml, or editNormalChatPrefix fails its check.
	 */
	static final String NORMAL = "&7%name% &8%>>% &7%msg%";

	@Test
	public void startWritesDefaultsAndRegistersPrefix() throws Exception {
		enable("");
		YamlConfiguration written = YamlConfiguration.loadConfiguration(CONFIG.toFile());
		// enable("") leaves config.yml empty, so these values show that the defaults were saved
		// into it.
		assertEquals(3, written.getInt("Chat.Anzahl"));
		assertEquals("Rang30", written.getString("Tab.Rang30.PexName"));
		assertTrue(Main.getInstance().getCommand("prefix").getExecutor() instanceof CMDPrefix);
	}

	@Test
	public void rankChatGoesToEveryoneWithTheRankPrefix() throws Exception {
		enable("");
		Player ben = join("Ben");
		Player dora = join("Dora");
		chat("Ben", "Hallo");
		chat("Dora", "Hallo");
		// Ben is in Mod and Rang10 yet chats as Mod, and Dora, in no group, gets the grey normal
		// format.
		List<String> lines = List.of("§9Mod §8• §9Ben §8» §fHallo", "§7Dora §8» §7Hallo");
		assertEquals(lines, ben.received);
		assertEquals(lines, dora.received);
	}

	@Test
	public void chatAndTabOffLeaveTheServersOwn() throws Exception {
		enable("Einstellungen: {Chat: false, Tab: false}");
		Player ben = join("Ben");
		chat("Ben", "Hallo");
		tick(200);
		// The event stays uncancelled, so the server's own <Ben> line is the only one, and the 200
		// ticks gave any board task time to run.
		assertEquals(List.of("<Ben> Hallo"), ben.received);
		assertNull(ben.getScoreboard());
	}

	@Test
	public void deathChatGoesToEveryDeadPlayerOnly() throws Exception {
		enable("");
		Player anna = join("Anna");
		Player ben = join("Ben");
		Player dora = join("Dora");
		ChatEvent.death.add(anna);
		ChatEvent.death.add(dora);
		chat("Anna", "Hilfe");
		chat("Dora", "Hilfe");
		List<String> lines = List.of("§8[§4✖§8] §4Admin §8• §4Anna §8» §fHilfe", "§8[§4✖§8] §7Dora §8» §7Hilfe");
		assertEquals(lines, anna.received);
		assertEquals(lines, dora.received);
		// Ben is not in the death chat and gets neither line.
		assertEquals(List.of(), ben.received);
		quit("Anna");
		assertFalse(ChatEvent.death.contains(anna));
	}

	@Test
	public void tabListsRanksInOrderWithNormalLast() throws Exception {
		enable("");
		join("Dora");
		join("Carl");
		Player ben = join("Ben");
		// Ordered by team name, with the player's name breaking ties, so the rankless team comes
		// last.
		assertEquals(List.of("§9Mod §8➟ §9Ben", "§eR10 §8➟ §eCarl", "§7Dora"), tab("Ben"));
		assertEquals("§9Mod §8➟ §9", Scoreboard.searchTeamsForEntry(ben, "Ben").getPrefix());
		assertEquals("§eR10 §8➟ §e", Scoreboard.searchTeamsForEntry(ben, "Carl").getPrefix());
		assertEquals("§7", Scoreboard.searchTeamsForEntry(ben, "Dora").getPrefix());
	}

	@Test
	public void tabRefreshShowsAGroupChangeOnEveryBoard() throws Exception {
		enable("");
		join("Carl");
		join("Dora");
		permissions(PERMISSIONS.replace("Carl: {group: [Rang10]}", "Carl: {group: [Admin]}"));
		// 120 ticks, six seconds, give the refresh time to rebuild both boards after Carl's move
		// to Admin.
		tick(20 + 5 * 20);
		assertEquals(List.of("§4Admin §8➟ §4Carl", "§7Dora"), tab("Carl"));
		assertEquals(List.of("§4Admin §8➟ §4Carl", "§7Dora"), tab("Dora"));
	}

	@Test
	public void prefixReloadReadsTheEditedConfig() throws Exception {
		enable("");
		join("Anna");
		Player dora = join("Dora");
		editNormalChatPrefix();
		chat("Anna", "/prefix reload");
		chat("Dora", "Hallo");
		assertEquals(List.of("NEU §7Dora §8» §7Hallo"), dora.received);
	}

	@Test
	public void prefixReloadRestartsTheTabRefreshInsteadOfAddingOne() throws Exception {
		enable("");
		Player anna = join("Anna");
		tick(50);
		chat("Anna", "/prefix reload");
		tick(20);
		// Counts new board objects on Anna over the next 100 ticks; exactly one means a single
		// refresh cycle is running after the reload.
		int rebuilds = 0;
		for (int i = 0; i < 5 * 20; i++) {
			Object board = anna.getScoreboard();
			tick(1);
			rebuilds += board == anna.getScoreboard() ? 0 : 1;
		}
		assertEquals(1, rebuilds);
	}

	@Test
	public void prefixReloadRefusesWithoutRightsAndShowsTheUsage() throws Exception {
		enable("");
		Player anna = join("Anna");
		Player ben = join("Ben");
		join("Dora");
		editNormalChatPrefix();
		chat("Ben", "/prefix reload");
		chat("Anna", "/prefix neu");
		chat("Dora", "Hallo");
		// Neither Ben, who lacks Prefix.Reload, nor Anna, with a wrong argument, reloads, so
		// Dora's line keeps the old format.
		assertEquals(List.of("§cDazu hast du keine Rechte!", "§7Dora §8» §7Hallo"), ben.received);
		assertEquals(List.of("§cBenutze: /prefix reload", "§7Dora §8» §7Hallo"), anna.received);
	}

	/**
	 * Edits config.yml on disk only; the plug-in uses the change after /prefix reload.
	 */
	static void editNormalChatPrefix() throws Exception {
		String config = Files.readString(CONFIG);
		assertTrue(config.contains(NORMAL));
		Files.writeString(CONFIG, config.replace(NORMAL, "NEU " + NORMAL));
	}
}
