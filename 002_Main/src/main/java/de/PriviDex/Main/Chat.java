package de.PriviDex.Main;

import org.bukkit.entity.Player;

public class Chat {
	
	
	
	
	/**
	 * Adds without a duplicate check, so calling twice puts the player in the list twice and that
	 * player receives each death-chat line twice.
	 */
	public void addDeathPlayer(Player player) {
		ChatEvent.death.add(player);
	}
	
	public void removeDathPlayer(Player player) {
		if (ChatEvent.death.contains(player)) {
			ChatEvent.death.remove(player);
		}
	}

	
   
	
	
	public void removeallDeatplayer() {
		ChatEvent.death.clear();

	}
	
}
