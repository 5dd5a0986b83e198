/*
 * Runs the shared rules and 002's own behaviour against 002's plug-in, which writes each event to
 * the day's log at once, with no buffer, dump or timer. Its defaults lack 001's PerWorld,
 * File-Dump-Interval, debug and submitdata keys, a non-op's events are logged, and toggles are
 * logged with DISABLE and ENABLE tags.
 */
package me.mbl111.chatlogging;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChatloggingTest extends SharedRulesTest
{
  @Test
  public void firstStartWritesEveryDefaultAndLogsAtOnce() throws Exception
  {
    start();
    assertEquals( "format: '{{event}}{date}: [{world}] {player}: {msg}'\nLogCommands: 'true'\n"
        + "LogDeath: 'true'\nLogJoinandQuit: 'true'\nLogggerEnabled: true\nOneLog: 'false'\n"
        + "Filter-BukkitPerms: 'false'\nFilter-Op: 'true'\nNotify-BukkitPerms: 'false'\n"
        + "Notify-Op: 'true'\nToggle-BukkitPerms: 'false'\nToggle-Op: 'true'\n",
        read( "config.yml" ) );
    // alice is no op, yet her lines are in the log with no dump or tick.
    run( "join alice", "chat alice hi" );
    assertEquals( "{JOIN}TIME: [world] alice: joined the server\n{CHAT}TIME: [world] alice: hi\n",
        log() );
  }

  @Test
  public void logsEachEventInTheTemplate() throws Exception
  {
    start( "LogggerEnabled: false", "format: '{event} {date} {world} {player} {msg}'" );
    // bob is not online at the lava hit, so no killer is found and the cause is logged; the 5 fall
    // damage, leaving 15 health, logs nothing.
    run( "join alice", "chat alice hi", "chat alice /me waves", "damage alice 5 fall",
        "damage alice 15 lava bob", "kick alice spam", "join bob", "quit bob" );
    assertEquals( "JOIN TIME world alice joined the server\nCHAT TIME world alice hi\n"
        + "COMMAND TIME world alice /me waves\nDEATH TIME world alice killed by LAVA\n"
        + "KICK TIME world alice was kicked spam\nJOIN TIME world bob joined the server\n"
        + "QUIT TIME world bob quit the server\n", log() );
  }

  @Test
  public void clTogglesLoggingInTheTemplateAndTellsTheNotifiedPlayers() throws Exception
  {
    start();
    // Each /cl is logged as a command before it runs; alice, as an op, both gets the notice and is
    // told the state.
    run( "op alice", "join alice", "join bob", "chat bob /cl", "chat alice /cl",
        "chat alice unlogged", "cl" );
    assertEquals( "[to bob] You dont have permission for this\n"
        + "[to alice] ChatLogger set off by alice\n[to alice] ChatLogger is off\n"
        + "ChatLogger is on\n[to alice] ChatLogger set on by CONSOLE\n", output.toString() );
    // A console toggle puts CONSOLE in place of the world and the player.
    assertEquals( "{JOIN}TIME: [world] alice: joined the server\n"
        + "{JOIN}TIME: [world] bob: joined the server\n{COMMAND}TIME: [world] bob: /cl\n"
        + "{COMMAND}TIME: [world] alice: /cl\n"
        + "{DISABLE}TIME: [world] alice: ChatLogger set off by alice\n"
        + "{ENABLE}TIME: [CONSOLE] CONSOLE: ChatLogger set on by CONSOLE\n", log() );
  }

  @Test
  public void reloadRereadsTheConfigAndTwoWordsPrintTheUsage() throws Exception
  {
    start();
    writeConfig( "format: false" );
    run( "cl reload", "join alice", "cl a b" );
    assertEquals( "alice: joined the server\n", log() );
    assertEquals( "[ChatLogging] Reloaded\nWrong useage.\n/cl - toggles chat logging\n"
        + "/cl reload - reloads config\n", output.toString() );
  }
}
