/*
 * One static phase for the whole plugin, null until setState first runs.
 */
package net.Evtetec.SyndicateGames;

public enum GameState {
	LOBBY, COUNTDOWN, INGAME, FINISH;

	private static GameState state;

	public static void setState(GameState state) {
		GameState.state = state;
	}

	public static GameState getState() {
		return state;
	}
}
