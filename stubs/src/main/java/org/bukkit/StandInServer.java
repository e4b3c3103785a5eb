// Stand-in for the Bukkit server (the jar's main class): loads each jar in plugins/ through its plugin.yml,
// runs 20 ticks a second and takes the console lines join NAME, quit NAME, chat NAME TEXT, tab NAME and stop.
// The tests call the same methods.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public final class StandInServer {

	private static final List<JavaPlugin> plugins = new ArrayList<>();

	private StandInServer() {
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			enable(new URLClassLoader(new URL[] { jar.toURI().toURL() }, StandInServer.class.getClassLoader()));
		}
		Timer ticks = new Timer(true);
		ticks.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				try {
					tick(1);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}, 50, 50);
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
			String[] words = line.trim().split(" ", 3);
			try {
				switch (words[0]) {
				case "join" -> join(words[1]);
				case "quit" -> quit(words[1]);
				case "chat" -> chat(words[1], words[2]);
				case "tab" -> tab(words[1]).forEach(System.out::println);
				default -> System.out.println("Console lines: join NAME, quit NAME, chat NAME TEXT, tab NAME, stop");
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		ticks.cancel();
		stop();
	}

	public static synchronized void enable(ClassLoader loader) throws ReflectiveOperationException {
		plugins.add(JavaPlugin.enable(loader));
	}

	public static synchronized void tick(int ticks) {
		Bukkit.scheduler.tick(ticks);
	}

	public static synchronized Player join(String name) {
		Player player = new Player(name);
		Bukkit.players.put(name, player);
		System.out.println(name + " joined the game");
		Bukkit.pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public static synchronized void quit(String name) {
		Bukkit.pluginManager.callEvent(new PlayerQuitEvent(online(name)));
		Bukkit.players.remove(name);
		System.out.println(name + " left the game");
	}

	/** A chat line, or the command it names when it begins with "/". */
	public static synchronized void chat(String name, String text) {
		Player player = online(name);
		if (text.startsWith("/")) {
			String[] words = text.substring(1).split(" ");
			for (JavaPlugin plugin : plugins) {
				// Looks the first word up exactly as typed; Bukkit matches command names ignoring
				// case and also accepts aliases.
				PluginCommand command = plugin.getCommand(words[0]);
				if (command != null) {
					// The returned boolean is ignored; on false, Bukkit would send the command's
					// usage text.
					command.getExecutor().onCommand(player, command, words[0], Arrays.copyOfRange(words, 1, words.length));
					return;
				}
			}
			player.sendMessage("Unknown command: /" + words[0]);
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
		Bukkit.pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			// Always uses the fixed form with the unchanged text; Bukkit builds the line from the
			// event's format and message, which listeners may change.
			Bukkit.broadcastMessage("<" + name + "> " + text);
		}
	}

	/** The player list that the player sees: team prefix and name, ordered by team name, then name. */
	public static synchronized List<String> tab(String name) {
		Scoreboard board = online(name).getScoreboard();
		Map<String, String> list = new TreeMap<>();
		for (Player player : Bukkit.players.values()) {
			String team = "";
			String prefix = "";
			for (Team each : board == null ? List.<Team>of() : board.getTeams()) {
				if (each.hasEntry(player.getName())) {
					team = each.getName();
					prefix = each.getPrefix();
				}
			}
			list.put(team + "\0" + player.getName(), prefix + player.getName());
		}
		return new ArrayList<>(list.values());
	}

	/** Every player quits, every plug-in is disabled, and the server is as before its start. */
	public static synchronized void stop() {
		for (String name : new ArrayList<>(Bukkit.players.keySet())) {
			quit(name);
		}
		plugins.forEach(JavaPlugin::onDisable);
		plugins.clear();
		Bukkit.pluginManager = new PluginManager();
		Bukkit.scheduler = new BukkitScheduler();
	}

	private static Player online(String name) {
		Player player = Bukkit.players.get(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}
}
