/*
 * Runs the shared rules and 001's own behaviour against 001's plug-in in a fresh
 * plugins/ChatLogger. Log lines wait in a buffer until cl dump, disabling the plug-in or the
 * File-Dump-Interval timer writes them, so each test that reads the log first dumps, stops or
 * ticks. Console output holds what cl tells the sender and the notified players.
 */
package me.mbl111.chatlogging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.Bukkit;
import org.junit.Test;

public class ChatloggingTest extends SharedRulesTest
{
  /**
   * Without a config nothing may reach the statistics address, so this server is never stopped.
   */
  @Test
  public void firstStartWritesEveryDefaultAndTheTimerFlushes() throws Exception
  {
    start();
    assertEquals( "format: '{{event}}{date}: [{world}] {player}: {msg}'\nLogCommands: 'true'\n"
        + "LogDeath: 'true'\nLogJoinandQuit: 'true'\nLogggerEnabled: true\nPerWorld: false\n"
        + "OneLog: 'false'\nFilter-BukkitPerms: 'false'\nFilter-Op: 'true'\n"
        + "Notify-BukkitPerms: 'false'\nNotify-Op: 'true'\nToggle-BukkitPerms: 'false'\n"
        + "Toggle-Op: 'true'\nFile-Dump-Interval: 5\ndebug: false\nsubmitdata: true\n",
        read( "config.yml" ) );
    // op comes before join, since a joining player takes the console's op state and a non-op's
    // events stay out of the log.
    run( "op alice", "join alice", "chat alice hi" );
    // 5 minutes at 20 ticks a second is 6000 ticks; after 5999 nothing is written, so the flush
    // falls on tick 6000.
    for( int tick = 1 ; tick < 5 * 60 * 20 ; tick++ )
      Bukkit.getScheduler().tick();
    assertEquals( "", log() );
    Bukkit.getScheduler().tick();
    assertEquals( "{JOIN}TIME: [world] alice: joined the server\n{CHAT}TIME: [world] alice: hi\n",
        log() );
  }

  @Test
  public void logsEachEventOfAPermittedPlayerInTheTemplate() throws Exception
  {
    // LogggerEnabled: false still lets every event below into the log.
    start( "submitdata: false", "LogggerEnabled: false",
        "format: '{event} {date} {world} {player} {msg} {ip} {xpos} {ypos} {zpos}'" );
    // bob is no op, so his lines are missing; 5 fall damage leaves 15 health and logs nothing, 15
    // lava on 15 health logs a death, and the next hit names killer bob, not the cause.
    run( "join bob", "chat bob hidden", "op alice", "join alice", "chat alice hi",
        "chat alice /me waves", "damage alice 5 fall", "damage alice 15 lava",
        "damage alice 20 entity_attack bob", "kick alice spam", "join alice", "quit alice",
        "cl dump" );
    // {ip} prints the stub's loopback socket address; x, y and z are its fixed block 0, 64, 0.
    String where = " localhost/127.0.0.1:25565 0 64 0\n";
    assertEquals( "JOIN TIME world alice joined the server" + where + "CHAT TIME world alice hi"
        + where + "COMMAND TIME world alice /me waves" + where
        + "DEATH TIME world alice killed by LAVA" + where + "DEATH TIME world alice killed by bob"
        + where + "KICK TIME world alice was kicked spam" + where
        + "JOIN TIME world alice joined the server" + where
        + "QUIT TIME world alice quit the server" + where, log() );
  }

  @Test
  public void dumpAndStopWriteTheBufferToOneLog() throws Exception
  {
    start( "submitdata: false", "OneLog: 'true'", "format: false" );
    run( "op alice", "join alice", "chat alice one" );
    assertEquals( "", read( "log.txt" ) );
    run( "cl dump", "chat alice two" );
    assertEquals( "alice: joined the server\nalice: one\n", read( "log.txt" ) );
    // Disabling the plug-in writes what came after the dump.
    console.stop();
    assertEquals( "alice: joined the server\nalice: one\nalice: two\n", read( "log.txt" ) );
    assertEquals( "", log() );
  }

  @Test
  public void clTogglesLoggingAndTellsTheNotifiedPlayers() throws Exception
  {
    start( "submitdata: false", "format: false" );
    // bob is refused; each console cl flips the state, and alice's chat between the two is not
    // logged.
    run( "op alice", "join alice", "join bob", "chat bob /cl", "cl", "chat alice unlogged", "cl",
        "cl dump" );
    // Turning off tells the notified op before the sender, turning on the other way round.
    assertEquals( "[to bob] You dont have permission for this\n"
        + "[to alice] ChatLogger set off by CONSOLE\nChatLogger is off\nChatLogger is on\n"
        + "[to alice] ChatLogger set on by CONSOLE\n[ChatLogging] Dumped to file :D\n",
        output.toString() );
    // Both toggle messages are logged, while bob's join and /cl are not.
    assertEquals( "alice: joined the server\nChatLogger set off by CONSOLE\n"
        + "ChatLogger set on by CONSOLE\n", log() );
  }

  @Test
  public void reloadRereadsTheConfigAndTwoWordsPrintTheUsage() throws Exception
  {
    start( "submitdata: false" );
    // The config is replaced after start, so only cl reload can bring in format false.
    writeConfig( "submitdata: false", "format: false" );
    run( "cl reload", "op alice", "join alice", "cl a b", "cl dump" );
    assertEquals( "alice: joined the server\n", log() );
    assertEquals( "[ChatLogging] Reloaded\nWrong useage.\n/cl - toggles chat logging\n"
        + "/cl dump - Writes the current cache to the file\n/cl reload - reloads config\n"
        + "[ChatLogging] Dumped to file :D\n", output.toString() );
  }

  @Test
  public void debugPrintsDebugLines() throws Exception
  {
    start( "submitdata: false", "debug: true" );
    ByteArrayOutputStream logged = new ByteArrayOutputStream();
    StreamHandler handler = new StreamHandler( logged, new SimpleFormatter() );
    Logger.getLogger( "ChatLogger" ).addHandler( handler );
    run( "cl dump" );
    // StreamHandler buffers its output, so it is flushed before the check.
    handler.flush();
    Logger.getLogger( "ChatLogger" ).removeHandler( handler );
    assertTrue( logged.toString().contains( "[DEBUG] [Chatlogging] Writing chunk to file" ) );
  }
}
