/*
 * Holds a user's profile as read from JSON, plus views derived from it: display texts from string
 * resources, age from the birthday, a country flag from the country name, a split phone number and
 * computed prices. Some getters store what they derive back into fields: getAge stores the
 * computed age, and getPhoneNum stores the parsed number and country code. Two users are equal
 * when their uIds match, and subclasses such as QueuedUser inherit that rule.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.ConstellationUtils;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.MathUtils;
import com.brarano.app.util.ResUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.base.Equatable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * UserInfo, 用户信息bean
 */
public class UserInfo implements Equatable, Serializable {

	private static final long serialVersionUID = 1619429976073218974L;

	/**
	 * 用户 ID
	 */
	private String uId;

	/**
	 * 头像ID
	 */
	private String headImg;

	/**
	 * twkey
	 */
	private String twKey;

	private int humanAuth;

	private String matchSwitch;

	/**
	 * -1 means not yet known; getAge recomputes it from birthday each time it still reads -1.
	 */
	private int age = -1;

	private String avatarStatus;

	private String vipDesc;

	public String getVipDesc() {
		return vipDesc;
	}

	private String birthday;

	/**
	 * Read from the JSON key callCnt.
	 */
	@SerializedName("callCnt")
	private int callNum;

	private String agencyStatus;

	/**
	 * maxCard and minCard default to "0" when the JSON leaves them out.
	 */
	private String maxCard = "0";

	private String minCard = "0";

	private String keys;

	private String appraise_cnt;

	/**
	 * Read from the JSON key pricesPerTime.
	 */
	@SerializedName("pricesPerTime")
	private String oneGameMin;

	private String firstGameMin;

	private String firstPrice;

	private String firstPriceUnit;

	private String anchorType;

	private String hasFirstCall;

	private String chatVideoPrice;

	private String chatVideoRatio;

	private double longitude;

	private double latitude;

	private float usdRatio;

	private int diamond;

	private String location;

	private String priceSwicth;

	private String matchPrice;

	private String matchRatio;

	private String price;

	private String distance;

	private int bindInvitecode;

	private String coverStatus;

	private String last_time;

	/**
	 * 标签
	 */
	private String[] tags;

	private int lvNum;

	private String followCount;

	private String socoNum;

	/**
	 * 用户昵称
	 */
	private String nickName;

	/**
	 * 视频ID
	 */
	private String vcr_url;

	/**
	 * 用户签名
	 */
	private String signature;

	/**
	 * 是否上首页
	 */
	private int showPlay;

	/**
	 * 首页上展示时间
	 */
	private String showPlayTime;

	/**
	 * 通话上是否展示
	 */
	private int showOnCall;

	/**
	 * 性别
	 */
	private int gender;

	private String fansCount;

	/**
	 * 直播状态
	 */
	@SerializedName("orderStatus")
	private int live_state;

	/**
	 * Defaults to 2; getInterest and getInterestValue both return this same field.
	 */
	private int interest = 2;

	/**
	 * 星标
	 */
	private String isStar;

	public String getIsStar() {
		return isStar;
	}

	public boolean isStarred() {
		// Only the exact string "1" counts; null, blank or any other value gives false.
		return !StringUtils.isBlank(isStar) && isStar.equals("1");
	}

	public void setIsStar(String isStar) {
		this.isStar = isStar;
	}

	public boolean hasVipPrivilege() {
		// True when the recharge-card flag is set or vipStatus is "1" or "2".
		return isRechargeCard() || isVip();
	}

	private String score;

	/**
	 * 用户认证状态
	 */
	@SerializedName("auditStatus")
	private int auth_state;

	public int getHumanAuth() {
		return humanAuth;
	}

	public void setHumanAuth(int humanAuth) {
		this.humanAuth = humanAuth;

	}

