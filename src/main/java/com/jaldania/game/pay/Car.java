package com.jaldania.game.pay;

/** A leaderboard entry: a racer's place, name and score. */
public class Car {
	private int rank;
	private String name;
	private String score;

	public int getRank() {
		return rank;
	}

	public String getName() {
		return name;
	}

	public String getScore() {
		return score;
	}
}
