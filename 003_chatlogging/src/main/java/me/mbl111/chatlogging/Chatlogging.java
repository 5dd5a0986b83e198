/*
 * Bukkit plugin entry point for chat logging. On enable it has Logprinter prepare the config and
 * log file, registers one Players listener for chat, command, join, kick and quit events, and sets
 * the "logging" key to "true". The "cl" command is allowed by permissions.has and flips that key.
 * Players.log reads the key before every write, so a toggle takes effect on the next event without
 * registering anything again.
 */
package me.mbl111.chatlogging;

import java.util.Arrays;
import java.util.Iterator;

import me.mbl111.chatlogging.listeners.Players;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Chatlogging extends JavaPlugin {
	
	public static Chatlogging plugin;
	private PluginDescriptionFile info;
	private PluginManager manager;
	
	Players logger;


	@Override
	public void onDisable() {
		System.out.println("[Chat Logging] by examplecoder is now disabled!");
	}
	
	@Override
	public void onEnable() {
		// This must run before the listeners are registered: until the config is loaded, read
		// reports every key as "false", and writeLine needs the log file that startup selects.
		Logprinter.onStartUp();			//loads config and maybe creates a new one
		PluginManager pm = getServer().getPluginManager();
		manager = getServer().getPluginManager();
		info = getDescription();
		logger = new Players();
		pm.registerEvent(Event.Type.PLAYER_CHAT, logger, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLAYER_COMMAND_PREPROCESS, logger, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLAYER_JOIN, logger, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLAYER_KICK, logger, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLAYER_QUIT, logger, Event.Priority.Normal, this);
		System.out.println("[Chat Logging] by examplecoder is now enabled!");
		// Each enable turns logging back on, whatever value the last toggle saved in config.yml.
		Logprinter.write("logging", "true");

	}
	
	



	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Any other label, or a sender that permissions.has rejects, is ignored without a reply.
		if(commandLabel.equalsIgnoreCase("cl") && permissions.has(sender)) {
			toggle(sender);
			
		}		
		// Always returns true, so Bukkit prints no usage text after a toggle.
		return true;
	}
	
	
	/**
	 * Flips the "logging" key, records who did it in the log file and tells notify-permitted
	 * players; any sender, the console too, may toggle.
	 */
	private void toggle (CommandSender sender) {
		// Only a stored "true" in any case takes this branch and turns logging off. Any other
		// value, including a missing key that read reports as "false", falls through to the branch
		// below that turns it on.
		if (Logprinter.read("logging").equalsIgnoreCase("true")){
			Logprinter.write("logging", "false");
			String line = "ChatLogger set off by " + sender.getName();
			// The toggle notice goes straight to writeLine rather than through Players.log, so it
			// reaches the file even though logging is being switched off.
			Logprinter.writeLine(line);
			Player[] players = getServer().getOnlinePlayers();
			Iterator<Player> i = Arrays.asList(players).iterator();
			while(i.hasNext()) {
				Player current = i.next(); 
				if(permissions.notify(current)) {
					current.sendMessage(ChatColor.YELLOW + "ChatLogger set off by " + sender.getName());
				}
			}
			sender.sendMessage(ChatColor.RED + "ChatLogger is off");
			System.out.println("[Chatlogging] Logging disabled by " + sender.getName());
			return;
		}		
		Player[] players = getServer().getOnlinePlayers();
		Iterator<Player> i = Arrays.asList(players).iterator();
		String line = "ChatLogger set on by " + sender.getName();
		// writeLine does not consult the "logging" key, so writing this line before the key is set
		// changes nothing.
		Logprinter.writeLine(line);
		Logprinter.write("logging", "true");
		sender.sendMessage(ChatColor.RED + "ChatLogger is on");
		System.out.println("[Chatlogging] Logging enabled by " + sender.getName());
		while(i.hasNext()) {
			Player current = i.next(); 
			if(permissions.notify(current)) {
				current.sendMessage(ChatColor.YELLOW + "ChatLogger set on by " + sender.getName());
			}
		}
		
	}

}
