/*
 * Keeps the default parse, so a successful registration passes the raw response to OnSuccess.
 */
package com.sun.appoutdoors.service;

public class RegistService extends BaseService{
}
