/*
 * Holds one stored purchase request: the user, game, partner, refcode and server ids, the api name
 * that is appended to Connection.baseUrl, and the purchase data with its sign. There are no
 * setters, so values are fixed once built. DBHelper.insertData accepts it as an alternative to the
 * same nine values passed separately.
 */
package com.alvelix.slauncher.reverify;

public class RecreateDataPurchase {

	private int userId;
	private String userName;
	private int gameId;
	private int partnerId;
	private int refcode;
	private int serverId;
	/**
	 * Path part appended to the base URL; it may contain slashes, as in "iap/check".
	 */
	private String apiName;
	private String data;
	private String sign;

	/**
	 * No argument is checked, so null strings are stored as given.
	 */
	public RecreateDataPurchase(int userId, String userName, int gameId,
			int partnerId, int refcode, int serverId, String apiName,
			String data, String sign) {
		this.userId = userId;
		this.userName = userName;
		this.gameId = gameId;
		this.partnerId = partnerId;
		this.refcode = refcode;
		this.serverId = serverId;
		this.apiName = apiName;
		this.data = data;
		this.sign = sign;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public int getGameId() {
		return gameId;
	}

	public int getPartnerId() {
		return partnerId;
	}

	public int getRefcode() {
		return refcode;
	}

	public int getServerId() {
		return serverId;
	}

	public String getApiName() {
		return apiName;
	}

	public String getData() {
		return data;
	}

	public String getSign() {
		return sign;
	}
}
