package de.evrotix.admingui;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * Starts the stand-in server in a fresh folder with the plug-in loaded by its plugin.yml from the
 * build's output, as the console does, and an operator "Admin" online.
 */
abstract class ServerTest {
    @TempDir
    File folder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final PrintStream systemOut = System.out;
    Server server;
    Player admin;

    @BeforeEach
    void start() throws Exception {
        server = start(folder);
        admin = server.join("Admin", true, 0);
    }

    Server start(File serverFolder) throws Exception {
        PrintStream out = new PrintStream(output, true, "UTF-8");
        System.setOut(out);
        Server started = new Server(serverFolder, out);
        started.loadPlugin(new File("target/classes"));
        return started;
    }

    @AfterEach
    void restoreSystemOut() {
        System.setOut(systemOut);
    }

    /** What the server printed so far. */
    String log() {
        return new String(output.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A value of config.yml as saved in the server folder. */
    static Object saved(File serverFolder, String path) throws IOException {
        Object node;
        try (InputStream in = new FileInputStream(new File(serverFolder, "plugins/AdminToGo/config.yml"))) {
            node = new Yaml().load(in);
        }
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    String title() {
        return admin.getOpenInventory().getTitle();
    }

    /** /atg, Users, then the first head: the action menu of the only other player online. */
    void openActionMenu() {
        server.command(admin, "atg");
        server.click(admin, 9);
        server.click(admin, 0);
    }
}
