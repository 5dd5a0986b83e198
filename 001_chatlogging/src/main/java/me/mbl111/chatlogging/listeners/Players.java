/*
 * Listens for player chat, commands, joins, quits, kicks and damage that would kill a player. It
 * turns each event into one text line and passes it to Logprinter. Every handler except chat first
 * checks its own static setting in Chatlogging and does nothing when that setting is "false" in
 * any letter case. The shared log method then applies the global logging flag, the chatlogging.log
 * permission and the template held in Chatlogging.format.
 */
package me.mbl111.chatlogging.listeners;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.mbl111.chatlogging.Chatlogging;
import me.mbl111.chatlogging.Logprinter;
import me.mbl111.chatlogging.Logprinter.EventType;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Players implements Listener 
{
	/**
	 * Twelve-hour clock with an AM/PM marker, used only for the {date} token.
	 */
	DateFormat format = new SimpleDateFormat("hh:mm a");
	
	//chat
	@EventHandler
	public void onPlayerChat(PlayerChatEvent e) 
	{
		log(e.getPlayer(), e.getMessage(), EventType.CHAT);
	}
	
	//commands
	@EventHandler
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent e)
	{
		if (Chatlogging.commands.equalsIgnoreCase("false"))
			return;
		log(e.getPlayer(), e.getMessage(), EventType.COMMAND);
	}
	
	//quits server
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) 
	{
		if (Chatlogging.playerOnServer.equalsIgnoreCase("false"))
			return;
		log(e.getPlayer(), "quit the server", EventType.QUIT);
	}
	
	//joins server
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) 
	{
		if (Chatlogging.playerOnServer.equalsIgnoreCase("false"))
			return;
		log(e.getPlayer(), "joined the server", EventType.JOIN);
	}
	
	//kicked
	@EventHandler
	public void onPlayerKick(PlayerKickEvent e) 
	{
		if (Chatlogging.playerOnServer.equalsIgnoreCase("false"))
			return;
		log(e.getPlayer(), "was kicked " + e.getReason(), EventType.KICK);
	}
	
	//deaths
	@EventHandler
	public void onEntityDamage(EntityDamageEvent e) 
	{
		if (Chatlogging.death.equalsIgnoreCase("false"))
			return;
		// A hit counts as a death only when the damage is at least the player's current health: 6
		// damage against 6 health is logged, 5 against 6 is not.
		if (e.getEntity() instanceof Player)
			if (e.getDamage() >= ((Player)e.getEntity()).getHealth())
			{
				Player p = (Player)e.getEntity();
				// With a killer, the killer's name is logged; otherwise the damage cause's name,
				// such as FALL.
				if (p.getKiller() != null)
					log(p, "killed by " + p.getKiller().getName(), EventType.DEATH);
				else
					log(p, "killed by " + e.getCause(), EventType.DEATH);
			}
	}

	//save to log
	private void log(Player p, String msg, EventType event)
	{
		if (Chatlogging.logging == false)
			return;
		if (p.hasPermission("chatlogging.log") != true)
			return;
		World world = p.getWorld();
		world.getName();
		// A format of "false" gives "name: message"; any other value is a template whose tokens
		// are replaced.
		if (Chatlogging.format.equalsIgnoreCase("false"))
			msg = p.getName() + ": " + msg;
		
		//replace stuff in format
		else 
		{
			String s = Chatlogging.format;
			s = s.replace("{player}", p.getName());
			s = s.replace("{event}", event.toString());
			s = s.replace("{world}", world.getName());
			// Tokens replaced after this step, such as {ip}, are also replaced when they appear in
			// the player's message.
			s = s.replace("{msg}", msg);
			s = s.replace("{ip}", p.getAddress().toString());
			s = s.replace("{xpos}", Integer.toString(p.getLocation().getBlockX()));
			s = s.replace("{ypos}", Integer.toString(p.getLocation().getBlockY()));
			s = s.replace("{zpos}", Integer.toString(p.getLocation().getBlockZ()));
			msg = s;
		}
				
		//we have some stuff to log
		Date time = new Date();
		// Runs for both branches, so {date} works in the plain "name: message" form too; 14:05
		// becomes "02:05 PM".
		msg = msg.replaceAll("\\{date\\}", format.format(time));
		Logprinter.writeLine(msg);
	}
}
