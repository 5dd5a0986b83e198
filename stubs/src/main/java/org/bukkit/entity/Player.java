// Stand-in for Bukkit's Player: a player of the stand-in console, whose messages are printed
// as "[to NAME] TEXT".
package org.bukkit.entity;

import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements Entity, CommandSender
{
  private final String      name;
  private final PrintStream out;
  private final World       world    = new World( "world" );
  private final Location    location = new Location( 0, 64, 0 );
  private boolean           op;
  private int               health   = 20;
  private Player            killer;

  public Player( String name, PrintStream out )
  {
    this.name = name;
    this.out = out;
  }

  @Override
  public void sendMessage( String message )
  {
    out.println( "[to " + name + "] " + ChatColor.stripColor( message ) );
  }

  @Override
  public String getName()
  {
    return name;
  }

  @Override
  public boolean isOp()
  {
    return op;
  }

  public void setOp( boolean op )
  {
    this.op = op;
  }

  /** No plug-in declares its nodes, so, as Bukkit's default, only an op holds them. */
  @Override
  public boolean hasPermission( String node )
  {
    return op;
  }

  public World getWorld()
  {
    return world;
  }

  public Location getLocation()
  {
    return location;
  }

  public InetSocketAddress getAddress()
  {
    // Always loopback and port 25565 here, unlike Bukkit's real player address.
    return new InetSocketAddress( InetAddress.getLoopbackAddress(), 25565 );
  }

  public int getHealth()
  {
    return health;
  }

  public void setHealth( int health )
  {
    // Accepts negative health, where Bukkit throws IllegalArgumentException.
    this.health = health;
  }

  public Player getKiller()
  {
    return killer;
  }

  public void setKiller( Player killer )
  {
    this.killer = killer;
  }
}
