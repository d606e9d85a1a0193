// Bukkit API stand-in for this project.
package org.bukkit.entity;

public class EnderCrystal extends Entity
{
    public EnderCrystal()
    {
        super(EntityType.ENDER_CRYSTAL);
    }
}
