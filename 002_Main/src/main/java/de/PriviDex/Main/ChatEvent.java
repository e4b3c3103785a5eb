package de.PriviDex.Main;

import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ChatEvent implements Listener {
     
	
	
	
	
	/**
	 * Shared mutable list read by the chat handler and changed by Chat and onQuit; players leave
	 * it on quit or through Chat.
	 */
	public static CopyOnWriteArrayList<Player> death = new CopyOnWriteArrayList<Player>();
	
	@EventHandler
	public void onMesseage(AsyncPlayerChatEvent e) {
		if (Main.getInstance().getBoolean("Einstellungen.Chat")) {
			// The original chat line is suppressed and replaced by the formatted broadcast or, for
			// dead players, by a message sent only to the dead players.
			e.setCancelled(true);
			String msg;
			
			// Without the permission, an & in the message stays literal; with it, & becomes the §
			// colour code.
			if (e.getPlayer().hasPermission("Chat.Collor")) {
				msg = e.getMessage().replace("&", "§");
				
			}else {
				msg = e.getMessage();
			}
			if (death.contains(e.getPlayer())){
				// Starting at 0 makes the rank search begin at Chat.Rang1.
				Main.getInstance().senddeathmesseage(e.getPlayer(), msg, 0);
			}else {
				Main.getInstance().sendmesseage(e.getPlayer(), msg);
			}

					
			
			
			
		}
		

		
		
	}
	

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		if (Main.getInstance().getBoolean("Einstellungen.Tab")) {
			Scoreboard.setScoreboard(e.getPlayer());
		}
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		// Drops the player on quit so the list does not keep a Player object from a past session.
		if (death.contains(e.getPlayer())){
			death.remove(e.getPlayer());
		}
		
	}

}
