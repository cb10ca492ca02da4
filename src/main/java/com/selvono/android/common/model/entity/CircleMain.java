/*
 * Groups three lists: AttentionCircle and RecommandCircle, both of Circle, and Adverts, of
 * CircleAdverts.
 */
package com.selvono.android.common.model.entity;

import java.util.List;

public class CircleMain {
	private List<Circle> AttentionCircle;
	private List<Circle> RecommandCircle;
	private List<CircleAdverts> Adverts;

	/**
	 * Each list is null, not empty, until it is set, so a page that lacks one of them needs a null
	 * check before iterating.
	 */
	public List<Circle> getAttentionCircle() {
		return AttentionCircle;
	}
	public void setAttentionCircle(List<Circle> attentionCircle) {
		AttentionCircle = attentionCircle;
	}
	public List<Circle> getRecommandCircle() {
		return RecommandCircle;
	}
	public void setRecommandCircle(List<Circle> recommandCircle) {
		RecommandCircle = recommandCircle;
	}
	public List<CircleAdverts> getAdverts() {
		return Adverts;
	}
	public void setAdverts(List<CircleAdverts> adverts) {
		Adverts = adverts;
	}
}
