package com.b.c.stock.model;

/**
 * Bar spacing per zoom step of the K-line chart: barStep in eighths of a pixel and barWidth in
 * pixels, both growing with the step. Step i has barStep 2 * (i + 7), so step 21 gives the
 * chart's starting 56 and 5. Nothing is read from bytes.
 */
public class ZoomLevel {

	public static class Level {
		public int barStep;
		public int barWidth;
	}

	public static int count = 32;
	private Level[] levels;

	public ZoomLevel() {
		levels = new Level[count];
		for(int i=0; i < count; i++) {
			levels[i] = new Level();
			levels[i].barStep = 2 * (i + 7);
			levels[i].barWidth = Math.max(1, levels[i].barStep / 8 - 2);
		}
	}

	public Level getLevel(int step) {
		return levels[step];
	}
}
