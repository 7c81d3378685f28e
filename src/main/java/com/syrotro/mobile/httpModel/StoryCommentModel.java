/*
 * Public string fields token, story_id, content and comment_id over BaseModel's URL parts.
 */
package com.syrotro.mobile.httpModel;

public class StoryCommentModel extends BaseModel {
	public String token;
	public String story_id;
	public String content;
	public String comment_id;

}
