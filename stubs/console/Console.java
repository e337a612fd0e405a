// Stand-in for the Minecraft server that loads the plug-in: it reads plugin.yml from the classpath, enables
// its main class as a server does and ticks the scheduler 20 times a second. It takes one line at a time
// from standard input, and ends at the end of it:
//   join <name> <balance>   a player joins (a new player starts with that balance)
//   quit <name>             the player leaves
//   balance <name>          prints what the economy holds for the player (EssentialsX's /balance)
//   <name> /<command> …     the player types a command (a click on a chat line is the same)
//   <name> use              the player right-clicks the air with the main hand
//   <name> sneak use        the same, sneaking
package console;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Console implements Server {
    private final PrintStream out;
    private final Map<UUID, Player> players = new LinkedHashMap<>();
    private final Set<Player> online = new LinkedHashSet<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();

    /** Starts the server with its economy and enables the plug-in that plugin.yml names. */
    public Console(PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        Bukkit.setServer(this);
        servicesManager.register(Economy.class, new MapEconomy());
        Map<String, Object> description = new Yaml().load(Console.class.getResourceAsStream("/plugin.yml"));
        for (String name : ((Map<String, ?>) description.get("commands")).keySet()) {
            commands.put(name, new PluginCommand());
        }
        Plugin plugin = (Plugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.onEnable();
        out.println("Enabled " + description.get("name") + " v" + description.get("version"));
    }

    /** Takes one line of input. */
    public void line(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("join") && words.length == 3) {
            Player player = known(words[1]);
            if (player == null) {
                player = new Player(words[1], out);
                players.put(player.getUniqueId(), player);
                getEconomy().depositPlayer(player, Double.parseDouble(words[2]));
            }
            online.add(player);
            out.println(player.getName() + " joined the game");
        } else if (words[0].equals("quit") && words.length == 2 && getPlayer(words[1]) != null) {
            online.remove(getPlayer(words[1]));
            out.println(words[1] + " left the game");
        } else if (words[0].equals("balance") && words.length == 2 && known(words[1]) != null) {
            out.printf("%s has $%.2f%n", words[1], getEconomy().getBalance(known(words[1])));
        } else if (words.length > 1 && getPlayer(words[0]) != null) {
            Player player = getPlayer(words[0]);
            String input = String.join(" ", Arrays.copyOfRange(words, 1, words.length));
            if (words[1].startsWith("/") && commands.containsKey(words[1].substring(1))) {
                try {
                    commands.get(words[1].substring(1)).execute(player, words[1].substring(1),
                            Arrays.copyOfRange(words, 2, words.length));
                } catch (RuntimeException e) {
                    player.sendMessage("An internal error occurred while attempting to perform this command");
                    e.printStackTrace();
                }
            } else if (input.equals("use") || input.equals("sneak use")) {
                player.setSneaking(input.startsWith("sneak"));
                // a server fires the event once for each hand
                for (EquipmentSlot hand : EquipmentSlot.values()) {
                    pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, hand));
                }
                player.setSneaking(false);
            } else {
                player.sendMessage("Unknown command.");
            }
        } else {
            out.println("? " + line);
        }
    }

    private Economy getEconomy() {
        return servicesManager.getRegistration(Economy.class).getProvider();
    }

    /**
     * This is the set the console itself changes, so a caller could modify it; Bukkit's view
     * cannot be modified.
     */
    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return online;
    }

    private Player known(String name) {
        return players.values().stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /**
     * This takes an exact, case-insensitive match among online players only, where Bukkit also
     * returns the online player whose name most closely starts with the text.
     */
    @Override
    public Player getPlayer(String name) {
        Player player = known(name);
        return online.contains(player) ? player : null;
    }

    @Override
    public Player getPlayer(UUID id) {
        Player player = players.get(id);
        return online.contains(player) ? player : null;
    }

    /**
     * This gives null for a UUID no player ever joined with, unlike Bukkit, which always returns
     * an object.
     */
    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        return players.get(id);
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(new PrintStream(System.out, true, StandardCharsets.UTF_8));
        BlockingQueue<Object> input = new LinkedBlockingQueue<>();
        Object end = new Object();
        Thread reader = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            in.lines().forEach(input::add);
            input.add(end);
        });
        reader.setDaemon(true);
        reader.start();
        // the main thread: a tick every 50 ms, and each line of input as it comes
        long nextTick = System.nanoTime();
        for (Object line = null; line != end; line = input.poll(nextTick - System.nanoTime(), TimeUnit.NANOSECONDS)) {
            if (line != null && !line.toString().isBlank()) {
                console.line(line.toString());
            }
            if (System.nanoTime() >= nextTick) {
                console.scheduler.tick();
                nextTick += 50_000_000;
            }
        }
    }
}
