// Stand-in for Bukkit's Server: the plug-ins, the scheduler and the online players of the
// stand-in console.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server
{
  private final PluginManager   pluginManager = new PluginManager();
  private final BukkitScheduler scheduler     = new BukkitScheduler();
  final Map<String, Player>     players       = new LinkedHashMap<String, Player>();

  public PluginManager getPluginManager()
  {
    return pluginManager;
  }

  public BukkitScheduler getScheduler()
  {
    return scheduler;
  }

  public Player[] getOnlinePlayers()
  {
    return players.values().toArray( new Player[0] );
  }

  /** Empty, as on a server that binds every address. */
  public String getIp()
  {
    return "";
  }
}
