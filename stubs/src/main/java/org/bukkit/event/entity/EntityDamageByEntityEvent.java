// Bukkit API stand-in for this project.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

/**
 * Extends EntityEvent directly, not EntityDamageEvent as in Bukkit.
 */
public class EntityDamageByEntityEvent extends EntityEvent
{
    private final Entity damager;
    private final DamageCause cause;

    public EntityDamageByEntityEvent(Entity damager, Entity entity, DamageCause cause)
    {
        super(entity);
        this.damager = damager;
        this.cause = cause;
    }

    public Entity getDamager() { return damager; }
    public DamageCause getCause() { return cause; }
}
