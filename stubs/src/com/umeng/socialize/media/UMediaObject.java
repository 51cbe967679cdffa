package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK (com.umeng.socialize, 4.x): anything a share can carry.
 */
public interface UMediaObject {

	/** The text the stand-in shows for this object in its share sheet. */
	String describe();
}
