// Stand-in for Bukkit's PlayerCommandPreprocessEvent: a command a player types, with its slash.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerCommandPreprocessEvent extends PlayerChatEvent
{
  public PlayerCommandPreprocessEvent( Player player, String message )
  {
    super( player, message );
  }
}
