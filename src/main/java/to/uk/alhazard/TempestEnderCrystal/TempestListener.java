/*
 * Decides whether ender crystals may explode or take damage, reading per-environment strings from
 * the plugin's configuration on every event. Both handlers share one rule. If the key for the
 * world's environment is exactly "false", the handler returns and the event proceeds; otherwise
 * the event is cancelled. antiExplode covers the crystal's own explosion. antiDestroy covers
 * damage to a crystal from entity explosions, melee, projectiles and block explosions, and players
 * with a permission may always melee a crystal.
 */
package to.uk.alhazard.TempestEnderCrystal;

import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;

public class TempestListener implements Listener
{
	
    /**
     * Owning plugin, set in the constructor and used only to read the configuration.
     */
    TempestEnderCrystal plugin;
    
    TempestListener(TempestEnderCrystal t)
    {
       plugin = t;
    }
   
    @EventHandler
    public void antiExplode(EntityExplodeEvent e)
    {
      // Explosions of any other entity type are left untouched.
      if(e.getEntityType() == EntityType.ENDER_CRYSTAL)
      {
        Entity ent = e.getEntity();
        String endexp = plugin.getConfig().getString("tempest.endercrystal.end.explosion");
        String netherexp = plugin.getConfig().getString("tempest.endercrystal.nether.explosion");
        String normalexp = plugin.getConfig().getString("tempest.endercrystal.normal.explosion");
        if(ent.getWorld().getEnvironment() == World.Environment.THE_END)
        {
        	// Only the exact string "false" lets the explosion proceed; a missing key yields null,
        	// which fails equals and so ends in cancellation.
        	if("false".equals(endexp))
        	{
        		return;
        	}
            
        }
        
        if(ent.getWorld().getEnvironment() == World.Environment.NORMAL)
        {
        	if("false".equals(normalexp))
        	{
        		return;
        	}
            
        }
      
        if(ent.getWorld().getEnvironment() == World.Environment.NETHER)
        {
        	// Example: a crystal exploding in the nether with nether.explosion set to "false"
        	// returns here and explodes, while "true" falls through to cancellation.
        	if("false".equals(netherexp))
        	{
        		return;
        	}
            
        }
        
        // Reached when the matching key is anything but "false", or when the environment is none
        // of the three checked, so those explosions are cancelled.
        e.setCancelled(true);
        
      }
    }
    @EventHandler
    public void antiDestroy(EntityDamageByEntityEvent e)
    {
		// Only damage to ender crystals with one of four causes is handled; other causes fall
		// through with the event unchanged.
		Entity defender = e.getEntity(); 
		Entity attacker = e.getDamager();
	
		String end = plugin.getConfig().getString("tempest.endercrystal.end.destroy");
		String nether = plugin.getConfig().getString("tempest.endercrystal.nether.destroy");
		String normal = plugin.getConfig().getString("tempest.endercrystal.normal.destroy");
		//ENTITY EXPLOSION
		if(e.getCause() == EntityDamageEvent.DamageCause.ENTITY_EXPLOSION) 
		{
			if(defender.getType() == EntityType.ENDER_CRYSTAL)
			{
				// For entity explosions and melee the attacker's world chooses the key, while
				// projectiles and block explosions use the crystal's own world.
				if(attacker.getWorld().getEnvironment() == World.Environment.THE_END)
		        {
		        	if("false".equals(end))
		        	{
		        		return;
		        	}
		            
		        }
		        
		        if(attacker.getWorld().getEnvironment() == World.Environment.NORMAL)
		        {
		        	if("false".equals(normal))
		        	{
		        		return;
		        	}
		            
		        }
		      
		        if(attacker.getWorld().getEnvironment() == World.Environment.NETHER)
		        {
		        	if("false".equals(nether))
		        	{
		        		return;
		        	}
		            
		        }
		        e.setCancelled(true);
			}
		}
		
		//PLAYER ATTACK
		if(e.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK) 
		{
			if(defender.getType() == EntityType.ENDER_CRYSTAL)
			{
				// Non-player attackers get null here, skip the permission check and go straight to
				// the config test.
				Player player = attacker instanceof Player ? (Player) attacker : null;
				if(player != null && player.hasPermission("to.uk.alhazard.ecdestroy"))
				{
					return;
				}
				if(attacker.getWorld().getEnvironment() == World.Environment.THE_END)
		        {
		        	if("false".equals(end))
		        	{
		        		return;
		        	}
		            
		        }
		        
		        if(attacker.getWorld().getEnvironment() == World.Environment.NETHER)
		        {
		        	if("false".equals(nether))
		        	{
		        		return;
		        	}
		            
		        }
		      
		        if(attacker.getWorld().getEnvironment() == World.Environment.NORMAL)
		        {
		        	if("false".equals(normal))
		        	{
		        		return;
		        	}
		            
		        }
		        e.setCancelled(true);
				
			}
		}
		
		// PROJECTILE
		if(e.getCause() == EntityDamageEvent.DamageCause.PROJECTILE) 
		{
			if(defender.getType() == EntityType.ENDER_CRYSTAL)
			{
				if(defender.getWorld().getEnvironment() == World.Environment.THE_END)
		        {
		        	if("false".equals(end))
		        	{
		        		return;
		        	}
		        }
				if(defender.getWorld().getEnvironment() == World.Environment.NETHER)
		        {
		        	if("false".equals(nether))
		        	{
		        		return;
		        	}
		        }
				if(defender.getWorld().getEnvironment() == World.Environment.NORMAL)
		        {
		        	if("false".equals(normal))
		        	{
		        		return;
		        	}
		        }
		        // Projectile hits on crystals are cancelled unless the crystal's environment key
		        // is "false".
		        e.setCancelled(true);
			}
		}
		
		//BLOCK EXPLOSION
		if(e.getCause() == EntityDamageEvent.DamageCause.BLOCK_EXPLOSION) 
		{
			if(defender.getType() == EntityType.ENDER_CRYSTAL)
			{
				if(defender.getWorld().getEnvironment() == World.Environment.THE_END)
		        {
		        	if("false".equals(end))
		        	{
		        		return;
		        	}
		        }
				if(defender.getWorld().getEnvironment() == World.Environment.NETHER)
		        {
		        	if("false".equals(nether))
		        	{
		        		return;
		        	}
		        }
				if(defender.getWorld().getEnvironment() == World.Environment.NORMAL)
		        {
		        	if("false".equals(normal))
		        	{
		        		return;
		        	}
		        }
		        // Block explosions follow the same rule, so only these four causes ever reach a
		        // setCancelled call.
		        e.setCancelled(true);
			}
		}
  
    }
}
