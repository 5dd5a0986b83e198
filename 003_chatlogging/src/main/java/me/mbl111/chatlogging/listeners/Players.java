/*
 * Turns player events into log lines. Each handler except chat first checks its own switch key.
 * log then checks the master "logging" key and builds the line from the "format" template, or from
 * a plain name-and-message fallback. It passes the line to Logprinter.writeLine, which fills in
 * {date}.
 */
package me.mbl111.chatlogging.listeners;

import me.mbl111.chatlogging.Logprinter;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerQuitEvent;

public class Players extends PlayerListener {

	@Override
	public void onPlayerChat(PlayerChatEvent e) {
		log(e.getPlayer(), e.getMessage());
		
	}
	
	@Override
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent e) {
		// A missing key also reads as "false", so commands are logged only when the key holds some
		// other value.
		if(Logprinter.read("commands").equalsIgnoreCase("false")) {
			return;
		}
		log(e.getPlayer(), e.getMessage());
	}
	
	

	@Override
	public void onPlayerQuit(PlayerQuitEvent e) {
		// Join, quit and kick all share the "playerOnServer" switch.
		if(Logprinter.read("playerOnServer").equalsIgnoreCase("false")) {
			return;
		}
		log(e.getPlayer(), "quit server");
	}

	@Override
	public void onPlayerJoin(PlayerJoinEvent e) {
		if(Logprinter.read("playerOnServer").equalsIgnoreCase("false")) {
			return;
		}
		log(e.getPlayer(), "join server");
	}



	@Override
	public void onPlayerKick(PlayerKickEvent e) {
		if(Logprinter.read("playerOnServer").equalsIgnoreCase("false")) {
			return;
		}
		log(e.getPlayer(), "was kicked " + e.getReason());
	}
	
	private void log(Player p, String msg) {
		if(!Logprinter.read("logging").equalsIgnoreCase("true")) {
			return;
		}
		World world = p.getWorld();
		String worldname = world.getName();
		String line;
		// The text "false" means no template is set. Then "worldName" decides whether a prefix is
		// added, for example "[world]Steve: hi".
		if(Logprinter.read("format").equalsIgnoreCase("false")) {
			if (Logprinter.read("worldName").equalsIgnoreCase("true")) {
				line = "[" + worldname + "]" + p.getName() + ": " + msg;
				}else {
				line = p.getName() + ": " + msg;
			}
		} else {
			// For example, the default template with player Steve in "world" saying "hi" gives
			// "{date}: [world] Steve: hi".
			String s = Logprinter.read("format");
			s = s.replace("{player}", p.getName());
			s = s.replace("{world}", worldname);
			s = s.replace("{msg}", msg);
			line = s;
		}
		Logprinter.writeLine(line);
	}

}
