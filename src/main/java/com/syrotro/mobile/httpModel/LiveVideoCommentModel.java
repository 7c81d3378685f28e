/*
 * Six public string fields: file, zhibo_id, content, video_id, token and comment_id.
 */
package com.syrotro.mobile.httpModel;

public class LiveVideoCommentModel extends BaseModel {
	public String file;
	public String zhibo_id;
	public String content;
	public String video_id;
	public String token;
	public String comment_id;
}
