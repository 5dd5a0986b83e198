// Stand-in for Bukkit's JavaPlugin: the base of a plug-in's main class.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin
{
  private PluginDescriptionFile description;

  /**
   * Keeps only the description; Bukkit's version also receives server, loader and folders.
   */
  public final void initialize( PluginDescriptionFile description )
  {
    this.description = description;
  }

  public Server getServer()
  {
    return Bukkit.getServer();
  }

  public PluginDescriptionFile getDescription()
  {
    return description;
  }

  public void onEnable()
  {
  }

  public void onDisable()
  {
  }

  public boolean onCommand( CommandSender sender, Command command, String label, String[] args )
  {
    return false;
  }
}
