// Stand-in for a Bukkit server: loads plugin.yml, enables the plug-in, then reads console lines:
// "join NAME", "op NAME", "NAME /COMMAND ARGS..." (NAME CONSOLE for the console), and "stop" (or the end of input).
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

	public static JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");)
			run(line);
		plugin.onDisable();
	}

	public static void enable() throws Exception {
		Map<String, Object> yml = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		for (Object name : ((Map<?, ?>) yml.get("commands")).keySet())
			plugin.commands.put((String) name, new PluginCommand((String) name));
		System.out.println("Enabling " + yml.get("name") + " v" + yml.get("version"));
		plugin.onEnable();
	}

	public static void run(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words.length == 2 && words[0].equals("join")) {
				Player player = new Player(words[1]);
				PlayerLoginEvent event = new PlayerLoginEvent(player);
				Bukkit.getPluginManager().callEvent(event);
				if (event.getResult() == PlayerLoginEvent.Result.ALLOWED) {
					Bukkit.online.put(words[1], player);
					System.out.println(words[1] + " joined the game");
				} else
					System.out.println(words[1] + " was refused: " + event.getKickMessage());
			} else if (words.length == 2 && words[0].equals("op")) {
				Bukkit.ops.add(words[1]);
				System.out.println("Made " + words[1] + " a server operator");
			} else if (words.length >= 2 && words[1].startsWith("/")) {
				CommandSender sender = words[0].equals("CONSOLE") ? Bukkit.getConsoleSender() : Bukkit.getPlayerExact(words[0]);
				String label = words[1].substring(1);
				PluginCommand command = plugin.getCommand(label.toLowerCase());
				// The boolean that onCommand returns is dropped below, whereas Bukkit sends the
				// command's usage from plugin.yml when it is false.
				if (sender == null)
					System.out.println(words[0] + " is not online");
				else if (command == null)
					System.out.println("Unknown command: " + label);
				else
					command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 2, words.length));
			} else if (!line.isBlank())
				System.out.println("Use: join NAME | op NAME | NAME /COMMAND ARGS... (CONSOLE /COMMAND ARGS... for the console) | stop");
		} catch (Exception e) {
			// An exception from a command is only printed here, while Bukkit also tells the sender
			// that an internal error occurred.
			e.printStackTrace();
		}
	}
}
