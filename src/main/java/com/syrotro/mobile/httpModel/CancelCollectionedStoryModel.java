/*
 * Public string fields token and story_id over BaseModel's URL parts.
 */
package com.syrotro.mobile.httpModel;

public class CancelCollectionedStoryModel extends BaseModel {
	public String token;
	public String story_id;
}
