package com.meltano.tim.mrnomgame;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import java.util.Random;

/**
 * The rules of a round that the round through the game leaves out
 */
public class WorldTest {

	@Test
	public void turnsRightAndLeftAndWrapsAroundTheEdge() {
		World world = new World(new Random(7));
		world.stain = new int[] {0, 0};
		world.turnRight();
		world.update(World.TICK * 5.5f);
		assertArrayEquals(new int[] {0, 6}, world.parts.get(0));
		world.turnLeft();
		world.step();
		assertArrayEquals(new int[] {0, 5}, world.parts.get(0));
	}
}
