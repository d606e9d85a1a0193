// Bukkit API stand-in for this project.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

/** A world that keeps its blocks (air where none was set) and the entities spawned in it. */
public class World
{
    public enum Environment { NORMAL, NETHER, THE_END }

    private final Environment environment;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();

    public World(Environment environment)
    {
        this.environment = environment;
    }

    public Environment getEnvironment() { return environment; }

    public Block getBlockAt(Location l)
    {
        int x = (int) Math.floor(l.getX()), y = (int) Math.floor(l.getY()), z = (int) Math.floor(l.getZ());
        return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block(this, x, y, z));
    }

    public <T extends Entity> T spawn(Location l, Class<T> type)
    {
        T entity;
        try {
            entity = type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        entity.location = new Location(this, l.getX(), l.getY(), l.getZ());
        entities.add(entity);
        // Unlike Bukkit's spawn, this stub prints each spawn to standard output.
        System.out.println("spawned " + entity.getType() + " in " + environment + " at " + l.getX() + " " + l.getY() + " " + l.getZ());
        return entity;
    }
}
