package com.sun.appoutdoors.constant;

import com.sun.appoutdoors.bean.OrgBean;
import com.sun.appoutdoors.bean.PlaysBean;

import java.util.ArrayList;
import java.util.List;

public class TestData {
	private String name[] = { "小明", "老王", "老李", "绿叶", "天涯" };
	private String[] plays = { "清明灵山一日游，", "慕田峪长城周末游一日", "八达岭长城周六游", "箭扣长城4.5周末游", "天涯玩起来" };
	public String content = "";

	public List<PlaysBean> getPlays() {
		List<PlaysBean> plays = new ArrayList<PlaysBean>();
		for (int i = 0; i < 5; i++) {
			PlaysBean play = new PlaysBean();
			play.setId(i);
			play.setMoney(i + 10);
			play.setName(this.plays[i]);
			plays.add(play);
		}
		return plays;

	}

	public List<OrgBean> getOrgs() {
		List<OrgBean> list = new ArrayList<OrgBean>();
		for (int i = 0; i < 5; i++) {
			OrgBean bean = new OrgBean();
			bean.setId(i);
			bean.setImg("img:" + String.valueOf(i));
			bean.setName(plays[i]);
			list.add(bean);
		}
		return list;
	}

}
