// Stand-in for Bukkit's PluginDescriptionFile: a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile
{
  private final Map<?, ?> yaml;

  public PluginDescriptionFile( InputStream in )
  {
    yaml = new Yaml().load( in );
  }

  public String getMain()
  {
    // A missing main gives null here, where Bukkit rejects the plugin.yml.
    return (String) yaml.get( "main" );
  }

  public Set<?> getCommands()
  {
    Map<?, ?> commands = (Map<?, ?>) yaml.get( "commands" );
    return commands == null ? Collections.emptySet() : commands.keySet();
  }
}
