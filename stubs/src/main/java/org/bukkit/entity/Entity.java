// Bukkit API stand-in for this project.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity
{
    private final EntityType type;
    /**
     * Null until assigned; getWorld then throws.
     */
    public Location location;

    public Entity(EntityType type)
    {
        this.type = type;
    }

    public EntityType getType() { return type; }
    public World getWorld() { return location.getWorld(); }
}
