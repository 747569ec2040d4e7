/*
 * Checks the plugin start, the /atg command and the main and weather menus of defaultInv and
 * WetterGUI through the test server. Most tests run on the server started for folder and the admin
 * player it provides; some call start again to see how an existing config file is read. Config
 * values are checked in the written file through saved, and chat and kicks through the text that
 * log returns.
 */
package de.evrotix.admingui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

/** Start, /atg and the main menu's buttons. */
class MainMenuTest extends ServerTest {

    @Test
    void startWritesTheDefaultConfig() throws Exception {
        assertTrue(log().contains("AdminToGo enabled."));
        // saved reads the value back from the written file, so the & colour codes are still
        // untranslated here.
        assertEquals("&cYou have been kicked", saved(folder, "messages.kick"));
        assertEquals(false, saved(folder, "maintenance"));
        assertEquals("&cMaintenance!", saved(folder, "messages.maintenance.motd"));
    }

    @Test
    void startKeepsAValueAlreadyInTheFile() throws Exception {
        File other = new File(folder, "other");
        File config = new File(other, "plugins/AdminToGo/config.yml");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), "motd: '&eOwn motd'\n".getBytes(StandardCharsets.UTF_8));
        // Starting on an already written file keeps its motd but still adds missing defaults such
        // as messages.mute.
        start(other);
        assertEquals("&eOwn motd", saved(other, "motd"));
        assertEquals("&aYou have been muted", saved(other, "messages.mute"));
    }

    @Test
    void atgOpensTheMainMenu() {
        server.command(admin, "atg");
        Inventory menu = admin.getOpenInventory();
        assertEquals("§bAdminToGo", menu.getTitle());
        assertEquals("§aUsers", menu.getItem(9).getItemMeta().getDisplayName());
        assertEquals("§cChat Clear", menu.getItem(11).getItemMeta().getDisplayName());
        assertEquals("§cBroadcast message", menu.getItem(13).getItemMeta().getDisplayName());
        assertEquals("§cKick all players", menu.getItem(15).getItemMeta().getDisplayName());
        assertEquals("§cMaintenance", menu.getItem(17).getItemMeta().getDisplayName());
    }

    @Test
    void aPlayerWithoutPermissionGetsNoMenu() {
        Player eve = server.join("Eve", false, 0);
        server.command(eve, "atg");
        assertTrue(log().contains("[Eve] §4No Permission"));
        assertNull(eve.getOpenInventory());
        // The console gets its own refusal, since only a player can hold the menu.
        server.console("atg");
        assertTrue(log().contains("[Console] §4Only players can use this command"));
    }

    @Test
    void setjailSavesTheLocation() throws Exception {
        admin.teleport(new Location(admin.getWorld(), 100.7, 70, -5.2));
        server.command(admin, "atg setjail");
        assertTrue(log().contains("[Admin] §aLocation set!"));
        assertEquals("world", saved(folder, "location.World"));
        // X is saved exactly as 100.7; jailing Bob is where it becomes 100.0.
        assertEquals(100.7, saved(folder, "location.X"));
    }

    @Test
    void weatherMenuStartsAndEndsAStorm() {
        server.command(admin, "atg weather");
        assertEquals("§bAdminToGo §7» Weather", title());
        // Slots 12 and 14 are the storm buttons WetterGUI leaves free of fillers.
        server.click(admin, 12);
        assertTrue(admin.getWorld().hasStorm());
        server.command(admin, "atg weather");
        server.click(admin, 14);
        assertFalse(admin.getWorld().hasStorm());
    }

    @Test
    void chatClearSendsEveryPlayer21EmptyLines() {
        server.join("Bob", false, 0);
        server.command(admin, "atg");
        server.click(admin, 11);
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one counts
        // every empty line sent to Bob, matching the 21 sendMessage calls in defaultInv.
        assertEquals(21, log().split("\\[Bob\\] \n", -1).length - 1);
        assertEquals(21, log().split("\\[Admin\\] \n", -1).length - 1);
    }

    @Test
    void broadcastSendsTheTypedTextWhenTheOutputIsClicked() {
        server.join("Bob", false, 0);
        server.command(admin, "atg");
        server.click(admin, 13);
        assertEquals("Broadcast Message", admin.getOpenInventory().getItem(0).getItemMeta().getDisplayName());
        server.type(admin, "&aHello all");
        // Slot 0 is the anvil's left input; clicking it must keep the anvil open and send nothing.
        server.click(admin, 0);
        assertNotNull(admin.getOpenInventory());
        assertFalse(log().contains("[Bob] §aHello all"));
        server.click(admin, 2);
        // The &a typed by the admin reaches Bob as §a, and taking the output closes the anvil.
        assertTrue(log().contains("[Bob] §aHello all\n"));
        assertNull(admin.getOpenInventory());
    }

    @Test
    void kickAllKicksEveryone() {
        Player bob = server.join("Bob", false, 0);
        server.command(admin, "atg");
        // Below the 27-slot menu, raw 33 is storage slot 15 of the admin's own inventory, 27 plus
        // 15 minus 9, so it must not kick anyone.
        server.click(admin, 33);
        assertTrue(bob.isOnline(), "slot 15 of the admin's own inventory is no button");
        server.click(admin, 15);
        assertTrue(log().contains("Bob kicked: §cYou have been kicked"));
        // The clicking admin is online too and is kicked along with Bob.
        assertTrue(log().contains("Admin kicked: §cYou have been kicked"));
        assertFalse(bob.isOnline());
    }

    @Test
    void maintenanceKicksRefusesNonOpsAndChangesTheMotdUntilTurnedOff() {
        server.join("Bob", false, 0);
        assertEquals("§aThis server is using AdminToGo!", server.ping());
        server.command(admin, "atg");
        server.click(admin, 17);
        assertTrue(log().contains("Bob kicked: §cMaintenance is now enabled"));
        // Turning maintenance on kicks the admin too, so the test has to rejoin before turning it
        // off.
        assertFalse(admin.isOnline());
        // A null join means the non-op Bob is refused while maintenance is on.
        assertNull(server.join("Bob", false, 0));
        assertEquals("§cMaintenance!", server.ping());

        // The true argument makes this admin an op, who may join during maintenance.
        admin = server.join("Admin", true, 0);
        server.command(admin, "atg");
        server.click(admin, 17);
        assertEquals("§aThis server is using AdminToGo!", server.ping());
        assertNotNull(server.join("Bob", false, 0));
    }

    @Test
    void anEditedMaintenanceMotdShowsWhileMaintenanceIsOn() throws Exception {
        File config = new File(folder, "plugins/AdminToGo/config.yml");
        String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
        // Only the motd text in the file changes; the restarted server must read it from disk
        // rather than write the default over it.
        Files.write(config.toPath(), text.replace("&cMaintenance!", "&cBack soon").getBytes(StandardCharsets.UTF_8));
        Server restarted = start(folder);
        Player op = restarted.join("Admin", true, 0);
        restarted.command(op, "atg");
        // Slot 17 turns maintenance on, since the config still has it off.
        restarted.click(op, 17);
        assertEquals("§cBack soon", restarted.ping());
    }
}
