/*
 * Holds a name, detail text, a numeric id and a list of image strings, all private.
 */
package com.sun.appoutdoors.bean;

import java.util.List;

/**
 * 景区
 */
public class BeanPlace {
	private String name, detail;
	private int id;
	private List<String> img;
}
