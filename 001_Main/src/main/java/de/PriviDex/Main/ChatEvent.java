/*
 * Routes chat, join and quit events into Main and Scoreboard. With Einstellungen.Chat on, each
 * chat event is cancelled and rebuilt by Main, and players listed in death go down the death path.
 * With Einstellungen.Tab on, a joining player gets a fresh tab board.
 */
package de.PriviDex.Main;

import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ChatEvent implements Listener{
	
	/**
	 * Main.senddeathmesseage iterates this list on the async chat thread while quits remove
	 * entries; copy-on-write keeps that iteration from failing.
	 */
	public static CopyOnWriteArrayList<Player> death = new CopyOnWriteArrayList<>();

	@EventHandler
	public void onMesseage(AsyncPlayerChatEvent e){
		if(Main.getInstance().getBoolean("Einstellungen.Chat") == true){
			e.setCancelled(true);
			if(death.contains(e.getPlayer())){
				Main.getInstance().senddeathmesseage(e.getPlayer(), e.getMessage(), 0);
			}else{
				Main.getInstance().sendmesseage(e.getPlayer(), e.getMessage());
			}
		}
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		if(Main.getInstance().getBoolean("Einstellungen.Tab") == true){
			Scoreboard.setScoreboard(e.getPlayer());
		}
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e){
		if(death.contains(e.getPlayer())){
			death.remove(e.getPlayer());
		}
	}
	
}
