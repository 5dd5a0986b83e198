/*
 * Checks 003's plug-in, which keeps its own config keys, with nested permissions and notify
 * sections, and creates today's log file on start. Each line goes to the log at once, with no
 * dump, and the toggle rules differ from 001 and 002.
 */
package me.mbl111.chatlogging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class ChatloggingTest extends ServerFixture
{
  @Test
  public void firstStartWritesTheDefaultsAndOpensTodaysLog() throws Exception
  {
    start();
    assertEquals( "logging: 'true'\ncommands: true\nplayerOnServer: true\nonelog: false\n"
        + "permissions:\n  op: true\n  bukkit: false\nnotify:\n  op: true\n  bukkit: false\n"
        + "format: '{date}: [{world}] {player}: {msg}'\n", read( "config.yml" ) );
    // The log file exists before any event.
    assertTrue( new File( DIR, today() + "/log.txt" ).exists() );
  }

  @Test
  public void logsEachPlayerEventInTheTemplateWithLoggingForcedOn() throws Exception
  {
    // logging: false does not stop the events below from being logged.
    start( "logging: false", "commands: true", "playerOnServer: true",
        "format: '{date} {world} {player} {msg}'" );
    run( "join alice", "chat alice hi", "chat alice /me waves", "kick alice spam", "join bob",
        "quit bob" );
    assertEquals( "TIME world alice join server\nTIME world alice hi\nTIME world alice /me waves\n"
        + "TIME world alice was kicked spam\nTIME world bob join server\n"
        + "TIME world bob quit server\n", log() );
  }

  /** Missing keys read as "false": no commands, joins or template, and no one may toggle. */
  @Test
  public void missingKeysReadAsFalse() throws Exception
  {
    start( "logging: true", "worldName: true" );
    run( "op alice", "join alice", "chat alice hi", "chat alice /me waves", "cl", "quit alice" );
    // With worldName true and no template, the line is [world] right before the name.
    assertEquals( "[world]alice: hi\n", log() );
    // Only the unowned /me answers; the console's cl prints nothing.
    assertEquals( "[to alice] Unknown command: me\n", output.toString() );
  }

  @Test
  public void clTogglesForAnOpAndTellsTheNotifiedPlayers() throws Exception
  {
    start();
    // bob's /cl is logged yet gets no answer; alice's /cl, sent while logging is off, is not
    // logged.
    run( "op alice", "join alice", "join bob", "chat bob /cl", "cl", "chat alice unlogged",
        "chat alice /cl" );
    assertEquals( "[to alice] ChatLogger set off by CONSOLE\nChatLogger is off\n"
        + "[to alice] ChatLogger is on\n[to alice] ChatLogger set on by alice\n",
        output.toString() );
    // Toggle messages go in bare, with no time, world or name.
    assertEquals( "TIME: [world] alice: join server\nTIME: [world] bob: join server\n"
        + "TIME: [world] bob: /cl\nChatLogger set off by CONSOLE\nChatLogger set on by alice\n",
        log() );
  }

  @Test
  public void nestedBukkitKeysLetNodeHoldersToggleAndBeTold() throws Exception
  {
    start( "logging: true", "permissions:", "  bukkit: true", "notify:", "  bukkit: true" );
    // Only alice, an op holding every node in the stub, can toggle and is told; bob gets no reply.
    run( "op alice", "join alice", "join bob", "chat bob /cl", "chat alice /cl" );
    assertEquals( "[to alice] ChatLogger set off by alice\n[to alice] ChatLogger is off\n",
        output.toString() );
  }
}
