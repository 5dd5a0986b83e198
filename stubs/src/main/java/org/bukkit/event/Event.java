// Stand-in for Bukkit's Event, with the older Event.Type and Event.Priority that 003 registers by.
package org.bukkit.event;

public abstract class Event
{
  public enum Type
  {
    PLAYER_CHAT( "onPlayerChat" ), PLAYER_COMMAND_PREPROCESS( "onPlayerCommandPreprocess" ),
    PLAYER_JOIN( "onPlayerJoin" ), PLAYER_KICK( "onPlayerKick" ), PLAYER_QUIT( "onPlayerQuit" );

    /** The PlayerListener method that takes events of this type. */
    public final String method;

    Type( String method )
    {
      this.method = method;
    }
  }

  public enum Priority
  {
    Normal
  }
}
