/*
 * Handles /prefix: a sender without Prefix.Reload is only refused, exactly one argument reload in
 * any case calls Main's rlc and confirms, and anything else shows the usage.
 */
package de.PriviDex.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * /prefix reload: reloads config.yml (Main.rlc) for a sender with the permission Prefix.Reload.
 */
public class CMDPrefix implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!sender.hasPermission("Prefix.Reload")) {
			sender.sendMessage("§cDazu hast du keine Rechte!");
			return true;
		}
		if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
			Main.getInstance().rlc();
			sender.sendMessage("§aDie Config wurde neu geladen!");
		} else {
			sender.sendMessage("§cBenutze: /prefix reload");
		}
		// True in every branch, so Bukkit never adds the command's own usage message.
		return true;
	}

}
