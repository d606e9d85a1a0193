// Bukkit API stand-in for this project.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public class Block
{
    private final World world;
    private final int x, y, z;
    private int typeId;
    private byte data;

    public Block(World world, int x, int y, int z)
    {
        this.world = world; this.x = x; this.y = y; this.z = z;
    }

    public Location getLocation() { return new Location(world, x, y, z); }
    public int getTypeId() { return typeId; }
    public byte getData() { return data; }
    public void setData(byte data) { this.data = data; }

    /**
     * Returns void here; Bukkit's setTypeId returns a boolean.
     */
    public void setTypeId(int typeId) { this.typeId = typeId; data = 0; }
}
