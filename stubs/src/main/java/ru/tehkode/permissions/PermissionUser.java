// Stand-in for PermissionsEx's user. permissions.yml is read at each call:
// users: {NAME: {group: [..], permissions: [..]}}, groups: {NAME: {permissions: [..]}}
package ru.tehkode.permissions;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class PermissionUser {

	private final String name;

	public PermissionUser(String name) {
		this.name = name;
	}

	public boolean inGroup(String group) {
		return list(load(), "users." + name + ".group").contains(group);
	}

	/** The user's own permissions and those of its groups. */
	public boolean has(String permission) {
		FileConfiguration permissions = load();
		if (list(permissions, "users." + name + ".permissions").contains(permission)) {
			return true;
		}
		for (Object group : list(permissions, "users." + name + ".group")) {
			if (list(permissions, "groups." + group + ".permissions").contains(permission)) {
				return true;
			}
		}
		return false;
	}

	private static FileConfiguration load() {
		return YamlConfiguration.loadConfiguration(new File("plugins/PermissionsEx", "permissions.yml"));
	}

	private static List<?> list(FileConfiguration permissions, String path) {
		return permissions.get(path) instanceof List<?> list ? list : List.of();
	}
}
