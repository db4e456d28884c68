/*
 * Pins the app's formatters for money, decimals, rounding, durations, dates and star signs to
 * fixed examples, including an empty result for unparseable or null input.
 */
package com.brarano.app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormatTest {
	@Test
	public void money() {
		assertEquals("$1.20", DiamondFormatter.format(120));
		assertEquals("$0.00", DiamondFormatter.format(0));
		assertEquals("1.01", StringUtils.formatDecimal(1.005, 2));
		assertEquals("0.19", StringUtils.formatDecimal(120 * 0.0016, 2));
		assertEquals(3.14, MathUtils.round(3.14159, 2.0), 0.0);
	}

	@Test
	public void dates() {
		assertEquals("01:15", DateUtils.formatDuration(75));
		assertEquals("", DateUtils.format("abc", "yyyy"));
		// Three dates around the Capricorn–Aquarius boundary and the turn of the year check the
		// sign edges on both sides.
		assertEquals("Capricorn", ConstellationUtils.getConstellation("1990-01-19"));
		assertEquals("Aquarius", ConstellationUtils.getConstellation("1990-01-20"));
		assertEquals("Capricorn", ConstellationUtils.getConstellation("1990-12-22"));
		assertEquals("", ConstellationUtils.getConstellation(null));
	}
}
