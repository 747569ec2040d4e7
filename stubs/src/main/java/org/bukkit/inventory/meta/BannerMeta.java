// Stand-in of the Bukkit API for AdminToGo (stubs/, see README): not the real server.
package org.bukkit.inventory.meta;

import org.bukkit.DyeColor;

public class BannerMeta extends ItemMeta {
    private DyeColor baseColor;

    public void setBaseColor(DyeColor color) {
        baseColor = color;
    }

    @Override
    public String toString() {
        return baseColor + " " + super.toString();
    }
}
