/*
 * Validates a /clf date shape and builds the input and output paths for one day's log, then hands
 * an open reader to FilterThread. The output name joins the terms with commas, so terms x and y
 * produce log,x,y.txt beside that day's log.txt.
 */
package me.mbl111.chatlogging;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.bukkit.command.CommandSender;

//CLF
public class chatLoggingSorter
{
  private static String mainDirectory = "plugins/ChatLogger";
  /**
   * Checks shape only: three dash-separated parts of lengths 2, 2 and 4, so "ab-cd-efgh" passes
   * and digits are never checked.
   */
  public static boolean isDate(String date)
  {
    System.out.println( date );
    String[] dateSplit = date.split( "-" );
    if( dateSplit.length == 3 )
      System.out.println( dateSplit[0] + dateSplit[1] + dateSplit[2] );
    if( dateSplit.length == 3 )
    {
      if( dateSplit[0].length() == 2 )
        if( dateSplit[1].length() == 2 )
          if( dateSplit[2].length() == 4 )
            return true;
    }
    return false;

  }
  public static void readWrite(String date, String[] params, CommandSender sender)
      throws IOException
  {
    File currentLog = new File( mainDirectory + File.separator + date + File.separator + "log.txt" );
    String search = "";
    for( int i = 0 ; params.length > i ; i++ )
    {
      search += "," + params[i];
    }
    File currentLogout = new File( mainDirectory + File.separator + date + File.separator + "log"
        + search + ".txt" );
    try
    {
      File logDir = new File( mainDirectory + File.separator + date );
      // Uses canonical paths, so the dated directory must sit directly under the log directory and
      // both files directly inside it. A term containing a path separator moves the output into a
      // subdirectory and is refused with a message.
      if( !isDirectChild( new File( mainDirectory ), logDir )
          || !isDirectChild( logDir, currentLog ) || !isDirectChild( logDir, currentLogout ) )
      {
        sender.sendMessage( "Cannot sort the log file." );
        return;
      }
      FileInputStream fstream = new FileInputStream( currentLog );
      DataInputStream in = new DataInputStream( fstream );
      BufferedReader br = new BufferedReader( new InputStreamReader( in ) );
      Thread filter = new Thread(new FilterThread(br, currentLogout,params,sender));
      filter.run();
      
    } catch( Exception e )
    {
      e.printStackTrace();
      throw e;
    }
  }
  /**
   * True when the file's canonical parent equals the directory's canonical form; a file without a
   * parent yields false.
   */
  private static boolean isDirectChild(File dir, File file) throws IOException
  {
    File parent = file.getCanonicalFile().getParentFile();
    return parent != null && parent.equals( dir.getCanonicalFile() );
  }
}
