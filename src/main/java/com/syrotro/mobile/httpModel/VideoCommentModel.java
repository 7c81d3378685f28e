/*
 * Public string fields token, content, video_id and comment_id over BaseModel's URL parts.
 */
package com.syrotro.mobile.httpModel;

public class VideoCommentModel extends BaseModel {
	public String token;
	public String content;
	public String video_id;
	public String comment_id;
}
