// Stand-in for Bukkit's Entity: the parts only test it for a Player.
package org.bukkit.entity;

public interface Entity
{
}
