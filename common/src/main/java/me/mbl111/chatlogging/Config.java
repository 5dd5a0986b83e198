package me.mbl111.chatlogging;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.config.Configuration;

/**
 * The plug-in's config.yml, read and written by LoadProperties.
 */
public class Config extends Configuration
{
  public Config( JavaPlugin plugin, File file )
  {
    super( file );
  }
}
