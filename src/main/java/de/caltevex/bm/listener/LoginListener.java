/*
 * Refuses login to banned players by reading their stored unban time from BanManager. A time still
 * in the future gives a temporary-ban kick message with reason and remaining time, and -1 gives a
 * permanent-ban message.
 */
package de.caltevex.bm.listener;

import de.caltevex.bm.utils.BanManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class LoginListener implements Listener {

	@EventHandler
	public void onLogin(PlayerLoginEvent e) {
		Player p = e.getPlayer();
		if(BanManager.isBanned(p.getUniqueId().toString())) {
			long current = System.currentTimeMillis();
			long end = BanManager.getUnBan(p.getUniqueId().toString());
			
			// end is compared with currentTimeMillis, so temporary end times are epoch
			// milliseconds; -1 is below any current time and falls to the else branch.
			if(current < end) {
					e.disallow(PlayerLoginEvent.Result.KICK_BANNED, "§cDu wurdest Temporär vom Netzwerk gebannt!\n\n"+
							 "§cGrund§7: §a" + BanManager.getReason(p.getUniqueId().toString()) + "\n\n"
							+"§cVerbleibende Zeit§7: §a" + BanManager.getRemainingTime(p.getUniqueId().toString())+"\n\n"
							+ "§cDu kannst einen Entbannungsantrag stellen!");
			}else if(end == -1) {
				// Only -1 counts as permanent; any other end time already past leaves the login
				// allowed even though isBanned was true.
				e.disallow(PlayerLoginEvent.Result.KICK_BANNED, "§cDu wurdest Permananet vom Netzwerk gebannt!\n\n§cGrund§7: §a"+BanManager.getReason(p.getUniqueId().toString())
						+ "\n\n§cVerbleibende Zeit§7: §4Permanent "
						+ "\n\n§cDu kannst einen Entbannungsantrag stellen!");
			}
		}
	}
}
