/*
 * Plain JUnit checks of UserInfo: age in full years from a yyyy-MM-dd birthday, -1 and null text
 * for an unparsable one, VIP status versus VIP privilege, and the price text.
 */
package com.brarano.app.logic.videogame.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brarano.app.util.DateUtils;

import org.junit.Test;

import java.util.Calendar;

public class UserInfoTest {
	/**
	 * Formats today moved back by years and forward by plusDays; plusDays 1 puts the birthday
	 * tomorrow, one day short of the full year, so 20 years gives age 19.
	 */
	private static String yearsAgo(int years, int plusDays) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.YEAR, -years);
		c.add(Calendar.DAY_OF_MONTH, plusDays);
		return DateUtils.getDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	@Test
	public void ageCountsFullYears() {
		UserInfo u = new UserInfo();
		u.setBirthday(yearsAgo(20, 0));
		assertEquals(20, u.getAge());
		u.setBirthday(yearsAgo(20, 1));
		assertEquals(19, u.getAge());
		// The age text starts with the number followed by two spaces.
		assertTrue(u.getAgeText().startsWith("19  "));
		u.setBirthday(DateUtils.getBirthdayByAge(25));
		assertEquals(25, u.getAge());
	}

	@Test
	public void unknownBirthdayGivesNoAgeText() {
		UserInfo u = new UserInfo();
		u.setBirthday("not a date");
		assertEquals(-1, u.getAge());
		assertNull(u.getAgeText());
	}

	@Test
	public void vipStatusAndPrivilege() {
		UserInfo u = new UserInfo();
		assertFalse(u.isVip());
		u.setVipStatus("0");
		assertFalse(u.hasVipPrivilege());
		// A recharge card grants the privilege even with vipStatus "0".
		u.setRechargeCard(true);
		assertTrue(u.hasVipPrivilege());
		u.setRechargeCard(false);
		// Status "2" counts as VIP and gives the privilege without a card.
		u.setVipStatus("2");
		assertTrue(u.isVip());
		assertTrue(u.hasVipPrivilege());
	}

	@Test
	public void priceTexts() {
		UserInfo u = new UserInfo();
		u.setPrice("30");
		u.setPriceUnit("coins/min");
		assertEquals("30 coins/min", u.getPriceText());
		assertEquals(0, u.getChatVideoTotal());
	}
}
