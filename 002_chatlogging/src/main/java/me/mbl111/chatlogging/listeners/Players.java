/*
 * Listens for chat, command, join, quit, kick and lethal-damage events and turns each into a log
 * line. Each handler except chat checks its own Chatlogging string flag, where only a
 * case-insensitive false disables it. Every handler then calls log. log drops everything while
 * Chatlogging.logging is off, fills the format template and hands the result to
 * Logprinter.writeLine. Chat has no flag of its own and is gated only by the logging switch.
 */
package me.mbl111.chatlogging.listeners;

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

public class Players implements Listener {

    @EventHandler
    public void onPlayerChat(PlayerChatEvent e) {				
		log(e.getPlayer(), e.getMessage(), EventType.CHAT);

    }
    
    @EventHandler
    public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent e){
    	
    	
    	if (Chatlogging.commands.equalsIgnoreCase("false")){
			return;
		}
    	
		// The command text is logged as typed, leading slash included.
		log(e.getPlayer(),e.getMessage(),EventType.COMMAND);
		
    }
    
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e){
    	
    	if (Chatlogging.playerOnServer.equalsIgnoreCase("false")){
			return;
		}
    	
		log(e.getPlayer(), "quit the server", EventType.QUIT);
    	
    }
    
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e){
    	
    	if (Chatlogging.playerOnServer.equalsIgnoreCase("false")){
			return;
		}
    	
    	
		log(e.getPlayer(), "joined the server", EventType.JOIN);
    	
    }
    
    @EventHandler
    public void onPlayerKick(PlayerKickEvent e){
    	
    	// Kicks share the join/quit flag, and the kick reason is appended to the message.
    	if (Chatlogging.playerOnServer.equalsIgnoreCase("false")){
			return;
		}
    	
    	
		log(e.getPlayer(), "was kicked " + e.getReason(), EventType.KICK);
    	
    }
    
    @EventHandler
    public void onEntityDamage(EntityDamageEvent e){
    	
    	
    	if (Chatlogging.death.equalsIgnoreCase("false")){
    		System.out.println("Death log false");
			return;
		}
    	
    	if (e.getEntity() instanceof Player){
    		
    	// A hit counts as a death when its damage is at least the player's current health; for
    	// example, 6 damage at 5 health qualifies. The logged cause is the event's damage cause
    	// name.
    	if (e.getDamage() >= ((Player) e.getEntity()).getHealth()){
    		
    		log((Player) e.getEntity() , "killed by " + e.getCause(), EventType.DEATH);
    		
    	}
    	
    	}
		
    	
    }
    
    private void log(final Player p, final String msg, final EventType event){

		
			if (!Chatlogging.logging){
			
			return;
			
		}
			
			
			World world = p.getWorld();
			
			String worldname = world.getName();
			
			
			String line;
			
			// A format of false skips the template, giving "player1: hi".
			if(Chatlogging.format.equalsIgnoreCase("false")){
				
				line = p.getName() + ": " + msg;
				
				
			}
			else{
			
			String s = Chatlogging.format;
			s = s.replace("{player}", p.getName());
			s = s.replace("{event}", event.toString());
			s = s.replace("{world}", worldname);
			// {msg} goes last so tokens typed in a message are not substituted here. {date} is
			// left for Logprinter to fill in.
			s = s.replace("{msg}", msg);
	
			
			line = s;
			}
			
			Logprinter.writeLine(line);

		
	}
}
