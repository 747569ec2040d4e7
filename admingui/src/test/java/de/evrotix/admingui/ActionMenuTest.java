/*
 * Exercises the action menu an admin opens for Bob, through the test server: each test opens it
 * with openActionMenu, clicks raw slots as the admin, then checks Bob's state, the saved config
 * through saved, and the chat log through log. Bob joins again before every test. Anvil follow-ups
 * are answered with server.type and then a click on raw slot 2, the anvil output.
 */
package de.evrotix.admingui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The action menu an admin gets for the player "Bob". */
class ActionMenuTest extends ServerTest {
    Player bob;

    @BeforeEach
    void joinBob() {
        // Bob joins as a non-op with 40 as the last argument; infoShowsThePlayersDetails expects
        // the lines OP false and Ping 40 from this.
        bob = server.join("Bob", false, 40);
    }

    @Test
    void kickKicksThePlayer() {
        openActionMenu();
        server.click(admin, 0);
        assertFalse(bob.isOnline());
        assertTrue(log().contains("Bob kicked: §cYou have been kicked"));
    }

    @Test
    void banKicksThePlayerAndRefusesTheNextJoin() {
        admin.getInventory().setItem(9, new ItemStack(Material.SKULL_ITEM));
        openActionMenu();
        // With a nine-slot menu on top, raw slot 9 is storage slot 9 of the admin's own inventory,
        // where the skull sits, so this click must do nothing.
        server.click(admin, 9);
        assertTrue(bob.isOnline(), "a skull in the admin's own inventory is no button");
        server.click(admin, 8);
        assertTrue(log().contains("Bob kicked: §cYou have been banned"));
        // A null join means the ban refused Bob's next login.
        assertNull(server.join("Bob", false, 0));
    }

    @Test
    void jailTeleportsAndFreezesUntilReleasedAndRefusesCommands() {
        admin.teleport(new Location(admin.getWorld(), 100.7, 70, -5.2));
        server.command(admin, "atg setjail");
        openActionMenu();
        server.click(admin, 2);
        // Jailing drops the fractions toward zero: 100.7 becomes 100.0 and -5.2 becomes -5.0, not
        // -6.0, while setjail itself saves 100.7 unchanged.
        assertEquals("world 100.0 70.0 -5.0", bob.getLocation().toString());
        // Walk speed 0 freezes Bob; releasing him must restore 0.2.
        assertEquals(0f, bob.getWalkSpeed());
        server.command(bob, "atg");
        assertTrue(log().contains("[Bob] §cYou cannot type commands while in jail"));
        // The jail refusal must stop the command before it reaches the permission check.
        assertFalse(log().contains("[Bob] §4No Permission"));

        openActionMenu();
        server.click(admin, 2);
        assertTrue(log().contains("[Admin] §aPlayer has been released"));
        assertEquals(0.2f, bob.getWalkSpeed());
        server.command(bob, "atg");
        assertTrue(log().contains("[Bob] §4No Permission"));
    }

    @Test
    void jailBeforeAnySetjailJailsThePlayerWhereTheyStand() {
        openActionMenu();
        server.click(admin, 2);
        assertTrue(log().contains("[Admin] §aPlayer has been jailed"));
        // Without a saved jail location Bob stays at his join spot, 0, 64, 0.
        assertEquals("world 0.0 64.0 0.0", bob.getLocation().toString());
    }

    @Test
    void teleportMovesTheAdminToThePlayer() {
        bob.teleport(new Location(bob.getWorld(), 5, 70, 9));
        openActionMenu();
        server.click(admin, 5);
        assertSame(bob.getLocation(), admin.getLocation());
    }

    @Test
    void muteCancelsChatUntilUnmutedAndTheLabelFollowsTheFlag() throws Exception {
        String muted = "players." + bob.getUniqueId() + ".muted";
        openActionMenu();
        server.click(admin, 1);
        assertEquals(true, saved(folder, muted));
        bob.chat("hello");
        assertTrue(log().contains("[Bob] §cYou are banned from the chat"));
        assertFalse(log().contains("<Bob> hello"));

        openActionMenu();
        // Reopening rebuilds the menu, and the button now reads Unmute because the saved flag is
        // true.
        assertEquals("§9Unmute", admin.getOpenInventory().getItem(1).getItemMeta().getDisplayName());
        server.click(admin, 1);
        assertEquals(false, saved(folder, muted));
        bob.chat("hello");
        assertTrue(log().contains("[Admin] <Bob> hello"));
    }

    @Test
    void performCommandRunsTheTextAsThePlayerButRefusesASlash() {
        openActionMenu();
        server.click(admin, 3);
        assertEquals("Command", admin.getOpenInventory().getItem(0).getItemMeta().getDisplayName());
        server.type(admin, "/atg");
        // Slot 2 is the anvil output; a text starting with '/' is refused and never run.
        server.click(admin, 2);
        assertTrue(log().contains("[Admin] §cPaste commands without '/'"));
        assertFalse(log().contains("[Bob] §4No Permission"));

        openActionMenu();
        server.click(admin, 3);
        server.type(admin, "atg");
        server.click(admin, 2);
        // Bob's permission error shows the text ran as Bob, not as the admin.
        assertTrue(log().contains("[Bob] §4No Permission"));
    }

    @Test
    void chatAsPlayerSaysTheTextAsThePlayer() {
        openActionMenu();
        server.click(admin, 6);
        server.type(admin, "hi all");
        server.click(admin, 2);
        assertTrue(log().contains("[Admin] <Bob> hi all"));
    }

    @Test
    void infoShowsThePlayersDetails() {
        openActionMenu();
        String info = admin.getOpenInventory().getItem(4).toString();
        for (String line : new String[] {"§8Nick: §9Bob", "§8OP: §9false", "§8GameMode: §9survival", "§8Health: §910.0",
                "§8Level: §90", "§8IP: §9localhost/127.0.0.1", "§8Ping: 40"}) {
            assertTrue(info.contains(line), line);
        }
    }

    @Test
    void glowMakesThePlayerGlowInTheColourUntilRemoved() {
        openActionMenu();
        server.click(admin, 7);
        assertEquals("Bob → §6Glow", title());
        // The glow menu has nine slots, so raw slot 36 is hotbar slot 0 of the admin's own
        // inventory, not the red colour.
        server.click(admin, 36);
        assertFalse(bob.isGlowing(), "slot 0 of the admin's own inventory is no colour");
        server.click(admin, 0);
        assertTrue(bob.isGlowing());
        assertTrue(log().contains("[Admin] §6Bob §7glows now: RED"));
        assertTrue(log().contains("[Admin] hears BLOCK_CHEST_CLOSE"));
        // Picking a colour also plays a chest-close sound and shows 2 angry villager particles to
        // the admin.
        assertTrue(log().contains("[Admin] sees 2 VILLAGER_ANGRY"));

        openActionMenu();
        server.click(admin, 7);
        // Slot 8 of the glow menu removes the glow instead of setting a colour.
        server.click(admin, 8);
        assertFalse(bob.isGlowing());
    }
}
