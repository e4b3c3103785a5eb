/*
 * Checks that & colour codes turn into § codes only for a sender with Chat.Collor, and that the
 * Chat class moves players into and out of the death chat, whose lines reach only its members.
 */
package de.PriviDex.Main;

import static org.bukkit.StandInServer.chat;
import static org.bukkit.StandInServer.join;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.bukkit.entity.Player;
import org.junit.Test;

/** What only 002 has: the colour permission and Chat for other plug-ins. */
public class ChatTest extends ServerSetup {

	@Test
	public void colourCodesCountOnlyWithChatCollor() throws Exception {
		enable("");
		Player anna = join("Anna");
		join("Dora");
		chat("Anna", "&cRot");
		chat("Dora", "&cRot");
		// Anna's &c becomes §c after the Admin format's §f, while Dora's &cRot stays as typed.
		assertEquals(List.of("§4Admin §8• §4Anna §8» §f§cRot", "§7Dora §8» §7&cRot"), anna.received);
	}

	@Test
	public void chatAddsAndRemovesDeathPlayers() throws Exception {
		enable("");
		Player anna = join("Anna");
		Player dora = join("Dora");
		Chat chat = new Chat();
		chat.addDeathPlayer(anna);
		chat("Anna", "eins");
		chat.removeDathPlayer(anna);
		chat("Anna", "zwei");
		chat.addDeathPlayer(anna);
		chat.addDeathPlayer(dora);
		chat.removeallDeatplayer();
		chat("Anna", "drei");
		assertEquals(List.of("§8[§4✖§8] §4Admin §8• §4Anna §8» §feins", "§4Admin §8• §4Anna §8» §fzwei",
				"§4Admin §8• §4Anna §8» §fdrei"), anna.received);
		// Dora was not in the death chat when eins was sent, so she never gets it.
		assertEquals(List.of("§4Admin §8• §4Anna §8» §fzwei", "§4Admin §8• §4Anna §8» §fdrei"), dora.received);
	}
}
