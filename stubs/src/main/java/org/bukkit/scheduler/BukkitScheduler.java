// Stand-in for Bukkit's scheduler: repeating tasks counted in ticks, run by tick() on the
// server's thread.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler
{
  private final List<Runnable> tasks = new ArrayList<Runnable>();
  private final List<long[]>   times = new ArrayList<long[]>();
  private long                 tick;

  public int scheduleSyncRepeatingTask( JavaPlugin plugin, Runnable task, long delay, long period )
  {
    tasks.add( task );
    times.add( new long[] { tick + delay, period } );
    return tasks.size();
  }

  /** One tick (50 ms of the server's time): runs every task that is due. */
  public void tick()
  {
    tick++;
    for( int i = 0 ; i < tasks.size() ; i++ )
    {
      long[] time = times.get( i );
      if( time[0] <= tick )
      {
        time[0] += time[1];
        try
        {
          tasks.get( i ).run();
        } catch( RuntimeException e )
        {
          e.printStackTrace();
        }
      }
    }
  }
}
