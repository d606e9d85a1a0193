// Bukkit API stand-in for this project.
package org.bukkit.command;

public interface CommandSender
{
    void sendMessage(String message);
}
