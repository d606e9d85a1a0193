// Bukkit API stand-in for this project.
package org.bukkit.event.entity;

public class EntityDamageEvent
{
    public enum DamageCause { ENTITY_EXPLOSION, ENTITY_ATTACK, PROJECTILE, BLOCK_EXPLOSION }
}
