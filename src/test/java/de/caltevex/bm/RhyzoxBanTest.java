/*
 * Drives the whole plug-in through text lines and checks its ban commands, login refusal, settings
 * and database rows. start writes both settings files, redirects System.out and enables the
 * plug-in once for all tests; each test feeds lines through run and asserts on the printed text,
 * which carries every chat message, kick and refusal. Bans are wiped before each test, but joined
 * players stay online, so each test uses its own names.
 */
package de.caltevex.bm;

import static org.junit.jupiter.api.Assertions.*;

import de.caltevex.bm.MySQL.MySQL;
import de.caltevex.bm.commands.Ban;
import de.caltevex.bm.utils.BanManager;
import de.caltevex.bm.utils.BanUnit;
import de.caltevex.bm.utils.FileManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.StandInServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs the plug-in in the stand-in server, in target/test-run, against the MariaDB database that .ci/run creates. */
class RhyzoxBanTest {

	static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	static String startOutput;

	@BeforeAll
	static void start() throws Exception {
		// The files must exist before enabling so the plug-in reads this prefix and these
		// credentials; config.yml leaves out noperm so the test can see that missing default being
		// added.
		Files.createDirectories(Path.of("plugins/RhyzoxBan"));
		Files.writeString(Path.of("plugins/RhyzoxBan/config.yml"), "prefix: '&2[Test]'\n");
		Files.writeString(Path.of("plugins/RhyzoxBan/MySQL.yml"),
				"host: localhost\ndatabase: rhyzoxban\nusername: rhyzoxban\npassword: rhyzoxban\n");
		// Redirected before enabling so the connection message is kept in startOutput, since run
		// resets the stream later.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		StandInServer.enable();
		startOutput = out.toString(StandardCharsets.UTF_8);
		// Admin becomes an operator, which in these tests is what grants every permission the
		// commands check.
		run("join Admin", "op Admin");
	}

	@BeforeEach
	void clearBans() {
		MySQL.update("DELETE FROM PlayerBanned");
	}

	static String run(String... lines) {
		out.reset();
		for (String line : lines)
			StandInServer.run(line);
		return out.toString(StandardCharsets.UTF_8);
	}

	static String uuid(String name) {
		return Bukkit.getOfflinePlayer(name).getUniqueId().toString();
	}

	@Test
	void startWritesDefaultsKeepsValuesAndCreatesTable() throws Exception {
		assertTrue(startOutput.contains("Verbindung mit MySQL wurde erfolgreich aufgebaut."), startOutput);
		assertEquals("&2[Test]", FileManager.getFileConfig().getString("prefix"));
		assertEquals("&4Du hast keine Permissions!", FileManager.getFileConfig().getString("noperm"));
		assertEquals("rhyzoxban", FileManager.getMySQLFileConfiguration().getString("database"));
		// The expected value has the & codes of the configured prefix turned into § and " §r"
		// appended.
		assertEquals("§2[Test] §r", Main.prefix);
		assertEquals("§cDer Spieler ist nicht gebannt!", Ban.notban);
		assertTrue(MySQL.query("SHOW TABLES LIKE 'PlayerBanned'").next());
	}

	@Test
	void permbanBansAndKicksOnlinePlayer() {
		String text = run("join Griefer", "Admin /permban Griefer Hacking");
		assertTrue(text.contains("Griefer was kicked: §cDu wurdest Permananet vom Netzwerk gebannt!\n\n§cGrund§7: §aHacking"), text);
		assertTrue(text.contains("§aDu hast §6Griefer§a erfolgreich gebannt!"), text);
		assertNull(Bukkit.getPlayer("Griefer"));
		assertTrue(BanManager.getPlayerBanned().contains("Griefer"));
		// Max is not online, but Bukkit.getPlayer matches Maxi by prefix, so this checks that
		// banning Max leaves Maxi online.
		assertFalse(run("join Maxi", "Admin /permban Max Spam").contains("Maxi was kicked"));
		assertTrue(run("CONSOLE /permban Lars Spam").contains("§aDu hast §6Lars§a erfolgreich gebannt!"));
	}

	@Test
	void tempbanEndsAfterValueTimesUnit() {
		run("Admin /tempban Bob 2 h Test");
		// 2 h is 2 × 3,600,000 = 7,200,000 ms after now; the 5,000 ms delta allows for the time
		// the command takes.
		assertEquals(System.currentTimeMillis() + 7_200_000, BanManager.getUnBan(uuid("Bob")), 5_000);
	}

	@Test
	void checkShowsBanInfo() throws Exception {
		run("Admin /permban Carl Spam");
		String text = run("Admin /check Carl");
		assertTrue(text.contains("§6Gebannt§7: §aJa") && text.contains("§6Grund§7: §aSpam") && text.contains("§6Verbleibende Zeit§7: §a§4Permanent"), text);
		MySQL.con.close(); // as if the connection dropped: the failed query reconnects
		// Dora was never banned, so her answer alone proves little; the next check on Carl shows
		// banned data is read again.
		assertTrue(run("Admin /check Dora").contains("§6Gebannt§7: §aNein"));
		assertTrue(run("Admin /check Carl").contains("§6Gebannt§7: §aJa"));
	}

