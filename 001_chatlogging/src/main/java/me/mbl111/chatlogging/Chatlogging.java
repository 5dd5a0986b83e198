/*
 * Serves as the Bukkit plugin entry point for a chat logger. On enable it registers the Players
 * listener, copies config.yml into the static fields below through LoadProperties, and schedules a
 * repeating flush of Logprinter's line buffer. The /cl command toggles logging, reloads the config
 * or forces a flush, and /clf filters one day's log into a new file through chatLoggingSorter.
 * Logprinter and permissions read the static fields as shared settings, so the config must be
 * loaded before any command or flush relies on them.
 */
package me.mbl111.chatlogging;

import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.Iterator;
import java.util.logging.Logger;

import me.mbl111.chatlogging.listeners.Players;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Chatlogging extends JavaPlugin
{
  public static Chatlogging plugin;
  Players                   logger;

  /**
   * Kept after onEnable so /cl reload can rerun LoadProperties on the same Config.
   */
  private Config            conf;
  private static final Logger log = Logger.getLogger("ChatLogger");

  //properties
  public static boolean     logging;
  /**
   * death, commands and playerOnServer hold the text "true" or "false" from config, not booleans.
   */
  public static String      death, commands, playerOnServer, format;
  public static int         saveTime;
  static boolean                debug;
  public static String      onelog;
  /**
   * Each Op and BukkitPerms pair decides, in permissions, whether op status or a permission node
   * grants toggle, filter or notify rights.
   */
  public static String      permissionsOpToggle, permissionsBukkitToggle,
      permissionsOpFilter, permissionsBukkitFilter, permissionsOpNotify, permissionsBukkitNotify;

  //MISC
  private static String        mainDirectory   = "plugins/ChatLogger";
  private static File          configFile      = new File( Chatlogging.mainDirectory
                                                   + File.separator + "config.yml" );
  public static boolean        perWorld        = false;
  /**
   * When true, submitUseageData contacts a remote statistics page; set from the submitdata key.
   */
  public static boolean        reportBackToMeh;

  @Override
  public void onDisable()
  {
    // Flushes lines buffered since the last scheduled dump so they reach the file before the
    // server stops.
    Logprinter.writeChunkToFile();
    submitUseageData();
    System.out.println( "[Chat Logging] by jdoe is now disabled!" );
  }

  @Override
  public void onEnable()
  {
    // Runs before LoadProperties in this method, so it sees whatever reportBackToMeh held
    // beforehand, which is false on a fresh class load.
    submitUseageData();
    PluginManager pm = getServer().getPluginManager();
    logger = new Players();
    pm.registerEvents( logger, this );
    conf = new Config( this, configFile );
    // Must come before the scheduling below, which reads saveTime. With the default interval of 5,
    // the delay and the period are both 5*60*20 = 6000 ticks. Only onEnable schedules, so a later
    // reload does not change the interval.
    new LoadProperties( conf );
    // saveTime is in minutes, the scheduler counts ticks
    Bukkit.getScheduler().scheduleSyncRepeatingTask( this,
        new Runnable()
        {
          @Override
          public void run()
          {
            Logprinter.writeChunkToFile();
          }
        }, saveTime * 60 * 20, saveTime * 60 * 20 );
    System.out.println( "[Chat Logging] by jdoe is now enabled!" );
    // Set after loading, so logging starts on whatever LogggerEnabled held.
    logging = true;
  }

  @Override
  public boolean onCommand( CommandSender sender, Command cmd, String commandLabel,
      String[] args )
  {
    // Every path returns true except a failed /clf read, so Bukkit's usage text appears only in
    // that case.
    if( commandLabel.equalsIgnoreCase( "cl" ) )
    {
      if( args.length == 0 )
      {
        // A bare /cl toggles; one argument selects reload or dump, and any other single argument
        // is silently ignored.
        if( permissions.has( sender, "chatlogger.toggle" ) )
        {
          toggle( sender );
        } else
        {
          sender.sendMessage( ChatColor.RED + "You dont have permission for this" );
        }
      } else if( args.length == 1 )
      {
        if( args[0].equalsIgnoreCase( "reload" ) )
        {
          if( permissions.has( sender, "chatlogger.reload" ) )
          {
            new LoadProperties( conf );
            sender.sendMessage( "[ChatLogging] Reloaded" );
          } else
          {
            sender.sendMessage( ChatColor.RED + "You dont have permission for this" );
          }
        } else if( args[0].equalsIgnoreCase( "dump" ) )
        {
          if( permissions.has( sender, "chatlogger.dump" ) )
          {
            Logprinter.writeChunkToFile();
            sender.sendMessage( "[ChatLogging] Dumped to file :D" );
          } else
          {
            sender.sendMessage( ChatColor.RED + "You dont have permission for this" );
          }
        }
      } else
      {
        sender.sendMessage( ChatColor.RED + "Wrong useage." );
        sender.sendMessage( ChatColor.AQUA + "/cl - toggles chat logging" );
        sender.sendMessage( ChatColor.AQUA + "/cl dump - Writes the current cache to the file" );
        sender.sendMessage( ChatColor.AQUA + "/cl reload - reloads config" );
      }
    }
    if( commandLabel.equalsIgnoreCase( "clf" ) )
    {
      if( permissions.filter( sender ) )
      {
        if( args.length < 2 )
        {
          sender.sendMessage( ChatColor.RED + "Cannot sort the log file." );
          sender.sendMessage( ChatColor.AQUA + "/clf <MM-DD-YYYY> <query1> [query2]...ect" );
        } else
        {
          // The date is checked by shape only; its dashes become underscores, matching the
          // MM_dd_yyyy directory that Logprinter.newDay creates.
          if( chatLoggingSorter.isDate( args[0] ) )
          {
            String[] dateSplit = args[0].split( "-" );
            String date = dateSplit[0] + "_" + dateSplit[1] + "_" + dateSplit[2];
            System.out.println( date );
            // Copies the remaining arguments as search terms; with three arguments, params holds
            // args[1] and args[2].
            String[] params = new String[args.length - 1];
            for( int i = 1 ; args.length > i ; i++ )
            {
              params[i - 1] = args[i];
            }
            try
            {
              // Read errors, such as a missing log for that day, reach the catch below and return
              // false after the sender is told.
              chatLoggingSorter.readWrite( date, params, sender );
              return true;
            } catch( Exception e )
            {
              sender
                  .sendMessage( ChatColor.RED
                      + "Error reading the log file. Check that the date you entered isnt in the future. See the error log for details" );
              return false;
            }
          } else
          {
            sender.sendMessage( ChatColor.RED + args[0] + " isnt a valid date DD.MM.YYYY" );
          }
        }
      } else
      {
        sender.sendMessage( ChatColor.RED + "You dont have permission" );
      }
    }
    return true;
  }

  /**
   * Flips the logging flag, buffers a marker line and tells the sender, the console and each
   * online player accepted by permissions.notify. writeLine does not check logging, so both the
   * off and on markers are written at the next flush.
   */
  private void toggle( CommandSender sender )
  {
    if( logging == true )
    {
      logging = false;

      String line = "ChatLogger set off by " + sender.getName();
      Logprinter.writeLine( line );
      Player[] players = this.getServer().getOnlinePlayers();
      Iterator<Player> i = Arrays.asList( players ).iterator();

      while( i.hasNext() )
      {
        Player current = i.next();
        if(permissions.notify( current ))
          current.sendMessage( ChatColor.YELLOW + "ChatLogger set off by " + sender.getName() );
      }

      sender.sendMessage( ChatColor.RED + "ChatLogger is off" );
      System.out.println( "[Chatlogging] Logging disabled by " + sender.getName() );
    } else
    {
      Player[] players = this.getServer().getOnlinePlayers();
      Iterator<Player> i = Arrays.asList( players ).iterator();
      String line = "ChatLogger set on by " + sender.getName();
      Logprinter.writeLine( line );
      logging = true;
      sender.sendMessage( ChatColor.RED + "ChatLogger is on" );
      System.out.println( "[Chatlogging] Logging enabled by " + sender.getName() );

      while( i.hasNext() )
      {
        Player current = i.next();
        if(permissions.notify( current ))
          current.sendMessage( ChatColor.YELLOW + "ChatLogger set on by " + sender.getName() );
      }
    }

  }
  /**
   * Requests a remote page with the server IP, port and name in the query, with spaces in the name
   * replaced by "ssspace". The stream is opened and closed unread, and any exception is swallowed,
   * so a network failure does not interrupt enable or disable.
   */
  private void submitUseageData()
  {
    if( Chatlogging.reportBackToMeh )
    {
      try
      {
        String site = "http://stats.example/submitdata.php?plugin=chatlogging&ip="
            + Bukkit.getServer().getIp() + ":" + Bukkit.getPort() + "&name="
            + Bukkit.getServerName().replaceAll( " ", "ssspace" ) + "&psver=" + 2.0;
        URL url = new URL( site );
        url.openConnection();
        url.openStream().close();
      } catch( Exception e )
      {
      }
    }
  }

  public static void warning( String message )
  {
    log.warning( "[Chatlogging] " + message );
  }

  public static void info( String message )
  {
    log.info( "[Chatlogging] " + message );
  }

  /**
   * Emits only when the debug key is true; the text goes through info, so it carries the
   * Chatlogging prefix twice.
   */
  public static void debug( String message )
  {
    if(debug)
    {
      Chatlogging.info( "[DEBUG] [Chatlogging] " + message );
    }
  }
}
