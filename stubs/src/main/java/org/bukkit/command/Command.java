// Bukkit API stand-in for this project.
package org.bukkit.command;

/** The command that a sender runs; the plug-in reads nothing of it. */
public class Command
{
}
