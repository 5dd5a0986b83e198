/*
 * Loads config.yml through Config and copies each key, with a default supplied per key, into the
 * static settings on Chatlogging, then saves the config; it runs on enable and on /cl reload.
 * Several switches are stored as text: permissions compares them ignoring case, while Logprinter
 * checks OneLog with equals, so only lowercase "true" selects a single log.
 */
package me.mbl111.chatlogging;

public class LoadProperties
{
  public LoadProperties(Config conf)
  {
    conf.load();
    Chatlogging.format = conf.getString( "format", "{{event}}{date}: [{world}] {player}: {msg}" );
    Chatlogging.commands = conf.getString( "LogCommands", "true" );
    Chatlogging.death = conf.getString( "LogDeath", "true" );
    Chatlogging.playerOnServer = conf.getString( "LogJoinandQuit", "true" );
    Chatlogging.logging = conf.getBoolean( "LogggerEnabled", true );
    Chatlogging.perWorld = conf.getBoolean( "PerWorld", false );
    Chatlogging.onelog = conf.getString( "OneLog", "false" );
    Chatlogging.permissionsBukkitFilter = conf.getString( "Filter-BukkitPerms", "false" );
    Chatlogging.permissionsOpFilter = conf.getString( "Filter-Op", "true" );
    Chatlogging.permissionsBukkitNotify = conf.getString( "Notify-BukkitPerms", "false" );
    Chatlogging.permissionsOpNotify = conf.getString( "Notify-Op", "true" );
    Chatlogging.permissionsBukkitToggle = conf.getString( "Toggle-BukkitPerms", "false" );
    Chatlogging.permissionsOpToggle = conf.getString( "Toggle-Op", "true" );
    Chatlogging.saveTime = conf.getInt( "File-Dump-Interval", 5 );
    Chatlogging.debug = conf.getBoolean( "debug", false );
    Chatlogging.reportBackToMeh = conf.getBoolean( "submitdata", true );
    conf.save();
  }
}
