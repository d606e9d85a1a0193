// Bukkit API stand-in for this project.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

/** Messages print on standard output; target is the block looked at. */
public class Player extends Entity implements CommandSender
{
    public final Set<String> permissions = new HashSet<>();
    public final List<String> messages = new ArrayList<>();
    public Location target;

    public Player()
    {
        super(EntityType.PLAYER);
    }

    public void sendMessage(String message)
    {
        messages.add(message);
        System.out.println(message);
    }

    public boolean hasPermission(String node) { return permissions.contains(node); }

    /**
     * Both arguments are ignored and the block at target is returned, where Bukkit traces the
     * player's line of sight.
     */
    public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance)
    {
        return getWorld().getBlockAt(target);
    }
}
