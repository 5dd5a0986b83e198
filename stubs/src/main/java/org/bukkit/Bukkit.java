// Stand-in for Bukkit's static entry point: the one server of the stand-in console.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit
{
  static Server server;

  public static Server getServer()
  {
    return server;
  }

  public static BukkitScheduler getScheduler()
  {
    return server.getScheduler();
  }

  /**
   * This stub returns a fixed 25565, where Bukkit gives the port the server was set up with.
   */
  public static int getPort()
  {
    return 25565;
  }

  public static String getServerName()
  {
    return "Stand-in Server";
  }
}
