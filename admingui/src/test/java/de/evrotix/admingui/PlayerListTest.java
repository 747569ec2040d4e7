/*
 * Tests the player list reached by /atg and a click on slot 9: one head per other online player,
 * named in green, in rows of nine up to 54 slots, and a head click that opens a nine-button action
 * menu titled with that player's name. Each test starts from ServerTest's fresh server with the
 * operator Admin online and checks the open inventory, the online state or the printed log. Grief
 * protection is tested too: a viewer without permission is kicked, and an admin who lost op loses
 * the list and is kicked only when Enable.GriefEasterEgg is true.
 */
package de.evrotix.admingui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

/** The player list (Users), its heads and its grief protection. */
class PlayerListTest extends ServerTest {

    @Test
    void usersListsAHeadPerOtherPlayerInRowsOfNine() {
        // Nine players besides Admin fill one row, yet the list has 18 slots with slot 9 empty, so
        // a full row still gets a row after it.
        for (int i = 1; i < 10; i++) {
            server.join("Player" + i, false, 0);
        }
        server.command(admin, "atg");
        server.click(admin, 9);
        Inventory list = admin.getOpenInventory();
        assertEquals("§9AdminToGo", list.getTitle());
        assertEquals(18, list.getSize());
        for (int slot = 0; slot < 9; slot++) {
            assertEquals("§aPlayer" + (slot + 1), list.getItem(slot).getItemMeta().getDisplayName());
        }
        assertNull(list.getItem(9));

        // That makes 55 other players; the list stays at 54 slots with Player54 in the last one,
        // so Player55 gets no head.
        for (int i = 10; i < 56; i++) {
            server.join("Player" + i, false, 0);
        }
        server.command(admin, "atg");
        server.click(admin, 9);
        assertEquals(54, admin.getOpenInventory().getSize());
        assertEquals("§aPlayer54", admin.getOpenInventory().getItem(53).getItemMeta().getDisplayName());
    }

    @Test
    void aHeadClickOpensTheActionMenuOfThatPlayer() {
        server.join("Bob", false, 0);
        ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        SkullMeta meta = (SkullMeta) head.getItemMeta();
        meta.setOwner("Bob");
        head.setItemMeta(meta);
        admin.getInventory().setItem(0, head);
        server.command(admin, "atg");
        server.click(admin, 9);
        // Raw slot 36 lies past the list, in Admin's own inventory where the head for Bob sits.
        server.click(admin, 36);
        assertEquals("§9AdminToGo", title(), "a head in the admin's own inventory is not in the list");
        openActionMenu();
        Inventory menu = admin.getOpenInventory();
        assertEquals("Bob", menu.getTitle());
        Material[] buttons = {Material.LEATHER_BOOTS, Material.BOOK, Material.IRON_FENCE, Material.COMMAND,
                Material.BOOK_AND_QUILL, Material.COMPASS, Material.PAPER, Material.MAGMA_CREAM, Material.SKULL_ITEM};
        for (int slot = 0; slot < 9; slot++) {
            assertEquals(buttons[slot], menu.getItem(slot).getType());
        }
    }

    @Test
    void theHeadOfAPlayerWhoLeftOpensNoMenu() {
        Player bob = server.join("Bob", false, 0);
        server.command(admin, "atg");
        server.click(admin, 9);
        server.quit(bob);
        // Bob has left; the head still in slot 0 shows the click was cancelled, since Server.click
        // removes the item of an uncancelled click.
        server.click(admin, 0);
        assertEquals("§9AdminToGo", title());
        assertEquals("§aBob", admin.getOpenInventory().getItem(0).getItemMeta().getDisplayName());
        assertFalse(log().contains("Could not pass"));
    }

    @Test
    void aViewerWithoutPermissionIsKicked() {
        Player eve = server.join("Eve", false, 0);
        Main.openInv(eve);
        assertTrue(log().contains("Eve kicked: §cGrief protection"));
    }

    @Test
    void aHeadClickAfterLosingThePermissionClosesTheListAndKicksOnlyWithTheEasterEgg() {
        server.join("Bob", false, 0);
        server.command(admin, "atg");
        server.click(admin, 9);
        // Op is lost while the list is open, so the check happens at the click; with the easter
        // egg off, Admin is only left with no inventory open and stays online.
        admin.setOp(false);
        Main.getPlugin().getConfig().set("Enable.GriefEasterEgg", false);
        server.click(admin, 0);
        assertNull(admin.getOpenInventory());
        assertTrue(admin.isOnline());

        admin.setOp(true);
        server.command(admin, "atg");
        server.click(admin, 9);
        admin.setOp(false);
        Main.getPlugin().getConfig().set("Enable.GriefEasterEgg", true);
        server.click(admin, 0);
        assertFalse(admin.isOnline());
        assertTrue(log().contains("Admin kicked: §cGrief protection"));
    }
}
