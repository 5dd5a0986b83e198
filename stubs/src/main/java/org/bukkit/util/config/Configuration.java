// Stand-in for Bukkit's older Configuration: a YAML file, read and written through SnakeYAML,
// whose dotted paths (permissions.op) are nested maps.
package org.bukkit.util.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class Configuration
{
  private final File          file;
  private Map<String, Object> root = new LinkedHashMap<String, Object>();

  public Configuration( File file )
  {
    this.file = file;
  }

  /** Reads the file; a missing or empty one gives an empty configuration. */
  public void load()
  {
    root = new LinkedHashMap<String, Object>();
    try( Reader in = new InputStreamReader( new FileInputStream( file ), StandardCharsets.UTF_8 ) )
    {
      Object yaml = new Yaml().load( in );
      if( yaml instanceof Map )
        root = castMap( yaml );
    } catch( IOException e )
    {
    }
  }

  public boolean save()
  {
    file.getAbsoluteFile().getParentFile().mkdirs();
    DumperOptions options = new DumperOptions();
    options.setDefaultFlowStyle( DumperOptions.FlowStyle.BLOCK );
    try( Writer out = new OutputStreamWriter( new FileOutputStream( file ), StandardCharsets.UTF_8 ) )
    {
      new Yaml( options ).dump( root, out );
      return true;
    } catch( IOException e )
    {
      return false;
    }
  }

  public Object getProperty( String path )
  {
    Object node = root;
    for( String key : path.split( "\\." ) )
    {
      if( !( node instanceof Map ) )
        return null;
      node = ( (Map<?, ?>) node ).get( key );
    }
    return node;
  }

  public void setProperty( String path, Object value )
  {
    Map<String, Object> node = root;
    String[] keys = path.split( "\\." );
    for( int i = 0 ; i < keys.length - 1 ; i++ )
    {
      if( !( node.get( keys[i] ) instanceof Map ) )
        node.put( keys[i], new LinkedHashMap<String, Object>() );
      node = castMap( node.get( keys[i] ) );
    }
    node.put( keys[keys.length - 1], value );
  }

  public String getString( String path )
  {
    Object value = getProperty( path );
    return value == null ? null : value.toString();
  }

  /** The getters with a default store it when the path is missing, so save() writes it back. */
  public String getString( String path, String def )
  {
    return getProperty( path ) == null ? stored( path, def ) : getString( path );
  }

  /**
   * A value of another type gives def but stays in place here, unlike Bukkit's ConfigurationNode,
   * whose typed getters overwrite it with def; getInt does the same.
   */
  public boolean getBoolean( String path, boolean def )
  {
    Object value = getProperty( path );
    return value instanceof Boolean ? (Boolean) value : value == null ? stored( path, def ) : def;
  }

  public int getInt( String path, int def )
  {
    Object value = getProperty( path );
    return value instanceof Number ? ( (Number) value ).intValue() : value == null ? stored( path,
        def ) : def;
  }

  private <T> T stored( String path, T def )
  {
    setProperty( path, def );
    return def;
  }

  @SuppressWarnings( "unchecked" )
  private static Map<String, Object> castMap( Object map )
  {
    return (Map<String, Object>) map;
  }
}
