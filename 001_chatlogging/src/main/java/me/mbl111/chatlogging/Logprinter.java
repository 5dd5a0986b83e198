/*
 * Buffers log lines in memory and appends them to a per-day text file when flushed. writeLine only
 * queues a line. writeChunkToFile, called by the scheduled task, /cl dump and onDisable, first
 * asks dateAkt whether the day has changed and lets newDay pick a new file, then appends and
 * clears the buffer. The static date, currentLog and strings are shared by all these calls.
 */
package me.mbl111.chatlogging;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.bukkit.event.Listener;

public class Logprinter implements Listener
{
  public enum EventType
  {
    CHAT, KICK, QUIT, JOIN, DEATH, ENABLE, DISABLE, COMMAND;
  }

  private static String        mainDirectory   = "plugins/ChatLogger";
  private static File          configFile      = new File( Logprinter.mainDirectory
                                                   + File.separator + "config.yml" );
  /**
   * File chosen by newDay; null until the first flush.
   */
  private static File          currentLog;
  /**
   * Day the current file was chosen for; dateAkt compares it with today.
   */
  public static Date           date;
  private static List<String>  strings         = new ArrayList<String>();

  public static void newDay()
  {
    DateFormat format = new SimpleDateFormat( "MM_dd_yyyy" );
    date = new Date();
    String currentDate = format.format( date );
    // The dated directory is created even in OneLog mode.
    new File( mainDirectory + File.separator + currentDate ).mkdir();
    // In OneLog mode the file is not created here; the appending FileWriter in writeChunkToFile
    // creates it on first write.
    if( Chatlogging.onelog.equals( "true" ) )
      currentLog = new File( mainDirectory + File.separator + "log.txt" );
    else
    {
      currentLog = new File( mainDirectory + File.separator + currentDate + File.separator
          + "log.txt" );
      try
      {
        currentLog.createNewFile();
      } catch( IOException e )
      {
        e.printStackTrace();
      }
    }
  }
  public static void writeLine( String msg )
  {
    strings.add( msg );
  }
  public static void writeChunkToFile()
  {
    Chatlogging.debug( "Writing chunk to file" );
    if( date == null )
    {
      newDay();
    }
    // Lines buffered before a day change are written to the new day's file, because newDay runs
    // before the write.
    if( !dateAkt() )
    {
      newDay();
    }
    try
    {
      Writer fstream = new FileWriter( currentLog, true );
      BufferedWriter out = new BufferedWriter( fstream );
      for( int i = 0 ; i < strings.size() ; i++ )
      {
        out.write( strings.get( i ) + "\n" );
      }
      out.close();
      // Cleared only after a successful write, so on failure the lines stay buffered and are
      // retried at the next flush.
      strings.clear();
    } catch( Exception e )
    {
      Chatlogging.warning( "Failed writing to file: " + e.getLocalizedMessage() );
      if( Chatlogging.debug )
        e.printStackTrace();
    }
  }
  /**
   * Returns false only when today is later than the stored date, which makes writeChunkToFile roll
   * over; an equal or earlier date keeps the current file.
   */
  public static boolean dateAkt()
  {
    if( date == null )
    {
      newDay();
    }
    Date now = new Date();
    Calendar currenFileDate = Logprinter.datumOnlyCalendar();
    currenFileDate.set( date.getYear(), date.getMonth(), date.getDate() );
    Calendar currentDate = Logprinter.datumOnlyCalendar();
    currentDate.set( now.getYear(), now.getMonth(), now.getDate() );
    if( currentDate.compareTo( currenFileDate ) == 0 )
    {
      return true;
    } else if( currentDate.compareTo( currenFileDate ) < 0 )
    {
      return true;
    }
    return false;
  }
  /**
   * Returns today's date with all time-of-day fields cleared; dateAkt then overwrites its date
   * fields.
   */
  public static Calendar datumOnlyCalendar()
  {
    Calendar dateOnly = Calendar.getInstance();
    dateOnly.clear();
    Calendar cal = Calendar.getInstance();
    dateOnly.set( cal.get( Calendar.YEAR ), cal.get( Calendar.MONTH ), cal.get( Calendar.DAY_OF_MONTH ) );
    return dateOnly;
  }
}
