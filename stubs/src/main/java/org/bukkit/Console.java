// Stand-in: a plain console that plays the server. Started in a server folder, it loads and
// enables plugins/*.jar, then reads lines until "stop" or the end of its input:
//   join NAME | chat NAME TEXT | damage NAME AMOUNT CAUSE [KILLER] | kick NAME REASON
//   quit NAME | op NAME | deop NAME (online or not)
//   any other line: a console command such as "cl dump".
// Plug-in code and scheduled tasks all run on one server thread, with ticks of 50 ms.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Console implements CommandSender
{
  private static final List<String> PLAYER_LINES = Arrays.asList( "chat", "damage", "kick",
                                                     "quit" );
  private final PrintStream         out;
  private final Server              server       = new Server();
  private final Set<String>         ops          = new HashSet<String>();

  public Console( PrintStream out )
  {
    this.out = out;
    Bukkit.server = server;
    new File( "plugins" ).mkdirs();
  }

  public static void main( String[] args ) throws Exception
  {
    final Console console = new Console( System.out );
    final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
    for( final File jar : new File( "plugins" ).listFiles() )
    {
      if( jar.getName().endsWith( ".jar" ) )
        thread.submit( () -> console.load( jar ) ).get();
    }
    thread.scheduleAtFixedRate( Bukkit.getScheduler()::tick, 50, 50, TimeUnit.MILLISECONDS );
    BufferedReader in = new BufferedReader( new InputStreamReader( System.in ) );
    String line;
    while( ( line = in.readLine() ) != null && !line.trim().equals( "stop" ) )
    {
      final String command = line;
      thread.submit( () -> console.line( command ) ).get();
    }
    thread.submit( console::stop ).get();
    thread.shutdownNow();
  }

  public JavaPlugin load( File plugin ) throws Exception
  {
    return server.getPluginManager().loadPlugin( plugin );
  }

  public void stop()
  {
    server.getPluginManager().disablePlugins();
  }

  /** Runs one console line; what a plug-in throws is printed, as a server does. */
  public void line( String line )
  {
    String[] words = line.trim().split( " +", 3 );
    Player player = words.length > 1 ? server.players.get( words[1] ) : null;
    try
    {
      if( words[0].equals( "join" ) && words.length > 1 )
      {
        player = new Player( words[1], out );
        player.setOp( ops.contains( words[1] ) );
        server.players.put( words[1], player );
        call( new PlayerJoinEvent( player ) );
      } else if( ( words[0].equals( "op" ) || words[0].equals( "deop" ) ) && words.length > 1 )
      {
        if( words[0].equals( "op" ) )
          ops.add( words[1] );
        else
          ops.remove( words[1] );
        if( player != null )
          player.setOp( ops.contains( words[1] ) );
      } else if( !PLAYER_LINES.contains( words[0] ) )
      {
        if( !words[0].isEmpty() )
          command( this, line.trim() );
      } else if( player == null )
      {
        out.println( "No player online by that name" );
      } else if( words[0].equals( "chat" ) && words.length > 2 )
      {
        chat( player, words[2] );
      } else if( words[0].equals( "damage" ) && words.length > 2 )
      {
        damage( player, words[2].split( " +" ) );
      } else if( words[0].equals( "kick" ) || words[0].equals( "quit" ) )
      {
        call( words[0].equals( "kick" ) ? new PlayerKickEvent( player, words.length > 2 ? words[2]
            : "" ) : new PlayerQuitEvent( player ) );
        server.players.remove( words[1] );
      } else
      {
        out.println( "Usage: " + words[0] + " NAME ..." );
      }
    } catch( Exception e )
    {
      e.printStackTrace();
    }
  }

  /** A text that starts with / is the player's command instead of chat. */
  private void chat( Player player, String text ) throws Exception
  {
    if( text.startsWith( "/" ) )
    {
      call( new PlayerCommandPreprocessEvent( player, text ) );
      command( player, text.substring( 1 ) );
    } else
    {
      call( new PlayerChatEvent( player, text ) );
    }
  }

  /** AMOUNT CAUSE [KILLER]: the event comes first, then the player's health drops. */
  private void damage( Player player, String[] args ) throws Exception
  {
    int amount = Integer.parseInt( args[0] );
    player.setKiller( args.length > 2 ? server.players.get( args[2] ) : null );
    call( new EntityDamageEvent( player, DamageCause.valueOf( args[1].toUpperCase() ), amount ) );
    player.setHealth( player.getHealth() - amount );
  }

  private void command( CommandSender sender, String command )
  {
    String[] args = command.trim().split( " +" );
    JavaPlugin owner = server.getPluginManager().getCommandOwner( args[0] );
    if( owner == null )
      sender.sendMessage( "Unknown command: " + args[0] );
    else
      owner.onCommand( sender, new Command(), args[0], Arrays.copyOfRange( args, 1, args.length ) );
  }

  private void call( Event event ) throws Exception
  {
    server.getPluginManager().callEvent( event );
  }

  @Override
  public void sendMessage( String message )
  {
    out.println( ChatColor.stripColor( message ) );
  }

  @Override
  public String getName()
  {
    return "CONSOLE";
  }

  @Override
  public boolean isOp()
  {
    return true;
  }

  @Override
  public boolean hasPermission( String node )
  {
    return true;
  }
}
