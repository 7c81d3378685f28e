/*
 * Public string fields vote_id, item_id_str and token over BaseModel's URL parts.
 */
package com.syrotro.mobile.httpModel;

public class SubmitVoteModel extends BaseModel {
	public String vote_id;
	public String item_id_str;
	public String token;
}
