// Stand-in for Bukkit's PluginManager: loads plug-ins by their plugin.yml, keeps their commands
// and hands each event to the listener methods that take its class.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
  private final List<JavaPlugin>        plugins  = new ArrayList<JavaPlugin>();
  private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
  private final Map<Method, Listener>   handlers = new LinkedHashMap<Method, Listener>();

  /** Loads the plug-in jar (or classes folder) in a class loader of its own and enables it. */
  public JavaPlugin loadPlugin( File file ) throws Exception
  {
    URLClassLoader loader = new URLClassLoader( new URL[] { file.toURI().toURL() },
        getClass().getClassLoader() );
    PluginDescriptionFile description;
    try( InputStream in = loader.findResource( "plugin.yml" ).openStream() )
    {
      description = new PluginDescriptionFile( in );
    }
    JavaPlugin plugin = loader.loadClass( description.getMain() ).asSubclass( JavaPlugin.class )
        .newInstance();
    plugin.initialize( description );
    plugins.add( plugin );
    for( Object command : description.getCommands() )
    {
      commands.put( command.toString().toLowerCase(), plugin );
    }
    plugin.onEnable();
    return plugin;
  }

  public JavaPlugin getCommandOwner( String label )
  {
    return commands.get( label.toLowerCase() );
  }

  public void disablePlugins()
  {
    for( JavaPlugin plugin : plugins )
    {
      plugin.onDisable();
    }
    plugins.clear();
  }

  public void registerEvents( Listener listener, JavaPlugin plugin )
  {
    for( Method method : listener.getClass().getMethods() )
    {
      if( method.isAnnotationPresent( EventHandler.class ) )
        handlers.put( method, listener );
    }
  }

  /**
   * The priority and plug-in are ignored and handlers run in registration order, while Bukkit
   * orders them by priority.
   */
  public void registerEvent( Event.Type type, Listener listener, Event.Priority priority,
      JavaPlugin plugin )
  {
    for( Method method : listener.getClass().getMethods() )
    {
      if( method.getName().equals( type.method ) )
        handlers.put( method, listener );
    }
  }

  public void callEvent( Event event ) throws Exception
  {
    for( Map.Entry<Method, Listener> handler : handlers.entrySet() )
    {
      // A handler's exception stops the loop and reaches the caller, while Bukkit logs it and
      // calls the remaining handlers.
      if( handler.getKey().getParameterTypes()[0] == event.getClass() )
        handler.getKey().invoke( handler.getValue(), event );
    }
  }
}
