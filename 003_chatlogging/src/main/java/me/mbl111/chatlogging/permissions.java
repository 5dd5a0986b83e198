/*
 * Decides who may toggle logging and who is told about it. Each check passes through op status or
 * a Bukkit permission node, and each route is enabled by its own config key, compared
 * case-sensitively with "true".
 */
package me.mbl111.chatlogging;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class permissions {
	/**
	 * Either route is enough; with both keys off, no sender may toggle.
	 */
	public  static boolean has(CommandSender sender){
		if(Logprinter.read("permissions.op").equals("true") && sender.isOp()) {
			return true;
		}			
		if(Logprinter.read("permissions.bukkit").equals("true") && sender.hasPermission("chatlogging.toggle")) {
			return true;
		}		
		return false;
	}
	
	public static boolean notify(Player current) {
		if(Logprinter.read("notify.op").equals("true") && current.isOp()) {
			return true;
		}
		if(Logprinter.read("notify.bukkit").equals("true") && current.hasPermission("chatlogging.notify")) {
			return true;
		}		
		return false;
	}



}
