/*
 * Holds one submitted item: its content, counts, creator and attachment list. The review state and
 * the answer state are each an int code paired with a description string.
 */
package com.syrotro.mobile.entrys;

import java.util.List;

/**
 * 描述：我要爆料实体
 */
public class BaoliaoBean extends BaseBean {

	public String id;
	
	public String content;
	
	public String sourceId;
	
	public int shStatus;
	
	public String shStatusDesc;
	
	public int answerStatus;
	
	public String answerStatusDesc;
	
	public int commentCount;
	
	public String contentId;
	
	public String locationStr;
	
	public int goodStatus;
	
	public int goodCount;
	
	public String createTime;
	
	public BaoliaoCreator creator;
	
	public List<BaoliaoAttachBean> attachList;
	
}
