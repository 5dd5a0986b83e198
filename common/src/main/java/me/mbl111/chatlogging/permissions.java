/*
 * Decides who may toggle, filter or receive notifications, reading the Op and BukkitPerms settings
 * that LoadProperties stores on Chatlogging. Each check uses one mode: when the Op setting is
 * "true", only operators pass and the Bukkit setting is ignored. Otherwise, when the Bukkit
 * setting is "true", a fixed chatlogging permission node for that check is required. With both
 * false, every sender is refused.
 */
package me.mbl111.chatlogging;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class permissions
{
  public static boolean has(CommandSender sender, String permission)
  {
    if( Chatlogging.permissionsOpToggle.equalsIgnoreCase( "true" ) )
    {
      if( sender.isOp() )
      {
        return true;
      }
    } else if( "true".equalsIgnoreCase( Chatlogging.permissionsBukkitToggle ) )
    {
      if( sender.hasPermission( "chatlogging.toggle" ) )
      {
        return true;
      }
    }
    return false;
  }

  public static boolean filter(CommandSender sender)
  {
    if( Chatlogging.permissionsOpFilter.equalsIgnoreCase( "true" ) )
    {
      if( sender.isOp() )
      {
        return true;
      }
    } else if( "true".equalsIgnoreCase( Chatlogging.permissionsBukkitFilter ) )
    {
      if( sender.hasPermission( "chatlogging.filter" ) )
      {
        return true;
      }
    }
    return false;
  }

  public static boolean notify(Player current)
  {
    if( Chatlogging.permissionsOpNotify.equalsIgnoreCase( "true" ) )
    {
      if( current.isOp() )
      {
        return true;
      }
    } else if( "true".equalsIgnoreCase( Chatlogging.permissionsBukkitNotify ) )
    {
      if( current.hasPermission( "chatlogging.notify" ) )
      {
        return true;
      }
    }
    return false;
  }
}
