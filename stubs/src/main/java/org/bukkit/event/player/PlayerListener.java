// Stand-in for Bukkit's older PlayerListener: each method takes the events of one Event.Type.
package org.bukkit.event.player;

import org.bukkit.event.Listener;

public class PlayerListener implements Listener
{
  public void onPlayerChat( PlayerChatEvent event )
  {
  }

  public void onPlayerCommandPreprocess( PlayerCommandPreprocessEvent event )
  {
  }

  public void onPlayerJoin( PlayerJoinEvent event )
  {
  }

  public void onPlayerKick( PlayerKickEvent event )
  {
  }

  public void onPlayerQuit( PlayerQuitEvent event )
  {
  }
}
