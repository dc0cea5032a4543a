package com.meltano.tim.mrnomgame;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The model of a round: Mr Nom on a grid that wraps around at its edges, the stain that he eats and the score
 *
 */
class World {
	static final int WIDTH = 10, HEIGHT = 13, SCORE_INCREMENT = 10;
	static final float TICK = 0.5f;
	private static final int[] DX = {0, -1, 0, 1}, DY = {-1, 0, 1, 0};

	/** The cells of Mr Nom as {x, y}, the head first */
	final List<int[]> parts = new ArrayList<>();
	int[] stain;
	/** Up, left, down or right: 0 to 3 */
	int direction;
	int score;
	boolean gameOver;
	private final Random random;
	private float tickTime;

	/** @param random Places the stains */
	World(Random random) {
		this.random = random;
		for (int y = 6; y < 9; y++) {
			parts.add(new int[] {5, y});
		}
		placeStain();
	}

	/** Turn Mr Nom to his left */
	void turnLeft() {
		direction = (direction + 1) % 4;
	}

	/** Turn Mr Nom to his right */
	void turnRight() {
		direction = (direction + 3) % 4;
	}

	/** Mr Nom steps a cell each tick until the round is over */
	void update(float deltaTime) {
		tickTime += deltaTime;
		while (tickTime > TICK && !gameOver) {
			tickTime -= TICK;
			step();
		}
	}

	/** One step: eating the stain makes Mr Nom longer and scores, running into himself ends the round */
	void step() {
		int[] head = parts.get(0);
		int[] next = {(head[0] + DX[direction] + WIDTH) % WIDTH, (head[1] + DY[direction] + HEIGHT) % HEIGHT};
		boolean eats = next[0] == stain[0] && next[1] == stain[1];
		if (!eats) {
			parts.remove(parts.size() - 1);
		}
		gameOver = occupied(next[0], next[1]);
		parts.add(0, next);
		if (eats) {
			score += SCORE_INCREMENT;
			placeStain();
		}
	}

	/** Put the stain on a random free cell */
	private void placeStain() {
		int cell = random.nextInt(WIDTH * HEIGHT);
		while (occupied(cell % WIDTH, cell / WIDTH)) {
			cell = (cell + 1) % (WIDTH * HEIGHT);
		}
		stain = new int[] {cell % WIDTH, cell / WIDTH};
	}

	/** @return true if a part of Mr Nom is on the cell */
	private boolean occupied(int x, int y) {
		for (int[] part : parts) {
			if (part[0] == x && part[1] == y) {
				return true;
			}
		}
		return false;
	}
}
