// Bukkit server stand-in for this project: see the README.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.World.Environment;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.EnderCrystal;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
    private final PluginManager pluginManager = new PluginManager();
    private final Map<JavaPlugin, Map<String, Map<String, String>>> commands = new LinkedHashMap<>();
    public final Map<Environment, World> worlds = new EnumMap<>(Environment.class);
    public final Player player = new Player();

    public Server()
    {
        for (Environment e : Environment.values())
            worlds.put(e, new World(e));
        player.location = new Location(worlds.get(Environment.NORMAL), 0, 65, 0);
        player.target = new Location(null, 0, 64, 0);
    }

    public PluginManager getPluginManager() { return pluginManager; }

    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader, File folder) throws Exception
    {
        Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
        plugin.init(this, yml, new File(folder, (String) yml.get("name")));
        commands.put(plugin, (Map<String, Map<String, String>>) yml.get("commands"));
        plugin.onEnable();
        return plugin;
    }

    public String act(String line) throws Exception
    {
        String[] w = line.trim().split("\\s+");
        World world = player.getWorld();
        switch (w[0]) {
            case "perm": player.permissions.add(w[1]); return "ok";
            case "world": player.location = new Location(worlds.get(Environment.valueOf(w[1])), 0, 65, 0); return "ok";
            case "look": player.target = at(w); return "ok";
            case "block": Block b = world.getBlockAt(at(w)); return b.getTypeId() + ":" + b.getData();
            case "explode": return fire(new EntityExplodeEvent(crystal(world)));
            case "damage": return fire(new EntityDamageByEntityEvent(w.length > 2 ? crystal(world) : player, crystal(world), DamageCause.valueOf(w[1])));
        }
        if (!w[0].startsWith("/"))
            return "unknown action: " + w[0];
        String label = w[0].substring(1);
        for (JavaPlugin plugin : commands.keySet())
            for (Map.Entry<String, Map<String, String>> command : commands.get(plugin).entrySet())
                if (command.getKey().equalsIgnoreCase(label)) {
                    // Bukkit checks the permission that plugin.yml names for a command before
                    // running it, and matches its aliases too; this stub does neither, and it
                    // passes an empty Command where Bukkit passes the registered one.
                    if (!plugin.onCommand(player, new Command(), label, Arrays.copyOfRange(w, 1, w.length)))
                        player.sendMessage(command.getValue().get("usage").replace("<command>", label));
                    return null;
                }
        return "Unknown command";
    }

    private static Location at(String[] w)
    {
        return new Location(null, Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
    }

    private static EnderCrystal crystal(World world)
    {
        return (EnderCrystal) world.entities.stream().filter(EnderCrystal.class::isInstance).reduce((a, b) -> b).orElseThrow();
    }

    private String fire(EntityEvent event) throws ReflectiveOperationException
    {
        pluginManager.callEvent(event);
        return event.isCancelled() ? "cancelled" : "not cancelled";
    }

    public static void main(String[] args) throws Exception
    {
        Server server = new Server();
        File plugins = new File("plugins");
        plugins.mkdirs();
        for (File jar : plugins.listFiles((dir, name) -> name.endsWith(".jar")))
            server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()), plugins);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); )
            try {
                String out = server.act(line);
                if (out != null)
                    System.out.println(out);
            } catch (Exception e) {
                System.out.println("cannot do '" + line + "': " + e);
            }
        for (JavaPlugin plugin : server.commands.keySet())
            plugin.onDisable();
    }
}
