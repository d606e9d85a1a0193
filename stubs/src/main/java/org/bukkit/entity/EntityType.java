// Bukkit API stand-in for this project.
package org.bukkit.entity;

public enum EntityType { ENDER_CRYSTAL, PLAYER }
