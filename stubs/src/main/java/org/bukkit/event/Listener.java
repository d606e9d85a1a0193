// Bukkit API stand-in for this project.
package org.bukkit.event;

public interface Listener
{
}