	public int getInterest() {
		return interest;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getGenderText() {
		// Any gender other than 1, including the default 0, gets the R.string.woman text.
		return ResUtils.getString(gender == 1 ? R.string.man : R.string.woman);
	}

	public int getShowPlay() {
		return showPlay;
	}

	public int getShowOnCall() {
		return showOnCall;
	}

	public String getShowPlayTime() {
		return showPlayTime;
	}

	public String getLocation() {
		// With an empty location this falls back to the flag label for countryName, which is
		// itself null when there is no country or no matching resource.
		if (StringUtils.isEmpty(location)) {
			return getFlagLabel();
		}
		return location;
	}

	public String getUId() {
		return uId;
	}

	public void setUId(String uId) {
		this.uId = uId;
	}

	public String getHeadImg() {
		// Never returns null; an unset head image reads as "".
		return headImg == null ? "" : headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getVcrUrl() {
		return vcr_url;
	}

	public void setVcrUrl(String url) {
		vcr_url = url;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public float getScoreValue() {
		// A null or non-numeric score leaves 0; the parsed value goes to MathUtils.round with 2.0
		// and is cast back to float.
		float nScore = 0;
		try {
			nScore = Float.parseFloat(score);
		} catch (Exception e) {

		}

		return (float) MathUtils.round(nScore, 2.0);
	}

	public String getScore() {
		return score;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAppraiseCnt() {
		return appraise_cnt;
	}

	public String[] getTags() {
		return tags;
	}

	/**
	 * Negative counts are clamped to 0, so setCardCount(-4) stores 0.
	 */
	public void setCardCount(int cardCount) {
		this.cardCount = cardCount;
		if (this.cardCount < 0) {
			this.cardCount = 0;
		}
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
		// Age is recomputed at once with the yyyy-MM-dd pattern, so a later setAge overrides it
		// only until the next setBirthday.
		age = DateUtils.getAge(this.birthday, "yyyy-MM-dd");
	}

	/**
	 * Negative ages are flipped, so -3 becomes 3; -1 (unknown) stays.
	 */
	public int getAge() {
		// The lazy fill runs before the sign flip, so a computed -5 is stored as 5 and later calls
		// skip the recomputation; a result of -1 is retried on every call.
		if (this.age == -1) {
			this.age = DateUtils.getAge(birthday, "yyyy-MM-dd");
		}
		if (age < -1) {
			age = 0 - age;
		}
		return age;
	}

	public String getAgeText() {
		// Returns null for an unknown age. Otherwise it gives the age, two spaces, then the
		// constellation for birthday; age 25 gives "25  " followed by that text.
		if (getAge() == -1) {
			return null;
		}
		return getAge() + "  " + ConstellationUtils.getConstellation(birthday);
	}

	public void setAge(int age) {
		this.age = age;
	}

	/**
	 * @return the interest
	 */
	public int getInterestValue() {
		return interest;
	}

	/**
	 * @param interest
	 *            the interest to set
	 */
	public void setInterest(int interest) {
		this.interest = interest;
	}

	/**
	 * 身份认证状态
	 */
	@SerializedName("checkIdentityStatus")
	public boolean isIdentityVerified() {
		// Only status 1 counts as verified; the value comes from setIdentityStatus.
		return identityStatus == 1;
	}

	private int identityStatus;

	public void setIdentityStatus(int status) {
		identityStatus = status;
	}

	private int phoneStatus;

	public boolean isPhoneNotBound() {
		// True when phoneStatus is 0, which is also its value when never set.
		return phoneStatus == 0;
	}

	public void setPhoneStatus(int status) {
		phoneStatus = status;
	}

	private String vipStatus;

	public String getVipStatus() {
		return vipStatus;
	}

	public void setVipStatus(String vipStatus) {
		this.vipStatus = vipStatus;
	}

	public boolean isVip() {
		// Only "1" and "2" count as VIP; null or any other value is false.
		return "1".equals(vipStatus) || "2".equals(vipStatus);
	}

	public int getLiveState() {
		return live_state;
	}

	public boolean isLive() {
		// live_state is read from the JSON key orderStatus, and only the value 1 counts as live.
		return live_state == 1;
	}

	/**
	 * 身份状态
	 * 
	 * @return
	 */
	public int getAuthState() {
		return auth_state;
	}

	@Override
	public boolean equals(Object o) {
		// A user with a null uId equals nothing, not even itself. Otherwise any UserInfo,
		// subclasses included, with the same uId matches, so a QueuedUser and a UserInfo for one
		// uId are equal.
		if (uId == null || o == null || !(o instanceof UserInfo)) {
			return false;
		}

		return uId.equals(((UserInfo) o).getUId());
	}

	@Override
	public int hashCode() {
		// Hashes only uId, matching equals; a null uId hashes to 0.
		return uId == null ? 0 : uId.hashCode();
	}

	@Override
	public boolean equal(Object o) {
		// Equatable's hook delegates to equals, so both follow the same uId rule.
		return this.equals(o);
	}

	public boolean isFriend() {
		// Asks the MeowApp singleton each time; friendship is not stored on this object.
		return MeowApp.getInstance().isFriend(uId);
	}

	public int getDiamond() {
		return diamond;
	}

	public String getAuthStateText() {
		// Codes 0 to 4 each have their own resource, and any other auth_state, negative values
		// included, gets R.string.apply.
		if (auth_state == 0) {
			return ResUtils.getString(R.string.no_passed);
		} else if (auth_state == 1) {
			return ResUtils.getString(R.string.authed);
		} else if (auth_state == 2) {
			return ResUtils.getString(R.string.passing);
		} else if (auth_state == 3) {
			return ResUtils.getString(R.string.no_commit);
		} else if (auth_state == 4) {
			return ResUtils.getString(R.string.no_video);
		}

		return ResUtils.getString(R.string.apply);
	}

	private String priceUnit;

	public String getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	private String countryCode;

	private String phoneNumber;

	private String phoneNum;

	public String getPhoneNum() {
		// Parses phoneNumber only while phoneNum is still empty, then keeps the parts. The text
		// after the first ")" becomes phoneNum and the text before "(" becomes countryCode:
		// "A(B)C" gives phoneNum "C" and countryCode "A". With nothing after the ")", or no ")" at
		// all, the whole phoneNumber becomes phoneNum and countryCode stays as it was.
		if (phoneNumber != null && StringUtils.isEmpty(phoneNum)) {
			String[] tmp = phoneNumber.split("\\)");
			if (tmp.length > 1) {
				phoneNum = tmp[1];
				tmp = tmp[0].split("\\(");
				if (tmp.length > 0) {
					countryCode = tmp[0];
				}
			} else {
				phoneNum = phoneNumber;
			}
		}
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	private String countryName;

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getSocoNum() {
		// A null value reads as "0.0".
		return socoNum == null ? "0.0" : socoNum;
	}

	public void setSocoNum(String socoNum) {
		this.socoNum = socoNum;
	}

	public int getCardCount() {
		return cardCount;
	}

	public int getGiftCount() {
		return giftCount;
	}

	public int getVideoCount() {
		return videoCount;
	}

	public int getPrivateVideoCount() {
		return privateVideoCount;
	}

	public String getFollowCount() {
		return followCount;
	}

	private int cardCount;

	private int giftCount;

	private int videoCount;

	private int privateVideoCount;

	private boolean isRechargeVip;

	private boolean isRechargeCard;

	public int getLvNum() {
		return lvNum;
	}

	private String flagKey() {
		// Builds "flag_" plus the lower-cased country name, which getFlagLabel and getFlagResId
		// both use as a resource name; an empty or null name gives null.
		if (!StringUtils.isEmpty(countryName)) {
			return "flag_" + countryName.toLowerCase();
		}

		return null;
	}

	public String getFlagLabel() {
		String key = flagKey();

		// Any exception thrown by the resource lookup is swallowed, and null is returned.
		if (!StringUtils.isBlank(key)) {
			try {
				return ResUtils.getString(ResUtils.getStringId(key));
			} catch (Exception e) {

			}
		}

		return null;
	}

	public int getFlagResId() {
		String key = flagKey();

		if (!StringUtils.isBlank(key)) {
			// Without a country name this returns 0 and skips the lookup.
			return ResUtils.getDrawableId(key);
		}

		return 0;
	}

	public String getChatVideoPrice() {
		return chatVideoPrice;
	}

	public int getChatVideoTotal() {
		int nPrice = 0;
		int nRatio = 0;
		// Both strings must be non-empty integers, or the result is 0. If the price parses but the
		// ratio does not, the trace is printed and nRatio stays 0, so the product is still 0.
		// Price "30" with ratio "2" gives 60.
		if (!StringUtils.isEmpty(chatVideoPrice)
				&& !StringUtils.isEmpty(chatVideoRatio)) {
			try {
				nPrice = Integer.parseInt(chatVideoPrice);
				nRatio = Integer.parseInt(chatVideoRatio);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return nPrice * nRatio;
	}

	public String getChatVideoTotalText() {
		return String.valueOf(getChatVideoTotal());
	}

	public String getFirstPriceText() {
		// Plain concatenation with no separator, unlike getPriceText, which puts a space between
		// price and unit; a null part shows as "null".
		return firstPrice + firstPriceUnit;
	}

	public String getPriceText() {
		return price + " " + priceUnit;
	}

	public boolean isPriceSwitchOn() {
		// Only the exact string "1" counts as on.
		return "1".equals(priceSwicth);
	}

	public String getTwKey() {
		return twKey;
	}

	public float getUsdRatio() {
		return usdRatio;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getDistance() {
		return distance;
	}

	public String getAvatarStatus() {
		return avatarStatus;
	}

	public String getFansCount() {
		return fansCount;
	}

	public String getCallSwitch() {
		return callSwitch;
	}

	private String callSwitch;

	public String getMatchSwitch() {
		return matchSwitch;
	}

	public String getHasFirstCall() {
		return hasFirstCall;
	}



	public String getLevelSecurity() {
		return levelSecurity;
	}

	/**
	 * Read from the JSON key lvId.
	 */
	@SerializedName("lvId")
	private String levelSecurity;

	public String getMatchPrice() {
		return matchPrice;
	}

	public String getMatchRatio() {
		return matchRatio;
	}

	public boolean isRechargeCard() {
		return isRechargeCard;
	}

	public void setRechargeCard(boolean isRechargeCard) {
		this.isRechargeCard = isRechargeCard;
	}

	public boolean isRechargeVip() {
		return isRechargeVip;
	}

	public void setRechargeVip(boolean isRechargeVip) {
		this.isRechargeVip = isRechargeVip;
	}

	private String newPriceUnit;

	private TagInfo[] newTags;

	public TagInfo[] getNewTags() {
		return newTags;
	}

	public void setNewTags(TagInfo[] newTags) {
		this.newTags = newTags;
	}

	private ArrayList<String> checkedTags;

	/** 0 = an ordinary user; other values are hosts. */
	private int role;

	public int getRole() {
		return role;
	}

	public boolean hasPrivateAlbum() {
		// True only for a positive privateVideoCount.
		return privateVideoCount > 0;
	}
}
