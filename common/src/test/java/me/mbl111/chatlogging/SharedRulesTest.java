/*
 * Each part's ChatloggingTest inherits these tests, so ServerFixture loads that part's plug-in for
 * each and the checks read its log, config and console output.
 */
package me.mbl111.chatlogging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/**
 * The logging switches, clf and the permission settings, alike in 001 and 002; each part runs
 * these through its own code. "cl dump" writes 001's buffer and does nothing in 002.
 */
public abstract class SharedRulesTest extends ServerFixture
{
  @Test
  public void switchesTurnEventsOffAndFormatFalseGivesNameAndMessage() throws Exception
  {
    start( "submitdata: false", "format: false", "LogCommands: false", "LogJoinandQuit: false",
        "LogDeath: false" );
    // The {date} typed in chat is itself filled in, shown as TIME by read; the /me, the fatal 30
    // fall damage and the kick are not logged.
    run( "op alice", "join alice", "chat alice {date} hi", "chat alice /me waves",
        "damage alice 30 fall", "kick alice spam", "cl dump" );
    assertEquals( "alice: TIME hi\n", log() );
    // The saved config keeps the given false unquoted and adds the missing defaults such as
    // Toggle-Op.
    String config = read( "config.yml" );
    assertTrue( config, config.contains( "LogCommands: false\n" )
        && config.contains( "Toggle-Op: 'true'\n" ) );
  }

  @Test
  public void clfCopiesTheDaysLinesHoldingAnyTerm() throws Exception
  {
    start( "submitdata: false" );
    // clf looks in the MM_dd_yyyy folder of the date given as MM-DD-YYYY.
    File day = new File( DIR, "01_02_2026" );
    day.mkdirs();
    Files.write( new File( day, "log.txt" ).toPath(),
        Arrays.asList( "alice: hi bob", "bob: hello", "carol: bye" ) );
    run( "clf 01-02-2026 alice bob" );
    // Lines holding alice or bob are copied to a file named after the terms; carol's line is
    // dropped.
    assertEquals( "alice: hi bob\nbob: hello\n", read( "01_02_2026/log,alice,bob.txt" ) );
    assertEquals( "Written 2 lines\n", output.toString() );
  }

  @Test
  public void clfAnswersEachBadRequest() throws Exception
  {
    start( "submitdata: false" );
    // In order: no term gives the usage, a one-digit month an invalid date, a day with no folder a
    // read error, a date or term with /../ the sort error, and a non-op's /clf is refused.
    run( "clf 01-02-2026", "clf 1-2-2026 alice", "clf 01-03-2026 alice", "clf 01-02-/../ alice",
        "clf 01-02-2026 /../../../x", "join bob", "chat bob /clf 01-02-2026 bob" );
    assertEquals( "Cannot sort the log file.\n/clf <MM-DD-YYYY> <query1> [query2]...ect\n"
        + "1-2-2026 isnt a valid date DD.MM.YYYY\n"
        + "Error reading the log file. Check that the date you entered isnt in the future. "
        + "See the error log for details\n" + "Cannot sort the log file.\n"
        + "Cannot sort the log file.\n" + "[to bob] You dont have permission\n", output.toString() );
  }

  @Test
  public void permissionSettingsDecideWhoMayToggleAndIsTold() throws Exception
  {
    // Neither rule: even an op is refused.
    start( "submitdata: false", "Toggle-Op: false" );
    run( "op alice", "join alice", "chat alice /cl" );
    assertEquals( "[to alice] You dont have permission for this\n", output.toString() );
    // The Bukkit-node rule: the op holds the nodes, bob does not.
    start( "submitdata: false", "Toggle-Op: false", "Toggle-BukkitPerms: true", "Notify-Op: false",
        "Notify-BukkitPerms: true" );
    run( "op alice", "join alice", "join bob", "chat bob /cl", "chat alice /cl" );
    // bob holds no node; Notify-Op is false, yet alice is told through the Bukkit-node rule.
    assertEquals( "[to bob] You dont have permission for this\n"
        + "[to alice] ChatLogger set off by alice\n" + "[to alice] ChatLogger is off\n",
        output.toString() );
  }
}
