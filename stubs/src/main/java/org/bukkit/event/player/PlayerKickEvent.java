// Stand-in for Bukkit's PlayerKickEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * No leave message, setReason or cancelling, unlike Bukkit's event.
 */
public class PlayerKickEvent extends PlayerEvent
{
  private final String reason;

  public PlayerKickEvent( Player player, String reason )
  {
    super( player );
    this.reason = reason;
  }

  public String getReason()
  {
    return reason;
  }
}
