/*
 * Builds fixed in-memory sample lists of five BeanPlay and five BeanOrg items, with names taken
 * from the plays array.
 */
package com.sun.appoutdoors.constant;

import com.sun.appoutdoors.bean.BeanOrg;
import com.sun.appoutdoors.bean.BeanPlay;

import java.util.ArrayList;
import java.util.List;

public class TestData {
	private String name[] = { "小明", "老王", "老李", "绿叶", "天涯" };
	private String[] plays = { "清明灵山一日游，", "慕田峪长城周末游一日", "八达岭长城周六游", "箭扣长城4.5周末游", "天涯玩起来" };
	public String content = "";

	public List<BeanPlay> getPlays() {
		List<BeanPlay> plays = new ArrayList<BeanPlay>();
		// The loop bound is fixed at 5 to match the array length; raising it past the array size
		// throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 5; i++) {
			BeanPlay play = new BeanPlay();
			play.setId(i);
			// Money runs from 10 to 14, so index 2 gets 12; this.plays is needed because the local
			// list shadows the field.
			play.setMoney(i + 10);
			play.setName(this.plays[i]);
			plays.add(play);
		}
		return plays;

	}

	public List<BeanOrg> getOrgs() {
		List<BeanOrg> list = new ArrayList<BeanOrg>();
		for (int i = 0; i < 5; i++) {
			BeanOrg bean = new BeanOrg();
			bean.setId(i);
			bean.setImg("img:" + String.valueOf(i));
			bean.setName(plays[i]);
			list.add(bean);
		}
		return list;
	}

}
