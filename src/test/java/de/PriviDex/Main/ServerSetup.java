package de.PriviDex.Main;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.StandInServer;
import org.junit.After;
import org.junit.Before;

/**
 * Each test starts the stand-in server with this edition's plug-in, as the server loads it, and
 * stops it afterwards. Anna is an Admin (Chat.Collor) with Prefix.Reload, Ben is in Mod and Rang10,
 * Carl in Rang10, Dora in no group.
 */
public abstract class ServerSetup {

	/**
	 * This is the data folder plugins/<name> that JavaPlugin builds from the name in plugin.yml,
	 * relative to the working folder.
	 */
	static final Path CONFIG = Paths.get("plugins/PrefixChatPrefix/config.yml");
	static final String PERMISSIONS = "users:\n"
			+ "  Anna: {group: [Admin], permissions: [Prefix.Reload]}\n"
			+ "  Ben: {group: [Mod, Rang10]}\n"
			+ "  Carl: {group: [Rang10]}\n"
			+ "groups:\n"
			+ "  Admin: {permissions: [Chat.Collor]}\n";

	@Before
	public void reset() throws IOException {
		// Deleting it means no test starts with the config.yml that an earlier test wrote or
		// edited.
		Files.deleteIfExists(CONFIG);
		permissions(PERMISSIONS);
	}

	@After
	public void stop() {
		// This clears players, plug-ins, listeners and scheduled tasks, so the next test starts
		// fresh.
		StandInServer.stop();
	}

	static void permissions(String yaml) throws IOException {
		Path file = Paths.get("plugins/PermissionsEx/permissions.yml");
		Files.createDirectories(file.getParent());
		Files.writeString(file, yaml);
	}

	/** Enables the plug-in over a config.yml that holds only the given settings. */
	void enable(String config) throws Exception {
		Files.createDirectories(CONFIG.getParent());
		// It is written before enabling, so the plug-in's first read of config.yml finds these
		// settings.
		Files.writeString(CONFIG, config);
		StandInServer.enable(getClass().getClassLoader());
	}
}
