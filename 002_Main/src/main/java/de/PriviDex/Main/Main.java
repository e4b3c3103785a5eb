package de.PriviDex.Main;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Main extends JavaPlugin {
	
	
	public ConcurrentHashMap<Player, Integer> hash = new ConcurrentHashMap<>();
	public HashMap<Player, Integer> hash1 = new HashMap<>();
	
	org.bukkit.scoreboard.Scoreboard sb;
	// The next run of the reload loop, cancelled by rlc before it starts a new one.
	BukkitTask tabreload;
	
	
	static Main plugin;
	
	public static Main getInstance() {
		return plugin;
	}

	public void loadConfig() {
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

	@Override
	public void onEnable() {
		sb = Bukkit.getScoreboardManager().getNewScoreboard();
		loadConfig();
		Bukkit.getPluginManager().registerEvents(new ChatEvent(), this);
		getCommand("prefix").setExecutor(new CMDPrefix());
		// Assigned after the executor and listener are registered; getInstance() returns null
		// until this line runs.
		plugin = this;
		System.out.println("PrefixChatPrefix Wurde aktiviert!");
		// The 20-tick delay (one second) lets startup finish before the first tab refresh starts
		// the repeating reload loop.
		Bukkit.getScheduler().runTaskLater(getInstance(), new Runnable() {
			
			@Override
			public void run() {
				if (getBoolean("Einstellungen.Tab")) {
					reload();
				}
				
			}
		}, 20);
	}

	@Override
	public void onDisable() {
		System.out.println("PrefixChatPrefix Wurde deaktiviert!");
	}

	public String getConfigLocation(String path) {
		return getConfig().getString(path);
	}
	
	public boolean getBoolean(String path) {
		return getConfig().getBoolean(path);
	}

	
	// Steps through Chat.Rang1, Chat.Rang2, ... (one per call) until the player's group matches,
	// falling back to the normal prefix once Chat.Anzahl is reached.
	public void sendmesseage(Player player, String msg) {
		
		// hash keeps the rank index between recursive calls; it is cleared again once a rank or
		// the fallback matches.
		if (!hash.containsKey(player)) {
			hash.put(player, 0);
		}
		
		int i = hash.get(player);
		i++;
		
	
			hash.remove(player);
			hash.put(player, i);
		String s = "Chat.Rang" + i;
		
		if (PermissionsEx.getUser(player).inGroup(getConfigLocation(s+".PexName"))) {
			Bukkit.broadcastMessage(getConfigLocation(s+".ChatPrefix").replace("%name%", player.getDisplayName()).replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟").replace("%>>%", "»").replace("%msg%", msg));
			hash.remove(player);
			return;
		}
		// With Chat.Anzahl 3, Rang1..Rang3 are tried and the Normal prefix is used on the third
		// call if none match. The check uses ==, so if Chat.Anzahl is 0 or below, the recursion
		// never stops.
		if (i == getConfig().getInt("Chat.Anzahl")) {
			Bukkit.broadcastMessage(getConfigLocation("Chat.Normal.ChatPrefix").replace("%name%", player.getDisplayName()).replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟").replace("%>>%", "»").replace("%msg%", msg));
			hash.remove(player);
			return;
		}
		sendmesseage(player, msg);
	}
	
	// Same rank lookup as sendmesseage, but the message only goes to the dead players.
	public void senddeathmesseage(Player player, String msg, Integer last) {
		int i = last + 1;
		String s = "Chat.Rang" + i;
		if (PermissionsEx.getUser(player).inGroup(getConfigLocation(s+".PexName"))) {
			for (Player all : ChatEvent.death) {
		    all.sendMessage( getConfigLocation("Chat.DeathPrefix").replace("&", "§").replace("%x%", "✖") + getConfigLocation(s+".ChatPrefix").replace("%name%", player.getDisplayName()).replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟").replace("%>>%", "»").replace("%msg%", msg));
			}
			return;
		}
		// Same end condition as sendmesseage: with no match up to Chat.Anzahl, the Normal prefix is
		// used.
		if (getConfig().getInt("Chat.Anzahl") == i) {
			for (Player all : ChatEvent.death) {
			all.sendMessage( getConfigLocation("Chat.DeathPrefix").replace("&", "§").replace("%x%", "✖") + getConfigLocation("Chat.Normal.ChatPrefix").replace("%name%", player.getDisplayName()).replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟").replace("%>>%", "»").replace("%msg%", msg));
			}
			return;
		}
	senddeathmesseage(player, msg,  i);
	}
	
	
	/**
	 * Rereads the config and, if Tab is enabled, replaces the running reload loop with a new one
	 * after one second.
	 */
	public void rlc() {
		reloadConfig();
		Bukkit.getScheduler().runTaskLater(getInstance(), new Runnable() {
			
			@Override
			public void run() {
				if (getBoolean("Einstellungen.Tab")) {
					if (tabreload != null) {
						tabreload.cancel();
					}
					reload();
				}
				
			}
		}, 20);
	}
	
	// Refreshes every online player's tab list and reschedules itself.
	public void reload() {
			tabreload = Bukkit.getScheduler().runTaskLater(getInstance(), new Runnable() {	
				
				@Override
				public void run() {
					if (Bukkit.getOnlinePlayers().size() > 0) {
					for (Player all : Bukkit.getOnlinePlayers()) {
					
						Scoreboard.setScoreboard(all);
						
					
					}
					}			
					// Schedules the next run, so the loop never ends; rlc cancels it before it
					// starts a new one.
					reload();
				}
			}, 20 * getInstance().getConfig().getInt("Tab.Tabreload.timetoreload"));
		
	}

}
