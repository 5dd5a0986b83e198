/*
 * Serves as the plugin's entry point. On enable it registers the Players listener and runs
 * LoadProperties, which fills the public static settings that Players, Logprinter and this class
 * all read. Two command labels are handled: cl toggles logging or reloads settings, and clf passes
 * a date and search terms to chatLoggingSorter.readWrite. Toggling flips the shared static logging
 * flag, writes a formatted line through Logprinter and tells each online player who passes
 * permissions.notify.
 */
package me.mbl111.chatlogging;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.logging.Logger;

import me.mbl111.chatlogging.Logprinter.EventType;
import me.mbl111.chatlogging.listeners.Players;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Chatlogging extends JavaPlugin{
	public static Chatlogging plugin;
	Players logger;
	private Config conf;
	private static final Logger log = Logger.getLogger("ChatLogger");
	/**
	 * Shared on/off switch. Players.log drops every event while it is false, but toggle writes its
	 * own lines straight to Logprinter whatever its value.
	 */
	public static boolean logging;
	public static String death;
	public static String commands;
	public static String playerOnServer;
	/**
	 * Line template with {player}, {event}, {world} and {msg} tokens. The text false, in any case,
	 * selects the plain "name: message" form instead.
	 */
	public static String format;
	private static boolean debug = false;//If set to true, will flood the console will debug messages.
	public static String onelog;
	public static String permissionsOpToggle;
	public static String permissionsBukkitToggle;
	public static String permissionsOpFilter;
	public static String permissionsBukkitFilter;
	public static String permissionsOpNotify;
	public static String permissionsBukkitNotify;
	/**
	 * This path is relative to the server's working directory, and it is the same folder
	 * Logprinter writes its logs under.
	 */
	private static String mainDirectory = "plugins/ChatLogger";
	  private static File configFile = new File(Chatlogging.mainDirectory + File.separator + "config.yml");
  
	  
	public void onDisable(){
		
		System.out.println("[Chat Logging] by chatdev is now disabled!");
	}

	public void onEnable(){//Ta, sa utfor nar plugin startar :3

		PluginManager pm = getServer().getPluginManager();
		logger = new Players();
		pm.registerEvents(logger, this);
		conf = new Config(this,configFile);
		new LoadProperties(conf);
		System.out.println("[Chat Logging] by chatdev is now enabled!");
		 
		// This runs after LoadProperties, so logging starts on whatever value LogggerEnabled was
		// loaded as.
		this.logging = true;//Start med logging pa
		
	}
	/**
	 * Always returns true, whichever branch runs, so the server prints no usage text after it.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		if(commandLabel.equalsIgnoreCase("cl")) {
			
			
			// Both the toggle and the reload subcommands sit behind this one check.
			if (permissions.has(sender,"chatlogger.toggle")){
			
			if(args.length == 0){
			
				toggle(sender);
				
			}
			
			else if(args.length == 1){
				
				// Any other single argument falls through with no reply.
				if (args[0].equalsIgnoreCase("reload")) {
						new LoadProperties(conf);
						sender.sendMessage("[ChatLogging] Reloaded");
					}
			}
			
			else{
				
				sender.sendMessage(ChatColor.RED + "Wrong useage.");
				sender.sendMessage(ChatColor.AQUA + "/cl - toggles chat logging");
				sender.sendMessage(ChatColor.AQUA + "/cl reload - reloads config");
				
			}
		}
		
			else{
				sender.sendMessage(ChatColor.RED + "You dont have permission for this");
				
			}
			
		}
		
		if (commandLabel.equalsIgnoreCase("clf")){
			
			if (permissions.filter(sender)){
			// A date plus at least one query is needed, so two arguments is the minimum.
			if (args.length < 2){
				
				sender.sendMessage(ChatColor.RED + "Cannot sort the log file.");
				sender.sendMessage(ChatColor.AQUA + "/clf <MM-DD-YYYY> <query1> [query2]...ect");
			}
			
			else{
				if (chatLoggingSorter.isDate(args[0])){
					
				// Dashes become underscores to match Logprinter's MM_dd_yyyy folder names, so
				// MM-DD-YYYY turns into MM_DD_YYYY. Indexing up to dateSplit[2] assumes isDate
				// accepted three dash-separated parts.
				String[] dateSplit = args[0].split("-");
				String date = dateSplit[0] + "_" + dateSplit[1] +"_" + dateSplit[2];
				System.out.println(date);
				// Copies every argument after the date, so /clf d a b yields params {a, b}.
				String[] params = new String[args.length - 1]; 
					for (int i = 1; args.length > i ; i++){

						params[i - 1] = args[i];
						
					}
					
					
				// Any exception from the read is reported to the sender rather than propagating to
				// the server.
				try{
					chatLoggingSorter.readWrite(date,params,sender);
				}
				
				catch (Exception e){
					sender.sendMessage(ChatColor.RED + "Error reading the log file. Check that the date you entered isnt in the future. See the error log for details");
					
				}
				}
				else{
					
					sender.sendMessage(ChatColor.RED + args[0] + " isnt a valid date DD.MM.YYYY");
					
				}
			
			}
			}
			else{
				sender.sendMessage(ChatColor.RED + "You dont have permission");
			}
		}
		return true;
	}

	/**
	 * Flips the shared logging flag and records the change in the log itself as a DISABLE or
	 * ENABLE event, depending on the previous state.
	 */
	private void toggle(CommandSender sender){
		
		boolean player = false;
		
		if(sender instanceof Player){
			
			player = true;
			
		}
		
		if (this.logging){
			
			this.logging = false;
			
			String line = "ChatLogger set off by " + sender.getName();
			String worldname = "";
			
			// Console and other non-player senders have no world, so CONSOLE fills the {world}
			// slot.
			if(player){
				
			worldname = ((Player) sender).getWorld().getName();
			
			}
			
			else{
				
				worldname = "CONSOLE";
				
			}
			// Mirrors the formatting in Players.log. {msg} is replaced last, so token text inside
			// the line is not substituted.
			if(format.equalsIgnoreCase("false")){
				
				line = sender.getName() + ": " + line;
				
				
			}
			else{
				
				String s = format;
				s = s.replace("{player}", sender.getName());
				s = s.replace("{event}", EventType.DISABLE.toString());
				s = s.replace("{world}", worldname);
				s = s.replace("{msg}", line);
				
				line = s;
				
			}
			// The line is written directly rather than through Players.log, so the switch-off is
			// recorded even though logging is already false.
			Logprinter.writeLine(line);
			
			Player[] players = getServer().getOnlinePlayers();
			
			for (Iterator<Player> i = Arrays.asList(players).iterator(); i.hasNext();) {
				
				final Player current = i.next();
				if(permissions.notify(current))
				current.sendMessage(ChatColor.YELLOW + "ChatLogger set off by " + sender.getName());
				
			}
			sender.sendMessage(ChatColor.RED + "ChatLogger is off");
			System.out.println("[Chatlogging] Logging disabled by " + sender.getName());
			return;
			
		}
		// Reached only when logging was off, because the early return above keeps the two branches
		// exclusive.
		Player[] players = getServer().getOnlinePlayers();
		
			String line = "ChatLogger set on by "+ sender.getName();
			String worldname = "";
			if(player){
				
				worldname = ((Player) sender).getWorld().getName();
				
				}
				
				else{
					
					worldname = "CONSOLE";
					
				}
			
			if(format.equalsIgnoreCase("false")){
				
				line = sender.getName() + ": " + line;
				
				
			}
			else{
			String s = format;
			s = s.replace("{player}", sender.getName());
			s = s.replace("{event}", EventType.ENABLE.toString());
			s = s.replace("{world}", worldname);
			s = s.replace("{msg}", line);
	
			
			line = s;
			}
			// This is written before logging is set true, which works because writeLine does not
			// consult the flag.
			Logprinter.writeLine(line);
			
			
			this.logging = true;
			sender.sendMessage(ChatColor.RED + "ChatLogger is on");
			System.out.println("[Chatlogging] Logging enabled by " + sender.getName());
			
		for (Iterator<Player> i = Arrays.asList(players).iterator(); i.hasNext();) {
			
			final Player current = i.next();
			if(permissions.notify(current))
			current.sendMessage(ChatColor.YELLOW + "ChatLogger set on by " + sender.getName());
			
		}
		
	}

	  public static void warning(String message)
	  {
	    log.warning("[Chatlogging] " + message);
	  }

	  public static void info(String message)
	  {
	    log.info("[Chatlogging] " + message);
	  }

	  public static void debug(String message)
	  {
	    // Nothing shown changes debug from false, so these messages stay silent unless that
	    // initializer is edited.
	    if (debug) {
	      info("[DEBUG] [Chatlogging] " + message);
	    }
	  }

}
