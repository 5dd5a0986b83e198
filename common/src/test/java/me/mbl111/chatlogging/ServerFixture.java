package me.mbl111.chatlogging;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.bukkit.Console;

/**
 * Starts the part as the stand-in server does: the plug-in loaded from its classes folder by its
 * plugin.yml, in a class loader of its own, and enabled; then feeds it console lines.
 */
public abstract class ServerFixture
{
  /**
   * This is relative like the sorter's mainDirectory, so both name one folder when run from the
   * same working directory.
   */
  protected static final File           DIR    = new File( "plugins/ChatLogger" );
  protected final ByteArrayOutputStream output = new ByteArrayOutputStream();
  protected Console                     console;

  /**
   * Starts on an empty plugins/ChatLogger, whose config.yml holds these lines when there are any.
   */
  protected void start( String... config ) throws Exception
  {
    // Clears what a previous test left, config.yml included.
    delete( DIR );
    if( config.length > 0 )
      writeConfig( config );
    output.reset();
    console = new Console( new PrintStream( output, true ) );
    // The plugin system property names what to load. Without it, new File(null) throws
    // NullPointerException.
    console.load( new File( System.getProperty( "plugin" ) ) );
  }

  protected static void writeConfig( String... lines ) throws IOException
  {
    DIR.mkdirs();
    Files.write( new File( DIR, "config.yml" ).toPath(), Arrays.asList( lines ) );
  }

  protected void run( String... lines )
  {
    for( String line : lines )
      console.line( line );
  }

  /** The file below plugins/ChatLogger, "" when there is none, with each time of day as TIME. */
  protected static String read( String name ) throws IOException
  {
    File file = new File( DIR, name );
    return file.exists() ? new String( Files.readAllBytes( file.toPath() ),
        StandardCharsets.UTF_8 ).replaceAll( "\\d\\d:\\d\\d [AP]M", "TIME" ) : "";
  }

  protected static String today()
  {
    // This is the day folder name, e.g. 01_31_2024.
    return new SimpleDateFormat( "MM_dd_yyyy" ).format( new Date() );
  }

  protected static String log() throws IOException
  {
    return read( today() + "/log.txt" );
  }

  private static void delete( File file )
  {
    // listFiles gives null for a plain or missing file, so the loop is skipped and the file itself
    // is deleted.
    File[] files = file.listFiles();
    for( int i = 0 ; files != null && i < files.length ; i++ )
      delete( files[i] );
    file.delete();
  }
}
