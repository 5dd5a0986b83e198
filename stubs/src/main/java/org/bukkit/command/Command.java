// Stand-in for Bukkit's Command: the parts only receive it.
package org.bukkit.command;

public class Command
{
}
