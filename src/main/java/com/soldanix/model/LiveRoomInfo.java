package com.soldanix.model;

import java.io.Serializable;

/**
 * A live room as the lists and the room screen pass it on (through MyApplication and as the
 * "room" argument of its fragments).
 */
public class LiveRoomInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The room's id: the "lid" of the live requests. */
	public int roomId;
	/** The host's (room owner's) user id. */
	public int ownerId;
	public String roomName;
	public String roomIntro;
	/** The host's avatar. */
	public String avatarUrl;
	public String liverName;
	public String roomLink;
	public String label;
	public String notice;
	/** Key of the room's once-a-day record in the user prefs. */
	public String code;
	/** 1 to 4, the host's role icon. */
	public int role;
	public int roomLevel;
	/** 0 not started, 1 live, 2 away. */
	public int liveState;
	public int hotValue;
	public int supportCount;
	public int subscribeCount;
	public boolean followed;
	public boolean subscribable;
	public boolean supported;
}
