// Stand-in for the Bukkit API's configuration: values on dotted paths, falling back to the defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {

	protected Map<String, Object> root = new LinkedHashMap<>();
	private Map<String, Object> defaults = new LinkedHashMap<>();
	private boolean copyDefaults;

	public class Options {

		/** With true, saving writes every default that the configuration lacks. */
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	public Options options() {
		return new Options();
	}

	public void setDefaults(Map<String, Object> defaults) {
		this.defaults = defaults;
	}

	public Object get(String path) {
		Object value = find(root, path);
		return value != null ? value : find(defaults, path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		// A value that is set but is not a Boolean gives false here; Bukkit falls back to the
		// default's Boolean.
		return get(path) instanceof Boolean value && value;
	}

	public int getInt(String path) {
		// Likewise, a set value that is not a number gives 0 here, where Bukkit uses the default's
		// number.
		return get(path) instanceof Number value ? value.intValue() : 0;
	}

	public void save(File file) throws IOException {
		if (copyDefaults) {
			copy(defaults, root);
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		write(file);
	}

	protected abstract void write(File file) throws IOException;

	private static Object find(Map<?, ?> map, String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map<?, ?> section)) {
				return null;
			}
			value = section.get(key);
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private static void copy(Map<String, Object> from, Map<String, Object> to) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			Object there = to.putIfAbsent(entry.getKey(), entry.getValue());
			if (there instanceof Map && entry.getValue() instanceof Map) {
				copy((Map<String, Object>) entry.getValue(), (Map<String, Object>) there);
			}
		}
	}
}
