// The stand-in server's console for AdminToGo (stubs/, see README): not a real server. It starts the
// stand-in with the plug-ins named as arguments and reads one action a line from standard input.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Console {
    private static final String USAGE = "Lines: join NAME [op] [PING] | cmd NAME LINE | console LINE | chat NAME TEXT"
            + " | click NAME SLOT | give NAME SLOT MATERIAL | type NAME TEXT | move NAME X Y Z | ping | stop";

    public static void main(String[] args) throws Exception {
        // Each print is one line, as a server's logger makes it.
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8") {
            @Override
            public void print(String s) {
                // Unlike java.io.PrintStream, whose print(String) adds no line break, this one
                // ends every string with "\n", adding it only when the string lacks one so that it
                // is never doubled.
                super.print(s.endsWith("\n") ? s : s + "\n");
            }

            @Override
            public void println(String s) {
                // Unlike PrintStream.println, which writes the platform line separator itself,
                // this one passes the string to the print above, so each line ends with a single
                // "\n".
                print(s);
            }
        };
        System.setOut(out);
        Server server = new Server(new File("."), out);
        for (String jar : args) {
            server.loadPlugin(new File(jar));
        }
        out.println(USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] words = line.trim().split(" ", 3);
            try {
                if (words[0].equals("ping")) {
                    server.ping();
                } else if (words[0].equals("join")) {
                    String[] more = words.length > 2 ? words[2].split(" ") : new String[0];
                    boolean op = more.length > 0 && more[0].equals("op");
                    int ping = more.length > (op ? 1 : 0) ? Integer.parseInt(more[more.length - 1]) : 0;
                    server.join(words[1], op, ping);
                } else if (words[0].equals("console")) {
                    server.console(line.trim().substring("console".length()).trim());
                } else if (words.length == 3 && server.getPlayer(words[1]) == null) {
                    out.println(words[1] + " is not online");
                } else if (words[0].equals("cmd")) {
                    server.command(server.getPlayer(words[1]), words[2]);
                } else if (words[0].equals("chat")) {
                    server.getPlayer(words[1]).chat(words[2]);
                } else if (words[0].equals("click")) {
                    server.click(server.getPlayer(words[1]), Integer.parseInt(words[2]));
                } else if (words[0].equals("give")) {
                    String[] item = words[2].split(" ");
                    server.getPlayer(words[1]).getInventory().setItem(Integer.parseInt(item[0]), new ItemStack(Material.valueOf(item[1])));
                } else if (words[0].equals("type")) {
                    server.type(server.getPlayer(words[1]), words[2]);
                } else if (words[0].equals("move")) {
                    Player player = server.getPlayer(words[1]);
                    String[] xyz = words[2].split(" ");
                    player.teleport(new Location(player.getWorld(), Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2])));
                } else if (!words[0].isEmpty()) {
                    out.println(USAGE);
                }
            } catch (RuntimeException e) {
                out.println(USAGE);
            }
        }
        out.println("Stopping");
    }
}
