/*
 * Loads the config and copies each setting into Chatlogging's static fields, using a default for
 * any missing key, then saves it. It runs on enable and again on /cl reload.
 */
package me.mbl111.chatlogging;

public class LoadProperties {


	public LoadProperties(Config conf){
		
		
	
 
		
		
		conf.load();
	
	
	// With the default template, a chat line ends up like {CHAT}03:15 PM: [world] player1: hi.
	Chatlogging.format = conf.getString("format", "{{event}}{date}: [{world}] {player}: {msg}"); 
	Chatlogging.commands = conf.getString("LogCommands","true");
	Chatlogging.death = conf.getString("LogDeath","true");
	Chatlogging.playerOnServer = conf.getString("LogJoinandQuit","true");
	Chatlogging.logging = conf.getBoolean("LogggerEnabled",true);
	Chatlogging.onelog = conf.getString("OneLog","false");
	Chatlogging.permissionsBukkitFilter = conf.getString("Filter-BukkitPerms","false");
	Chatlogging.permissionsOpFilter = conf.getString("Filter-Op","true");
	Chatlogging.permissionsBukkitNotify = conf.getString("Notify-BukkitPerms","false");
	Chatlogging.permissionsOpNotify = conf.getString("Notify-Op","true");
	Chatlogging.permissionsBukkitToggle = conf.getString("Toggle-BukkitPerms","false");
	Chatlogging.permissionsOpToggle = conf.getString("Toggle-Op","true");
	conf.save();
	}
}
