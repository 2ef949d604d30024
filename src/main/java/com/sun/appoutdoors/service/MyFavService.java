/*
 * Reuses OrgsService parsing, so a favourites response yields a List of BeanOrg.
 */
package com.sun.appoutdoors.service;

public class MyFavService extends OrgsService {
}
