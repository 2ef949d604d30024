/*
 * Central constants: endpoint URLs built from one base address, response codes that
 * BaseService.parseBase checks, and a mutable money value.
 */
package com.sun.appoutdoors.constant;

public class MConstant {
	/**
	 * Every endpoint is this base plus a servlet or path name, so changing it moves all requests;
	 * URL_VERSION and URL_MYFAV use the base alone.
	 */
	private static final String URL_HOME="http://203.0.113.10/WebOutDoors/";
	public static final String URL_SAYS = URL_HOME+"SaysServlet";
	public static final String URL_PLAYS = URL_HOME+"Plays";
	public static final String URL_ORGS = URL_HOME+"Orgs";
	public static final String URL_PLAY_DETAIL = URL_HOME+"PlayDetail";
	public static final String URL_ORG_DETAIL = URL_HOME+"OrgDetail";
	public static final String URL_ADD_ORDER=URL_HOME+"AddOrderServlet";
	public static final String URL_MY_ORDER=URL_HOME+"MyOrderServlet";
	public static final String URL_REGIST=URL_HOME+"Regist";
	public static final String URL_LOGIN=URL_HOME+"Login";
	public static final String URL_MY_SAYS=URL_HOME+"MySayServlet";
	public static final String URL_EDIT_NAME=URL_HOME+"EditNameServlet";
	public static final String URL_EDIT_PWD=URL_HOME+"EditPwdServlet";
	public static final String URL_SETTING=URL_HOME+"Setting";
	public static final String URL_VERSION=URL_HOME;
	public static final String URL_MYFAV=URL_HOME;
	public static final String URL_NEW_SAY = URL_HOME+"AddSayServlet";
	public static final String URL_EDIT_ICON = URL_HOME+"EditUserIconServlet";
	public static final String URL_NEW_SAY_COMMENT = URL_HOME+"AddSayCommentServlet";
	
	
	/**
	 * 返回码
	 */
	public static final int CODE_SUCCESS = 0;
	/**
	 * parseBase sends this code for unparseable envelopes and unexpected exceptions; other
	 * negative codes reach callers exactly as the server sent them.
	 */
	public static final int CODE_FAILED = -1;
	public static final int CODE_SQL_ERROR = -2;
	/**
	 * Used when a subclass parse throws JSONException.
	 */
	public static final int CODE_JSON_ERROR = -3;
	public static final int CODE_UNSUPPORT_ENCODING = -4;
	public static final int CODE_EMAIL_EXIT = -5;
	public static final int CODE_USER_EXIT = -5;
	
	/**
	 * Public, static and non-final, so any code can change it at run time; it starts at 100.
	 */
	public static int MONEY=100;

}
