// Stand-in for Bukkit's scheduler: repeating tasks counted in ticks, run by tick() on the
// server's thread.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler
{
  private static class Task
  {
    final Runnable runnable;
    final long     period;
    long           next;

    Task( Runnable runnable, long next, long period )
    {
      this.runnable = runnable;
      this.next = next;
      this.period = period;
    }
  }

  private final List<Task> tasks = new ArrayList<Task>();
  private long             tick;

  /**
   * The plug-in is ignored, so its tasks are never cancelled, not even when it is disabled.
   */
  public int scheduleSyncRepeatingTask( JavaPlugin plugin, Runnable task, long delay, long period )
  {
    tasks.add( new Task( task, tick + delay, period ) );
    return tasks.size();
  }

  /** One tick (50 ms of the server's time): runs every task that is due. */
  public void tick()
  {
    tick++;
    for( Task task : tasks )
    {
      if( task.next <= tick )
      {
        task.next += task.period;
        try
        {
          task.runnable.run();
        } catch( RuntimeException e )
        {
          e.printStackTrace();
        }
      }
    }
  }
}
