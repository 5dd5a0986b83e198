/*
 * Copies each line of an open log reader that contains at least one search term into an output
 * file, then reports the count to the command sender. chatLoggingSorter builds it with the reader,
 * output file and terms, then calls run.
 */
package me.mbl111.chatlogging;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.bukkit.command.CommandSender;

public class FilterThread implements Runnable
{
  private BufferedReader br;
  private File           currentLogout;
  private String[]       params;
  private CommandSender  sender;
  public FilterThread(BufferedReader br,File currentLogout, String[] params, CommandSender sender)
  {
    this.br = br;
    this.currentLogout = currentLogout;
    this.params = params;
    this.sender = sender;
  }
  @Override
  public void run()
  {
    String strLine;
    int i;
    int lines = 0;
    try
    {
      while( ( strLine = br.readLine() ) != null )
      {
        // Marks the line once written, so a line matching several terms is copied once: with terms
        // "a" and "b", the line "a b" is written once and counts 1.
        boolean written = false;
        for( i = 0 ; params.length > i ; i++ )
        {
          if( strLine.contains( params[i] ) && !written )
          {
            FilterThread.writeLine( strLine, currentLogout );
            written = true;
            lines++;
          }
        }
      }
    } catch( IOException e )
    {
      e.printStackTrace();
    }
    sender.sendMessage( "Written " + lines + " lines" );
  }
  /**
   * Opens the file in append mode for every line, so output from earlier runs with the same terms
   * remains and grows.
   */
  public static void writeLine( String line, File currentLog )
  {
    try
    {
      FileWriter fstream = new FileWriter( currentLog, true );
      BufferedWriter out = new BufferedWriter( fstream );
      out.write( line + "\n" );
      out.close();
    } catch( Exception e )
    {
      e.printStackTrace();
    }
  }
}
