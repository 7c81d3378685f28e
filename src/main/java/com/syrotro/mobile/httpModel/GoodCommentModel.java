/*
 * Public string fields comment_id and token over BaseModel's URL parts.
 */
package com.syrotro.mobile.httpModel;

public class GoodCommentModel extends BaseModel {
	public String comment_id;
	public String token;
}
