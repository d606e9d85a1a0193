/*
 * Tests the plug-in by loading it into the Server class from the stubs folder and playing a player
 * through text actions. Each test writes a config.yml into a fresh temporary data folder, and
 * start then loads the plug-in, which enables it at once. Lines go through act: perm, world, look,
 * block, explode, damage, or slash commands. The tests check the strings returned, the player's
 * messages, the spawned entities and the saved config. start must come before act, ec or event
 * calls, since they all use the server it sets.
 */
package to.uk.alhazard.TempestEnderCrystal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World.Environment;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** Loads the plug-in into the stand-in server, and acts as the player. */
class TempestEnderCrystalTest
{
    /**
     * JUnit gives each test its own empty folder, so no config.yml carries over between tests.
     */
    @TempDir
    File folder;
    Server server;
    /**
     * The last x used by ec; it is pre-incremented, so the first ec targets x = 1 and every later
     * call targets a block no earlier call touched.
     */
    int x;

    /** Starts a server whose config.yml holds the given text. */
    TempestEnderCrystal start(String config) throws Exception
    {
        new File(folder, "TempestEnderCrystal").mkdirs();
        // The subfolder must match the name in plugin.yml, since Server.load builds the data
        // folder from that name; otherwise the plug-in would find no file and use its defaults.
        Files.writeString(folder.toPath().resolve("TempestEnderCrystal/config.yml"), config);
        server = new Server();
        return (TempestEnderCrystal) server.load(getClass().getClassLoader(), folder);
    }

    /**
     * Only the last line's result is returned; a slash command gives null, and no lines give null.
     */
    String act(String... lines) throws Exception
    {
        String out = null;
        for (String line : lines)
            out = server.act(line);
        return out;
    }

    /** Runs the command at a new block; returns that block, the one under the crystal. */
    String ec(String command) throws Exception
    {
        // Aims at (x, 64, 0), runs the command there, then reads that block as "id:data"; a block
        // never set reads 0:0, so 0:0 means nothing was placed.
        return act("look " + ++x + " 64 0", command, "block " + x + " 64 0");
    }

    @Test
    void enableWritesEveryKeyAndKeepsTheFilesValue() throws Exception
    {
        // The file sets only normal.explosion false; the expected map shows that enabling adds
        // every missing explosion and destroy key as true for normal, nether and end, keeps the
        // false, and saves the result.
        start("tempest: {endercrystal: {normal: {explosion: false}}}");
        Map<String, Boolean> on = Map.of("explosion", true, "destroy", true);
        assertEquals(Map.of("tempest", Map.of("endercrystal", Map.of("normal", Map.of("explosion", false, "destroy", true), "nether", on, "end", on))),
            new Yaml().load(Files.readString(folder.toPath().resolve("TempestEnderCrystal/config.yml"))));
    }

    @Test
    void ecSpawnsACrystalAboveTheTargetAndSetsItsBlock() throws Exception
    {
        start("");
        act("perm to.uk.alhazard.ecspawn");
        // With x = 1 the target is (1, 64, 0), so the crystal stands at the block's centre one
        // above it: 1.5, 65.0, 0.5.
        assertEquals("7:0", ec("/ec"));
        Location at = server.worlds.get(Environment.NORMAL).entities.get(0).location;
        assertEquals(List.of(1.5, 65.0, 0.5), List.of(at.getX(), at.getY(), at.getZ()));
        assertEquals("35:0", ec("/ec 35"));
        assertEquals("35:14", ec("/ec 35:14"));
        // Three usage lines after three successful spawns mean onCommand returned false each time,
        // which makes Server.act send the usage.
        assertEquals(Collections.nCopies(3, "/ec [id[:data]]"), server.player.messages);
    }

