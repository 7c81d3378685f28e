/*
 * Public string fields token and story_id, the same shape as CancelCollectionedStoryModel.
 */
package com.syrotro.mobile.httpModel;

public class CollectionStoryModel extends BaseModel {
	public String token;
	public String story_id;
}
