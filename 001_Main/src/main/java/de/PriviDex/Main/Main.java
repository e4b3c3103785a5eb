/*
 * Loads config.yml, registers the chat listener and the prefix command, and formats chat lines by
 * rank. Formatting walks Chat.Rang1, Chat.Rang2 and onward, one recursive call per rank, until the
 * player's PermissionsEx group matches or the index reaches Chat.Anzahl, where Chat.Normal is
 * used. With Einstellungen.Tab on, a self-rescheduling task rebuilds every online player's tab
 * board, and rlc replaces that task after a config reload.
 */
package de.PriviDex.Main;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Main extends JavaPlugin {

	/**
	 * Holds each player's rank index between the recursive sendmesseage calls; the entry is
	 * removed once a line goes out.
	 */
	public ConcurrentHashMap<Player, Integer> hash = new ConcurrentHashMap<>();
	public HashMap<Player, Integer> hash1 = new HashMap<>();

	static Main plugin;
	
	org.bukkit.scoreboard.Scoreboard sb;
	// The next run of the tab refresh, cancelled by rlc before it starts a new one.
	BukkitTask tabreload;

	public static Main getInstance() {
		return plugin;
	}

	public void loadConfig() {
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

	@SuppressWarnings("deprecation")
	public void onEnable() {
		
		sb = Bukkit.getScoreboardManager().getNewScoreboard();
		
		
		loadConfig();
		Bukkit.getPluginManager().registerEvents(new ChatEvent(), this);
		getCommand("prefix").setExecutor(new CMDPrefix());
		// getInstance returns null until this line runs.
		plugin = this;
		System.out.println("PrefixChatPrefix Wurde aktiviert!");
		
		// The first tab refresh starts 20 ticks after enable, and only if Einstellungen.Tab is on
		// at that moment.
		Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable() {
			
			@Override
			public void run() {
				if(Main.getInstance().getBoolean("Einstellungen.Tab") == true){
					reload();
				}
			}
		}, 20);
 
	}

	public void onDisable() {
		System.out.println("PrefixChatPrefix Wurde deaktiviert!");
	}

	public String getConfigLocation(String path) {
		return getConfig().getString(path);
	}

	public boolean getBoolean(String path) {
		return getConfig().getBoolean(path);
	}

	public void sendmesseage(Player p, String msg) {
		if (!hash.containsKey(p)) {
			hash.put(p, 0);
		}
		// Trace: the first call stores 0, i becomes 1 and Chat.Rang1 is tested; on no match, the
		// next call reads 1 and tests Chat.Rang2.
		int i = hash.get(p);
		i++;
		hash.remove(p);
		hash.put(p, i);
		String s = "Chat.Rang" + i;
		// On a match the rank's ChatPrefix is filled in and broadcast. Because & is replaced after
		// %msg% is inserted, any & typed in the message also becomes §. Removing the counter lets
		// the next message start again at Rang1.
		if (PermissionsEx.getUser(p).inGroup(getConfigLocation(s + ".PexName"))) {
			Bukkit.broadcastMessage(getConfigLocation(s + ".ChatPrefix").replace("%name%", p.getDisplayName())
					.replace("%msg%", msg).replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟")
					.replace("%>>%", "»"));
			hash.remove(p);
			return;
		} else if (i == getConfig().getInt("Chat.Anzahl")) {
			Bukkit.broadcastMessage(getConfigLocation("Chat.Normal.ChatPrefix").replace("%name%", p.getDisplayName())
					.replace("%msg%", msg).replace("&", "§").replace("%point%", "•").replace("%pfeil%", "➟")
					.replace("%>>%", "»"));
			hash.remove(p);
			return;
		}
		sendmesseage(p, msg);
	}
	
	
	// checks rank count + 1 and moves on to the next rank when nothing matched
	public void senddeathmesseage(Player p, String msg, Integer count){
		// The index travels in count instead of the hash map; ChatEvent starts it at 0.
		int i = count + 1;
		String s = "Chat.Rang" + i;
		// Every player in death gets the line.
		if (PermissionsEx.getUser(p).inGroup(getConfigLocation(s + ".PexName"))) {
			for (Player all : ChatEvent.death){
			all.sendMessage(getConfigLocation("Chat.DeathPrefix").replace("&", "§").replace("%x%", "✖") + getConfigLocation(s + ".ChatPrefix")
						.replace("%name%", p.getDisplayName()).replace("%msg%", msg).replace("&", "§")
						.replace("%point%", "•").replace("%pfeil%", "➟").replace("%>>%", "»"));
			}
				return;
		} else if (getConfig().getInt("Chat.Anzahl") == i) {
			for (Player all : ChatEvent.death){
				all.sendMessage(getConfigLocation("Chat.DeathPrefix").replace("&", "§").replace("%x%", "✖") + getConfigLocation("Chat.Normal.ChatPrefix")
						.replace("%name%", p.getDisplayName()).replace("%msg%", msg).replace("&", "§")
						.replace("%point%", "•").replace("%pfeil%", "➟").replace("%>>%", "»"));
			}
			return;
		}
		senddeathmesseage(p, msg, i);
	}
	
	/**
	 * Reloads config.yml, then after 20 ticks, when Tab is on, replaces the running refresh with a
	 * new one.
	 */
	public void rlc(){
		reloadConfig();
		Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable() {
			
			@Override
			public void run() {
				if(Main.getInstance().getBoolean("Einstellungen.Tab") == true){
					if(tabreload != null){
						tabreload.cancel();
					}
					reload();
				}
			}
		}, 20);
	}
	
	public void reload(){
		// The delay is Tab.Tabreload.timetoreload seconds times 20 ticks, so a value of 5 gives
		// 100 ticks.
		tabreload = Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable() {
			
			@Override
			public void run() {
				if(Bukkit.getOnlinePlayers().size() > 0){
					for (Player all : Bukkit.getOnlinePlayers()) {
						Scoreboard.setScoreboard(all);
					}
				}
				// Scheduling the next run from inside this one keeps the chain going, with
				// tabreload pointing at the newest pending run.
				reload();
			}
		}, Main.getInstance().getConfig().getInt("Tab.Tabreload.timetoreload") * 20);
	}

}
