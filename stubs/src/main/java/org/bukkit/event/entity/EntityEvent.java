// Bukkit API stand-in for this project.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class EntityEvent
{
    private final Entity entity;
    /**
     * Bukkit keeps cancellation on Cancellable subclasses, not on every EntityEvent.
     */
    private boolean cancelled;

    public EntityEvent(Entity entity)
    {
        this.entity = entity;
    }

    public Entity getEntity() { return entity; }
    public EntityType getEntityType() { return entity.getType(); }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
