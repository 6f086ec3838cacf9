/*
 * Mutable forum post record with public fields and no logic. Its string fields start empty rather
 * than null, and unlike the other models here it is not Serializable.
 */
package com.soldanix.model;

/**
 * 帖子model
 */
public class Post {
	public int id;						//帖子id
	public int uid;						//发帖人id
	public String name = "";			//发帖人名称
	public String txUrl = "";			//发帖人头像地址
	public int status;					//当前状态
	public String title = "";			//标题
	public String description = "";		//描述
	public String picUrl = "";			//图片地址
	public String time = "";			//发布时间
	public String lastCommentTime = "";	//最新评论时间
	public boolean isPinned;			//是否置顶
	public boolean isEssence;			//是否精华
	public int likeCount;				//点赞数
	public int commentCount;			//留言数
	public boolean isLike;				//是否喜欢
	public String content = "";			//发表内容
	
	/**
	 * Omits status, isPinned and content, so two posts differing only in those print the same.
	 */
	@Override
	public String toString() {
		return "Post [id=" + id + ", uid=" + uid + ", name=" + name
				+ ", txUrl=" + txUrl + ", title=" + title + ", description="
				+ description + ", picUrl=" + picUrl + ", time=" + time
				+ ", lastCommentTime=" + lastCommentTime + ", isEssence="
				+ isEssence + ", likeCount=" + likeCount + ", commentCount="
				+ commentCount + ", isLike=" + isLike + "]";
	}
}
