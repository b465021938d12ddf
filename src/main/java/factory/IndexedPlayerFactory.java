package factory;

import com.sap.sports.scoutone.person.Player;
import com.sap.sports.scoutone.person.PlayerConverter;
import com.sap.sports.scoutone.person.ScoutingRequestPlayer;
import com.sap.sports.scoutone.person.SearchPlayer;
import com.sap.sports.scoutone.person.TeamPlayer;

/**
 * Converts any player into the player type its kind stands for: 14 gives a ScoutingRequestPlayer,
 * 15 a TeamPlayer and 16 a SearchPlayer.
 */
public class IndexedPlayerFactory implements PlayerConverter {
	public final int kind;

	public IndexedPlayerFactory(int kind) {
		this.kind = kind;
	}

	@Override
	public Player convert(Player p) {
		if (kind == 14) {
			return new ScoutingRequestPlayer(p);
		}
		if (kind == 16) {
			return new SearchPlayer(p);
		}
		return new TeamPlayer(p);
	}
}
