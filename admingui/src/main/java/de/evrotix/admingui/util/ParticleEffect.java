package de.evrotix.admingui.util;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

/**
 * The particles the menus show, each shown to the players near a location.
 */
public enum ParticleEffect {
    VILLAGER_ANGRY(Particle.VILLAGER_ANGRY),
    WATER_SPLASH(Particle.WATER_SPLASH);

    private final Particle particle;

    ParticleEffect(Particle particle) {
        this.particle = particle;
    }

    /**
     * Shows the particle at center to every player within range of it.
     */
    public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
        for (Player player : center.getWorld().getPlayers()) {
            if (player.getLocation().distance(center) <= range) {
                player.spawnParticle(particle, center, amount, offsetX, offsetY, offsetZ, speed);
            }
        }
    }
}