	@Test
	void unbanLiftsBanOrSaysNotBanned() {
		run("Admin /permban Emil Spam");
		assertTrue(run("Admin /unban Emil").contains("§6Emil§a wurde entbannt!"));
		assertFalse(BanManager.isBanned(uuid("Emil")));
		assertTrue(run("Admin /unban Emil").contains("§cDer Spieler ist nicht gebannt!"));
	}

	@Test
	void loginRefusesBannedPlayersAndAdmitsAfterTempbanExpired() {
		// Hans's 0 s ban ends the moment it is made, so it has expired by the time he joins.
		run("Admin /permban Finn Hacking", "Admin /tempban Gina 1 h Spam", "Admin /tempban Hans 0 s Spam");
		assertTrue(run("join Finn").contains("Finn was refused: §cDu wurdest Permananet vom Netzwerk gebannt!\n\n§cGrund§7: §aHacking"));
		assertTrue(run("join Gina").contains("Gina was refused: §cDu wurdest Temporär vom Netzwerk gebannt!\n\n§cGrund§7: §aSpam"));
		assertTrue(run("join Hans").contains("Hans joined the game"));
		// The expired ban must be deleted on join, not just ignored, so the ban after it is
		// accepted rather than refused as already existing.
		assertFalse(BanManager.isBanned(uuid("Hans")));
		assertFalse(BanManager.getPlayerBanned().contains("Hans"));
		assertTrue(run("Admin /permban Hans Again", "join Hans").contains("Hans was refused"));
	}

	@Test
	void banCommandsRefuseWrongUse() {
		run("Admin /permban Ivan Spam", "join Pleb");
		assertTrue(run("Admin /permban Admin x").contains("§cDu kannst dich nicht selbst bannen!"));
		assertTrue(run("Admin /tempban Admin 1 h x").contains("§cDu kannst dich nicht selbst bannen!"));
		assertTrue(run("Admin /permban Ivan x").contains("§cDer Spieler wurde bereits gebannt!"));
		assertTrue(run("Admin /tempban Ivan 1 h x").contains("§cDer Spieler wurde bereits gebannt!"));
		assertTrue(run("Pleb /permban Jan x").contains("§r§4Du hast keine Permissions!"));
		assertTrue(run("Pleb /tempban Jan 1 h x").contains("§r§4Du hast keine Permissions!"));
		assertTrue(run("Admin /permban Jan").contains("§c/permban <Spieler> <Grund>"));
		assertTrue(run("Admin /tempban Jan 1 h").contains("§c/tempban <Spieler> <Dauer> <Einheit> <Grund>"));
		assertTrue(run("Admin /tempban Jan eins h x").contains("§c<Dauer> muss eine Zahl sein!"));
		// Values from 0 to 499 pass; 500 and -1 lie just outside.
		assertTrue(run("Admin /tempban Jan 500 s x").contains("§cDie angebene Zahl ist zu groß (< 500)!"));
		assertTrue(run("Admin /tempban Jan -1 s x").contains("§cDie angegebene Zahl ist zu klein (>= 0)!"));
		assertTrue(run("Admin /tempban Jan 5 j x").contains("§cEinheiten:"));
		assertFalse(BanManager.isBanned(uuid("Jan")));
		assertFalse(BanManager.isBanned(uuid("Admin")));
	}

	@Test
	void remainingTimeIsBrokenDown() throws InterruptedException {
		BanManager.ban(uuid("Kai"), "Kai", "Spam", 90_062);
		Thread.sleep(10); // a little under 90,062 s left, whatever the clock's resolution
		// About 90,061.99 s remain, which floors to 90,061 = 86,400 + 3,600 + 60 + 1: one day,
		// hour, minute and second.
		assertEquals("§60§a Woche(n) §61§a Tag(e) §61§a Stunde(n) §61§a Minute(n) §61§a Sekunde(n)", BanManager.getRemainingTime(uuid("Kai")));
	}

	@Test
	void unitShortcutIgnoresCase() {
		assertEquals(BanUnit.hour, BanUnit.getUnit("H"));
		assertNull(BanUnit.getUnit("j"));
	}

	@Test
	void quotesAreStoredIntact() {
		run("Admin /permban O'Neil It's me");
		// The apostrophes must reach the database and come back unchanged; the reason ends in a
		// space because each reason word is followed by one.
		assertEquals("It's me ", BanManager.getReason(uuid("O'Neil")));
		assertTrue(BanManager.getPlayerBanned().contains("O'Neil"));
	}
}
