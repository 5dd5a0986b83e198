// Stand-in for Bukkit's ChatColor: the colours the parts use, as Minecraft colour codes.
package org.bukkit;

public enum ChatColor
{
  AQUA( 'b' ), RED( 'c' ), YELLOW( 'e' );

  private final char code;

  ChatColor( char code )
  {
    this.code = code;
  }

  @Override
  public String toString()
  {
    return "\u00A7" + code;
  }

  /**
   * Removes § and any character after it and throws on null, where Bukkit strips only colour codes
   * and returns null.
   */
  public static String stripColor( String text )
  {
    return text.replaceAll( "\u00A7.", "" );
  }
}