    @Test
    void ecBranches() throws Exception
    {
        // The sender is a lambda that drops messages, not a Player, and args is null; onCommand
        // must still return false.
        assertEquals(false, start("").onCommand(m -> {}, null, "ec", null));
        // Without ecspawn the block stays air.
        assertEquals("0:0", ec("/ec"));
        act("perm to.uk.alhazard.ecspawn");
        assertEquals("0:0", ec("/ec 1 2"));
        // These messages come only from the two refused runs, since the lambda sender above adds
        // none.
        assertEquals(5, server.player.messages.size());
        assertEquals(List.of(), server.worlds.get(Environment.NORMAL).entities);
        // A refused id (6) or a word on its own gives the default 7:0, and so does an id with
        // empty data (35:); an empty id (:5) or a refused id with data (6:3) sets nothing.
        assertEquals("7:0", ec("/ec 6"));
        assertEquals("7:0", ec("/ec stone"));
        assertEquals("0:0", ec("/ec :5"));
        assertEquals("7:0", ec("/ec 35:"));
        assertEquals("0:0", ec("/ec 6:3"));
        // Data of 16, -1 or past the int range keeps the id and falls back to data 0.
        assertEquals("35:0", ec("/ec 35:16"));
        assertEquals("35:0", ec("/ec 35:-1"));
        assertEquals("35:0", ec("/ec 35:99999999999"));
    }

    @Test
    void eclistSendsTheAllowedIds() throws Exception
    {
        int[] ids = start("").allowedIds;
        act("/eclist");
        List<String> sent = server.player.messages;
        // The ids joined with ", " equal the first four messages joined with a space, so the list
        // is split at its spaces into exactly four messages.
        assertEquals(Arrays.stream(ids).mapToObj(String::valueOf).collect(Collectors.joining(", ")), String.join(" ", sent.subList(0, 4)));
        // The usage line comes last, so onCommand returned false after sending the list.
        assertEquals(List.of("/eclist"), sent.subList(4, sent.size()));
    }

    @Test
    void kittycannonSendsItsUsageOnly() throws Exception
    {
        start("");
        act("/kittycannon");
        assertEquals(List.of("/kittycannon"), server.player.messages);
    }

    /** With the key false in one environment at a time, only that environment lets the events through. */
    void onlyWhereFalse(String key, String... events) throws Exception
    {
        for (Environment off : Environment.values()) {
            // THE_END maps to end, NORMAL to normal and NETHER to nether, giving a key path such
            // as tempest.endercrystal.nether.destroy.
            start("tempest: {endercrystal: {" + off.name().replace("THE_", "").toLowerCase() + ": {" + key + ": false}}}");
            for (Environment env : Environment.values())
                for (String event : events)
                    assertEquals(env == off ? "not cancelled" : "cancelled", act("world " + env, "perm to.uk.alhazard.ecspawn", "/ec", event), off + " " + env + " " + event);
        }
    }

    @Test
    void explosionIsCancelledWhereItsKeyIsNotFalse() throws Exception
    {
        onlyWhereFalse("explosion", "explode");
    }

    @Test
    void damageIsCancelledWhereDestroyIsNotFalse() throws Exception
    {
        onlyWhereFalse("destroy", "damage ENTITY_EXPLOSION", "damage ENTITY_ATTACK", "damage PROJECTILE", "damage BLOCK_EXPLOSION");
        // The server here is the last one from the loop, where only end had destroy false, so
        // normal protects; with ecdestroy a player's melee hit gets through.
        assertEquals("not cancelled", act("world NORMAL", "perm to.uk.alhazard.ecdestroy", "damage ENTITY_ATTACK"));
        // ecdestroy does not let a projectile through, and a hit whose damager is a crystal (the
        // third word) is still cancelled.
        assertEquals("cancelled", act("damage PROJECTILE"));
        assertEquals("cancelled", act("damage ENTITY_ATTACK crystal"));
    }

    @Test
    void otherEntitiesAreNeverProtected() throws Exception
    {
        start("");
        for (DamageCause cause : DamageCause.values())
            for (EntityEvent event : List.of(new EntityExplodeEvent(server.player), new EntityDamageByEntityEvent(server.player, server.player, cause))) {
                server.getPluginManager().callEvent(event);
                assertEquals(false, event.isCancelled());
            }
    }
}
