package de.PriviDex.Main;

import static org.bukkit.StandInServer.chat;
import static org.bukkit.StandInServer.join;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.bukkit.entity.Player;
import org.junit.Test;

/** What only 002 has: the colour permission. */
public class ChatTest extends ServerSetup {

	@Test
	public void colourCodesCountOnlyWithChatCollor() throws Exception {
		enable("");
		Player anna = join("Anna");
		join("Dora");
		chat("Anna", "&cRot");
		chat("Dora", "&cRot");
		assertEquals(List.of("§4Admin §8• §4Anna §8» §f§cRot", "§7Dora §8» §7&cRot"), anna.received);
	}
}
