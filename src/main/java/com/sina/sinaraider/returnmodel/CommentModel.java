/*
 * One comment from the server. id has no getter, and time stays a string as received.
 */
package com.sina.sinaraider.returnmodel;

/**
 * 一条评论
 */
public class CommentModel {
	private String id;
	private String nickname;
	private String content;
	private String time;

	public String getNickname() {
		return nickname;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
