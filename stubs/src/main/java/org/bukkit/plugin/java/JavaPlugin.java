// Bukkit API stand-in for this project.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin
{
    private Server server;
    private String name;
    private FileConfiguration config;

    /** Reads config.yml from the data folder, with the jar's config.yml as defaults. */
    public void init(Server server, Map<String, Object> description, File dataFolder) throws IOException
    {
        this.server = server;
        name = description.get("name") + " v" + description.get("version");
        config = new FileConfiguration(new File(dataFolder, "config.yml"), getClass().getClassLoader().getResourceAsStream("config.yml"));
    }

    public Server getServer() { return server; }
    public FileConfiguration getConfig() { return config; }
    /**
     * Bukkit logs a failed save; this stub throws UncheckedIOException instead.
     */
    public void saveConfig() { config.save(); }
    public void onEnable() {}
    public void onDisable() {}

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) { return false; }

    @Override
    public String toString()
    {
        return name;
    }
}
