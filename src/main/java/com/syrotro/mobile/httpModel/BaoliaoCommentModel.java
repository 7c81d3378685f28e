/*
 * Public string fields comment_id, bl_id, content and token over BaseModel's URL parts.
 */
package com.syrotro.mobile.httpModel;

public class BaoliaoCommentModel extends BaseModel {
	public String comment_id;
	public String bl_id;
	public String content;
	public String token;
}
