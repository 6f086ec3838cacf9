package com.soldanix.model;

import java.io.Serializable;

/**
 * 跟帖评论model
 * 
 */
public class Reply implements Serializable {
	/**
	 * Ints start at -1 and strings at "", never null.
	 */
	public int id = -1; // 留言id
	public int postId = -1; // 帖子id
	public String name = ""; // 留言人昵称
	public String txUrl = ""; // 留言人头像地址
	public String content = ""; // 内容
	public int likeCount = -1; // 赞的数目
	public int replyCount = -1; // 留言的数目
	public String time = ""; // 发布时间
	public String replyToName = ""; // 被回复人名字
	public String replyToContent = ""; // 被回复内容
	public int uid = -1; // 留言人的uid
	public int receiverId = -1; // 被回复人的uid
	public int status = -1; // 当前留言状态
	public int source = -1; // 来源：0直播室 1操盘高手 2博客
}
